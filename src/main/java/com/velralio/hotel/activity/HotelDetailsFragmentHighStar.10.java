package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;
	private boolean isHasZhuanShuYouHui;
	private ImageView hotelinfo_policy_more_image;
	private View new_customer_hongbao_spit;
	private TextView hotelinfo_policy_more_text;
	private boolean hasSave;
	public boolean isShowSubCouponPrice;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private boolean isHitMore;
	SimpleDateFormat openDecorateDate;
	private boolean isHasJinNang;
	private HotelSearchChildDataInfo areaInfo;
	private FastFilterIns fastFilterInsRoomtypeFilter;
	NewHotelDetailsFilterWindow filterWindow;

	private RelativeLayout layoutFastFilterBack;
	private CheckableFlowLayout fastFilterFlowLayout;
	private CheckableFlowLayout filterFlowLayout;
	private TextView bottomFilter;
	private ImageView bottomFilterRedFlag;
	private boolean isCanShowTeQuanBanner;// 是否能够显示特权商家广告
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isSearchByMyLocation;
	private int position;
	private RelativeLayout layoutTeQuan;
	private RelativeLayout layoutDanDanYouJiang;
	private boolean isShowDanDanYouJiang;
	private List<HotelTeQuanEntity> listTeQuanEntity;
	private RelativeLayout layoutKanJiaWuZhe;
	private boolean isShowKanJiaWuZhe;
	private boolean isRN;// rn入口
	private boolean isRN_nearbyList;// 附近列表rn标志
	private HotelPolicyAdapter policyAdapter;

	/**
	 * Closing any of these banners also clears isCanShowTeQuanBanner, so the privilege banner does
	 * not take the freed slot. The close time is stored as well.
	 */
	private void clickProcessOfZhuanShuYouHuiCloseBtn() {
		isHasZhuanShuYouHui = false;
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;// 专属优惠隐藏，更新特权是否能够显示为false
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 单单有奖
	 */
	private void clickProcessOfDanDanYouJiangCloseBtn() {
		isCanShowTeQuanBanner = false;// 特权商家广告不再出现
		isShowDanDanYouJiang = false;
		layoutDanDanYouJiang.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 点击砍价关闭按钮以后事件
	 *
	 */
	private void clickProcessOfKanJiaCloseBtn() {
		isShowKanJiaWuZhe = false;
		isCanShowTeQuanBanner = false;
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * A loginState of 1 writes the login close time and any other value writes the logged-out one;
	 * every caller here passes 1. commit writes synchronously before returning.
	 */
	private void setCloseBtnClickTime(long currentTime, int loginState) {
		SharedPreferences mPref;
		mPref = getActivity().getApplicationContext().getSharedPreferences(
				"hotel_details_tequan_close", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		if (1 == loginState) {
			mEditor.putLong("close_time_login", currentTime);

		} else {
			mEditor.putLong("close_time_unlogin", currentTime);

		}
		mEditor.commit();
	}

	/**
	 * The entity list is emptied so these privilege entries are not shown again from the cached
	 * list.
	 */
	private void clickProcessOfTeQuanCloseBtn() {
		layoutTeQuan.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		if (listTeQuanEntity != null) {
			listTeQuanEntity.clear();
		}
		isCanShowTeQuanBanner = false;// 特权商家广告不再出现
		setCloseBtnClickTime(System.currentTimeMillis(), 1);

	}

	public String searchEntranceId;// 查询首发来源ID
	private String searchActivityId;// 活动ID

	/**
	 * The event records "0" for the RN page and "1" for the native page. RN is used only when the
	 * switch is on and RN is available.
	 */
	private void gotoSheShiDetails() {
		if (isRN && HotelUtils.isRNAvailable()) {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "0");
			MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event4);
			gotoFacilitiesRN(1);
		} else {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "1");
			MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event4);
			go2FacilitiesAndKitsinfoActivity(1);
		}
	}

	/**
	 * jinnang
	 */
	private void gotoJinNangDetails() {
		if (isRN && HotelUtils.isRNAvailable()) {
			gotoFacilitiesRN(0);
		} else {
			go2FacilitiesAndKitsinfoActivity(0);
		}
	}

	/**
	 * 前往设施或锦囊页面
	 *
	 * @param type
	 *            1设施；0锦囊；
	 */
	private void go2FacilitiesAndKitsinfoActivity(int type) {
		Intent intent = new Intent(getActivity(), HotelFacilitiesAndKitsinfoActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("isHasJinNang", isHasJinNang);
		intent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
		// 2 marks an unsigned hotel. Otherwise the value is the 0/1/3 result of getRoomListIsFull.
		int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2
				: getRoomListIsFull();
		intent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
		intent.putExtra("isCollect", hasSave);
		intent.putExtra("cityId", m_requestParams.CityID);
		intent.putExtra("cityName", m_requestParams.CityName);
		intent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
		String startDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		intent.putExtra("checkInDate", startDate);
		String endDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		intent.putExtra("checkOutDate", endDate);
		intent.putExtra("isHasJinNang", isHasJinNang);
		intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
		// Only positive timestamps are formatted. A value that still formats into the epoch year
		// is left out of the extras, so the target page shows no date.
		long openTime = m_hotelDetailsInfo.getOpenDate();
		if (openTime > 0) {
			String openDate = openDecorateDate.format(new Date(openTime));
			if (StringUtils.isNotEmpty(openDate) && !openDate.contains("1970")) {
				intent.putExtra("openDate", openDate);
			}

		}
		long decorateTime = m_hotelDetailsInfo.getDecorateDate();
		if (decorateTime > 0) {
			String decorateDate = openDecorateDate.format(new Date(
					decorateTime));
			if (StringUtils.isNotEmpty(decorateDate)
					&& !decorateDate.contains("1970")) {
				intent.putExtra("decorateDate", decorateDate);
			}
		}
		// A logged-out user is sent as card number "0".
		if (User.getInstance().isLogin()) {
			intent.putExtra("cardNo", String.valueOf(User.getInstance()
					.getCardNo()));
		} else {
			intent.putExtra("cardNo", "0");
		}
		intent.putExtra("HotelInfoRequestParam", m_requestParams);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfo);
		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		intent.putExtra("isFromHotelDetail", true);
		intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				searchActivityId);
		// This is started through the host activity, so the result is delivered to the activity's
		// onActivityResult, not to this fragment's.
		getActivity().startActivityForResult(intent, 7);
	}

	private void gotoFacilitiesRN(int type) {
		long startTime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("isHasJinNang", String.valueOf(isHasJinNang));
		params.put("hotelId", m_hotelDetailsInfo.getHotelId());
		params.put("hotelName", m_hotelDetailsInfo.getHotelName());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		// The kit page (type 0) sends the same trace entrance id for both the source id and the
		// activity id. The facilities page sends this fragment's own two ids.
		if (type == 0) {
			params.put(AppConstants.SEARCH_FROM_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());
			params.put(AppConstants.SEARCH_HUODONG_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());
		} else {
			params.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);
			params.put(AppConstants.SEARCH_HUODONG_ID,
					searchActivityId);
		}
		int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2
				: getRoomListIsFull();
		params.put("hotelFullOrUnsign", String.valueOf(hotelFullOrUnsign));
		// The key is only present when the hotel is saved. The page gets no "0" value otherwise.
		if (hasSave) {
			params.put("isCollected", "1");
		}
		params.put("cityId", m_requestParams.CityID);
		params.put("cityName", m_requestParams.CityName);
		params.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));
		String startDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		params.put("checkInDate", startDate);
		String endDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		params.put("checkOutDate", endDate);
		params.put("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
		long openTime = m_hotelDetailsInfo.getOpenDate();
		if (openTime > 0) {
			String openDate = openDecorateDate.format(new Date(openTime));
			if (StringUtils.isNotEmpty(openDate) && !openDate.contains("1970")) {
				params.put("openDate", openDate);
			}
		}
		long decorateTime = m_hotelDetailsInfo.getDecorateDate();
		if (decorateTime > 0) {
			String decorateDate = openDecorateDate.format(new Date(
					decorateTime));
			if (StringUtils.isNotEmpty(decorateDate)
					&& !decorateDate.contains("1970")) {
				params.put("decorateDate", decorateDate);
			}
		}
		if (User.getInstance().isLogin()) {
			params.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
		} else {
			params.put("cardNo", "0");
		}
		// The map API key is read from the manifest meta-data. If the package lookup fails, the
		// exception is only printed and the key is left out.
		try {
			ApplicationInfo appliInfo = getActivity().getPackageManager()
					.getApplicationInfo(getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle destBundle = appliInfo.metaData;
			params.put("key", destBundle.getString("com.baidu.lbsapi.API_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The start time is sent as its JSON number text, so the RN side can measure how long the
		// page took to open.
		params.put("startTime", JSON.toJSONString(startTime));

		// The top of the visible display frame is taken as the status bar height.
		Rect outRect1 = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);
		int statusBarHeight = outRect1.top;

		params.put("statusBarHeight", String.valueOf(statusBarHeight));
		int overallScreenHeight = 0;
		int rasultY = getHasVirtualKey();// 获取屏幕分辨率，包含虚拟键高度
		overallScreenHeight = rasultY;
		params.put("overallScreenHeight", String.valueOf(overallScreenHeight));
		RNBusinessConfigUtils.toRN(getActivity(), "hotel", "facilities",
				params);
	}

	/**
	 * The real metrics are fetched by reflection, so the height includes the navigation bar. It
	 * returns 0 if the call fails.
	 */
	private int getHasVirtualKey() {
		int dpi = 0;
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * Only the first contentList entry is read. A content of "1" turns on the RN flag that matches
	 * the action. Nothing here turns a flag off, and any parse error is only logged.
	 */
	private void processRNContent(JSONObject responseJsonObject, int action) {
		try {
			JSONArray contentList = responseJsonObject
					.getJSONArray("contentList");
			if (null != contentList && contentList.size() >= 1) {
				JSONObject rnContent = contentList.getJSONObject(0);// 取第一条
				String isRN = rnContent.getString("content");
				if (isRN.equals("1")) {
					switch (action) {
						case 19:
							this.isRN = true;
							break;
						case 22:
							isRN_nearbyList = true;
							break;
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
	}

	/**
	 * Returns 3 when there are no room groups (null or empty), 1 when no group is available, and 0
	 * as soon as one available group is found. Callers use 2 for unsigned hotels, which completes
	 * the range described on getRoomLowestPrice.
	 */
	private int getRoomListIsFull() {
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		int isFull = 3;
		boolean bFull = true;
		if (roomGroups != null && roomGroups.size() > 0) {
			RoomGroup room;
			for (int i = 0; i < roomGroups.size(); i++) {
				room = (RoomGroup) roomGroups.get(i);
				if (room.getAvailable()) {
					bFull = false;
					break;
				}
			}
			if (bFull) {
				isFull = 1;
			} else {
				isFull = 0;
			}
		}
		return isFull;
	}

	/***
	 * 获取房型列表的最低价
	 *
	 * @param isFull
	 *            是否约满 范围 0 有房 1 约满 2 暂无报价 3 没有roomGroups
	 * @return
	 */
	private String getRoomLowestPrice(int isFull) {
		// An empty or null room group list gives "0" whatever isFull is. Only 2 and 3 give the
		// no-price text.
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		String lowestPrice = "0";
		if (roomGroups != null && roomGroups.size() > 0) {
			RoomGroup room;
			double nPrice = 0;
			switch (isFull) {
				case 2:
				case 3: { // 暂无报价
					lowestPrice = "暂无报价";
					break;
				}
				case 1: { // 全部房源约满
					for (int i = 0; i < roomGroups.size(); i++) {
						room = (RoomGroup) roomGroups.get(i);
						double lPrice;
						// A price of 0 counts as not yet set, so the next group's price replaces
						// it. For example, prices 0, 350, 279.6 give 279.6, which is rounded to
						// "280".
						if (nPrice == 0) {
							if (isShowSubCouponPrice) {
								nPrice = room.getShowMinAveragePriceSub();
							} else {
								nPrice = room.getMinAveragePriceRmb();
							}
						} else {
							if (isShowSubCouponPrice) {
								lPrice = room.getShowMinAveragePriceSub();
							} else {
								lPrice = room.getMinAveragePriceRmb();
							}
							if (lPrice < nPrice) {
								nPrice = lPrice;
							}
						}
					}
					lowestPrice = Math.round(nPrice) + "";
					break;
				}
				// Only available groups count here, while the fully booked case above takes the
				// minimum over every group.
				default: { // 有房
					for (int i = 0; i < roomGroups.size(); i++) {
						room = (RoomGroup) roomGroups.get(i);
						if (room.getAvailable()) {
							double lPrice;
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = room.getShowMinAveragePriceSub();
								} else {
									nPrice = room.getMinAveragePriceRmb();
								}
							} else {
								if (isShowSubCouponPrice) {
									lPrice = room.getShowMinAveragePriceSub();
								} else {
									lPrice = room.getMinAveragePriceRmb();
								}
								if (lPrice < nPrice) {
									nPrice = lPrice;
								}
							}
						}
					}
					lowestPrice = Math.round(nPrice) + "";

					break;
				}
			}

		}
		return lowestPrice;
	}

	/**
	 * 开始写点评
	 */
	private void gotoWriteComment() {
		try {
			Intent intent = Mantis
					.getPluginIntent(
							getActivity(),
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getPackageName(),
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getAction());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("HotelId", m_hotelDetailsInfo.getHotelId());
			jsonObject.put("HotelName", m_hotelDetailsInfo.getHotelName());
			jsonObject.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", jsonObject.toJSONString());
			getActivity().startActivity(intent);
			HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
	}

	/**
	 * 打开温馨提示界面
	 *
	 */
	private void gotoHotelDetailKindlyReminderActivity() {
		Intent intent = new Intent(getActivity(),
				HotelDetailKindlyReminderActivity.class);
		intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		getActivity().startActivity(intent);
	}

	/**
	 * 展开/收起酒店政策列表
	 */
	private void onHitReminderMore() {
		// The adapter is notified after the flag flips so the policy list redraws in its new
		// expanded or collapsed state.
		if (!isHitMore) {
			isHitMore = true;
			hotelinfo_policy_more_text.setText("收起");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
		} else {
			isHitMore = false;
			hotelinfo_policy_more_text.setText("查看更多");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow);
		}
		policyAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置筛选入口的显示状态
	 *
	 */

	public void setFilterData() {
		// The filter entry is shown only for a room-type filter whose type id is 1100. A missing
		// filter and any other type hide all three views.
		if (fastFilterInsRoomtypeFilter == null) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
			layoutFastFilterBack.setVisibility(View.GONE);
		} else if (1100 != fastFilterInsRoomtypeFilter.getTypeId()) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
			layoutFastFilterBack.setVisibility(View.GONE);
		} else {
			showFilterIcon();
		}
	}

	/**
	 * 弹出筛选条件列表
	 */
	private void popHotelDetailsFilter() {
		// The window is not built for a finishing activity. Confirming sends the event, refreshes
		// the icon and requests products again, while dismissing only refreshes the icon.
		if (!getActivity().isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(getActivity(),
					getActivity());
			filterWindow.setData(selectedRoomtypeFilterlist,
					fastFilterInsRoomtypeFilter);
			// 设置顶部筛选条件列表是否显示
			filterWindow.setIsShowFilterIcon();
			filterWindow
					.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {

						@Override
						public void onFilterConfirmListen() {
							sendMVTFilterInfoEvent(selectedRoomtypeFilterlist);
							showFilterIcon();
							productRequest();
						}

						@Override
						public void onWindowDissMissListen() {
							showFilterIcon();
						}
					});
		}
	}

	/**
	 * 显示已选筛选条件标签
	 */
	private void showSelectedFilterTag() {

		filterFlowLayout.setMaxShowlines(100);
		filterFlowLayout.setActualLines(1);
		filterFlowLayout.setGravity(Gravity.NO_GRAVITY);

		RelativeLayout.LayoutParams relativeLayoutParams;
		// Each side gets 10% of the screen width; for example, a 1080 px screen gives 108 px
		// margins.
		int margin = (int) (HotelUtils.getScreenWidth() * 0.1);

		int top = (int) getResources().getDimension(R.dimen.hotel_check_flow_top);
		relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
		relativeLayoutParams.leftMargin = margin;
		relativeLayoutParams.rightMargin = margin;
		relativeLayoutParams.topMargin = top;
		filterFlowLayout.setLayoutParams(relativeLayoutParams);

		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, getActivity());
		filterFlowLayout.setAdapter(selectedFilterTagAdapter);
		filterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						// The tag removes its entry from selectedRoomtypeFilterlist itself. That
						// same list backs the filter window and the other flow layout, so the
						// removal shows in all of them before the new request.
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});
	}

	private void showFastSelectedFilterTag() {
		// 筛选flow

		fastFilterFlowLayout.setMaxShowlines(100);
		fastFilterFlowLayout.setActualLines(1);

		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, getActivity());
		fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
		fastFilterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						// The tags here also edit the shared selected filter list in place. The
						// position must index that list, as the adapter is built on it.
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});

	}
}
