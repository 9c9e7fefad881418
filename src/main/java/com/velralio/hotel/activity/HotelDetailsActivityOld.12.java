package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapterOld;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.List;
import java.util.Random;

/**
 * 酒店详情页面
 *
 */

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,ElongShare.ShareListener {

	private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };

	private HotelListResponse hotSaleHotelsResponse;

	private LinearLayout hotel_details_hotsale_footer;
	private GridView hotel_detail_hotsale_grid;
	private TextView hotel_details_hotsale_num;
	private HotelDetailHongbaoSingleAdapterOld adapter;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelInfoRequestParam m_requestParams;

	private PullToZoomListView m_roomsList;

	private ImageView iconSave;

	public String content_fullcut_or_discount;

	private String shareTitle;
	private String shareUrl;
	private String shareLink;

	private ImageView mHotelExtraEntranceIv;

	private String strZhuanShuYouHuiTips;

	private boolean isShowLightSaveIcon;

	private int position;

	private View recommendView;

	private boolean isClick;

	private boolean hasSave;

	private boolean isFromSuround; // 是否来自周边酒店入口
	
	@Override
	public void onTaskPost(ElongRequest request,
			IResponse<?> t) {
		// The base class handles the response first; the rest only routes it by tag.
		super.onTaskPost(request,t);

		// Cleared on every response, whatever its tag or result.
		isClick = false;
		JSONObject json = null;
		// A null response leaves json null and nothing below runs; unparsable content is logged
		// and ignored.
		if (t != null) {
			try {
				json = (JSONObject) JSONObject
						.parse(((StringResponse)t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
				return;
			}
		}
		if (json != null) {
			
			// The request tag selects the handler; non-Integer tags are ignored in both branches.
			Object tag = request.getRequestOption().getTag();
			// Failure branch: a response that fails checkJSONResponseNoDialog with an Integer tag.
			// Cases 0 and 16 return here, so the success switch below is never reached for them;
			// case 9 and other tags go on to the checkJSONResponse check.
			if (!checkJSONResponseNoDialog(json) && tag instanceof Integer) {
				switch ((Integer) tag) {
				case 9:// 酒店点评数据
					if(recommendView!=null){
						recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.GONE);
						recommendView.findViewById(R.id.hotel_details_loading_error_layout).setVisibility(View.VISIBLE);
						recommendView.findViewById(R.id.hotel_details_recomand_loading).setVisibility(View.GONE);
						recommendView.findViewById(R.id.hotel_detail_circle_layout).setVisibility(View.GONE);
			
						recommendView.findViewById(R.id.hotel_detail_goodcommend_layout).setVisibility(View.GONE);
						((TextView) recommendView.findViewById(R.id.hotel_detail_nogoodcommend_info))
								.setText("加载失败");
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
						((LinearLayout) recommendView.findViewById(R.id.hotel_detail_nogoodcommend_layout))
								.setVisibility(View.VISIBLE);
					}
					
					break;
				case 0:// 酒店详情
					boolean isVaild_0 = !json.getBooleanValue("IsError");
					if (!isVaild_0) {
						String message_0 = json.getString("ErrorMessage");
						if (HotelUtils.isEmptyString(message_0))
							message_0 = getString(R.string.unknown_error);
						DialogUtils.showInfo(HotelDetailsActivityOld.this, null, message_0,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								HotelDetailsActivityOld.this
										.finish();
							}
						});
					}
					// Returns even when IsError is false, so a detail response that failed the
					// check never reaches onRefresh.
					return;
				case 16:// 红包活动列表
					// Shows the popup with whatever list is already held, without sorting a new
					// one.
					showHongbaoPopWindow();
					return;
				default:
					break;
				}
			}
			if(checkJSONResponse(json)&&tag instanceof Integer){
				switch ((Integer) tag) {
				case 1:// 收藏操作
					if (json != null) {
						// hasSave holds the state before this request, so the toast and icon flip
						// it: a star when saved, the light or deep outline icon when not.
						if (!hasSave) {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_succeed),
									true);
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_cancle_succeed),
									true);
							if(isShowLightSaveIcon){
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							}else{
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				case 9:// 酒店点评数据
					recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.VISIBLE);
					recommendView.findViewById(R.id.hotel_details_recomand_loading).setVisibility(View.GONE);
					HotelCommentResponse hotelCommentResponse =JSON.toJavaObject(json, HotelCommentResponse.class);
					List<HotelDetailPageTag> hotelDetailPageTags =hotelCommentResponse.getHotelDetailPageTags();
					// 服务端返回的总评论数
					int goodCount =hotelCommentResponse.getTotalCount();

					// Page tags take priority over a single comment; when tags exist the count row
					// is hidden and no comment text is filled.
					if (json != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
						showCommentTags(hotelDetailPageTags);
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
					} else if (json != null && goodCount > 0) {
						List<HotelCommentItem> commentList = hotelCommentResponse.getComments();
						if (commentList != null && commentList.size() > 0) {
							HotelCommentItem hotelCommentItem = commentList
									.get(0);
							if (StringUtils.isNotEmpty(hotelCommentItem.UserName)) {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_username))
										.setText(hotelCommentItem.UserName
												.trim());
							} else {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_username))
										.setText("");
							}
							int rank = hotelCommentItem.UserRank;

							// rank indexes userRank: 0 gives "", and 1 to 3 give the three badge
							// texts, each shown in its own view by the switch below.
							String userRankStr = userRank[rank];

							((TextView) recommendView
									.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
									.setVisibility(View.GONE);
							switch (rank) {
							case 1:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
										.setText(userRankStr);
								break;
							case 2:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype))
										.setText(userRankStr);
								break;
							case 3:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
										.setText(userRankStr);
								break;
							default:
								break;
							}
							if (StringUtils.isNotEmpty(hotelCommentItem.Content)) {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usercommend))
										.setText(hotelCommentItem.Content);
							} else {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usercommend))
										.setText("");
							}

							recommendView
									.findViewById(
											R.id.hotel_detail_goodcommend_layout)
									.setVisibility(View.VISIBLE);
						}
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
					} else {
						// 无评论
						recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.GONE);
						// No comments: the server text from the detail response is preferred, and
						// the fixed prompt is the fallback.
						if(StringUtils.isNotEmpty(m_hotelDetailsInfo.getContent())){
							((TextView)recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
							.setText(m_hotelDetailsInfo.getContent());
						}else{
							((TextView)recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
							.setText("这家酒店还没人点评，预订后抢沙发");
						}
						
						((LinearLayout) recommendView
								.findViewById(R.id.hotel_detail_nocommend_to_commend_layout))
								.setVisibility(View.VISIBLE);
					}
					break;
				case 4:// 收藏前查询是否已经收藏
					// Pre-check before saving. If already saved, only hasSave is set; otherwise
					// the add request (tag 1) is sent.
					if (json != null) {
						boolean isExist_pre = json.getBooleanValue("IsExist");
						if (isExist_pre) {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_already_hotel),
									true);
							hasSave = true;
						} else {
							addHotel2UserFavorite();
						}
					}
					break;
				case 3:// 判断是否已经收藏
					// Sets the initial save icon and hasSave from the server's IsExist flag.
					if (json != null) {
						boolean isExist = json.getBooleanValue("IsExist");
						if (isExist) {
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							if(isShowLightSaveIcon){
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							}else{
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				case 0:// 酒店详情
					boolean isVaild_0 = !json.getBooleanValue("IsError");
					if (isVaild_0) {
						onRefresh(json);
					}else {
						String message_0 = json.getString("ErrorMessage");
						if (HotelUtils.isEmptyString(message_0))
							message_0 = getString(R.string.unknown_error);
						DialogUtils.showInfo(HotelDetailsActivityOld.this, null, message_0,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								HotelDetailsActivityOld.this
										.finish();
							}
						});
					}
					break;
				case 2:// 两日内有多少人预定该酒店
					if (json != null) {
						JSONObject jsOrderPrompt = json
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(jsOrderPrompt)) {
							int number = jsOrderPrompt.getIntValue("Number");
							// Toast only for a positive count, e.g. Number 5 shows "两天内共有 5
							// 人预订该酒店".
							if (number > 0) {
								View toast_hotel_details = getLayoutInflater()
										.inflate(
												R.layout.hotel_details_new_toast,
												null);
								Toast toast = new Toast(this);
								toast.setView(toast_hotel_details);
								TextView mTextView = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								mTextView.setText("两天内共有 " + number + " 人预订该酒店");
								toast.show();
							}
						}
					}
					break;
				case 5:// 分享文案
					try {
						JSONObject obj = json;
						if (obj != null) {
							boolean isVaild_3 = !obj
									.getBooleanValue("IsError");
							if (isVaild_3) {
								ContentResourceResult contentResourceResult = (ContentResourceResult) JSON
										.toJavaObject(json,
												ContentResourceResult.class);
								if (contentResourceResult != null) {
									List<ResourceContent> contents = contentResourceResult
											.getContentList();
									if (contents != null && contents.size() > 0) {
										// Only the first entry is checked. A ZhuanShuHotel entry
										// on HotelDetail sets the exclusive tips and leaves
										// shareTitle at its previous value; otherwise one entry is
										// picked at random as the title, e.g. with 3 entries an
										// index from 0 to 2.
										if (contents.get(0).getPage().equals("HotelDetail") && contents.get(0).getPositionId().equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contents.get(0).getContent();
										} else {
											Random rand = new Random();
											int randomPosition = rand
													.nextInt(contents.size());
											shareTitle = contents.get(
													randomPosition).getContent();
										}
									} else {
										shareTitle = getResources().getString(
												R.string.share_hotel_content_default);
									}
								}
							}
						}

						// With details loaded the link is "，查看详情：" followed by shareUrl and the
						// hotel id, e.g. shareUrl + "12345".
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://d.example/www_android";
						}
						// Any exception above is caught below, and then the share is not started.
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				case 6:// 满减或折扣文案
					try {
						// Only the first element's "content" is kept; an empty or missing array
						// leaves the previous text.
						JSONArray arr = json.getJSONArray("contentList");
						if (arr != null && arr.size() >= 1) {
							JSONObject dataJson = arr.getJSONObject(0);
							content_fullcut_or_discount = dataJson.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				case 12:// 周边热销酒店
					hotSaleHotelsResponse = JSON.toJavaObject(json, HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotels = hotSaleHotelsResponse.HotelList;
						int total = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						// The footer stays visible only when the total is above 0 and the hotel
						// list is not empty; a total of 0 hides it even when hotels were returned.
						hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
						if (total == 0) {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
						if (total > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							// Count text, e.g. total 8 shows "(8家)". The statistics event is sent
							// only when the grid is filled.
							hotel_details_hotsale_num.setText("(" + total + "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}

						if (hotels != null && hotels.size() > 0) {
							hotel_detail_hotsale_grid
									.setAdapter(new HotSaleAdapter(hotels));
							sendMVTHotSaleInfoEvent(total);
						}else{
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
					}else{
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
				case 11:// 是否可以点评
					isCanGotoWriteCommentFromServerResult(json);
					break;
				case 13:// 专属优惠提示文案
					try {
						JSONObject obj = json;
						if (obj != null) {
							boolean isVaild_3 = !obj.getBooleanValue("IsError");
							if (isVaild_3) {
								ContentResourceResult contentResourceResult = (ContentResourceResult) JSON
										.toJavaObject(json, ContentResourceResult.class);
								if (contentResourceResult != null) {
									List<ResourceContent> contents = contentResourceResult.getContentList();
									if (contents != null && contents.size() > 0) {
										if (contents.get(0).getPage().equals("HotelDetail") && contents.get(0).getPositionId().equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contents.get(0).getContent();
										}
									}
								}
							}
						}
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				case 15:// 领取红包
					// position is checked against the adapter size before the item is marked as
					// received.
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				case 16:// 红包活动列表
					String str = json.getString("list");
					// The "list" field is parsed as integer activity ids, sorted, then shown.
					List<Integer> actList = JSON.parseArray(str, Integer.class);
					sortHongbaoList(actList);
					showHongbaoPopWindow();
					break;
				
				case 14:// 红包活动详情
					processHongbaoResult(json);
					break;
				case 10:// 应用开关
					HotelUtils.saveAppSwitch(
							HotelDetailsActivityOld.this, json);
					break;
				case 17:
					bonusForEnhanceCouponResult(json);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 收藏酒店操作
	 */
	private void addHotel2UserFavorite() {
		// With no detail data there is no hotel id to save, so the user is told and sent back.
		if (m_hotelDetailsInfo == null) {
			DialogUtils.showInfo( HotelDetailsActivityOld.this, -1,
					R.string.hotelsearch_no_results, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					back();
				}
			});
		} else {
			// When not logged in no request is sent and nothing is shown.
			if (User.getInstance().isLogin()) {

				JSONObject jo = JSONInterfaceManager.buildPublicJSONV3();
				try {
					jo.put("CardNo", User.getInstance().getCardNo());
					jo.put("HotelId", m_hotelDetailsInfo.getHotelId());
					jo.put("CityId", m_requestParams.CityID);
				} catch (JSONException e) {
					LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
				}
				RequestOption option = new RequestOption();
				option.setJsonParam(jo);
				// Tag 1 routes the reply to the save toggle in onTaskPost.
				option.setTag(1);
				requestHttp(option, HotelAPI.addHotelFavorite, StringResponse.class,true);
			}
		}
	}

	/**
	 * 获取两日内预订该酒店的人数
	 */
	private void getHotelPrompt() {
		JSONObject jo = JSONInterfaceManager.buildPublicJSONGet();
		try {
			// Needs m_hotelDetailsInfo to be loaded; the reply is handled under tag 2.
			jo.put("HotelId", m_hotelDetailsInfo.getHotelId());
			jo.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
		}
		RequestOption option = new RequestOption();
		option.setJsonParam(jo);
		option.setTag(2);
		requestHttp(option, HotelAPI.hotelPrompt, StringResponse.class,false);
	}

	private void hideHotelExtraEntrance() {
		mHotelExtraEntranceIv.setVisibility(View.GONE);
	}


	/**
	 * 构造酒店详情请求参数并发起请求
	 */
	private void productRequest() {
		// The extra entrance stays hidden until a new detail response is shown.
		hideHotelExtraEntrance();
		preRefresh((JSONObject) m_refreshParams);
		( (JSONObject) m_refreshParams)
				.put("searchMVT", MVTTools.getMvtValue("searchMVT"));
		(( JSONObject) m_refreshParams).put("isNewRoomSeq",MVTTools.getMvtExpVarValue("15","3","1").equals("1")?true:false);
		(( JSONObject) m_refreshParams).put("roomTypeImageList_imageSize", "115");
		// ifun is sent only for entry from surrounding hotels.
		if(isFromSuround){
			(( JSONObject) m_refreshParams).put("ifun","12125");
		}
		(( JSONObject) m_refreshParams).put("controlTag", 64);
        
        // 省流量模式且使用移动网络时请求省流量图片
        if(SharedPreferencesUtils.isSavetraffic(this)&&HotelUtils.isMobileFotNetworkType(this)){
        	(( JSONObject) m_refreshParams).put("imageMode", 1);
        }else{
        	(( JSONObject) m_refreshParams).put("imageMode", 0);
        }	

		RequestOption option = new RequestOption();
		option.setJsonParam((JSONObject) m_refreshParams);
		option.getJsonParam().put("SessionId", HotelSearchUtils.SessionId);
		//地理坐标
		option.getJsonParam().put("GuestGPS", HotelSearchUtils.GuestGPS);
		// Snapshot of the request taken by a JSON round trip, so it is a separate object, and
		// before SelectUniqueIDArr is added, so the stored copy never holds the selected filter
		// IDs.
		HotelConstants.hoteldetail_search_param = JSONObject.parseObject(option.getJsonParam().toJSONString());

		// Filter IDs are sent only when at least one is selected.
		if(getSelectedFilterUniqueID().size() > 0){
			option.getJsonParam().put("SelectUniqueIDArr", getSelectedFilterUniqueID());
		}
		// Tag 0 routes the reply to onRefresh, or to the error dialog that closes the page.
		option.setTag(0);
		requestHttp(option, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class,true);

		// The room list is disabled once the detail request has been sent.
		if (m_roomsList != null) {
			m_roomsList.setEnabled(false);
		}
	}

}
