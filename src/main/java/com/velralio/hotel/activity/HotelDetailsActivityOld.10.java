package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店详情页
 * 
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {

	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;
	private HotelSearchChildDataInfo areaInfo;
	private boolean isSearchByMyLocation;
	// 是否被收藏
	private boolean hasSave;
	private boolean isClick;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	public boolean isShowSubCouponPrice;

	private boolean isHitMore;// 用户是否点击了"查看更多"
	private ImageView hotelinfo_policy_more_image;// 更多箭头
	private TextView hotelinfo_policy_more_text;
	private HotelOrderSubmitParam m_submitParams;// 酒店提交的订单数据

	private ImageView bottomFilterRedFlag;
	private TextView bottomFilter;// 筛选按钮
	private CheckableFlowLayout filterFlowLayout;// 筛选标签Layout
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private List<FastFilterIns> selectedRoomtypeFilterlist; // 上次在详情页选中的tag
	private HotelPolicyAdapter policyAdapter;
	NewHotelDetailsFilterWindow filterWindow;

	private boolean isShowZhuanShuYouHuiTipPop;
	private String strZhuanShuYouHuiTips;

	private int position;

	SimpleDateFormat openDecorateDate;

	// 跳转设施页，并带上开业、装修时间
	private void go2FacilitiesAndKitsinfoActivity(int type) {
		Intent i = new Intent(this, HotelFacilitiesAndKitsinfoActivity.class);
		i.putExtra("type", type);
		i.putExtra("isHasJinNang", isHasJinNang);
		i.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		i.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
		// 2 overrides the room status for unsigned hotels, so the target screen gets one of 0, 1,
		// 2 or 3.
		int hotelFullOrUnsign = 0;
		if (m_requestParams.IsUnsigned) {
			hotelFullOrUnsign = 2; // 暂无报价
		} else {
			hotelFullOrUnsign = getRoomListIsFull();
		}
		i.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
		i.putExtra("isCollect", hasSave);
		i.putExtra("cityId", m_requestParams.CityID);
		String ocit = m_requestParams.CheckInDate.get(Calendar.YEAR)
				+ "-"
				+ getMonth(m_requestParams.CheckInDate)
				+ "-"
				+ getDate(m_requestParams.CheckInDate);
		i.putExtra("checkInDate", ocit);

		String ocOt = m_requestParams.CheckOutDate.get(Calendar.YEAR)
				+ "-"
				+ getMonth(m_requestParams.CheckOutDate)
				+ "-"
				+ getDate(m_requestParams.CheckOutDate);
		i.putExtra("checkOutDate", ocOt);

		i.putExtra("isHasJinNang", isHasJinNang);
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {// 开业
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// A positive timestamp can still format to a date in 1970. Such dates are dropped so
			// that no placeholder date is shown.
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				i.putExtra("openDate", openDateStr);
			}
		}

		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {// 装修
			String openDateStr = openDecorateDate.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				i.putExtra("decorateDate", openDateStr);
			}
		}
		// Logged-out users are sent as card number "0".
		if (User.getInstance().isLogin()) // 判断是否登录
			i.putExtra("cardNo", String.valueOf(User.getInstance().getCardNo()));
		else
			i.putExtra("cardNo", "0");

		i.putExtra("HotelInfoRequestParam", m_requestParams);
		i.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		i.putExtra("hotelfilterinfo_area", areaInfo);
		i.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		i.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		i.putExtra("isFromHotelDetail", true);
		// The result comes back under request code 7.
		startActivityForResult(i, 7);
	}

	private String getRoomLowestPrice(int hotelfull) {
		String roomlowPrice;
		List<RoomGroup> roomlistTemp = m_hotelDetailsInfo.getRoomGroups();
		if (roomlistTemp != null && roomlistTemp.size() > 0) {
			double nPrice = 0;
			double lPrice = 0;
			// The codes come from getRoomListIsFull or from the unsigned case: 2 or 3 means no
			// quote, 1 means all rooms are full (lowest price over every room), and 0 means the
			// lowest price is taken over available rooms only.
			if (hotelfull == 2 || hotelfull == 3) {
				roomlowPrice = "暂无报价";
			} else {
				if (hotelfull == 1)// 满房显示最低价所有房型最低均价
				{
					for (int i = 0; i < roomlistTemp.size(); i++) {
						RoomGroup roomInfo = roomlistTemp.get(i);
						// A price of 0 counts as "not found yet", so a later room's price replaces
						// it. For prices 300, 0, 250 the loop goes 300, then 0, then 250, and the
						// result is "250".
						if (nPrice == 0)
							if (isShowSubCouponPrice) {
								nPrice = roomInfo.getShowMinAveragePriceSub();
							} else {
								nPrice = roomInfo.getMinAveragePriceRmb();
							}
						else {
							if (isShowSubCouponPrice) {
								lPrice = roomInfo.getShowMinAveragePriceSub();
							} else {
								lPrice = roomInfo.getMinAveragePriceRmb();
							}
							if (lPrice < nPrice) {
								nPrice = lPrice;
							}
						}
					}
				} else {// 有可定房型，显示可定房型的最低价
					for (int i = 0; i < roomlistTemp.size(); i++) {
						RoomGroup roomInfo = roomlistTemp.get(i);
						if (roomInfo.getAvailable()) {
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = roomInfo
											.getShowMinAveragePriceSub();
								} else {
									nPrice = roomInfo.getMinAveragePriceRmb();
								}
							} else {
								if (isShowSubCouponPrice) {
									lPrice = roomInfo
											.getShowMinAveragePriceSub();
								} else {
									lPrice = roomInfo.getMinAveragePriceRmb();
								}
								if (lPrice < nPrice) {
									nPrice = lPrice;
								}
							}
						}
					}
				}
				// 设置酒店最低房价
				roomlowPrice = Math.round(nPrice) + "";
			}
		} else {
			roomlowPrice = "0";// 没有房源默认是0
		}

		return roomlowPrice;
	}

	// 获取房源满房状态
	private int getRoomListIsFull() {
		// Returns 3 for a null or empty list, 1 when no room is available, and 0 as soon as one
		// room is available. It never returns 2; the caller sets 2 for unsigned hotels.
		int hotelFull = 0; // 1全满房,0有可定房间,3没有房源
		List<RoomGroup> roomlistTemp = m_hotelDetailsInfo.getRoomGroups();
		if (roomlistTemp != null && roomlistTemp.size() > 0) {
			boolean isFull = true;
			for (int i = 0; i < roomlistTemp.size(); i++) {
				RoomGroup roomInfo = roomlistTemp.get(i);
				if (roomInfo.getAvailable()) {
					isFull = false;
					break;
				}
			}
			if (isFull) {
				hotelFull = 1;
			} else {
				hotelFull = 0;
			}
		} else
			hotelFull = 3;

		return hotelFull;
	}

	private void gotoWriteComment() {
		try {
			Intent intent = Mantis.getPluginIntent(this,
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getAction());
			JSONObject obj = new JSONObject();
			obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
			obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
			obj.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsActivityOld", "", e);
		}

	}

	private void isCanGotoWriteCommentFromServer() {// 预订的酒店点评
		// The permission request is built off the UI thread. The answer is matched by tag 11 and
		// handled in isCanGotoWriteCommentFromServerResult.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
						JSONObject m_RequestParam = JSONInterfaceManager
								.buildPublicJSONV2();
						m_RequestParam.put("hotelId",
								m_hotelDetailsInfo.getHotelId());
						m_RequestParam.put("cardNo",
								User.getInstance().getCardNo());
						RequestOption req = new RequestOption();
						req.setJsonParam(m_RequestParam);
						req.setTag(11);// 预订的酒店点评
						requestHttp(req, HotelAPI.getPermissionCommentNoOrder,
								StringResponse.class, true);
					}
				} catch (Exception e) {
					// Clearing the flag after a failure lets the user tap again. The result
					// handler clears it too.
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		});
		thread.start();
	}

	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
		isClick = false;
		// A null result only clears the flag and shows nothing.
		if (result != null) {
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(result.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			if (hotelCanCommentInfo.getIsError()) {
				HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
			} else {
				if (hotelCanCommentInfo.getPermission()) {
					gotoWriteComment();
				} else {
					// The server's own refusal text is preferred. The generic network message is
					// shown only when that text is empty.
					if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
						HotelUtils.showToast(this,
								hotelCanCommentInfo.getContent(), false);
					} else {
						HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
					}
				}
			}
		}
	}

	private void isCanGotoWriteCommentWithLogin() {
		if (User.getInstance().isLogin()) {
			isCanGotoWriteCommentFromServer();
		} else {
			// 没有登录,跳转登录界面
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			// Request code 4 marks the return from login started here.
			startActivityForResult(intent, 4);
		}
	}

	/**
	 * 跳转入住注意事项界面
	 */
	private void gotoHotelDetailKindlyReminderActivity() {
		Intent i = new Intent(this,
				HotelDetailKindlyReminderActivity.class);
		i.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		startActivity(i);
	}

	// 用户点击查看更多发生的操作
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
		policyAdapter.notifyDataSetChanged();
	}

	// 根据房型筛选项显示或隐藏筛选按钮
	public void setFilterData() {
		if (fastFilterInsRoomtypeFilter == null) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
		} else {
			// Only a room-type filter with typeId 1100 can show the button. Any other filter, or
			// none, hides both the button and its red flag.
			if (1100 == fastFilterInsRoomtypeFilter
					.getTypeId()) {
				showFilterIcon();
			} else {
				bottomFilter.setVisibility(View.GONE);
				bottomFilterRedFlag.setVisibility(View.GONE);
			}
		}
	}

	private void popHotelDetailsFilter() {
		// Skipped while the activity is finishing, so no window is built for a closing screen.
		if (!isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(this, this);
			filterWindow.setData(selectedRoomtypeFilterlist,
					fastFilterInsRoomtypeFilter);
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

	private void showSelectedFilterTag() {
		filterFlowLayout.setMaxShowlines(100);
		filterFlowLayout.setGravity(0);
		int screenWidth = HotelUtils.getScreenWidth();
		// Ten percent of the screen width goes on each side, e.g. 108 px on a 1080 px screen.
		int margin = (int) (screenWidth * 0.1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		filterFlowLayout.setLayoutParams(lp);
		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, this);
		filterFlowLayout.setAdapter(selectedFilterTagAdapter);
		filterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
							FlowLayout parent) {
						// The tag is removed from the shared selection list itself, so the filter
						// window and the red flag see the same change. Rooms are then reloaded.
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});
	}

	private void sendMVTFilterInfoEvent(
			List<FastFilterIns> selectedRoomtypeFilterlist) {
		// Nothing is recorded when no filter is selected.
		if (selectedRoomtypeFilterlist == null
				|| selectedRoomtypeFilterlist.isEmpty()) {
			return;
		}
		InfoEvent roomFilterConditions = HotelFilterUtils
				.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
		roomFilterConditions.put("hid", m_hotelDetailsInfo.getHotelId());
		HotelMVTTools.recordInfoEvent("hotelDetailPage",
				"confirmfilter",
				roomFilterConditions);
	}

	// 发送房型信息给MVT 只抓取返回的房型信息
	private void sendMVTRoomsInfoEvent(HotelDetailsResponse hotelDetailsInfo) {
		if (hotelDetailsInfo == null
				|| hotelDetailsInfo.getRoomGroups() == null
				|| hotelDetailsInfo.getRoomGroups().size() < 1) {
			return;
		}
		InfoEvent roomInfoEvent = new InfoEvent();
		// The hotel id comes from m_hotelDetailsInfo, not from the argument, and m_submitParams
		// must be set before this runs.
		roomInfoEvent.put("hid", m_hotelDetailsInfo.getHotelId());
		roomInfoEvent.put("ocit", m_submitParams.ArriveDate);
		roomInfoEvent.put("ocot", m_submitParams.LeaveDate);
		List<RoomGroup> roomList = hotelDetailsInfo.getRoomGroups();
		JSONArray mvtRoomList = new JSONArray();
		for (int i = 0, j = roomList.size(); i < j; i++) {
			RoomGroup room = roomList.get(i);
			JSONObject mvtRoomInfo = new JSONObject();
			mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId());
			mvtRoomInfo.put("rnm", room.getRoomInfo().getName());
			// rpri is the subsidised subtotal when coupon pricing is shown. rpriceqianhou records
			// which price was used ("1" for subsidised), and rpriceqian is always the plain price.
			mvtRoomInfo
					.put("rpri",
							hotelDetailsInfo.isShowSubCouponPrice() ? room
									.getMinAveragePriceSubTotal() : room
									.getMinAveragePriceRmb());
			mvtRoomInfo
					.put("rpriceqianhou",
							hotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
			mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
			// Positions are 1-based in list order.
			mvtRoomInfo.put("rnumber", i + 1);
			mvtRoomInfo
					.put("rdescribe",
							HotelUtils.getRoomShowInfo(room.getRoomInfo()
									.getNeedShowRoomInfos()));
			mvtRoomList.add(mvtRoomInfo);
		}
		roomInfoEvent.put("ext", mvtRoomList.toJSONString());
		HotelMVTTools.recordInfoEvent("hotelDetailPage",
				"hotelDetailPage", roomInfoEvent);
	}

	/**
	 * The button needs at least one sub-filter. On this early return the red flag keeps its
	 * current visibility.
	 */
	private void showFilterIcon() {
		if (fastFilterInsRoomtypeFilter == null
				|| fastFilterInsRoomtypeFilter.getSubFastFilterIns() == null
				|| fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() <= 0) {
			bottomFilter.setVisibility(View.GONE);
			return;
		}
		bottomFilter.setVisibility(View.VISIBLE);
		// The red flag marks that at least one tag is currently selected.
		if (selectedRoomtypeFilterlist != null
				&& selectedRoomtypeFilterlist.size() > 0) {
			bottomFilterRedFlag.setVisibility(View.VISIBLE);
		} else {
			bottomFilterRedFlag.setVisibility(View.GONE);
		}
	}

	private boolean isFromShowRecommend;

	private boolean isHasJinNang = false;// 是否有锦囊

	@Override
	public void back() {
		if (m_requestParams != null) {
			InfoEvent roomFilterConditions = new InfoEvent();
			roomFilterConditions.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage",
					"back",
					roomFilterConditions);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
		}

		// When the exclusive-discount tip is pending, leaving waits until the dialog is confirmed.
		// backProcess runs from the button instead.
		if (isShowZhuanShuYouHuiTipPop) {
			// 弹出
			DialogUtils.showConfirmDialog(HotelDetailsActivityOld.this, null,
					strZhuanShuYouHuiTips, R.string.hotel_fillin_iknow_noi, 0,
					false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							backProcess();
						}
					});
			return;
		} else {
			backProcess();
		}
	}

	/**
	 * m_requestParams must be non-null here, since its dates are read without a check.
	 */
	private void backProcess() {
		Intent intent = new Intent();
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		valueToSearch.checkInDate = m_requestParams.CheckInDate;
		valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		// The date picker returned to the caller spans 90 days starting now.
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		// Recommendation data is passed back only if this page was not opened from a
		// recommendation, the user is logged in, and the list is not empty. Only the first hotel
		// is sent.
		if (!isFromShowRecommend) {
			if (User.getInstance().isLogin() && m_hotelDetailsInfo != null) {
				if (m_hotelDetailsInfo.getExclusiveBHotels() != null
						&& m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
					intent.putExtra("isHasRecommendData", true);
					intent.putExtra("highestExclusiveTips",
							m_hotelDetailsInfo.getHighestExclusiveTips());
					intent.putExtra("exclusiveTips",
							m_hotelDetailsInfo.getExclusiveTips());
					intent.putExtra("recommendSize",
							m_hotelDetailsInfo.getExclusiveBHotelCount());
					intent.putExtra("recommendHotelData",
							(Serializable) m_hotelDetailsInfo
									.getExclusiveBHotels().get(0));
					intent.putExtra("youHuiPrice",
							m_hotelDetailsInfo.getHighestExclusiveDiscount());
					intent.putExtra("IsShowSubCouponPrice",
							m_hotelDetailsInfo.isShowSubCouponPrice());
				}
			}
		}

		// Runs before the result is set and the page is closed.
		restoreIFDefault();

		// The browsed hotel id is passed only once details have loaded.
		if (m_hotelDetailsInfo != null) {
			intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
		}
		setResult(Activity.RESULT_OK, intent);
		super.back();
	}

	private void openHotelMapView() {
		Intent mapIntent = new Intent(HotelDetailsActivityOld.this,
				HotelDetailsMapActivity.class);
		mapIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		mapIntent.putExtra("hotelfilterinfo_area", areaInfo);
		mapIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		startActivity(mapIntent);
	}

}
