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
 * 酒店详情 fragment
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	private HotelSearchChildDataInfo areaInfo;
	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;
	private LinearLayout hotel_details_hotsale_title;
	private LinearLayout hotelinfo_policy_more_name;
	private RelativeLayout layoutXinYongZhu;
	private ImageView mHotelExtraEntranceIv;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;
	private HotelDetailAdapter m_roomsAdapter;
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;
	private Button new_hotel_detail_nealy_hotel;
	private RelativeLayout singleHonbao;
	private VipPopupWindow vipPopupWindow;
	private boolean isCanShowTeQuanBanner;
	private boolean isCanShowNewCousTomer;
	private boolean hasSave;
	private String shareLink;
	private String shareUrl;
	private String shareTitle;
	private boolean isHasSingleHongBao;
	private boolean isZhiwang;
	private String strKanJiaWuZheContent;
	private boolean isRN_nearbyList;
	private TextView txtCheckMoreRoom;
	private TextView txtCheckMoreRoomShouQi;
	private boolean isRoomExpand;
	private boolean isShowLoading;

    @Override
    public void onClick(View v) {
	// While the window is locked every click is dropped here, so no branch below runs, not even
	// back.
	if (isWindowLocked()) {
	    return;
	}


	switch (v.getId()) {
	case R.id.hotel_history:
	{
		Intent historyIntent = new Intent(getActivity(),
				HotelHistoryListActivity.class);
		historyIntent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
		historyIntent.putExtra("checkindate", this.m_requestParams.CheckInDate.getTime());
		historyIntent.putExtra("checkoutdate", this.m_requestParams.CheckOutDate.getTime());
		historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID, this.m_requestParams.getSearchTraceID());
		getActivity().startActivity(historyIntent);
		MVTTools.recordClickEvent("hotelDetailPage", "onelastglance");
		MVTTools.setIF("13024");
	}
		break;
	case R.id.hotel_new_coustomer_close_btn:
		clickProcessOfNewCousTomerCloseBtn();
		break;
	case R.id.hotel_new_coustomer_login:
		// The extra event is recorded only when isZhiwang is set. The common login event follows
		// in every case.
		if(isZhiwang){
			MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
		}
		gotoLogin();
		MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
		break;
	case R.id.hotel_xinyongzhu_close_btn:
		clickProcessOfXinYongzhu();
		break;
	case R.id.hotel_zhushuyouhui_close_btn:
		clickProcessOfZhuanShuYouHuiCloseBtn();
		break;
	case R.id.hotel_xinyongzhu_btn:
		// Returns when the credit data is absent. A channel id that matches neither value below
		// does nothing.
		if (m_hotelDetailsInfo == null || m_hotelDetailsInfo.getCreditFlashLiveIns() == null) {
			return;
		}

		String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
		if (type.equals("dumiao_dumiaopay")) {
			MVTTools.recordClickEvent("hotelDetailPage", "opendumiao");
			requestTrustApplyUrl();
		}
		else if (type.equals("ious_iouspay")) { // 拿去花
			MVTTools.recordClickEvent("hotelDetailPage", "opennaquhua");
			requestNaQvHuaUrl();
		}
		break;
	case R.id.hotel_single_hongbao_close_btn:
		clickProcessOfSingHongBao();
		break;
	case R.id.hotel_single_hongbao_get: // 点击获取单张红包
		requestHongbaoStatus();
		MVTTools.recordClickEvent("hotelDetailPage", "get");
		break;
	case R.id.hotel_dandan_youjiang_close_btn:
		clickProcessOfDanDanYouJiangCloseBtn();
		break;
	case R.id.hotel_dandan_youjiang_check: {
		MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
		showHongbaoPopWindow();
		break;
	}
	case R.id.hotel_kanjia_wuzhe_close_btn:
		clickProcessOfKanJiaCloseBtn();
		break;
	case R.id.hotel_kanjia_wuzhe_check:

			// The bargain content is requested only while the text is empty. Once it is non-empty,
			// the popup opens without any request.
			if (StringUtils.isEmpty(strKanJiaWuZheContent))
			{
				requestContentResourceOfKanJia(true);
			}
			else
			{
					showHongbaoPopWindow();
			}
			MVTTools.recordClickEvent("hotelDetailPage", "check");
		break;
        case R.id.hotel_tequan_close_btn:
            clickProcessOfTeQuanCloseBtn();
            break;
        case R.id.hotel_details_tequan_check:
            // A pending single red packet takes priority. Only once it is gone (closing it clears
            // the flag) does this button fall through to the bargain content.
            if (isHasSingleHongBao)
            {
                requestHongbaoStatus();
            }
            else
            {
                if (StringUtils.isEmpty(strKanJiaWuZheContent))
                {
                        requestContentResourceOfKanJia(true);
                }
                else
                {
                        showHongbaoPopWindow();
                }
            }
            MVTTools.recordClickEvent("hotelDetailPage", "get");
            break;
			case R.id.common_head_back:
					back();
					break;
			case R.id.hotel_details_location:
			case R.id.img_details_map:
			case R.id.hotel_detail_address_ll:
			case R.id.hotel_detail_address:
			case R.id.hotel_details_hotel_distance:
			case R.id.hotel_details_hotel_map:
					openHotelMapView();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event6 = new InfoEvent();
					event6.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event6);
					break;
			case R.id.hotel_unsigned_phone:
					// With auto test on, the phone call is skipped.
					if (!IConfig.getAutoTestOn()) {
					    try {
				    	HotelUtils.callServerPhone(getActivity(), m_hotelDetailsInfo.getPhone());
				    }catch(Exception e){
				        LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
				    }
					}
					break;
			case R.id.hotelinfo_policy_more_name: // 温馨提示
				 	gotoHotelDetailKindlyReminderActivity();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
			case R.id.hotel_details_hotsale_title:
			case R.id.new_hotel_detail_nealy_hotel: // 周边酒店推荐
					saveIFDefault();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event4 = new InfoEvent();
					event4.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", event4);
					// The RN list is used only when both the flag and RN availability hold.
					// Otherwise the native nearby list receives the request params, the nearby
					// count and the area info.
					if(this.isRN_nearbyList && HotelUtils.isRNAvailable())
					{
						gotoNearByListRN();
					} else {
						Intent intentToNearByList = new Intent(getActivity(), NewHotelDetailsNearByListActivity.class);
						intentToNearByList.putExtra("HotelDetailsNearByParam", m_requestParams);
						intentToNearByList.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
						intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
						intentToNearByList.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
						intentToNearByList.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
						getActivity().startActivity(intentToNearByList);
					}
					break;
			case R.id.hotel_detail_save: // 收藏
				// Ignores taps while loading, so repeated taps cannot send a second add or delete.
				if (isShowLoading) {
					return; // 防重复
				}
				// A logged-out user goes to login with request code 1 and the stored last page is
				// cleared. No favorite request is sent on this tap.
				if (!User.getInstance().isLogin()) {
					// 启动登陆页面
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, 1);
					HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity()); // 删除历史记录
					return;
				}
				if (m_hotelDetailsInfo != null) {
					// The one save button toggles. If the hotel is already saved, a delete is
					// sent; otherwise an add is sent. Both requests carry tag 1, so the tag alone
					// does not tell add from delete.
					if(hasSave){
						// 已收藏则取消收藏
						try{
							JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
							obj.put("CardNo", User.getInstance().getCardNo());
							obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
							RequestOption req = new RequestOption();
							req.setJsonParam(obj);
							req.setTag(1);
							requestHttp(req, HotelAPI.deleteHotelFavorite,
									StringResponse.class, false);
						}catch(Exception e){
							LogWriter.sendCrashLogToServer(e, 0);
						}
					}else{
						JSONObject postParam = JSONInterfaceManager
								.buildPublicJSONV3();
						try {
							postParam.put("CardNo", User.getInstance()
									.getCardNo());
							postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
							// A city id or name from the request params takes precedence. An empty
							// value falls back to the hotel details.
							if(StringUtils.isNotEmpty(m_requestParams.CityID)){
								postParam.put("CityId", m_requestParams.CityID);
							}else{
								postParam.put("CityId", m_hotelDetailsInfo.getCityId());
							}
							postParam.put("HotelName", m_hotelDetailsInfo.getHotelName());
							postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
							if(StringUtils.isNotEmpty(m_requestParams.CityName)){
								postParam.put("HotelCityName", m_requestParams.CityName);
							}else{
								postParam.put("HotelCityName", m_hotelDetailsInfo.getCityName());
							}
							String currentCityName = BDLocationManager.getInstance()
									.getElongCityName();
							postParam.put("UserCityName",
									currentCityName);
						} catch (JSONException e) {
						    LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
						}
						RequestOption req = new RequestOption();
						req.setJsonParam(postParam);
						req.setTag(1);
						requestHttp(req, HotelAPI.addHotelFavorite,
								StringResponse.class, false);
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "mycollection",
								"hid", m_requestParams.HotelId);
						InfoEvent event5 = new InfoEvent();
						event5.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "mycollection", event5);
					}

				}
				break;
			case R.id.hotel_detail_facilities_sale: // 促销
				Toast toast = Toast.makeText(getActivity(), "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			case R.id.hotel_details_bottom_filter:
			case R.id.hotel_details_btn_filter:
					popHotelDetailsFilter(); // 进入 筛选界面
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;

			case R.id.hotel_details_header_travel_notes: // 游记活动
				if(m_hotelDetailsInfo!=null && m_hotelDetailsInfo.getArticleData()!=null){
					ArticleData data = m_hotelDetailsInfo.getArticleData();
					// The link opens only when the article count is positive and the link is
					// non-empty. The click is recorded whenever article data exists.
					if (data.getDataCount() > 0 && HotelUtils.isNotEmpty(data.getLink())) {
						Intent travelNotesIntent = new Intent(getActivity(),
								WebViewActivity.class);
						travelNotesIntent.putExtra("url", data.getLink());
						travelNotesIntent.putExtra("isShare", true);
						getActivity().startActivity(travelNotesIntent);
					}
					MVTTools.recordClickEvent("hotelDetailPage", "youji");
				}
				break;
			case R.id.hotel_details_share_trigger: // 分享
				if (isShowLoading) {
					return; // 防重复
				}
				// The title is reset to the default string on every share, so an earlier share
				// cannot leave a different title behind.
				shareTitle = getResources().getString(R.string.share_hotel_content_default);
				if(m_hotelDetailsInfo!=null){
					// The hotel id is appended directly to shareUrl, so shareUrl must already end
					// with its separator. For example, shareUrl "X/" and hotel id "40101" give
					// "，查看详情：X/40101".
					shareLink = "，查看详情："+shareUrl+m_hotelDetailsInfo.getHotelId();
				}else{
					shareLink = "，客户端下载地址：http://d.travelapp.example/www_android";
				}
				shareHotelToOthers(shareTitle, shareLink);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare",
						"hid", m_requestParams.HotelId);
				InfoEvent event7 = new InfoEvent();
				event7.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", event7);
				break;
			// All three date triggers build the same parameter and use request code 3, so their
			// results share one handler. The range of 90 is counted from the current date-time.
			// Only this combined trigger also records the "time" info event.
			case R.id.hotel_details_checkin_checkout_trigger:
				{
					Bundle bundle = new Bundle();
					HotelDatepickerParam value = new HotelDatepickerParam();
					value.checkInDate = m_requestParams.CheckInDate;
					value.checkOutDate = m_requestParams.CheckOutDate;
					value.startDate = DateTimeUtils.getCurrentDateTime();
					value.dateRange = 90;
					bundle.putSerializable("HotelDatepickerParam", value);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, bundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event2 = new InfoEvent();
					event2.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "time", event2);
					break;
				}
			case R.id.hotel_details_checkin_trigger:
				{
					Bundle checkinBundle = new Bundle();
					HotelDatepickerParam checkinValue = new HotelDatepickerParam();
					checkinValue.checkInDate = m_requestParams.CheckInDate;
					checkinValue.checkOutDate = m_requestParams.CheckOutDate;
					checkinValue.startDate = DateTimeUtils.getCurrentDateTime();
					checkinValue.dateRange = 90;
					checkinBundle.putSerializable("HotelDatepickerParam", checkinValue);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, checkinBundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
				}
			case R.id.hotel_details_checkout_trigger:
				{
					Bundle checkoutBundle = new Bundle();
					HotelDatepickerParam checkoutValue = new HotelDatepickerParam();
					checkoutValue.checkInDate = m_requestParams.CheckInDate;
					checkoutValue.checkOutDate = m_requestParams.CheckOutDate;
					checkoutValue.startDate = DateTimeUtils.getCurrentDateTime();
					checkoutValue.dateRange = 90;
					// Marks that the picker was opened from the check-out field. The request code
					// is the same as for the other two triggers.
					checkoutValue.pickerFromCheckout = true;
					checkoutBundle.putSerializable("HotelDatepickerParam", checkoutValue);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, checkoutBundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
				}
			// The two labels always show opposite states, and the flag is updated before it is
			// passed to the adapter. The adapter then refreshes so the room list grows or shrinks.
			case R.id.hotel_roomgroup_check_more_room_back:
				// 展开/收起房间列表
				if(m_roomsAdapter != null) {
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
			case R.id.hotel_renqi_ranking_banner:
					gotoRenqiRankingList();// 去人气排行页面
					break;
			case R.id.hotel_list_extra_return: // 额外返现按钮相关
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				// The entrance icon is hidden before the check. With fewer than two descriptions
				// no popup opens and the icon stays hidden. Entry 0 is the title and entry 1 is
				// the description.
				ArrayList<String> desList = m_hotelDetailsInfo
						.getEnhanceCouponBannerDes();
				if (desList != null && desList.size() > 1) {

					vipPopupWindow.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(
									m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipRefresh() {
									productRequest();
								}

								@Override
								public void onVipDismiss() {
									// Tip type 2 keeps the entrance icon hidden after the popup
									// closes; any other type shows it again. The popup's button
									// appears only for tip type 1.
									if(m_hotelDetailsInfo.getEnHanceCouponTipType() == 2){
										mHotelExtraEntranceIv.setVisibility(View.GONE);
									}
									else{
										mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onReqExtraReturn() {
									if (!User.getInstance().isLogin()) {
										Intent localIntent = new Intent(
												getActivity(),
												LoginActivity.class);
										// This uses the fragment's startActivityForResult, so
										// request code 8 comes back to this fragment. The save
										// branch uses the activity's method with code 1.
										startActivityForResult(localIntent, 8);
										HotelLastPagePreferencesUtils
												.removeLastPageAndData((BaseVolleyActivity) getActivity());
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									MVTTools.recordClickEvent("hotelListPage","getpromotion");
								}
							}).displayHotelExtra();
				}

				// Reset on every tap of the entrance, whether or not the popup was shown.
				HotelConstants.hasShowHotelExtraAuto = false;
				MVTTools.recordClickEvent("hotelDetailPage","promotionLiMao");
				break;
			default:
				break;
		}
    }

	/**
	 * Clearing isHasSingleHongBao sends later privilege-button taps to the bargain path. It also
	 * stops the privilege banner from showing. The close time is stored under type 1, the same
	 * type the credit-stay close uses.
	 */
	private void clickProcessOfSingHongBao(){
		isHasSingleHongBao = false;
		singleHonbao.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}


	
	/**
	 * The new-customer close time is stored under type 2, separately from the type 1 banners.
	 */
	private void clickProcessOfNewCousTomerCloseBtn(){
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}

	/**
	 * Shares close-time type 1 with the single red packet, and likewise turns off the privilege
	 * banner and hides the shared divider.
	 */
	private void clickProcessOfXinYongzhu() {
		layoutXinYongZhu.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}
	
}
