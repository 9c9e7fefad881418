package com.velralio.hotel.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
	private SharedPreferences historySharedPreferences;
	private String hoteldetailsfirstif;
	private HotelRankListInfo hotelRankListInfo;// 周排行榜显示
	private HotelSearchParam mSearchParam;
	private String distanceArea;
	private String areaBusiness;// 商圈
	private String trafficInfo;// 地铁信息
	private String searchActivityId;// 搜索活动id
	private String searchTraceID;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private TextView m_btnCheckinCheckoutstart;
	private TextView m_btnCheckinCheckoutend;
	private TextView m_totalDayCount;
	private TextView m_btnCheckinCheckoutstartWeekName;
	private TextView m_btnCheckinCheckoutendWeekName;
	private ImageView hotel_morning_checkout;
	private ImageView hotel_morning_checkin;
	private HotelKeyword mKeyWordInfo;
	private int m_searchType;
	private int m_highindex;// 价格区间使用
	private int m_lowindex;// 价格区间使用
	private HotelSearchChildDataInfo areaInfo;// 初始化区域值
	private int m_curSortType;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private boolean isSHowMoreModel;
	private boolean isSearchHourRoom;
	private boolean isCanShowTeQuanBanner;
	private boolean isCanShowNewCousTomer;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isFromShowRecommend;
	private boolean isSearchByMyLocation;
	private boolean isFromSuround;
	private long oncreatetime;// oncreate方法时间
	public String searchEntranceId;
	/**
	 * 判断是否显示当当优惠券
	 */
	private boolean isShowDanDanYouJiang;
	private String strKanJiaWuZheContent;
	private String strNearBySearchAreaShow;

	private DisplayImageOptions optionsDetailsAdapter;
	private DisplayImageOptions optionsHotSale;
	List<String> HistoryhotelIdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// start is taken before super.onCreate, so oncreatetime includes the base class setup, in
		// milliseconds.
		long start = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		hoteldetailsfirstif = MVTTools.getIF();
		optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
				R.drawable.no_hotelpic);
		Intent intent = getIntent();

		Serializable obj = intent.getSerializableExtra("HotelInfoRequestParam");
		if (obj instanceof HotelInfoRequestParam) {
			m_requestParams = (HotelInfoRequestParam) obj;
		}
		else if (obj instanceof String) {
			m_requestParams = JSONObject.parseObject((String) obj, HotelInfoRequestParam.class);
		}

		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		if (m_requestParams == null) {
			m_requestParams = new HotelInfoRequestParam();
		}

		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend", false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation", false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);

		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
		searchTraceID = getIntent().getStringExtra(AppConstants.SEARCH_TRACE_ID);

		// 保存入口id
		if (m_requestParams != null) {
			if (StringUtils.isNotEmpty(searchEntranceId)) {
				m_requestParams.setSearchEntranceId(searchEntranceId);
			}
			else if (StringUtils.isNotEmpty(m_requestParams.getSearchEntranceId())) {
				searchEntranceId = m_requestParams.getSearchEntranceId();
			}
			if (StringUtils.isNotEmpty(searchActivityId)) {
				m_requestParams.setSearchActivityId(searchActivityId);
			}
			else if (StringUtils.isNotEmpty(m_requestParams.getSearchActivityId())) {
				searchActivityId = m_requestParams.getSearchActivityId();
			}
		}
		// This copy runs after the entrance and activity ids are reconciled, so the submit params
		// get the final values.
		m_submitParams = new HotelOrderSubmitParam();
		m_submitParams.pageOpenEvent = m_requestParams.pageOpenEvent;
		m_submitParams.CityName = m_requestParams.CityName;
		m_submitParams.ArriveDate = m_requestParams.CheckInDate;
		m_submitParams.LeaveDate = m_requestParams.CheckOutDate;
		m_submitParams.HotelId = m_requestParams.HotelId;
		m_submitParams.IsAroundSale = m_requestParams.IsAroundSale;
		m_submitParams.setSearchEntranceId(m_requestParams.getSearchEntranceId());
		m_submitParams.setSearchActivityId(m_requestParams.getSearchActivityId());

		// Trace id order: an intent value wins, then one already in the params, and
		// refreshSearchTraceID runs only when both are empty. The submit params copy it
		// afterwards, so both requests share one trace id.
		if (!StringUtils.isEmpty(searchTraceID)) {
			m_requestParams.setSearchTraceID(searchTraceID);
		}

		if (StringUtils.isEmpty(m_requestParams.SearchTraceID)) {
			m_requestParams.refreshSearchTraceID();
		}
		m_submitParams.setSearchTraceID(m_requestParams.SearchTraceID);
		// 实例化areaInfo用来菜单重置的时候 取值
		Serializable data = getIntent().getSerializableExtra("hotelfilterinfo_area");
		if (data instanceof HotelSearchChildDataInfo) {
			this.areaInfo = (HotelSearchChildDataInfo) data;
		}

		registerReceiver();

		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra(
				"selectedRoomtypeFilterlist");
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}

		// A "keywordinfo" extra of another type fails the cast. The page then logs, calls back()
		// and returns, skipping the request and the rest of setup, and oncreatetime stays 0.
		try {
			mKeyWordInfo = (HotelKeyword) this.getIntent().getSerializableExtra("keywordinfo");
		}
		catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		m_searchType = this.getIntent().getIntExtra("search_type", 0);
		// Without extras, the price range defaults to low index 0 and high index 4.
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");

		if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject((String) searchParamObj, HotelSearchParam.class);
			}
			else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}

		// No search param was passed, so a minimal one is built from the request's city.
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = m_requestParams.CityID;
			mSearchParam.CityName = m_requestParams.CityName;
		}

		if (getIntent().getSerializableExtra("HotelRankListInfo") != null) {
			Serializable rankInfo = getIntent().getSerializableExtra("HotelRankListInfo");
			if (rankInfo instanceof String) {
				hotelRankListInfo = JSONObject.parseObject((String) rankInfo, HotelRankListInfo.class);
			}
			else if (rankInfo instanceof HotelRankListInfo) {
				hotelRankListInfo = (HotelRankListInfo)rankInfo;
			}
		}

		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");

		strNearBySearchAreaShow = intent.getStringExtra("isShowAreaNear");

		// orderEntrance is set from "orderEntrance" first, then replaced by "orderH5activityid"
		// when that is non-empty. Both H5 strings must be plain integers, or Integer.valueOf
		// throws NumberFormatException.
		m_submitParams.orderEntrance = intent.getIntExtra("orderEntrance", 0);
		String channelID = intent.getStringExtra("orderH5channel");
		String activitytype = intent.getStringExtra("orderH5activitytype");
		String activityid = intent.getStringExtra("orderH5activityid");
		if (!HotelUtils.isEmptyString(channelID)) {
			m_submitParams.Header.ChannelId = channelID;
		}
		if (!HotelUtils.isEmptyString(activitytype)) {
			m_submitParams.promotionType = Integer.valueOf(activitytype);
		}
		if (!HotelUtils.isEmptyString(activityid)) {
			m_submitParams.orderEntrance = Integer.valueOf(activityid);
		}
		// Only an orderEntrance of exactly 1005 turns this on; every other value turns it off
		// explicitly.
		if (m_submitParams.orderEntrance == 1005) {
			m_requestParams.setHasOneByOneProduct(true);
		} else {
			m_requestParams.setHasOneByOneProduct(false);
		}
		m_requestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);
		m_requestParams.IsShieldSupplementProduct = HotelUtils.isEnterOldHotelBookPage();
		m_requestParams.CurrencySupport = true;
		m_requestParams.roomTypeImageList_imageSize = "115";
		m_requestParams.controlTag = 32832;
		m_submitParams.cityId = m_requestParams.CityID;
		if (intent.hasExtra("filterPreference")) {
			m_requestParams.preference = HotelFilterUtils
					.getFilterPreferenceJSONObject((HotelFilterPreference) getIntent().getSerializableExtra(
							"filterPreference"));
		}

		// 使用JAVA NEWAPI
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		setRefreshData("getHotelDetailByRoomGroup", AppConstants.SERVER_URL_NEWHOTEL, params);

		initView();

		initViewListener();
		// This reads the check-in and check-out views, so it must stay after initView.
		setCheckInCheckOutView();

		isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang", false);
		// Slot 1 is the TeQuan banner and slot 2 the new-customer one. When the close time is not
		// valid, the banner may show and setCloseBtnClickTime(-1, slot) is stored for that slot.
		if (isValidCloseTime(1)) {
			isCanShowTeQuanBanner = false;
		} else {
			isCanShowTeQuanBanner = true;
			setCloseBtnClickTime(-1, 1);
		}
		if (isValidCloseTime(2)) {
			isCanShowNewCousTomer = false;
		} else {
			isCanShowNewCousTomer = true;
			setCloseBtnClickTime(-1, 2);
		}

		// The dandan data is requested only for a logged-in user who may see the TeQuan banner.
		if (User.getInstance().isLogin() && isCanShowTeQuanBanner) {
			getDandanJSONString();
		}
		strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");
		productRequest();
		getHistoryHotelIds();
		isUserFavoriteHotel();
		//预拉RN配置表
		HotelUtils.getRNConfig(this, "Hotel", "rn_facilities", "all", 19, false);
		HotelUtils.getRNConfig(this, "Hotel", "rn_nearhotel","all", 22, false);
		showSavetrafficPopup();
		oncreatetime = System.currentTimeMillis() - start;

	}

	/**
	 * The stored value is comma-separated; an empty or missing value adds nothing.
	 */
	private void getHistoryHotelIds() {
		historySharedPreferences = getSharedPreferences("ScanHistory", MODE_PRIVATE);
		String hotelIds = historySharedPreferences.getString("HistoryHotelIds", "");
		if (!HotelUtils.isEmptyString(hotelIds)) {
			String[] ss = hotelIds.split(",");
			for (String id : ss) {
				HistoryhotelIdList.add(id);
			}
		}
	}

	/**
	 * Each entry is "hotelId/millis/cardNo/deviceId/cityId/longitude/latitude", with cardNo "0"
	 * when logged out. The newest entry is at index 0.
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
		String hotelid = hotel.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = "" + User.getInstance().getCardNo();
		}
		String deviceid = HotelUtils.getDeviceID(this);
		String cityid = hotel.getCityId();
		String longitude = "" + hotel.getBaiduLongitude();
		String latitude = "" + hotel.getBaiduLatitude();
		// Scanning from the end removes at most one earlier entry whose first field contains this
		// hotel id, the oldest such one.
		for (int i = this.HistoryhotelIdList.size() - 1; i >= 0; i--) {
			String[] t = this.HistoryhotelIdList.get(i).split("/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid) && t[0].contains(hotelid)) {
				this.HistoryhotelIdList.remove(i);
				break;
			}
		}
		HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid + "/"
				+ cityid + "/" + longitude + "/" + latitude);
		// The list is capped at 50 entries. One add per call means dropping the last (oldest)
		// entry keeps the cap.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}
		String data = HistoryhotelIdList.toString();
		// commit() writes synchronously, so the stored history is updated before this method
		// returns.
		historySharedPreferences.edit().putString("HistoryHotelIds", data).commit();
	}

	private void setCheckInCheckOutView() {
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		String checkinDate = HotelUtils.formatJSONDate("M月d日", m_requestParams.getCheckInDate());
		String checkoutDate = HotelUtils.formatJSONDate("M月d日", m_requestParams.getCheckOutDate());

		m_btnCheckinCheckoutstart.setText(checkinDate);
		m_btnCheckinCheckoutend.setText(checkoutDate);

		Calendar today = CalendarUtils.getCalendar();
		Calendar checkInCalendar = m_requestParams.CheckInDate;
		Calendar checkOutCalendar = m_requestParams.CheckOutDate;

		// Labels are relative to the device clock (cal1). Check-in can be today, tomorrow or the
		// day after; check-out only tomorrow or the day after. Any other date falls back to the
		// weekday name.
		String startDay = "";
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = (Calendar) cal1.clone();
		cal2.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cal3 = (Calendar) cal1.clone();
		cal3.add(Calendar.DAY_OF_MONTH, 2);
		if (DateTimeUtils.compareCalendar(cal1, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cal2, m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal3, m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}
		String endDay = "";
		Calendar cal4 = (Calendar) cal1.clone();
		cal4.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cal5 = (Calendar) cal1.clone();
		cal5.add(Calendar.DAY_OF_MONTH, 2);
		if (DateTimeUtils.compareCalendar(cal4, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal5, m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}

		// The early-morning case overrides the relative label. Check-out reads "今天中午" only when
		// that stay is exactly one night.
		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)) {
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else if (StringUtils.isNotEmpty(startDay)) {
			m_btnCheckinCheckoutstartWeekName.setText(startDay);
		} else {
			m_btnCheckinCheckoutstartWeekName.setText(getWeekDayName(m_requestParams.CheckInDate));
		}

		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)
				&& DateTimeUtils.getIntervalDays(checkInCalendar, checkOutCalendar) == 1) {
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else if (StringUtils.isNotEmpty(endDay)) {
			m_btnCheckinCheckoutendWeekName.setText(endDay);
		} else {
			m_btnCheckinCheckoutendWeekName.setText(getWeekDayName(m_requestParams.CheckOutDate));
		}

		// Example: check-in on the 5th and check-out on the 7th shows "共2晚".
		int days = DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共" + days + "晚");

	}

	private String getWeekDayName(Calendar date) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives index 0 to 6.
		// Monday is 2, giving 1 and "星期一".
		int week = date.get(Calendar.DAY_OF_WEEK) - 1;
		String[] weekdays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		return weekdays[week];
	}
}
