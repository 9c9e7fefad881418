package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.List;
import java.util.Random;

/**
 * 酒店详情页 普通酒店页面逻辑
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {

	private HotelDetailsResponse m_hotelDetailsInfo;
	public String content_fullcut_or_discount;// 满减或折扣文案

	private ImageView iconSave;

	private boolean hasSave;

	private HotelInfoRequestParam m_requestParams;

	private HotelDetailHongbaoSingleAdapter adapter;
	private RelativeLayout layoutXinYongZhu;
	private PullToZoomListView m_roomsList;
	FragmentWithActivityMeghodListener parentActivityListener;
	private String shareLink;
	private String shareUrl;
	private String shareTitle;
	private boolean isShowLightSaveIcon;
	private String strZhuanShuYouHuiTips;
	private int readTimeStatus;
	private int position;
	private String strKanJiaWuZheContent;

	private ArrayAdapter createCallAdapter() {
		String[] numbers;
		// The hotline alone is the fallback when there are no details or no phone. Unsigned hotels
		// list only their own phone. Otherwise the hotel phone comes first, then the hotline.
		if (m_hotelDetailsInfo == null || StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {// 默认用客服热线
			numbers = new String[] { "示例客服：400-555-0100" };
		} else {
			if (m_requestParams.IsUnsigned) {// 不显示客服电话
				numbers = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
			} else {
				numbers = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(),
						"示例客服：400-555-0100" };
			}
		}
		ArrayAdapter m_callAdapter = new ArrayAdapter(getActivity(),
				R.layout.checklist_item_no_radio, R.id.checklist_item_text,
				numbers);
		return m_callAdapter;
	}

	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// Cleared before parsing, so a response whose body fails to parse still resets the flag.
		this.isClick = false;
		JSONObject result = null;
		try {
			if (t != null) {
				result = (JSONObject) JSONObject.parse(((StringResponse)t).getContent());
			}
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			return;
		}
		if (result != null) {
			Object tag = request.getRequestOption().getTag();
			// Tags are handled in two passes. This first switch runs only when
			// checkJSONResponseNoDialog rejects the result. Tags 12, 16 and 28 end handling here,
			// so they never reach the checkJSONResponse switch below.
			if (!checkJSONResponseNoDialog(result)
					&& (tag instanceof Integer)) {
				switch ((Integer)tag) {
				case 12: // 周边酒店
				case 28:
					return;
				case 16:
					// The hongbao popup needs the bargain description text. While that text is
					// empty the popup is not shown here; processContentResourceKanJia shows it
					// once the text arrives, if isClickAskKanJiaDes is set.
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
						return;
					}
					showHongbaoPopWindow();
					return;
				// Unlike 16, this case breaks instead of returning, so the same result still goes
				// through the checkJSONResponse pass below.
				case 29:
					showHongbaoPopWindow();
					break;
				default:
					break;
				}
			}
			
			if (checkJSONResponse(result) && (tag instanceof Integer)) {
				switch ((Integer)tag) {
				// hasSave still holds the state from before this request. false means the hotel
				// was just saved and gets the star icon. true means it was just removed and gets
				// the light or deep icon, chosen by isShowLightSaveIcon.
				case 1: // 收藏或取消收藏
					if (result != null) {
						if (!hasSave) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_succeed), true);
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_cancle_succeed), true);
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				case 2: {
					if (result != null) {
						JSONObject OrderPrompt = result
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(OrderPrompt)) {
							// getIntValue yields 0 when "Number" is absent, so no toast shows. For
							// example, 3 shows "两天内共有 3 人预订该酒店".
							int bookInTwoDays = OrderPrompt
									.getIntValue("Number");

							if (bookInTwoDays > 0) {
								View toast_hotel_details = getActivity().getLayoutInflater()
										.inflate(R.layout.hotel_details_new_toast, null);
								Toast toast = new Toast(getActivity());
								toast.setView(toast_hotel_details);

								TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								tv_hotel_details_new_toast
										.setText("两天内共有 " + bookInTwoDays + " 人预订该酒店");
								toast.show();
							}
						}
					}
				}
				break;
				case 3: {
					if (result != null) {							
						boolean IsExist = result.getBooleanValue("IsExist");
						if (IsExist) {
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
				}
				break;
				// Existence check before adding. If the hotel is already a favourite, the inner
				// break leaves the switch without a second request. Otherwise
				// addHotel2UserFavorite sends the add request, whose reply comes back as tag 1.
				case 4: {
					if (result != null) {
						boolean IsExist = result.getBooleanValue("IsExist");
						if (IsExist) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_already_hotel), true);
							hasSave = true;
							break;
						}
						addHotel2UserFavorite();
					}
				}
				break;
				case 5:
					try {
						if (result != null) {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();
									if (contentList != null
											&& contentList.size() > 0) {
										// Only the first entry is tested. A
										// HotelDetail/ZhuanShuHotel entry fills the tips and
										// leaves shareTitle unchanged. Any other list picks a
										// random title: with 3 entries, nextInt(3) gives an index
										// from 0 to 2.
										if (contentList.get(0).getPage()
												.equals("HotelDetail")
												&& contentList.get(0)
														.getPositionId()
														.equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contentList
													.get(0).getContent();
										} else {
											Random random = new Random();
											int randomIndex = random
													.nextInt(contentList.size());
											shareTitle = contentList.get(
													randomIndex).getContent();
										}
									} else {
										shareTitle = getResources().getString(
												R.string.share_hotel_content_default);
									}
								}
							}
						}

						// This runs even when IsError is set or parsing gave nothing, so sharing
						// always happens, with the previous shareTitle if none was set above.
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://d.app.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
					break;
				case 6:
					try {
						// Only the first entry's "content" is used. An empty or missing list keeps
						// the previous text.
						JSONArray contentList = result.getJSONArray("contentList");
						if (contentList != null && contentList.size() >= 1) {
							JSONObject content = contentList.getJSONObject(0);
							content_fullcut_or_discount = content.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
					break;	
				case 12: // 周边推荐酒店
					hotSaleHotelsResponse = JSON.toJavaObject(result,
							HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
						// The footer is hidden when num is 0 or the list is empty. The count label
						// uses INVISIBLE so it keeps its space. For example, num 5 shows "(5家)".
						int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
						if (num == 0) {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
						if (num > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							hotel_details_hotsale_num.setText("(" + num + "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}
						if (hotSaleItems != null && hotSaleItems.size() > 0) {
							hotel_detail_hotsale_grid.setAdapter(new HotSaleAdapter(
									hotSaleItems));
							sendMVTHotSaleInfoEvent(num);							
							sendHotSaleGuangTaoInfoEvent(hotSaleItems);
						} else {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
					} else {
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
			
				case 10:
					HotelUtils.saveAppSwitch(getActivity(), result);
					break;
				case 30: {
					processContentResourceKanJia(result);
				}
				break;
				case 19:
					processRNContent(result, 19);
					break;
				case 22:
					processRNContent(result, 22);
					break;
				case 13: {
					if (result != null) {
						try {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();
									// Same filter as tag 5, but this only fills the tips and never
									// starts a share.
									if (contentList != null
											&& contentList.size() > 0
											&& contentList.get(0).getPage()
													.equals("HotelDetail")
											&& contentList.get(0)
													.getPositionId()
													.equals("ZhuanShuHotel")) {
										strZhuanShuYouHuiTips = contentList
												.get(0).getContent();
									}
								}
							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentNormal", "", e);
						}

					}
					break;
				}
				case 14: {
					processHongbaoResult(result);
					break;
				}
				case 15: {
					// position is bounds-checked against the adapter before the item is marked
					// received, because the list may have changed since the request.
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				case 16: {
					// The activity list is sorted before the popup is shown, under the same
					// bargain-text rule as the first pass.
					String str = result.getString("list");
					List<Integer> actList = JSON.parseArray(str, Integer.class);
					sortHongbaoList(actList);
				
					if(StringUtils.isEmpty(strKanJiaWuZheContent)){
						requestContentResourceOfKanJia(true);
					}else{
						showHongbaoPopWindow();
					}
					
				}
				break;
				case 29: {
					showHongbaoPopWindow();
				}
				break;
				case 17: {
					bonusForEnhanceCouponResult(result);
					break;
				}
				case 18: {
					if (!result.getBoolean("IsError")) {
						verifyLotteryResult(result);
					}
					break;
				}
				case 20://信用住申请
					final String readTimeCreditUrl = result
							.getString("apply_url");
					if (!TextUtils.isEmpty(readTimeCreditUrl)) {
						DialogUtils.showConfirmDialog(getActivity(), null,
								R.string.fillin_read_time_text,
								R.string.cancel_order_filter,
								R.string.confirm, true,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											// The parameter is joined with "&", so apply_url is
											// expected to already carry a query string.
											String source = readTimeCreditUrl
													+ "&source=hotelDetail";
											gotoRealTimeCreditWebView(source);
										}
									}

								});
					}
					break;
				case 21://获取信用住信息
					getRealTimeCreditInfo = JSON.parseObject(result.toString(),
							GetRealTimeCreditInfo.class);
					
					// Any non-zero credit status hides the credit-stay layout and asks the parent
					// activity to reload products. Status 0 leaves both as they are.
					if (getRealTimeCreditInfo != null) {
						int status = getRealTimeCreditInfo.getCreditData()
								.getCreditStatus();
						readTimeStatus = status;
						if (status != 0) {
							layoutXinYongZhu.setVisibility(View.GONE);
							productRequest();
						}
					}
					break;
				case 23:
					final String naQvHuaCreditUrl = result.getString("url");
					if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
						DialogUtils.showConfirmDialog(getActivity(), null,
								R.string.fillin_read_time_text,
								R.string.cancel_order_filter, R.string.confirm,
								true, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											String source = naQvHuaCreditUrl;
											gotoNaQvHuaWebView(source);
										}
									}

								});
					}
					break;
				case 24: {
					if (result != null) {
						try {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();

									if (contentList != null
											&& contentList.size() > 0) {
										for (int i = 0; i < contentList.size(); i++) {
											if (contentList.get(i) != null) {
												String item = contentList.get(0)
														.getContent();

												HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
												if(hotelBrandInfo!=null){
													// The brand ID only picks the popup image. Brands
													// other than these two get no popup.
													if (hotelBrandInfo.getBrandId()==39862){
														PopupWindowUtils.popupCenterWindow(
																getActivity(),
																R.layout.hotel_details_q_tip_roundcorner,
																"",
																R.drawable.hotel_detail_pop_q_1,
																new HotelWindowRoundAdapter(
																		getActivity(),
																		item.split("\\n"), false),
																R.id.hotel_popup_center_close);
													}else if(hotelBrandInfo.getBrandId()==39981){
														PopupWindowUtils.popupCenterWindow(
																getActivity(),
																R.layout.hotel_details_q_tip_roundcorner,
																"",
																R.drawable.hotel_detail_pop_q_2,
																new HotelWindowRoundAdapter(
																		getActivity(),
																		item.split("\\n"), false),
																R.id.hotel_popup_center_close);
													}
												}
											}
										}
									}
								}
							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentNormal", "", e);
						}
					}
					break;
				}
				case 28:
					processRequestShareContent(result);
					break;
				default:
					break;
				}
			}
		}
	}

	private boolean isClickAskKanJiaDes;//点击询问砍价说明

	/**
	 * 内容接口中处理砍价说明资源
	 */
	private void processContentResourceKanJia(JSONObject result) {
		if (result != null) {
			try {
				boolean succeed = !result.getBooleanValue("IsError");
				if (succeed) {
					ContentResourceResult resourceResult = JSON.toJavaObject(
							result, ContentResourceResult.class);
					if (resourceResult != null) {
						List<ResourceContent> contentList = resourceResult
								.getContentList();

						if (contentList != null && contentList.size() > 0) {
							// Only a first entry with positionId "bargaindescribe" counts. If a
							// popup was waiting on this text it is shown now, and the flag is
							// cleared so later loads don't reopen it.
							if (contentList.get(0).getPositionId().equals("bargaindescribe")) {
								strKanJiaWuZheContent = contentList.get(0)
										.getContent();
								if(isClickAskKanJiaDes){ 
									showHongbaoPopWindow();
									isClickAskKanJiaDes=false;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			}
		}
	}
	
   
    /**
     * Without hotel details this shows a no-result dialog and goes back. When not logged in
     * nothing is sent. A JSONException is logged and the request still goes out with the fields
     * already put.
     */
    public void addHotel2UserFavorite() {
    	if (m_hotelDetailsInfo == null) {
    		DialogUtils.showInfo(getActivity(), -1,
					R.string.hotelsearch_no_results,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					});
			return;
		}
		if (User.getInstance().isLogin()) {
			JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
			try {
				postParam.put("CardNo", User.getInstance().getCardNo());
				postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
				postParam.put("CityId", m_requestParams.CityID);
				postParam.put("HotelName", m_hotelDetailsInfo.getHotelName());
				postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
				postParam.put("HotelCityName", m_requestParams.CityName);
				String currentCityName = BDLocationManager.getInstance().getElongCityName();
				postParam.put("UserCityName", currentCityName);
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(postParam);
			req.setTag(1);
			requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, true);
		}

	}

    /**
     * Needs m_hotelDetailsInfo to be set. The reply is handled as tag 2.
     */
    private void getHotelPrompt() {
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
			postParam.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(2);
		requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);
	}
    
    
    
    /**
	 * 隐藏酒店额外入口按钮
	 */
    private ImageView mHotelExtraEntranceIv;

	private void hideHotelExtraEntrance() {
		if (mHotelExtraEntranceIv != null) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}
	}


	
	
	/**
	 * Forwards to the parent activity. It does nothing when no listener is attached.
	 */
	private void productRequest() {
		if(parentActivityListener != null) {
			parentActivityListener.productRequest();			
		}		
	}
	
	/**
	 * Same delegation as productRequest. It is a no-op without a listener.
	 */
	private void requestKanJiaStatus(){
		if(parentActivityListener != null) {
			parentActivityListener.requestKanJiaStatus();			
		}	
	}

	private HotelListResponse hotSaleHotelsResponse;

	private GridView hotel_detail_hotsale_grid;
	private LinearLayout hotel_details_hotsale_footer;
	private TextView hotel_details_hotsale_num;
	private boolean isClick;

	private HotelOrderSubmitParam m_submitParams;

	private GetRealTimeCreditInfo getRealTimeCreditInfo;

	@Override
	public void onResume() {
		super.onResume();
		MVTTools.recordShowEvent("hotelDetailPage");
			// Both flags come from the RN cache. The collection entry is JSON keyed by hotel ID. A
			// value of "1" or "0" for this hotel reloads the favourite state, and "---" skips
			// parsing. m_submitParams must be set by this point.
			if (HotelUtils.getRNCache(getActivity(), "YU_DING").equals("1")) {
				gotoTopOfRuLiRiQiFromSheshi();
			}
			String shoucang = HotelUtils.getRNCache(getActivity(), "RN_HOTEL_COLLECTION");
			if (!"---".equals(shoucang)){
			JSONObject js=JSONObject.parseObject(shoucang);
			if("1".equals(js.getString(m_submitParams.HotelId)) ||"0".equals(js.getString(m_submitParams.HotelId))){
				isUserFavoriteHotel();
			}}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Auto-roll is stopped on both pause and stop. m_roomsList may be null, so it is checked
		// first.
		if(m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}
}
