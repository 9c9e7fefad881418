package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RoomGroup;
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

public class HotelDetailsActivity_beifen extends
		BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	public String searchEntranceId;
	private String searchActivityId;
	private boolean isHasJinNang;
	private boolean hasSave;// 是否收藏.
	private boolean isClick;

	NewHotelDetailsFilterWindow filterWindow;

	private boolean isHitMore;

	private boolean isRN;// 是否可以跳转RN的设施服务
	private boolean isRN_nearbyList;// 是否可以跳转RN的nearbyList
	public boolean isShowSubCouponPrice;

	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;

	private ImageView bottomFilterRedFlag;// 筛选优惠红点.
	private ImageView hotelinfo_policy_more_image;
	private TextView hotelinfo_policy_more_text;
	private View new_customer_hongbao_spit;

	private RelativeLayout layoutDanDanYouJiang;
	private RelativeLayout layoutKanJiaWuZhe;
	private RelativeLayout layoutTeQuan;
	private boolean isCanShowTeQuanBanner;
	private boolean isShowDanDanYouJiang;
	private boolean isShowKanJiaWuZhe;
	private List<HotelTeQuanEntity> listTeQuanEntity;

	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private TextView bottomFilter;// 筛选优惠按钮.
	private FastFilterIns fastFilterInsRoomtypeFilter;// 三伏帖筛选标签速选.
	private HotelPolicyAdapter policyAdapter;
	private RelativeLayout layoutFastFilterBack;

	// 区域对象
	private HotelSearchChildDataInfo areaInfo;
	// 是否用我的位置进行搜索
	private boolean isSearchByMyLocation;

	SimpleDateFormat openDecorateDate;

	private void clickProcessOfDanDanYouJiangCloseBtn() {
		// Clearing isCanShowTeQuanBanner and saving the close time under the login key matches the
		// other two banner close handlers.
		isCanShowTeQuanBanner = false;
		isShowDanDanYouJiang = false;
		layoutDanDanYouJiang.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	private void clickProcessOfKanJiaCloseBtn() {
		isShowKanJiaWuZhe = false;
		isCanShowTeQuanBanner = false;
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 
	 * @Description 设置特权关闭按钮点击的时间
	 * @param time
	 * @param type
	 */
	private void setCloseBtnClickTime(long time, int type) {
		SharedPreferences mPref = getApplicationContext()
				.getSharedPreferences("hotel_details_tequan_close",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		// Type 1 writes the login key, and any other type writes the unlogin key. commit() writes
		// synchronously on the calling thread.
		if (1 == type) {
			mEditor.putLong("close_time_login", time);
		} else {
			mEditor.putLong("close_time_unlogin", time);
		}
		mEditor.commit();
	}

	private void clickProcessOfTeQuanCloseBtn() {
		layoutTeQuan.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		// The list may be null before data arrives. Clearing it also drops the entries for any
		// later redraw.
		if (listTeQuanEntity != null) {
			listTeQuanEntity.clear();
		}
		isCanShowTeQuanBanner = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 
	 * @Description 进入设施详情
	 */
	private void gotoSheShiDetails() {
		// The RN page is used only when the config flag is on and RN is available at runtime. The
		// event records "0" for RN and "1" for native.
		if (isRN && HotelUtils.isRNAvailable()) { // RN
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "0");
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hoteldetail", event4);
			gotoFacilitiesRN(1);
		} else {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "1");
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hoteldetail", event4);

			go2FacilitiesAndKitsinfoActivity(1);
		}
	}

	/**
	 * 
	 * @Description 进入金囊详情
	 */
	private void gotoJinNangDetails() {
		if (isRN && HotelUtils.isRNAvailable()) { // RN
			gotoFacilitiesRN(0);
		} else {
			go2FacilitiesAndKitsinfoActivity(0);
		}
	}

	/**
	 * 
	 * @Description 进入设施金囊详情
	 * @param type
	 *            =0时金囊详情 =1时设施详情
	 */

	private void go2FacilitiesAndKitsinfoActivity(int type) {
		Intent tIntent = new Intent(HotelDetailsActivity_beifen.this,
				HotelFacilitiesAndKitsinfoActivity.class);
		tIntent.putExtra("type", type);
		tIntent.putExtra("isHasJinNang", isHasJinNang);
		tIntent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		tIntent.putExtra("hotelName", m_hotelDetailsInfo
				.getHotelName());
		// 0 means bookable, 1 means full, 2 means unsigned, and 3 means no room groups. Unsigned
		// takes priority over room availability.
		int fullOrUnsign = 0;
		if (!m_requestParams.IsUnsigned) {
			fullOrUnsign = getRoomListIsFull();
		} else {
			fullOrUnsign = 2;
		}
		tIntent.putExtra("hotelFullOrUnsign", fullOrUnsign);
		tIntent.putExtra("isCollect", hasSave);
		tIntent.putExtra("cityId", m_requestParams.CityID);
		tIntent.putExtra("cityName", m_requestParams.CityName);
		tIntent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
		String checkInDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		String checkOutDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		tIntent.putExtra("checkInDate", checkInDate);
		tIntent.putExtra("checkOutDate", checkOutDate);
		tIntent.putExtra("isHasJinNang", isHasJinNang);
		tIntent.putExtra("hotelreservetip", m_hotelDetailsInfo
				.getBookingTip());

		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// A date that formats to text containing "1970" is left out, so timestamps inside the
			// epoch year never reach the next page. Values of 0 or less are already skipped above.
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				tIntent.putExtra("openDate", openDateStr);
			}
		}
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {
			String decorateDateStr = openDecorateDate
					.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)
					&& !decorateDateStr.contains("1970")) {
				tIntent.putExtra("decorateDate", decorateDateStr);
			}
		}

		// Logged-out users are sent cardNo "0".
		if (User.getInstance().isLogin()) {
			tIntent.putExtra("cardNo", String.valueOf(User.getInstance()
					.getCardNo()));
		} else {
			tIntent.putExtra("cardNo", "0");
		}

		tIntent.putExtra("HotelInfoRequestParam", m_requestParams);
		tIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfo);
		tIntent.putExtra("hotelfilterinfo_area", areaInfo);
		tIntent.putExtra("isSearchByMyLocation",
				isSearchByMyLocation);
		// 是不是从酒店详情页跳转过的
		tIntent.putExtra("isFromHotelDetail", true);

		tIntent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);// 入口id
		tIntent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);// 活动id
		// Request code 7 identifies this page's result in onActivityResult.
		startActivityForResult(tIntent, 7);
	}

	/**
	 * 跳转RN的设施金囊页
	 * 
	 * @param type
	 *            =0时金囊详情 =1时设施详情
	 */

	private void gotoFacilitiesRN(int type) {
		long startTime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("isHasJinNang", String.valueOf(isHasJinNang));
		params.put("hotelId", m_hotelDetailsInfo.getHotelId());
		params.put("hotelName", m_hotelDetailsInfo.getHotelName());
		params.put(AppConstants.SEARCH_TRACE_ID,
				m_requestParams.getSearchTraceID());// traceId
		if (type == 0) {
			// On the jinnang path, both the entrance id and the activity id get the same jinnang
			// entrance value. The facilities path passes this activity's own ids instead.
			params.put(
					AppConstants.SEARCH_FROM_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());// 入口id
			params.put(
					AppConstants.SEARCH_HUODONG_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());// 活动id
		} else {
			params.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);// 入口id
			params.put(AppConstants.SEARCH_HUODONG_ID, searchActivityId);// 活动id
		}

		int fullOrUnsign = 0;
		if (!m_requestParams.IsUnsigned) {
			fullOrUnsign = getRoomListIsFull();
		} else {
			fullOrUnsign = 2;
		}
		params.put("hotelFullOrUnsign", String.valueOf(fullOrUnsign));

		// isCollected is only sent when the hotel is saved. When it is not saved the key is
		// absent, rather than set to "0".
		if (hasSave) {
			params.put("isCollected", "1");
		}
		params.put("cityId", m_requestParams.CityID);
		params.put("cityName", m_requestParams.CityName);
		params.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));

		String checkInDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		String checkOutDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);

		params.put("hotelreservetip", m_hotelDetailsInfo
				.getBookingTip());

		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// Same filter as the native page: a date that is not positive or formats inside 1970
			// is left out of params.
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				params.put("openDate", openDateStr);
			}
		}
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {
			String decorateDateStr = openDecorateDate
					.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)
					&& !decorateDateStr.contains("1970")) {
				params.put("decorateDate", decorateDateStr);
			}
		}

		if (User.getInstance().isLogin()) {
			params.put("cardNo",
					String.valueOf(User.getInstance().getCardNo()));
		} else {
			params.put("cardNo", "0");
		}
		try {
			// Only NameNotFoundException is caught. When it happens, "key" is not put at all.
			params.put(
					"key",
					getPackageManager().getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData
							.getString("com.baidu.lbsapi.API_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// JSON.toJSONString on a long gives its plain digits, e.g. 1500000000000 becomes
		// "1500000000000".
		params.put("startTime", JSON.toJSONString(startTime));

		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible display frame is taken as the status bar height.
		int statusBarHeight = rect.top;
		params.put("statusBarHeight", String.valueOf(statusBarHeight));
		params.put("overallScreenHeight", String.valueOf(getHasVirtualKey()));

		RNBusinessConfigUtils.toRN(this, "hotel", "facilities", params);
	}

	/**
	 * 通过反射调用getRealMetrics获取屏幕真实高度（含虚拟按键），失败时返回0
	 */

	private int getHasVirtualKey() {
		int dpi = 0;
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * 处理RN配置数据
	 */
	private void processRNContent(JSONObject result, int type) {
		try {
			JSONArray arr = result.getJSONArray("contentList");
			// Only the first entry of contentList counts, and only when its content is exactly
			// "1". Type 19 sets isRN, type 22 sets isRN_nearbyList, and any other type is ignored.
			// Nothing here sets a flag back to false. A missing content value throws, and the
			// exception is only logged.
			if (arr != null && arr.size() >= 1) {
				String content = arr.getJSONObject(0).getString("content");
				if (content.equals("1")) {
					switch (type) {
					case 19:
						isRN = true;
						break;
					case 22:
						isRN_nearbyList = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}

	/**
	 * 
	 * @Description 判断是否满房
	 * @return 有可预订房型返回0，满房返回1，没有房型返回3
	 */

	private int getRoomListIsFull() {
		// Returns 0 if at least one group is available, 1 if the list has groups but none is
		// available, and 3 if the list is null or empty. Callers use 2 for unsigned hotels, so the
		// code passed on is one of 0, 1, 2 or 3.
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

		int roomFull = 0;
		if (roomGroups != null && roomGroups.size() > 0) {
			boolean isFull = true;
			for (int i = 0; i < roomGroups.size(); i++) {
				RoomGroup room = roomGroups.get(i);
				if (room.getAvailable()) {
					isFull = false;
					break;
				}
			}
			if (isFull) {
				roomFull = 1;
			}
		} else {
			roomFull = 3;
		}
		return roomFull;
	}

	/**
	 * 
	 * @Description 获取最低房价
	 * @param isFull
	 *            满房还是房态缺省
	 * @return
	 */
	private String getRoomLowestPrice(int isFull) {
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

		String price = "";
		if (roomGroups != null && roomGroups.size() > 0) {
			double nPrice = 0.0;

			// Codes 2 (unsigned) and 3 (no room groups) show the no-quote text instead of a
			// number. A null or empty list skips this and returns "0".
			if (isFull == 2 || isFull == 3) {
				price = "暂无报价";
			} else {
				// When the hotel is full, every room counts. Otherwise only available rooms count,
				// and if none is available the result stays "0".
				if (isFull == 1) {
					// 满房中的最低价（所有满房中的最低价）
					for (int i = 0; i < roomGroups.size(); i++) {
						RoomGroup room = roomGroups.get(i);
						// A running minimum of 0 means no price has been taken yet, so a room
						// priced 0 is replaced by the next room's price. For example, prices 300.4
						// and 280.6 give "281" after rounding.
						if (nPrice == 0) {
							if (isShowSubCouponPrice) {
								nPrice = room.getShowMinAveragePriceSub();
							} else {
								nPrice = room.getMinAveragePriceRmb();
							}
						} else {
							double lPrice = 0;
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
					price += Math.round(nPrice);
				} else {
					for (int i = 0; i < roomGroups.size(); i++) {
						RoomGroup room = roomGroups.get(i);
						if (room.getAvailable()) {
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = room.getShowMinAveragePriceSub();
								} else {
									nPrice = room.getMinAveragePriceRmb();
								}
							} else {
								double lPrice = 0;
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
					price += Math.round(nPrice);
				}
			}
		} else {
			price += "0";
		}

		return price;
	}

	/**
	 * 
	 * @Description 跳转填写点评页面
	 */

	private void gotoWriteComment() {
		try {
			Intent tIntent = Mantis.getPluginIntent(
					HotelDetailsActivity_beifen.this,
					ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity.getAction());

			JSONObject obj = new JSONObject();
			obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
			obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
			obj.put("isAttachOrder", true);

			tIntent.putExtra("isHasDraft", false);
			tIntent.putExtra("commentData", obj.toJSONString());
			startActivity(tIntent);
			// 跳转成功，清除阶段性跳转信息
			HotelLastPagePreferencesUtils
					.removeLastPageAndData(HotelDetailsActivity_beifen.this);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}

	private void isCanGotoWriteCommentFromServer() {
		// The request is built and sent off the UI thread. Tag 11 lets the response be routed to
		// isCanGotoWriteCommentFromServerResult.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The check is on the request's HotelId, but the id sent comes from the
					// details response.
					if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
						JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
						m_RequestParam.put("hotelId",
								m_hotelDetailsInfo.getHotelId());
						m_RequestParam.put("cardNo", User.getInstance()
								.getCardNo());

						RequestOption req = new RequestOption();
						req.setJsonParam(m_RequestParam);
						req.setTag(11);
						requestHttp(req,
								HotelAPI.getPermissionCommentNoOrder,
								StringResponse.class, true);
					}
				} catch (Exception e) {
					// Clearing isClick on failure lets the user tap again. On the normal path, the
					// result handler clears it.
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		}).start();
	}

	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
		// isClick is cleared before anything else, so even a null result re-enables the button. A
		// null result shows no toast.
		isClick = false;
		if (result != null) {
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(result.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			if (hotelCanCommentInfo.getIsError()) {
				HotelUtils.showToast(HotelDetailsActivity_beifen.this,
						"网络不给力，请稍后再试~", false);
			} else {
				if (hotelCanCommentInfo.getPermission()) {
					gotoWriteComment();
				} else {
					// When permission is denied with no server message, the same generic network
					// toast as the error case is shown.
					if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
						HotelUtils
								.showToast(HotelDetailsActivity_beifen.this,
										hotelCanCommentInfo.getContent(), false);
					} else {
						HotelUtils.showToast(HotelDetailsActivity_beifen.this,
								"网络不给力，请稍后再试~", false);
					}
				}
			}
		}
	}

	private void gotoHotelDetailKindlyReminderActivity() {
		Intent intent = new Intent(this,
				HotelDetailKindlyReminderActivity.class);
		intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		startActivity(intent);
	}

	private void onHitReminderMore() {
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
		// The list is refreshed after flipping the expanded state so the rows and the toggle text
		// agree.
		policyAdapter.notifyDataSetChanged();
	}

	/**
	 * 
	 * @Description 设置筛选条件不同样式
	 */

	public void setFilterData() {
		// 没有三伏贴，隐藏筛选条件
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
	 * 
	 * @Description 打开筛选条件二级页面
	 */

	private void popHotelDetailsFilter() {
		// No window is created once the activity is finishing. A new window is built on every
		// call.
		if (!isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(this, this);
			filterWindow
					.setData(selectedRoomtypeFilterlist, fastFilterInsRoomtypeFilter);
			filterWindow.setIsShowFilterIcon();
			filterWindow
					.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {
						@Override
						public void onFilterConfirmListen() {
							// On confirm, the selection is recorded, the icon refreshed, and
							// products requested again. Dismiss only refreshes the icon.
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

}
