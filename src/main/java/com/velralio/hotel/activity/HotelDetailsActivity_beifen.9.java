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
 * Hotel detail screen: click handling for the page's buttons and the helpers that hide
 * the promo and coupon banners when their close buttons are tapped.
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
	/**
	 * 区域和位置信息
	 */
	private HotelSearchChildDataInfo areaInfo;
	/**
	 * vip提示弹窗
	 */
	private VipPopupWindow vipPopupWindow;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private String shareTitle;
	private String shareLink;

	/**
	 * 查看更多房型
	 */
	private TextView txtCheckMoreRoom;
	private TextView txtCheckMoreRoomShouQi;
	/**
	 * 房型收起展开游标
	 */
	private boolean isRoomExpand;
	/**
	 * 分享
	 */
	private String shareUrl;
	/**
	 * 请求参数
	 */
	private HotelInfoRequestParam m_requestParams;

	private ImageView mHotelExtraEntranceIv;
	/**
	 * 是否已收藏
	 */
	private boolean hasSave;
	private boolean isZhiwang;
	private boolean isShowLoading;

	/**
	 * 单个红包相关View
	 */
	private RelativeLayout singleHonbao;

	private HotelDetailAdapter m_roomsAdapter;
	/**
	 * 新客红包
	 */
	private RelativeLayout new_customer_hongbao;
	/**
	 * These flags are cleared by the close-button helpers below.
	 */
	private boolean isHasSingleHongBao;
	private boolean isCanShowTeQuanBanner;
	private boolean isCanShowNewCousTomer;
	private boolean isHasZhuanShuYouHui;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private View new_customer_hongbao_spit;
	private String strKanJiaWuZheContent;

	/**
	 * RN附近列表标识
	 */
	private boolean isRN_nearbyList;
	/**
	 * 周边列表入口
	 */
	private Button new_hotel_detail_nealy_hotel;
	private LinearLayout hotel_details_hotsale_title;
	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;

	/**
	 * 设施引导
	 */
	private RelativeLayout layoutSheshiGuide;
	private LinearLayout hotelinfo_policy_more_name;
	private RelativeLayout layoutXinYongZhu;
	@Override
	public void onClick(View v) {
		// Every click is dropped while the window is locked.
		if (isWindowLocked())
			return;

		// Several ids fall through to one handler, so the map, filter, nearby and date actions
		// each answer to more than one view.
		switch (v.getId()) {
		case R.id.hotel_details_location:
		case R.id.img_details_map:
		case R.id.hotel_detail_address_ll:
		case R.id.hotel_detail_address:
		case R.id.hotel_details_hotel_distance:
		case R.id.hotel_details_hotel_map: { // 酒店位置
			openHotelMapView();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEventhoteldetail8 = new InfoEvent();
			infoEventhoteldetail8.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation",
					infoEventhoteldetail8);

		}
			break;
		case R.id.hotel_details_bottom_filter:
		case R.id.hotel_details_btn_filter: {
			popHotelDetailsFilter();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.hotelinfo_policy_more_name: {
			gotoHotelDetailKindlyReminderActivity();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"reminder", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.hotel_details_hotsale_title:
		case R.id.new_hotel_detail_nealy_hotel: {// 附近酒店
			saveIFDefault();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage","surroundinghotel",infoEvent);
			// 如果RN附近列表功能开关打开，同时用户RN版本支持该功能
			if (isRN_nearbyList && HotelUtils.isRNAvailable()) {
				gotoNearByListRN();
			} else {
				Intent intent = new Intent(this,
						NewHotelDetailsNearByListActivity.class);
				intent.putExtra("HotelDetailsNearByParam",
						m_requestParams);
				intent.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
				intent.putExtra("hotelfilterinfo_area", areaInfo);
				intent.putExtra(AppConstants.SEARCH_FROM_ID,HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
				intent.putExtra(AppConstants.SEARCH_HUODONG_ID,HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
				startActivity(intent);
			}
		}
			break;
		case R.id.hotel_renqi_ranking_banner:
			gotoRenqiRankingList();
			break;
		case R.id.hotel_details_checkin_checkout_trigger: {// 入住退房时间

			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			// The picker starts at the current time and spans 90 days. All three date triggers
			// share request code 3 for the result.
			param.dateRange = 90;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "time", infoEvent);
		}
			break;
		case R.id.hotel_details_checkin_trigger: {// 入住时间
			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 90;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
					"hid", m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.hotel_details_checkout_trigger: {// 退房时间
			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 90;
			// Only the checkout trigger sets pickerFromCheckout. The other two triggers differ
			// only in that the combined one also records the "time" info event.
			param.pickerFromCheckout = true;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"checkoutdate", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.common_head_back:// 返回
			back();
			break;
		case R.id.common_head_home: {// 返回首页
			// The finishing flag is set and running tasks are cancelled before leaving for the
			// home screen.
			m_isFinishing = true;
			cancelRunningTasks(null);
			back2HomeActivity();
		}
			break;
		case R.id.hotel_detail_save: {
			// Save and share taps are ignored while isShowLoading is set.
			if (isShowLoading)
				return;
			// Without a login, the tap opens the login screen under request code 1, clears the
			// stored last page and stops without sending anything.
			if (!User.getInstance().isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent,
						1);
				HotelLastPagePreferencesUtils.removeLastPageAndData(this);
				return;
			}
			if (m_hotelDetailsInfo != null) {
				// hasSave picks the direction: a saved hotel is removed and an unsaved one is
				// added. Only the add path records click events.
				if (hasSave) {
					// 已收藏则取消收藏
					try {
						com.alibaba.fastjson.JSONObject json = JSONInterfaceManager
								.buildPublicJSONV3();
						json.put("CardNo", User.getInstance().getCardNo());
						json.put("HotelId", m_hotelDetailsInfo.getHotelId());

						RequestOption jsonRequestOption = new RequestOption();
						jsonRequestOption.setJsonParam(json);
						jsonRequestOption
								.setTag(1);
						requestHttp(jsonRequestOption,
								HotelAPI.deleteHotelFavorite,
								StringResponse.class, false);
					} catch (Exception e) {
						LogWriter.sendCrashLogToServer(e, 0);
					}

				} else {
					// 添加收藏
					com.alibaba.fastjson.JSONObject json = JSONInterfaceManager
							.buildPublicJSONV3();
					// If a put below throws, the error is only logged and the add request is still
					// sent with whatever fields were put before the failure.
					try {
						json.put("CardNo", User.getInstance().getCardNo());
						json.put("HotelId", m_hotelDetailsInfo.getHotelId());
						// The city from the request parameters wins. The details response supplies
						// CityId and HotelCityName only when the request value is empty.
						if (StringUtils.isNotEmpty(m_requestParams.CityID)) {
							json.put("CityId", m_requestParams.CityID);
						} else {
							json.put("CityId",
									m_hotelDetailsInfo
											.getCityId());
						}
						json.put("HotelName",
								m_hotelDetailsInfo.getHotelName());
						json.put("StarLevel", m_hotelDetailsInfo.getStar());

						if (StringUtils.isNotEmpty(m_requestParams.CityName)) {
							json.put("HotelCityName", m_requestParams.CityName);
						} else {
							json.put(
									"HotelCityName",
									m_hotelDetailsInfo
											.getCityName());
						}
						String currentCityName=BDLocationManager.getInstance().getElongCityName();
						json.put("UserCityName",currentCityName);
					} catch (JSONException e) {
						LogWriter.logException("HotelDetailsActivity", "", e);
					}
					RequestOption jsonRequestOption = new RequestOption();
					jsonRequestOption.setJsonParam(json);
					jsonRequestOption
							.setTag(1);
					requestHttp(jsonRequestOption, HotelAPI.addHotelFavorite,
							StringResponse.class, false);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
							"mycollection", "hid", m_requestParams.HotelId);
					InfoEvent infoEventhoteldetail10 = new InfoEvent();
					infoEventhoteldetail10.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"mycollection", infoEventhoteldetail10);
				}
			}
		}
			break;
		case R.id.hotel_details_share_trigger: {
			if (isShowLoading)
				return;
			
			shareTitle = getResources().getString(
					R.string.share_hotel_content_default);

			if (m_hotelDetailsInfo != null) {
				// The hotel id is appended directly to shareUrl with no separator. For example,
				// shareUrl "u" and id "9012" give "，查看详情：u9012".
				shareLink = "，查看详情："+ shareUrl
						+ m_hotelDetailsInfo.getHotelId();

			} else {
				shareLink = "，客户端下载地址：http://download.example/www_android";
			}

			shareHotelToOthers(shareTitle, shareLink);
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"hotelshare", "hid", m_requestParams.HotelId);
			InfoEvent infoshare = new InfoEvent();
			infoshare.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage","hotelshare",infoshare);
		}
			break;
		case R.id.hotel_history:
			Intent intent = new Intent(this, HotelHistoryListActivity.class);
			intent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
			// Check-in and check-out dates are passed as epoch milliseconds.
			intent.putExtra("checkindate", m_requestParams.CheckInDate.getTime());
			intent.putExtra("checkoutdate", m_requestParams.CheckOutDate.getTime());
			intent.putExtra(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID()
			);
			startActivity(intent);
			MVTTools.recordClickEvent("hotelDetailPage","onelastglance");
			MVTTools.setIF("13024");
			break;
		case R.id.hotel_tequan_close_btn:
			clickProcessOfTeQuanCloseBtn();
			break;
		case R.id.hotel_new_coustomer_close_btn:
			clickProcessOfNewCousTomerCloseBtn();
			break;
		case R.id.hotel_details_tequan_check:
			// With a single red packet, the tap asks for its status. Otherwise the KanJia content
			// is shown from memory, or fetched first while it is still empty.
			if (isHasSingleHongBao) {
				requestHongbaoStatus();
			} else {
				if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
					// 发请求显示内容弹窗
					requestContentResourceOfKanJia(true);
				} else {
					// 已经请求到资源内容显示内容弹窗
					showHongbaoPopWindow();
				}
			}
			MVTTools.recordClickEvent("hotelDetailPage","get");
			break;
		case R.id.hotel_kanjia_wuzhe_check:
			if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
				// 发请求显示内容弹窗
				requestContentResourceOfKanJia(true);
			} else {
				// 已经请求到资源内容显示内容弹窗
				showHongbaoPopWindow();
			}
			MVTTools.recordClickEvent("hotelDetailPage","check");
			
			break;
		case R.id.hotel_new_coustomer_login:
			if (isZhiwang) {
				MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
			}
			gotoLogin();
			MVTTools.recordClickEvent("hotelDetailPage","xinkelogin2");
			break;
		case R.id.hotel_single_hongbao_get:
			requestHongbaoStatus();
			MVTTools.recordClickEvent("hotelDetailPage","get");
			break;
		case R.id.hotel_roomgroup_check_more_room_back:
			if (m_roomsAdapter != null) {
				// The flag, the adapter and the two labels flip together, so exactly one of the
				// two labels is visible. With no adapter, the tap does nothing.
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

		case R.id.hotel_list_extra_return:
			// The entrance icon is hidden before the popup opens.
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			ArrayList<String> returnList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
			// The popup needs at least two entries, with index 0 as the title and index 1 as the
			// description. With fewer, the tap only hides the entrance icon.
			if (returnList != null && returnList.size() > 1) {
				// The popup's button is shown only for tip type 1.
				vipPopupWindow
						.setHotelExtraTittle(returnList.get(0))
						.setHotelExtraDes(returnList.get(1))
						.isShowButton(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
						.setReturnListener(new HotelExtraReutrnListener() {

							@Override
							public void onVipRefresh() {
								productRequest();
							}

							@Override
							public void onVipDismiss() {
								// After the popup closes, the entrance icon stays hidden for tip
								// type 2 and comes back for any other type.
								if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 2) {
									mHotelExtraEntranceIv.setVisibility(View.GONE);
								} else {
									mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onReqExtraReturn() {
								// Login from the popup uses request code 8, distinct from the save
								// button's code 1.
								if (!User.getInstance().isLogin()) {
									Intent intent = new Intent(
											HotelDetailsActivity_beifen.this,
											LoginActivity.class);
									startActivityForResult(
											intent,
											8);
									HotelLastPagePreferencesUtils
											.removeLastPageAndData(HotelDetailsActivity_beifen.this);
								} else {
									requestBonusForEnhanceCouponActivity();
								}
								MVTTools.recordClickEvent("hotelListPage","getpromotion");
							}
						}).displayHotelExtra();
			}
			// Reset on every tap, whether or not the popup was shown.
			HotelConstants.hasShowHotelExtraAuto = false;
			MVTTools.recordClickEvent("hotelDetailPage","promotionLiMao");
			break;
		case R.id.hotel_unsigned_phone:
			// No call is placed while automated testing is on. A failing call is logged rather
			// than thrown.
			if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(this,m_hotelDetailsInfo.getPhone());
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsActivity", "", e);
				}
			}
			break;
		case R.id.hotel_detail_facilities_sale:
			Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			MVTTools.recordClickEvent("hotelDetailPage","facilitiessale");
			break;
		case R.id.hotel_zhushuyouhui_close_btn:
			clickProcessOfZhuanShuYouHuiCloseBtn();
			break;
		case R.id.hotel_details_header_travel_notes: {
			if (m_hotelDetailsInfo != null
					&& m_hotelDetailsInfo.getArticleData() != null) {
				ArticleData articleData = m_hotelDetailsInfo.getArticleData();
				// A page opens only with a positive count and a non-empty link. The click event is
				// still logged whenever article data exists.
				if (articleData.getDataCount() > 0
						&& HotelUtils
								.isNotEmpty(articleData.getLink())) {
					Intent intent1 = new Intent(this, WebViewActivity.class);
					intent1.putExtra("url", articleData.getLink());
					intent1.putExtra("isShare", true);
					startActivity(intent1);
				}
				MVTTools.recordClickEvent("hotelDetailPage","youji");
			}
		}
			break;
		case R.id.hotel_single_hongbao_close_btn:
			clickProcessOfSingHongBao();
			break;
		case R.id.hotel_dandan_youjiang_close_btn:
			clickProcessOfDanDanYouJiangCloseBtn();
			break;
		case R.id.hotel_dandan_youjiang_check:
			MVTTools.recordClickEvent("detailoldprizeshow","detailoldprizeclick");
			showHongbaoPopWindow();
			break;
		case R.id.hotel_kanjia_wuzhe_close_btn:
			clickProcessOfKanJiaCloseBtn();
			break;
			case R.id.hotel_details_sheshi_guide_btn:
				layoutSheshiGuide.setVisibility(View.GONE);
				break;

			case R.id.hotel_xinyongzhu_btn: {
				// Nothing happens without credit data. A channel id that matches neither value
				// below is also ignored.
				if (m_hotelDetailsInfo == null || m_hotelDetailsInfo.getCreditFlashLiveIns() == null) {
					break;
				}
				String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
				if (type.equals("dumiao_dumiaopay")) {
					MVTTools.recordClickEvent("hotelDetailPage","opendumiao");
					requestTrustApplyUrl();
				} else if(type.equals("ious_iouspay")){
					MVTTools.recordClickEvent("hotelDetailPage","opennaquhua");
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

	/**
	 * Hides the new-customer banner and its divider and records the close time under type 2. The
	 * other close helpers record under type 1.
	 */
	private void clickProcessOfNewCousTomerCloseBtn() {
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}

	/**
	 * Hides the XinYongZhu banner and the divider, clears isCanShowTeQuanBanner and records the
	 * close time under type 1.
	 */
	private void clickProcessOfXinYongzhu(){
		layoutXinYongZhu.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * Clearing isHasSingleHongBao sends later taps on the TeQuan check to the KanJia content
	 * instead of the red packet status.
	 */
	private void clickProcessOfSingHongBao() {
		isHasSingleHongBao = false;
		singleHonbao.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * Clears isHasZhuanShuYouHui together with hiding the discount tips, then clears
	 * isCanShowTeQuanBanner like the other type 1 helpers.
	 */
	private void clickProcessOfZhuanShuYouHuiCloseBtn() {
		isHasZhuanShuYouHui = false;
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}
}
