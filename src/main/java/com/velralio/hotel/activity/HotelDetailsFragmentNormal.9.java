package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.ArticleData;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;

/**
 * 酒店详情
 */
public class HotelDetailsFragmentNormal extends
		PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener{

	/**
	 * Must be set before any click is handled. Most branches read it without a null check.
	 */
	private HotelInfoRequestParam m_requestParams;
	// 酒店详情信息
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailAdapter m_roomsAdapter;
	private boolean hasSave;
	private String shareTitle;
	// 分享内容
	private String shareLink;
	// 分享的连接地址
	private String shareUrl;
	/** 新用户红包 */
	private RelativeLayout new_customer_hongbao;
	private RelativeLayout layoutXinYongZhu;
	private View new_customer_hongbao_spit;
	private RelativeLayout layoutSheshiGuide;

	private String strKanJiaWuZheContent;
	// 是否可以显示特权红包活动
	private boolean isCanShowTeQuanBanner;
	// 是否可以显示首单红包
	private boolean isCanShowNewCousTomer;
	/**
	 * When true, the privilege check button requests red packet status instead of the bargain
	 * content.
	 */
	private boolean isHasSingleHongBao;
	
	// 附近酒店
	private Button new_hotel_detail_nealy_hotel;

	// 是否为RN附近酒店
	private boolean isRN_nearbyList;

	/** 是否为直网 */
	private boolean isZhiwang;

	private TextView hotel_detail_address, hotel_details_hotel_distance;
	private LinearLayout hotel_details_hotsale_title, hotelinfo_policy_more_name;

	private VipPopupWindow vipPopupWindow;
	private ImageView mHotelExtraEntranceIv;
	private HotelSearchChildDataInfo areaInfo;

	// 折叠房价
	private TextView txtCheckMoreRoom;
	private TextView txtCheckMoreRoomShouQi;
	// 判断是否打开房间列表
	private boolean isRoomExpand;
	/**
	 * While true, the save and share taps are ignored.
	 */
	private boolean isShowLoading;
	
	
	@Override
	public void onClick(View v) {
		// While the window is locked every click is dropped, so none of the branches below run and
		// no click events are recorded.
		if (!isWindowLocked()) {
			switch (v.getId()) {
			case R.id.common_head_back:
				back();
				break;
			case R.id.hotel_unsigned_phone:
				// With auto-test mode on, the call is skipped so tests never dial out.
				if (!IConfig.getAutoTestOn()) {
					try {
						HotelUtils.callServerPhone(getActivity(),
								m_hotelDetailsInfo.getPhone());
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
				}
				break;
			case R.id.hotel_tequan_close_btn:
				clickProcessOfTeQuanCloseBtn();
				break;
			case R.id.hotel_details_tequan_check:
				// A single red packet takes priority. Otherwise the bargain content is fetched on
				// the first click, and the popup is shown straight away once that content is
				// cached.
				if (isHasSingleHongBao) {
					requestHongbaoStatus();
				} else if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(true);
				} else {
					showHongbaoPopWindow();
				}
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			case R.id.hotel_detail_save: {
				// Taps on save are ignored while loading is shown. Share below follows the same
				// rule.
				if (!isShowLoading) {
					if (!User.getInstance().isLogin()) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						// Request code 1 is delivered to the host activity, not to this fragment.
						// The saved last-page data is cleared before the user reaches the login
						// screen.
						getActivity().startActivityForResult(intent, 1);
						HotelLastPagePreferencesUtils
								.removeLastPageAndData(getActivity());
					} else {
						if (m_hotelDetailsInfo != null) {
							// hasSave decides the direction of the toggle: true sends a delete
							// request, false sends an add request.
							if (hasSave) {
								try {
									JSONObject obj = JSONInterfaceManager
											.buildPublicJSONV3();
									obj.put("CardNo", User.getInstance()
											.getCardNo());
									obj.put("HotelId",
											m_hotelDetailsInfo.getHotelId());
									RequestOption req = new RequestOption();
									req.setJsonParam(obj);
									// Add and delete favourite requests both use tag 1, so a
									// response handler cannot tell them apart by tag.
									req.setTag(1);
									requestHttp(req,
											HotelAPI.deleteHotelFavorite,
											StringResponse.class, false);
								} catch (Exception e) {
									LogWriter.sendCrashLogToServer(e, 0);
								}
							} else {
								// 添加酒店收藏
								JSONObject postParam = JSONInterfaceManager
										.buildPublicJSONV3();
								try {
									postParam.put("CardNo", User
											.getInstance().getCardNo());
									postParam.put("HotelId",
											m_hotelDetailsInfo.getHotelId());
									// The city from the incoming request params is preferred. The
									// city from the detail response is used only when the request
									// value is empty. The city name below follows the same rule.
									if (StringUtils
											.isNotEmpty(m_requestParams.CityID)) {
										postParam.put("CityId",
												m_requestParams.CityID);
									} else {
										postParam.put("CityId",
												m_hotelDetailsInfo.getCityId());
									}
									postParam.put("HotelName",
											m_hotelDetailsInfo.getHotelName());
									postParam.put("StarLevel",
											m_hotelDetailsInfo.getStar());
									if (StringUtils
											.isNotEmpty(m_requestParams.CityName)) {
										postParam.put("HotelCityName",
												m_requestParams.CityName);
									} else {
										postParam
												.put("HotelCityName",
														m_hotelDetailsInfo
																.getCityName());
									}

									String currentCityName = BDLocationManager
											.getInstance().getElongCityName();
									postParam.put("UserCityName",
											currentCityName);
								} catch (JSONException e) {
									// A JSON failure is only logged. The add request is still sent
									// with whatever fields were put before the failure.
									LogWriter.logException("HotelDetailsFragmentNormal", "", e);
								}
								RequestOption req = new RequestOption();
								req.setJsonParam(postParam);
								req.setTag(1);
								requestHttp(req, HotelAPI.addHotelFavorite,
										StringResponse.class, false);
								HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
										"mycollection", "hid",
										m_requestParams.HotelId);
								InfoEvent event = new InfoEvent();
								event.put("hid", m_requestParams.HotelId);
								MVTTools.recordInfoEvent("hotelDetailPage",
										"mycollection", event);
							}
						}
					}
				}
				break;
			}
			case R.id.hotel_details_share_trigger: {
					if (!isShowLoading) {
						shareTitle = getResources().getString(
								R.string.share_hotel_content_default);
						if (m_hotelDetailsInfo != null) {
							// The link is shareUrl with the hotel id appended, for example a base
							// URL followed by the id of hotel 123. When details have not loaded
							// yet, the download text below is shared instead.
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://download.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare",
								"hid", m_requestParams.HotelId);
						
						InfoEvent event = new InfoEvent();
						event.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", event);
					}
					break;
				}
			case R.id.hotel_history:
				Intent historyIntent = new Intent(getActivity(),
						HotelHistoryListActivity.class);
				historyIntent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
				// Dates are passed as epoch milliseconds through getTime().
				historyIntent.putExtra("checkindate",
						m_requestParams.CheckInDate.getTime());
				historyIntent.putExtra("checkoutdate",
						m_requestParams.CheckOutDate.getTime());
				historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID,
						m_requestParams.getSearchTraceID());
				getActivity().startActivity(historyIntent);

				MVTTools.recordClickEvent("hotelDetailPage",
						"onelastglance");
				MVTTools.setIF("13024");
				break;
			case R.id.hotel_details_bottom_filter:
			case R.id.hotel_details_btn_filter:
				popHotelDetailsFilter();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
				
			case R.id.hotel_list_extra_return:
				// The entrance icon is hidden before the description check. When fewer than two
				// descriptions exist, no popup appears and the icon stays hidden.
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				ArrayList<String> desList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
				// At least two entries are needed: index 0 is the title and index 1 is the
				// description.
				if (desList != null && desList.size() > 1) {
					vipPopupWindow.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipRefresh() {
									productRequest();
								}

								@Override
								public void onVipDismiss() {
									// Tip type 2 keeps the entrance hidden after the popup is
									// dismissed. Any other type shows it again. The popup button
									// appears only for tip type 1.
									if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 2) {
										mHotelExtraEntranceIv.setVisibility(View.GONE);
									} else {
										mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onReqExtraReturn() {
									if (!User.getInstance().isLogin()) {
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										// Started from the fragment, so request code 8 comes back
										// to this fragment's onActivityResult. The favourite login
										// at request code 1 is started from the host activity and
										// goes to the activity instead.
										startActivityForResult(intent, 8);
										HotelLastPagePreferencesUtils.removeLastPageAndData((BaseVolleyActivity) getActivity());
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									MVTTools.recordClickEvent("hotelListPage", "getpromotion");
								}
							})
							.displayHotelExtra();
				}
				// Resets the shared static flag whenever the entrance is tapped, whether or not
				// the popup was shown.
				HotelConstants.hasShowHotelExtraAuto = false;
				MVTTools.recordClickEvent("hotelDetailPage", "promotionLiMao");
				break;

			
			case R.id.hotel_details_sheshi_guide_btn:
				layoutSheshiGuide.setVisibility(View.GONE);
				break;
			case R.id.hotel_details_location:
			case R.id.img_details_map:
			case R.id.hotel_detail_address_ll:
			case R.id.hotel_detail_address:
			case R.id.hotel_details_hotel_distance:
			case R.id.hotel_details_hotel_map: {
				openHotelMapView();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
						"hotellocation", "hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event);
				break;
			}
			case R.id.hotel_new_coustomer_close_btn:
				clickProcessOfNewCousTomerCloseBtn();
				break;
			case R.id.hotel_new_coustomer_login:
				if (isZhiwang) {
					MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
				}
				gotoLogin();
				MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
				break;
				
			case R.id.hotel_roomgroup_check_more_room_back:
				if (m_roomsAdapter != null) {
					// The adapter flag must be updated before notifyDataSetChanged so the list
					// redraws in the new state. The two text views always show opposite
					// visibility.
					if (isRoomExpand) {
						txtCheckMoreRoomShouQi.setVisibility(View.GONE);
						txtCheckMoreRoom.setVisibility(View.VISIBLE);
						isRoomExpand = false;
						m_roomsAdapter.setIsRoomExpand(isRoomExpand);
						m_roomsAdapter.notifyDataSetChanged();
					} else {
						isRoomExpand = true;
						txtCheckMoreRoomShouQi.setVisibility(View.VISIBLE);
						txtCheckMoreRoom.setVisibility(View.GONE);
						m_roomsAdapter.setIsRoomExpand(isRoomExpand);
						m_roomsAdapter.notifyDataSetChanged();
					}
				}
				break;
			case R.id.hotel_details_header_travel_notes: {
				if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getArticleData() != null) {
					ArticleData data = m_hotelDetailsInfo.getArticleData();
					// The notes page opens only when the article count is above zero and the link
					// is non-empty. The click is recorded whenever article data exists, even if
					// nothing opens.
					if (data.getDataCount() > 0 && HotelUtils.isNotEmpty(data.getLink())) {
						Intent travelNotesIntent = new Intent(
								getActivity(),
								WebViewActivity.class);
						travelNotesIntent.putExtra("url", data.getLink());
						travelNotesIntent.putExtra("isShare", true);
						getActivity().startActivity(travelNotesIntent);
					}
					MVTTools.recordClickEvent("hotelDetailPage", "youji");
				}
				break;
			}
			case R.id.hotel_detail_facilities_sale: {
				Toast toast = Toast.makeText(getActivity(),
						"功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			}
			case R.id.hotelinfo_policy_more_name:
				gotoHotelDetailKindlyReminderActivity();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			case R.id.hotel_details_hotsale_title:
			case R.id.new_hotel_detail_nealy_hotel: {
				saveIFDefault();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
						"hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent events = new InfoEvent();
				events.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", events);

				// The RN nearby list is used only when both the flag is set and RN is available.
				// Otherwise the native list receives the current request params and area info.
				if (isRN_nearbyList && HotelUtils.isRNAvailable()) {
					gotoNearByListRN();
				} else {
					Intent intentToNearByList = new Intent(getActivity(),
							NewHotelDetailsNearByListActivity.class);
					intentToNearByList.putExtra("HotelDetailsNearByParam",
							m_requestParams);
					intentToNearByList.putExtra("nearbyHotelNum",
							m_hotelDetailsInfo.getNearbyHotelNum());
					intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
					intentToNearByList.putExtra(AppConstants.SEARCH_FROM_ID,
							HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
					intentToNearByList.putExtra(AppConstants.SEARCH_HUODONG_ID,
							HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
					getActivity().startActivity(intentToNearByList);
				}
				break;
			}
			case R.id.hotel_renqi_ranking_banner:
				gotoRenqiRankingList();
				break;
			case R.id.hotel_details_checkin_checkout_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				// The picker allows a 90-day window starting from the current time. All three date
				// triggers use request code 3, so one result handler serves them all.
				paramDateModel.dateRange = 90;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
						"hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent event3 = new InfoEvent();
				event3.put("hid", m_requestParams.HotelId);
				// Only this combined trigger records the "time" info event. The separate check-in
				// and check-out triggers record a click event only.
				MVTTools.recordInfoEvent("hotelDetailPage", "time", event3);
				break;

			}
			

			
			case R.id.hotel_details_checkin_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				paramDateModel.dateRange = 90;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
						"hid", m_hotelDetailsInfo.getHotelId());
				break;

			}
			case R.id.hotel_details_checkout_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				paramDateModel.dateRange = 90;
				// Opens the picker positioned on the check-out side. Otherwise the parameters
				// match the check-in trigger.
				paramDateModel.pickerFromCheckout = true;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate",
						"hid", m_hotelDetailsInfo.getHotelId());
				break;
			}
			
			case R.id.hotel_zhushuyouhui_close_btn: {
				clickProcessOfZhuanShuYouHuiCloseBtn();
				break;
			}
			case R.id.hotel_single_hongbao_close_btn: {
				clickProcessOfSingHongBao();
				break;
			}
			case R.id.hotel_single_hongbao_get: {
				requestHongbaoStatus();
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			}
			case R.id.hotel_dandan_youjiang_close_btn: {
				clickProcessOfDanDanYouJiangCloseBtn();
				break;
			}
			case R.id.hotel_dandan_youjiang_check: {
				//统计这个弹框的点击查看事件
				MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
				showHongbaoPopWindow();
				break;
			}
			case R.id.hotel_kanjia_wuzhe_close_btn: {
				clickProcessOfKanJiaCloseBtn();
				break;
			}
			case R.id.hotel_kanjia_wuzhe_check: {
				if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(true);
				} else {
					showHongbaoPopWindow();
				}	
				MVTTools.recordClickEvent("hotelDetailPage", "check");
				break;
			}
			case R.id.hotel_xinyongzhu_btn:
				if(m_hotelDetailsInfo != null && m_hotelDetailsInfo.getCreditFlashLiveIns() != null){
					String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
					// Only these two channel ids start a request. Any other channel id makes the
					// tap do nothing.
					if(type.equals("dumiao_dumiaopay")){
						MVTTools.recordClickEvent("hotelDetailPage", "opendumiao");
						requestTrustApplyUrl();
					}else if(type.equals("ious_iouspay")){
						MVTTools.recordClickEvent("hotelDetailPage", "opennaquhua");
						requestNaQvHuaUrl();
					}
				}
				break;
			case R.id.hotel_xinyongzhu_close_btn:
				clickProcessOfXinYongzhu();
				break;
			default:
				break;
			}
		}
	}
	/** 新用户 */
	private void clickProcessOfNewCousTomerCloseBtn() {
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}
	
	/**信用住 */
	private void clickProcessOfXinYongzhu() {
		layoutXinYongZhu.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}
	
}
