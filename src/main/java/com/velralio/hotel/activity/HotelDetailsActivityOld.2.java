package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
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

/**
 * 酒店详情页界面
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener {

	private String hoteldetailsfirstif;
	private String distanceArea ;
	private String trafficInfo ;//交通信息
	private String areaBusiness;//商圈信息

	private HotelSearchChildDataInfo areaInfo;
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private HotelKeyword mKeyWordInfo;
	private HotelSearchParam mSearchParam;
	private TextView m_btnCheckinCheckoutend;
	private TextView m_btnCheckinCheckoutendWeekName;
	private TextView m_btnCheckinCheckoutstart;
	private TextView m_btnCheckinCheckoutstartWeekName;
	private int m_curSortType;
	private int m_highindex;
	private int m_lowindex;
	private HotelInfoRequestParam m_requestParams;
	private int m_searchType;
	private HotelOrderSubmitParam m_submitParams;
	private TextView m_totalDayCount;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsDetailsAdapter;
	private DisplayImageOptions optionsHotSale;
	private boolean isSHowMoreModel;
	private int hotelindex;
	private boolean isSearchHourRoom;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isFromShowRecommend;
	private boolean isSearchByMyLocation;
	private boolean isFromSuround;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hoteldetailsfirstif = MVTTools.getIF();
		checkVersion();
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.hotel_detail_loading_bg);
		optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
				R.drawable.no_hotelpic);
		m_refreshCompressData = true;

		Intent intent = getIntent();
		// 请求参数可能以对象或 JSON 字符串形式传入
		Serializable obj = intent.getSerializableExtra("HotelInfoRequestParam");
		if (obj instanceof HotelInfoRequestParam) {
			m_requestParams = (HotelInfoRequestParam) obj;
		} else if (obj instanceof String) {
			m_requestParams = JSONObject.parseObject((String) obj, HotelInfoRequestParam.class);
		}
		// The extras below are read only after m_requestParams is resolved, and every later step
		// assumes it is non-null.
		hotelindex = intent.getIntExtra("hotelindex", 0);
		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		if (m_requestParams == null) {
			m_requestParams = new HotelInfoRequestParam();
		}
		Log.e("traceid", "酒店详情接收成功：" + m_requestParams.SearchTraceID);
		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend", false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation", false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);

		m_submitParams = new HotelOrderSubmitParam();
		m_submitParams.pageOpenEvent = m_requestParams.pageOpenEvent;
		m_submitParams.CityName = m_requestParams.CityName;
		m_submitParams.ArriveDate = m_requestParams.CheckInDate;
		m_submitParams.LeaveDate = m_requestParams.CheckOutDate;
		m_submitParams.HotelId = m_requestParams.HotelId;
		m_submitParams.IsAroundSale = m_requestParams.IsAroundSale;
		m_submitParams.highestDiscountId = m_requestParams.highestDiscountId;
		// Without a caller-supplied trace id, one is built from the current MVTTools IF and OF
		// values.
		if (StringUtils.isEmpty(m_requestParams.SearchTraceID)) {
			m_submitParams.setSearchTraceID(MVTTools.getIF(), MVTTools.getOF());
		} else {
			m_submitParams.setSearchTraceID(m_requestParams.SearchTraceID);
		}

		Serializable data = getIntent().getSerializableExtra("hotelfilterinfo_area");
		if (data instanceof HotelSearchChildDataInfo) {
			areaInfo = (HotelSearchChildDataInfo) data;
		}
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}
		// If the keyword extra cannot be cast, the page logs the exception and closes at once,
		// before any request setup or view initialisation.
		try {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
		} catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}
		m_searchType = getIntent().getIntExtra("search_type", 0);
		// The index range defaults to 0 to 4 when the caller sends none.
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");

		if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject((String) searchParamObj, HotelSearchParam.class);
			} else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}
		// This fallback search param carries only the city id and name taken from the request
		// params.
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = m_requestParams.CityID;
			mSearchParam.CityName = m_requestParams.CityName;
		}

		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");
		m_submitParams.orderEntrance = intent.getIntExtra("orderEntrance", 0);

		// H5 活动入口传入的渠道及活动信息
		String channelID = intent.getStringExtra("orderH5channel");
		String activitytype = intent.getStringExtra("orderH5activitytype");
		String activityid = intent.getStringExtra("orderH5activityid");
		// The H5 values override the defaults. promotionType and orderEntrance must be numeric
		// text, since Integer.valueOf throws NumberFormatException on anything else.
		if (!HotelUtils.isEmptyString(channelID)) {
			m_submitParams.Header.ChannelId = channelID;
		}
		if (!HotelUtils.isEmptyString(activitytype)) {
			m_submitParams.promotionType = Integer.valueOf(activitytype);
		}
		if (!HotelUtils.isEmptyString(activityid)) {
			// A non-empty activity id replaces the orderEntrance read from "orderEntrance" above.
			m_submitParams.orderEntrance = Integer.valueOf(activityid);
		}
		// The flag is set in both branches, so any earlier value on the request params is always
		// replaced.
		if (m_submitParams.orderEntrance == 1005) {
			m_requestParams.setHasOneByOneProduct(true);
		} else {
			m_requestParams.setHasOneByOneProduct(false);
		}
		m_requestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);
		m_requestParams.IsShieldSupplementProduct = HotelUtils.isEnterOldHotelBookPage();
		m_submitParams.cityId = m_requestParams.CityID;

		// JSON.toJSON takes a snapshot of the params, so every request field must be set before
		// this line. Changes made afterwards do not reach the refresh request.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		setRefreshData("getHotelDetailByRoomGroup", AppConstants.SERVER_URL_NEWHOTEL, params);

		// initView has to run first, because setCheckInCheckOutView writes to the views it binds.
		initView();
		initViewListener();
		setCheckInCheckOutView();
		productRequest();
		getHistoryHotelIds();
		isUserFavoriteHotel();
		showSavetrafficPopup();
	}

	private SharedPreferences historySharedPreferences;
	List<String> HistoryhotelIdList;

	/**
	 * The history is stored under "ScanHistory"/"HistoryHotelIds" and is split on commas into one
	 * record per entry.
	 */
	private void getHistoryHotelIds(){
		historySharedPreferences = getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
		String hotelIds = historySharedPreferences.getString("HistoryHotelIds", "");
		if(!HotelUtils.isEmptyString(hotelIds)){
			String[] strhotelids = hotelIds.split(",");
			for (String str : strhotelids) {
				HistoryhotelIdList.add(str);
			}
		}
	}
	
	/**
	 * Each record is hotelid/time/cardno/deviceid/cityid/longitude/latitude, with cardno "0" when
	 * logged out. Example: "123/1700000000000/0/dev/101/116.4/39.9".
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotelDetailsResponse) {
		String hotelid = hotelDetailsResponse.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = User.getInstance().getCardNo() + "";
		}
		String deviceid = HotelUtils.getDeviceID(this);
		String cityid = hotelDetailsResponse.getCityId();
		String longitude = hotelDetailsResponse.getBaiduLongitude()+"";
		String latitude = hotelDetailsResponse.getBaiduLatitude()+"";
		
		// 去掉已有的同一酒店记录，再把本次浏览放到最前面
		for (int i = HistoryhotelIdList.size()-1; i >= 0; i--) {
			String[] t = HistoryhotelIdList.get(i).split("/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid) && t[0].contains(hotelid)) {
				HistoryhotelIdList.remove(i);
				break;
			}
		}
		HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid+ "/" + cityid+ "/"+ longitude+"/"+latitude);
		
		
		// Only one record is added per call, so dropping one from the tail keeps a list that held
		// 50 at 50.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}

		
		String hotelinfo = HistoryhotelIdList.toString();
		historySharedPreferences.edit().putString("HistoryHotelIds", hotelinfo).commit();
	}

	/**
	 * Fills the check-in and check-out labels, the early-morning markers and the night count from
	 * the request dates.
	 */
	private void setCheckInCheckOutView() {
		
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		String strDate = getShowDateStr(
				HotelUtils.formatJSONDate2Calendar("MM月dd日",
						m_requestParams.getCheckInDate()), true, false);
		String strEndDate = getShowDateStr(
				HotelUtils.formatJSONDate2Calendar("MM月dd日",
						m_requestParams.getCheckOutDate()), false, false);

		m_btnCheckinCheckoutstart.setText(strDate);
		m_btnCheckinCheckoutend.setText(strEndDate);

		Calendar cadarNow = CalendarUtils.getCalendar();
		Calendar cadarDate = m_requestParams.CheckInDate;
		Calendar cadarEndDate = m_requestParams.CheckOutDate;

		String startDay = "";
		Calendar cdNow = Calendar.getInstance();
		Calendar cadarTomorrow = (Calendar) cdNow.clone();
		cadarTomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cadarDayAftTom = (Calendar) cdNow.clone();
		cadarDayAftTom.add(Calendar.DAY_OF_MONTH, 2);

		// Check-in is labelled today, tomorrow or the day after. Any other date falls back to its
		// weekday name.
		if (DateTimeUtils.compareCalendar(cdNow, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cadarTomorrow,
				m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cadarDayAftTom,
				m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}

		// Check-out is labelled only tomorrow or the day after. Any other date falls back to its
		// weekday name.
		String endDay = "";
		Calendar eCdNow = (Calendar) cdNow.clone();
		eCdNow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar eCadarDayAftTom = (Calendar) cdNow.clone();
		eCadarDayAftTom.add(Calendar.DAY_OF_MONTH, 2);

		if (DateTimeUtils.compareCalendar(eCdNow, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(eCadarDayAftTom,
				m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}
		// 今天凌晨入住
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)) {
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else {
			if (StringUtils.isNotEmpty(startDay)) {
				m_btnCheckinCheckoutstartWeekName.setText(startDay);
			} else {
				m_btnCheckinCheckoutstartWeekName
						.setText(getWeekDayName(m_requestParams.CheckInDate));
			}
		}
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		// 今天凌晨入住且只住一晚，则退房时间显示为"今天中午"
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)
				&& DateTimeUtils.getIntervalDays(cadarDate, cadarEndDate) == 1) {
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else {
			if (StringUtils.isNotEmpty(endDay)) {
				m_btnCheckinCheckoutendWeekName.setText(endDay);
			} else {
				m_btnCheckinCheckoutendWeekName
						.setText(getWeekDayName(m_requestParams.CheckOutDate));
			}
		}
	
		// The night count is the day interval between check-in and check-out. An interval of 2
		// shows "共2晚".
		int days = DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共"+days+"晚");
	}
	
	private String getWeekDayName(Calendar day) {
		String dayNames[] = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives
		// indexes 0 to 6 into dayNames.
		int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[dayOfWeek];
	}

}
