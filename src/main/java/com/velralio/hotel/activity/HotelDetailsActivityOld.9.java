package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import java.util.ArrayList;
import java.util.List;

/**
 * Hotel details screen. One click handler covers favorite, share, dates, tabs, map, coupons and
 * the links to other pages.
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener {

	private HotelSearchChildDataInfo areaInfo;
	private TextView hotel_detail_address;
	private CustomViewPager hotel_detail_customViewPager_new;
	private ImageView hotel_details_discount_tips_close;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private LinearLayout hotel_details_hotsale_title;
	private View[] hotel_details_labels;
	private TextView[] hotel_details_tvs;
	private LinearLayout hotelinfo_policy_more_name;
	private HotelOrderSubmitParam m_submitParams;
	private Button new_hotel_detail_nealy_hotel;
	private boolean isHasRecommendReason;
	private boolean isHasGuideBookReason;
	private boolean isZhiwang;

	// 是否已收藏该酒店
	private boolean hasSave = false;

	private HotelInfoRequestParam m_requestParams = null;
	private VipPopupWindow vipPopupWindow;
	/** 酒店附加"返"入口图标 **/
	private ImageView mHotelExtraEntranceIv;
	/** 酒店详情 */
	private HotelDetailsResponse m_hotelDetailsInfo = null;

	/**
	 * Must be an ArrayList or null, because onClick casts it to ArrayList.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist = null;

	/** 未分房源的酒店数据,给推荐用 **/
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = null;

	/**
	 * Index of the current tab, from 0 to 2. It must match the entry highlighted in
	 * hotel_details_tvs and hotel_details_labels and the page shown in
	 * hotel_detail_customViewPager_new.
	 */
	private int hotel_details_layout_index;

	private String shareTitle;
	private String shareLink;
	private boolean isHasJinNang;
	private TextView hotel_details_hotel_distance;

	@Override
	public void onClick(View v) {
		// While the window is locked, every click is dropped and no case below runs.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
			case R.id.common_head_back:
				back();
				break;
			case R.id.hotel_detail_save:// 收藏
				// 收藏操作必须先登录再操作
				if (!User.getInstance().isLogin()) {
					Intent intent = new Intent(this, LoginActivity.class);
					// Request code 1 is shared with the login launched from the extra-return
					// popup.
					startActivityForResult(intent, 1);
				} else if (null != m_hotelDetailsInfo) {
					// hasSave picks delete or add, and this branch never changes it.
					if (hasSave) {
						try {
							JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
							obj.put("CardNo", User.getInstance().getCardNo());
							obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
							RequestOption req = new RequestOption();
							req.setJsonParam(obj);
							// Add and delete both carry tag 1, so the tag alone does not tell
							// their responses apart.
							req.setTag(1);
							requestHttp(req, HotelAPI.deleteHotelFavorite, StringResponse.class, false);
						} catch (Exception e) {
							com.dp.android.elong.crash.LogWriter.sendCrashLogToServer(e, 0);
						}
					} else {
						JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
						try {
							postParam.put("CardNo", User.getInstance().getCardNo());
							postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
							// Only m_hotelDetailsInfo is null-checked above; m_requestParams is
							// assumed set. If a put fails, the exception is logged and the request
							// still goes out with the fields added so far.
							postParam.put("CityId", m_requestParams.CityID);
						} catch (JSONException e) {
							com.dp.android.elong.crash.LogWriter.logException("HotelDetailsActivityOld", "", e);
						}
						RequestOption req = new RequestOption();
						req.setJsonParam(postParam);
						req.setTag(1);
						requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, false);

						// Events are logged only when adding a favorite, not when removing one.
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "mycollection", "hid",
								m_requestParams.HotelId);
						InfoEvent info = new InfoEvent();
						info.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "mycollection", info);
					}
				}
				break;
			case R.id.hotel_details_share_trigger:
				// A link is fetched first only when the wording flag is off and no link is cached.
				// Otherwise the cached title and link are shared as they are, even if empty.
				if (!AppConstants.isShareWenAn && HotelUtils.isEmptyString(shareLink)) {
					getShareLink(false);
				} else {
					shareHotelToOthers(shareTitle, shareLink);
				}

				// The share event is recorded on every tap, including taps that only start
				// fetching the link.
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare", "hid",
						m_requestParams.HotelId);
				InfoEvent info = new InfoEvent();
				info.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", info);
				break;
			case R.id.common_head_home:
				// The finishing flag is set before tasks are cancelled and the app goes home.
				m_isFinishing = true;
				cancelRunningTasks();
				back2HomeActivity();
				break;
			case R.id.hotel_unsigned_phone: // 前台电话
				if (!IConfig.getAutoTestOn()) {// 非自动化测试时才拨打
					try {
						// No null check comes first, so a null m_hotelDetailsInfo ends up as an
						// exception caught below.
						HotelUtils.callServerPhone(this, m_hotelDetailsInfo.getPhone());
					} catch (Exception e) {
						com.dp.android.elong.crash.LogWriter.logException("HotelDetailsActivityOld", "", e);
					}
				}
				break;

			case R.id.hotel_details_introduction:// 酒店简介
				if (null != m_hotelDetailsInfo) {
					Intent int1 = new Intent(this, HotelIntroductionActivity.class);
					int1.putExtra("HotelDetailsResponse", m_hotelDetailsInfo);
					startActivity(int1);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail", "hid",
							m_hotelDetailsInfo.getHotelId());
				}
				break;

			// From here on, most cases read m_hotelDetailsInfo without a null check, so they
			// assume details have loaded.
			case R.id.hotel_details_recomand: {
				// 点评数量为0，不显示
				if (m_hotelDetailsInfo.getTotalCommentCount() > 0) {
					Intent intentRecommend = new Intent();
					// Experiment value "0", which is also the default, opens
					// HotelRecomandNewActivity; any other value opens HotelRecomandActivity.
					if (MVTTools.getMvtExpVarValue("200", "189", "0").equals("0")) {
						intentRecommend.setClass(this, HotelRecomandNewActivity.class);
					} else {
						intentRecommend.setClass(this, HotelRecomandActivity.class);
					}
					intentRecommend.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
							m_hotelDetailsInfoWithoutRoomGroup);
					intentRecommend.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
					// Room groups travel as a JSON string, not a serialized object.
					intentRecommend.putExtra("allRoomGroups",
							JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
					intentRecommend.putExtra("m_submitParams", m_submitParams);
					// 房型过滤的条件
					intentRecommend.putExtra("selectedRoomtypeFilterlist",
							(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

					intentRecommend.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
					startActivity(intentRecommend);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment", "hid",
							m_hotelDetailsInfo.getHotelId());
				}
			}
				break;

			case R.id.hotel_new_coustomer_login:
				if (isZhiwang) {
					MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
				}
				gotoLogin();
				MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
				break;

			case R.id.hotel_history:// 看过又住过
				Intent intentHistory = new Intent(this, HotelHistoryListActivity.class);
				intentHistory.putExtra("cityid", m_hotelDetailsInfo.getCityId());
				intentHistory.putExtra("checkindate", m_requestParams.CheckInDate.getTime());
				intentHistory.putExtra("checkoutdate", m_requestParams.CheckOutDate.getTime());
				startActivity(intentHistory);
                MVTTools.recordClickEvent("hotelDetailPage", "onelastglance");
                MVTTools.setIF("13024");
				break;

			case R.id.hotel_details_bottom_filter:// 底部筛选
				popHotelDetailsFilter();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;

			case R.id.hotel_list_extra_return: // 获取返黄悬浮入口
				// The icon is hidden before the size check. With fewer than two descriptions no
				// popup opens and nothing brings the icon back. onVipDismiss restores it only
				// after a popup has been shown.
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				ArrayList<String> desList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
				if (desList != null && desList.size() > 1) {
					vipPopupWindow
							.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(
									(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1) ? true : false)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipDismiss() {
									mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
								}

								@Override
								public void onReqExtraReturn() {
									// 未登录时先去登录
									if (!User.getInstance().isLogin()) {
										Intent intent = new Intent(HotelDetailsActivityOld.this,
												LoginActivity.class);
										// Same request code 1 as the favorite login, so both
										// results arrive under one code.
										startActivityForResult(intent, 1);
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									// Recorded under the list page name, not hotelDetailPage.
									MVTTools.recordClickEvent("hotelListPage", "getpromotion");
								}

								@Override
								public void onVipRefresh() {
									productRequest();
								}
							}).displayHotelExtra();
				}
				MVTTools.recordClickEvent("hotelDetailPage", "promotionLiMao");

				break;

			case R.id.hotel_detail_facilities_sale:// 设施
			{
				Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			}

			case R.id.hotelinfo_policy_more_name:// 网订客户必读
				gotoHotelDetailKindlyReminderActivity();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			// The selling-point title and the nearby-hotels button share one branch.
			case R.id.hotel_details_hotsale_title:// 卖点
			case R.id.new_hotel_detail_nealy_hotel:// 附近酒店
			{
				saveIFDefault();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel", "hid",
						m_hotelDetailsInfo.getHotelId());
				InfoEvent infos = new InfoEvent();
				infos.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", infos);
				Intent intentToNearByList = new Intent(this, NewHotelDetailsNearByListActivity.class);
				intentToNearByList.putExtra("HotelDetailsNearByParam", m_requestParams);
				intentToNearByList.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
				intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
				Log.e("traceid", "酒店详情接跳转周边列表：" + m_requestParams.SearchTraceID);
				startActivity(intentToNearByList);
				break;
			}
			// Six views all open the map and log the same location event.
			case R.id.hotel_details_location: // 地图
			case R.id.img_details_map: // 地图
			case R.id.hotel_detail_address_ll: // 地址
			case R.id.hotel_detail_address: // 地址
			case R.id.hotel_details_hotel_distance: // 距离
			case R.id.hotel_details_hotel_map: // 酒店地址
				openHotelMapView();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation", "hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event);
				break;

			case R.id.hotel_favorite_ranking_banner: // 收藏排行榜
				gotoFavoriteRankongList();
				MVTTools.recordClickEvent("hotelCollectionPage", "hotelcollection");
				break;
			case R.id.hotel_details_checkin_checkout_trigger:// 入离时间
			{
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				// All three date cases use the same range and request code 3; keep them in step.
				value.dateRange = 90;
				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate", "hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent info2 = new InfoEvent();
				info2.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "time", info2);
			}
				break;

			case R.id.hotel_details_checkin_trigger: // 入住时间
			{
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate", "hid",
						m_hotelDetailsInfo.getHotelId());
			}
				break;

			case R.id.hotel_details_checkout_trigger: // 离店时间
			{
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				// This flag is the only difference from the check-in case.
				value.pickerFromCheckout = true;

				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate", "hid",
						m_hotelDetailsInfo.getHotelId());
			}
				break;

			case R.id.hotel_details_jinnang_layout:
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid",
						m_hotelDetailsInfo.getHotelId());
				// Switching tabs resets the old entry to grey, highlights the new one and moves
				// the pager. Any new tab case must do all three, or the header and the page fall
				// out of step.
				if (hotel_details_layout_index != 0) {
					hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
					hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
					hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
					hotel_details_labels[0].setVisibility(View.VISIBLE);
					hotel_details_layout_index = 0;
					hotel_detail_customViewPager_new.setCurrentItem(0);
				}
				break;
			// This and the jinnang tab both lead to index 0.
			case R.id.hotel_details_psgreason_layout:
				// Unlike the jinnang tab, this tab logs its events only when it actually switches
				// tabs.
				if (hotel_details_layout_index != 0) {
					hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
					hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
					hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
					hotel_details_labels[0].setVisibility(View.VISIBLE);
					hotel_details_layout_index = 0;
					hotel_detail_customViewPager_new.setCurrentItem(0);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid",
							m_hotelDetailsInfo.getHotelId());
					InfoEvent infos = new InfoEvent();
					infos.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "recommendtab", infos);
				}
				break;
			case R.id.hotel_details_recommend_layout:

				// Without jinnang, recommend-reason or guidebook content, the first tab is absent.
				// The comment tab then sits at index 0 instead of 1, and the info tab at 1 instead
				// of 2.
				if (isHasJinNang || isHasRecommendReason || isHasGuideBookReason) {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				} else {
					if (hotel_details_layout_index != 0) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[0].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 0;
						hotel_detail_customViewPager_new.setCurrentItem(0);
					}
				}
				// The comment-tab event is logged on every tap, even when no switch happens.
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			case R.id.hotel_details_hotelinfos_layout:

				if (isHasJinNang || isHasRecommendReason || isHasGuideBookReason) {
					if (hotel_details_layout_index != 2) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[2].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[2].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 2;
						hotel_detail_customViewPager_new.setCurrentItem(2);
					}
				} else {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				}
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid",
						m_hotelDetailsInfo.getHotelId());
				InfoEvent info1 = new InfoEvent();
				info1.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "detailtab", info1);
				break;
			case R.id.hotel_details_discount_tips_close:
				hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
				break;
			case R.id.hotel_details_fivetoone:
				// The toast appears only when the description is non-empty.
				if (!HotelUtils.isEmptyString(m_hotelDetailsInfo.getFiveToOneHotelDesc()))
					DialogUtils.showToast(this, m_hotelDetailsInfo.getFiveToOneHotelDesc(), true);
				break;
			case R.id.hotel_single_hongbao_get:
				requestHongbaoStatus();
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			default:
				break;
		}
	}

	/**
	 * Passes 1, while gotoJinNangDetails passes 0.
	 */
	private void gotoSheShiDetails() {
		go2FacilitiesAndKitsinfoActivity(1);
	}

	private void gotoJinNangDetails() {
		go2FacilitiesAndKitsinfoActivity(0);
	}

}
