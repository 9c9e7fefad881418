package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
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
import com.velralio.hotel.adapter.HotelDetailAdapter;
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
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;
import java.util.Random;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {

	FragmentWithActivityMeghodListener parentActivityListener;

	// 是否只显示轻奢的收藏图标
	private boolean isShowLightSaveIcon = false;
	// 点击状态
	private boolean isClick = false;

	private PullToZoomListViewNormal m_roomsList;

	// 房间信息Adapter
	private HotelDetailAdapter m_roomsAdapter;

	// 传递的参数
	private HotelInfoRequestParam m_requestParams;

	private HotelOrderSubmitParam m_submitParams;

	private ImageView mHotelExtraEntranceIv; // 推广入口

	private Banner mImageBanner;

	private ImageView iconSave;

	// 保存标识
	private boolean hasSave;

	// 酒店详情返回信息
	private HotelDetailsResponse m_hotelDetailsInfo;

	// 分享地址
	private String shareUrl;

	// 提示语
	private String shareTitle, shareLink;

	ElongShare eShare;

	private LinearLayout hotel_details_hotsale_footer;
	private TextView hotel_details_hotsale_num;
	private GridView hotel_detail_hotsale_grid;
	private HotelListResponse hotSaleHotelsResponse;
	public String content_fullcut_or_discount;
	private RelativeLayout layoutXinYongZhu;
	private String strZhuanShuYouHuiTips;

	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	private int readTimeStatus;

	private int position;
	private HotelDetailHongbaoSingleAdapter adapter;

	private String strKanJiaWuZheContent;
	private boolean isClickAskKanJiaDes;

	/**
	 * Every response for this fragment is routed by the Integer tag set on its RequestOption.
	 * isClick is cleared on every response, whatever the tag or outcome.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// 详情请求响应
		isClick = false;
		// A parse failure is logged and the response dropped, and so is a null response. The body
		// must be a JSON object inside a StringResponse.
		final JSONObject jsonResponse;
		try {
			jsonResponse = response != null ? (JSONObject) JSON
					.parse(((StringResponse) response).getContent())
					: null;
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			return;
		}
		if (jsonResponse == null) {
			return;
		}
		Object tag = request.getRequestOption().getTag();
		// When the no-dialog check fails, tags 28 and 12 stop silently. Tag 16 still opens the
		// hongbao popup, first requesting the bargain description if it is not loaded yet.
		if (!checkJSONResponseNoDialog(jsonResponse)) {
			if (tag instanceof Integer) {
				switch ((Integer) tag) {
				case 28:
					return;
				case 12:
					return;
				case 16:
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
					} else {
						showHongbaoPopWindow();
					}
					return;
				// Unlike tags 28, 12 and 16, tag 29 uses break rather than return, so execution
				// goes on to the checkJSONResponse step below.
				case 29:
					showHongbaoPopWindow();
					break;
				}
			}
		}
		if (checkJSONResponse(jsonResponse)) {
			if (tag instanceof Integer) {
				switch ((Integer) tag) {
				// Tag 1 is the reply to addHotel2UserFavorite. It flips hasSave and the icon; the
				// unsaved icon depends on isShowLightSaveIcon.
				case 1:
					if (jsonResponse != null) {
						if (!hasSave) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_succeed),
									true);
							iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
							hasSave = true;
						} else {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_cancle_succeed),
									true);
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
							}
							hasSave = false;
						}
					}
					break;
				// Only OrderPrompt.Number > 0 shows the custom toast; Number 5 gives "两天内共有 5
				// 人预订该酒店". A value of 0 or a missing field shows nothing.
				case 2:
					if (jsonResponse != null) {
						JSONObject orderPrompt = jsonResponse
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(orderPrompt)) {
							int bookInTwoDays = orderPrompt
									.getIntValue("Number");
							if (bookInTwoDays > 0) {
								View toast_hotel_details = getActivity()
										.getLayoutInflater()
										.inflate(
												R.layout.hotel_details_new_toast,
												null);
								Toast toast = new Toast(getActivity());
								toast.setView(toast_hotel_details);
								TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								tv_hotel_details_new_toast
										.setText("两天内共有 " + bookInTwoDays
												+ " 人预订该酒店");
								toast.show();
							}

						}

					}

					break;
				// Tag 3 sets the initial icon and hasSave from IsExist, without a toast.
				case 3:
					if (jsonResponse != null) {
						boolean IsExist = jsonResponse
								.getBooleanValue("IsExist");
						if (IsExist) {
							iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
							hasSave = true;
						} else {
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
							}
							hasSave = false;
						}

					}
					break;
				// If the hotel is already saved, this only toasts and marks it saved. Otherwise it
				// sends the add request, whose tag-1 reply flips hasSave.
				case 4:
					if (jsonResponse != null) {

						boolean IsExist = jsonResponse
								.getBooleanValue("IsExist");
						if (IsExist) {
							DialogUtils
									.showToast(getActivity(),
											getString(R.string.save_already_hotel),
											true);
							hasSave = true;
						} else {
							addHotel2UserFavorite();
						}
					}
					break;
				// An entry with page HotelDetail and position ZhuanShuHotel fills
				// strZhuanShuYouHuiTips and leaves shareTitle as it was. Otherwise a random entry
				// is used; with 3 entries, nextInt(3) picks index 0 to 2. An empty list uses the
				// default text. The share goes out even when IsError is true.
				case 5:
					try {
						boolean getSucc = false;
						if (jsonResponse != null) {
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null) {
									if (resourceResult.getContentList() != null
											&& resourceResult.getContentList().size() > 0) {
										if (resourceResult
												.getContentList()
												.get(0)
												.getPage()
												.equals("HotelDetail")
												&& resourceResult
														.getContentList()
														.get(0)
														.getPositionId()
														.equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = resourceResult
													.getContentList().get(0)
													.getContent();
										} else {
											Random rand = new Random();
											int ran = rand.nextInt(resourceResult
													.getContentList().size());
											shareTitle = resourceResult
													.getContentList().get(ran)
													.getContent();
										}
									} else {// 不在资源位取默认值
										shareTitle = getResources()
												.getString(
														R.string.share_hotel_content_default);
									}
								}
							}
						}
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://download.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentHighStar",
								"", e);
					}
					break;
				// Only the first entry's content is kept. An empty or missing list keeps the
				// earlier value.
				case 6:
					try {
						JSONArray arr = jsonResponse.getJSONArray("contentList");
						if (arr != null && arr.size() >= 1) {
							content_fullcut_or_discount = arr.getJSONObject(0)
									.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentHighStar",
								"", e);
					}
					break;
				case 10:
					HotelUtils.saveAppSwitch(getActivity(), jsonResponse);
					break;
				// The footer stays visible only when the count is not 0 and the list is non-empty.
				// For example, count 8 with items shows "(8家)". The events are sent whenever the
				// list is non-empty, even with a count of 0.
				case 12:// 周边热销
					hotSaleHotelsResponse = JSON.toJavaObject(jsonResponse,
							HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
						int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						hotel_details_hotsale_footer
								.setVisibility(View.VISIBLE);
						if (num == 0) {
							hotel_details_hotsale_footer
									.setVisibility(View.GONE);
						}
						if (num > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							hotel_details_hotsale_num.setText("(" + num
									+ "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}

						if (hotSaleItems != null && hotSaleItems.size() > 0) {
							hotel_detail_hotsale_grid
									.setAdapter(new HotSaleAdapter(hotSaleItems));
							sendMVTHotSaleInfoEvent(num);
							sendHotSaleGuangTaoInfoEvent(hotSaleItems);
						} else {
							hotel_details_hotsale_footer
									.setVisibility(View.GONE);
						}
					} else {
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
				// This uses the same ZhuanShuHotel match as tag 5, but without sharing.
				case 13:
					if (jsonResponse != null) {
						try {
							boolean getSucc = false;
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null
										&& resourceResult.getContentList() != null) {
									if (resourceResult.getContentList().size() > 0
											&& resourceResult
													.getContentList()
													.get(0)
													.getPage()
													.equals("HotelDetail")
											&& resourceResult
													.getContentList()
													.get(0)
													.getPositionId()
													.equals("ZhuanShuHotel")) {
										strZhuanShuYouHuiTips = resourceResult
												.getContentList().get(0)
												.getContent();
									}

								}

							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentHighStar",
									"", e);
						}
					}
					break;
				case 14:// 酒店内红包入口
					processHongbaoResult(jsonResponse);
					break;
				// Marks the item at the held position as received. The position must be below the
				// adapter count, otherwise nothing changes.
				case 15:// 领取红包(单个)
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter
								.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				// The popup needs strKanJiaWuZheContent. When it is empty, the description is
				// requested and the popup waits for that reply.
				case 16:// 是否参加发能砍活动
					String str = jsonResponse.getString("list");
					List<Integer> actList = JSON
							.parseArray(str, Integer.class);
					sortHongbaoList(actList);
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
					} else {
						showHongbaoPopWindow();
					}
					break;
				case 17:// 领取红包(个体砍)
					bonusForEnhanceCouponResult(jsonResponse);
					break;
				// The result is processed only when IsError is false.
				case 18:// 验证扭蛋机会
					if (!jsonResponse.getBoolean("IsError")) {
						verifyLotteryResult(jsonResponse);
					}
					break;
				case 19:
					processRNContent(jsonResponse, 19);
					break;
				// Only BUTTON_NEGATIVE opens the web view. The appended "&source=hotelDetail"
				// assumes apply_url already has a query string.
				case 20:
					if (jsonResponse != null) {
						final String apply_url = jsonResponse.getString("apply_url");
						if (!TextUtils.isEmpty(apply_url)) {
							DialogUtils
									.showConfirmDialog(
											getActivity(),
											null,
											R.string.fillin_read_time_text,
											R.string.cancel_order_filter,
											R.string.confirm,
											true,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (which == DialogInterface.BUTTON_NEGATIVE) {
														String source = apply_url
																+ "&source=hotelDetail";
														gotoRealTimeCreditWebView(source);
													}
												}
											});
						}
					}

					break;
				// Any nonzero credit status hides the credit layout and asks the parent to request
				// products again. Status 0 leaves the layout as it is.
				case 21:
					getRealTimeCreditInfo = JSON.parseObject(
							jsonResponse.toString(), GetRealTimeCreditInfo.class);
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
				case 22:
					processRNContent(jsonResponse, 22);
					break;
				// Only BUTTON_NEGATIVE acts here, and the url is opened as received.
				case 23:
					if (jsonResponse != null) {
						final String url = jsonResponse.getString("url");
						if (!TextUtils.isEmpty(url)) {
							DialogUtils
									.showConfirmDialog(
											getActivity(),
											null,
											R.string.fillin_read_time_text,
											R.string.cancel_order_filter,
											R.string.confirm,
											true,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (which == DialogInterface.BUTTON_NEGATIVE) {
														gotoNaQvHuaWebView(url);
													}
												}
											});
						}
					}
					break;
				// The tip always comes from the first content entry and is split on "\n" into
				// popup rows. Only brand ids 39862 and 39981 get a popup, each with its own
				// drawable; other brands show nothing. A null m_hotelDetailsInfo throws inside the
				// try and is only logged.
				case 24: {
					if (jsonResponse != null) {
						boolean getSucc = false;
						try {
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null
										&& resourceResult.getContentList() != null) {
									if (resourceResult.getContentList().size() > 0) {
										for (int i = 0; i < resourceResult
												.getContentList().size(); i++) {
											if (resourceResult.getContentList()
													.get(i) != null) {
												String tip = resourceResult
														.getContentList().get(0)
														.getContent();
												HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo
														.getHotelBrandInfo();
												if (hotelBrandInfo != null) {
													if (hotelBrandInfo
															.getBrandId() == 39862) {
														PopupWindowUtils
																.popupCenterWindow(
																		getActivity(),
																		R.layout.hotel_details_q_tip_roundcorner,
																		"",
																		R.drawable.hotel_detail_pop_q_1,
																		new HotelWindowRoundAdapter(
																				getActivity(),
																				tip.split("\n"),
																				false),
																		R.id.hotel_popup_center_close);
													} else if (hotelBrandInfo
															.getBrandId() == 39981) {
														PopupWindowUtils
																.popupCenterWindow(
																		getActivity(),
																		R.layout.hotel_details_q_tip_roundcorner,
																		"",
																		R.drawable.hotel_detail_pop_q_2,
																		new HotelWindowRoundAdapter(
																				getActivity(),
																				tip.split("\n"),
																				false),
																		R.id.hotel_popup_center_close);
													}
												}
											}
										}
									}
								}
							}

						} catch (Exception e) {
							LogWriter.logException(
									"HotelDetailsFragmentHighStar", "", e);
						}
					}
					break;
				}
				// Tag 28 handles the share content reply.
				case 28:
					processRequestShareContent(jsonResponse);
					break;
				case 29:
					showHongbaoPopWindow();
					break;
				// Tag 30 handles the bargain description reply.
				case 30:
					processContentResourceKanJia(jsonResponse);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Only a first entry with position bargaindescribe is stored. The popup opens only if
	 * isClickAskKanJiaDes was set, and the flag is then cleared so a later reply does not reopen
	 * it.
	 */
	private void processContentResourceKanJia(JSONObject jsonResponse) {
		boolean getSucc = false;
		if (jsonResponse != null) {
			try {
				getSucc = jsonResponse.getBooleanValue("IsError") ? false
						: true;
				if (getSucc) {
					ContentResourceResult resourceResult = JSON
							.toJavaObject(jsonResponse,
									ContentResourceResult.class);
					if (resourceResult != null) {
						List<ResourceContent> list = resourceResult
								.getContentList();
						if (list != null && list.size() > 0) {
							if (list.get(0).getPositionId()
									.equals("bargaindescribe")) {
								strKanJiaWuZheContent = list.get(0).getContent();
								if(isClickAskKanJiaDes){
									showHongbaoPopWindow();
									isClickAskKanJiaDes=false;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException(
						"HotelDetailsFragmentHighStar", "", e);
			}
		}

	}

	/**
	 * 添加到用户收藏
	 */
	public void addHotel2UserFavorite() {
		// Without hotel details there is nothing to save, so the no-results dialog leaves the
		// page.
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

		// When the user is not logged in, nothing is sent and no message is shown.
		if (User.getInstance().isLogin()) {
			JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
			// A failed put is logged and the request is still sent with the fields set so far.
			try {
				postParam.put("CardNo", User.getInstance().getCardNo());
				postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
				postParam.put("CityId", m_requestParams.CityID);
				postParam
						.put("HotelName", m_hotelDetailsInfo.getHotelName());
				postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
				postParam.put("HotelCityName", m_requestParams.CityName);
				String currentCityName = BDLocationManager.getInstance()
						.getElongCityName();
				postParam.put("UserCityName", currentCityName);
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(postParam);
			req.setTag(1);
			requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class,
					true);
		}
	}

	/**
	 * m_hotelDetailsInfo must be non-null before this is called.
	 */
	private void getHotelPrompt() {
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
			postParam.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(2);
		requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);
	}

	/**
	 * 隐藏推广入口
	 */
	private void hideHotelExtraEntrance() {
		if (mHotelExtraEntranceIv != null) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}
	}

	/**
	 * This does nothing when no parent listener is set.
	 */
	private void productRequest() {
		if (parentActivityListener != null) {
			parentActivityListener.productRequest();
		}
	}

	/**
	 * This does nothing when no parent listener is set.
	 */
	private void requestKanJiaStatus() {
		if (parentActivityListener != null) {
			parentActivityListener.requestKanJiaStatus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MVTTools.recordShowEvent("hotelDetailPage");

		// A cached "1" scrolls to the check-in date section.
		String yuDing = HotelUtils.getRNCache(getActivity(), "YU_DING");
		if (yuDing.equals("1")) {
			gotoTopOfRuLiRiQiFromSheshi();
		}

		String shoucang = HotelUtils
				.getRNCache(getActivity(), "RN_HOTEL_COLLECTION");
		// "---" skips the check. Any other cached value must parse as a JSON object keyed by hotel
		// id. An entry of "1" or "0" re-queries the favorite state.
		if (!"---".equals(shoucang)) {
			JSONObject js = JSONObject.parseObject(shoucang);
			if ("1".equals(js.getString(m_submitParams.HotelId))
					|| "0".equals(js.getString(m_submitParams.HotelId))) {
				isUserFavoriteHotel();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-roll is stopped in both onPause and onStop.
		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}

	}

	@Override
	public void onDestroy() {
		if (mImageBanner != null) {
			mImageBanner.startAutoPlay();
		}
		m_roomsList = null;
		m_roomsAdapter = null;
		// This clears the shared ImageLoader caches for the whole app, not only this page.
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		// The share bitmap is released before super.onDestroy.
		if (eShare != null) {
			eShare.clearBitMap();
		}
		super.onDestroy();
	}
}
