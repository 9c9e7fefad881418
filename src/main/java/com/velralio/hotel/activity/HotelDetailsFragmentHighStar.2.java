package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsRpAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {
	private final String TAG = "HotelDetailsFragmentHighStar";
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
	private ExecutorService executorService;
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelSearchParam mSearchParam;// 搜索条件

	/* 添加住和离开时间 */
	private TextView m_btnCheckinCheckoutstart;
	private TextView m_btnCheckinCheckoutend;
	private TextView m_btnCheckinCheckoutstartWeekName;
	private TextView m_btnCheckinCheckoutendWeekName;
	private TextView m_totalDayCount;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;// 交通位置信息
	private HotelSearchChildDataInfo areaInfo;
	private HotelKeyword mKeyWordInfo;// 关键字

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/* 房型列表控件 */
	private PullToZoomListViewNormal m_roomsList;
	private ProgressBar hotel_detail_room_loading;
	private View m_headerView; // 头部视图
	private HotelDetailsRpAdapter m_roomsRpAdapter;// 适配器

	protected Object m_refreshParams; // 刷新传参对象
	private HotelInfoRequestParam m_requestParams; // 参数类

	private DisplayImageOptions optionsHotSale;// 热销图片加载选项
	private DisplayImageOptions optionsDetailsAdapter;

	private int m_searchType;
	private int m_highindex;
	private int m_lowindex;
	private int m_curSortType;

	private String distanceArea;
	private String areaBusiness;
	private String trafficInfo;
	private boolean isSHowMoreModel = false;
	private int hotelindex = 0; // 详情位置
	private boolean isNoScrolled = true;
	private boolean isClick = false;
	private boolean isSearchHourRoom = false;
	private RoomGroup searchHourRoom = null;
	private boolean isHasZhuanShuYouHui = false;// 是否有专属优惠

	public String searchEntranceId;// 频道ID
	private String searchActivityId;// 活动ID

	private boolean isCanShowTeQuanBanner = true;
	private boolean isCanShowNewCousTomer = true;

	private boolean hasSave = false; // 是否已经收藏过
	public boolean isShowSubCouponPrice = true; // 是否可以显示优惠券价格
	private String shareLink = "";
	private String shareUrl = "http://m.hotelapp.example/hotel/detail?hotelid=";
	private String shareTitle = "这家酒店居然这么便宜？！";
	private String hoteldetailsfirstif;

	private boolean isStartPop = false;// 是否已经显示过弹窗

	private boolean isHitMore = false;
	private String searchTraceID;
	private boolean isShowLightSaveIcon = true;
	private boolean isShowZhuanShuYouHuiTipPop = false;// 是否正在显示弹窗--专属优惠
	private String strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";
	private boolean isHasSingleHongBao = false;// 是否有单酒店发红包

	private int readTimeStatus = 0;
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Clears the flag so the popup may be shown again.
			case 1:
				isStartPop = false;
				break;
			}
		};
	};
	private boolean isFirst = false;

	SimpleDateFormat openDecorateDate = new SimpleDateFormat("yyyy年MM月");
	private String if_default = "";

	/** 是否有理由标签 */
	private boolean isHasRecommendReason = false;
	private boolean isHasJinNang = false;

	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
	private boolean isFromShowRecommend = false;
	private boolean isSearchByMyLocation = false;
	private boolean isFromSuround;
	private int position = 0;
	private boolean isZhiwang = false;
	private boolean hasrecordstarttime = false;
	private long refreshviewtime = 0;
	private boolean isShowDanDanYouJiang = false;
	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();
	private String strKanJiaWuZheContent = "";
	private boolean isShowKanJiaWuZhe = false;
	private boolean isClickAskKanJiaDes = false;
	private boolean isShowKanJiaInfo = false;
	private boolean isRN = false;
	private boolean isRN_nearbyList = false;
	private LinearLayout layoutCheckMoreRoomBack = null;
	private TextView txtCheckMoreRoom = null;
	private TextView txtCheckMoreRoomShouQi = null;
	private boolean isRoomExpand = true;
	private RelativeLayout layoutFastFilterBack = null;
	private TextView btnFilter = null;
	private ImageView btnFilterRedPoint = null;
	private String strNearBySearchAreaShow = "";
	private boolean isShowRecommendRp = true;
	private boolean isShowLoading = false;
	View rootView = null;

	JSONObject jsonResult = null;

	/**
	 * 浏览历史酒店ID列表
	 */
	List<String> HistoryhotelIdList = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		// Joins the ids with bare commas and no brackets, and gives "" for an empty list, so the
		// stored value splits back on "," in getHistoryHotelIds.
		public String toString() {
			Iterator<String> it = iterator();
			if (!it.hasNext())
				return "";

			StringBuilder sb = new StringBuilder();
			for (;;) {
				String e = it.next();
				sb.append(e);
				if (!it.hasNext())
					return sb.toString();
				sb.append(',');
			}
		}

	};
	private SharedPreferences historySharedPreferences;
	private Handler roomLoadingHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载详情页房型信息
			case 88:
				// Room data can arrive after the activity has gone; the guard keeps the views from
				// being touched then.
				if (((PluginBaseActivity) getActivity()).isAlive()) {
					List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
					m_hotelDetailsInfo.setGroupRooms(groups);
					fillRoomList();
					requestHotSaleHotels();
					hotel_detail_room_loading.setVisibility(View.GONE);
					// Rooms have been delivered, so the executor takes no more work.
					executorService.shutdown();
					// Share content is fetched again unless it was already asked for and an answer
					// is held.
					if (!(isAskedShareContent && shareInfo != null)) {
						reqShareContent(false);
					}
				}
				break;
			// 加载推荐房型信息
			case 89:
				m_headerView.findViewById(R.id.hotel_details_rproom_loading)
						.setVisibility(View.GONE);
				List<Room> preProducts = (List<Room>) msg.obj;
				m_roomsRpAdapter.updateRecProducts(preProducts);
				break;
			case 92:
				onRefresh();
				break;
			case 91:
				if (m_roomsList != null) {
					m_roomsList.setIsRefreshChildLayout(false);
				}
				break;
			}
		};
	};
	public boolean isAskedShareContent = false;
	HotelResponseShareInfo shareInfo;
	private boolean isShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog(getActivity());
	}

	public void init() {
		hoteldetailsfirstif = MVTTools.getIF();
		optionsHotSale = HotelProductHelper
				.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(
				R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
		Intent intent = getActivity().getIntent();
		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend",
				false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation",
				false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);
		searchEntranceId = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_FROM_ID);
		searchActivityId = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_HUODONG_ID);
		searchTraceID = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_TRACE_ID);
		Serializable data =getActivity().getIntent().getSerializableExtra("hotelfilterinfo_area");
		if(data instanceof HotelSearchChildDataInfo){
			areaInfo = (HotelSearchChildDataInfo) data;
		}
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getActivity()
				.getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
		// Callers may omit the filter list; an empty list stands for "no room type filter".
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}
		try {
			mKeyWordInfo = (HotelKeyword) getActivity().getIntent()
					.getSerializableExtra("keywordinfo");
		} catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		m_searchType = getActivity().getIntent().getIntExtra("search_type", 0);
		// With no extras the index range runs from 0 to 4.
		m_highindex = getActivity().getIntent().getIntExtra("highindex", 4);
		m_lowindex = getActivity().getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getActivity().getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getActivity()
				.getIntent().getSerializableExtra("hotelfilterinfo_left");

		if (getActivity().getIntent().getSerializableExtra(
				"HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getActivity().getIntent()
					.getSerializableExtra(
							"HotelSearchParamToTalentRecommend");
			// The search parameters may come as a JSON string or as the object itself; any other
			// type leaves mSearchParam null and uses the fallback below.
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject(
						(String) searchParamObj, HotelSearchParam.class);
			} else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}

		// Falls back to a bare search with only the city of m_requestParams, so m_requestParams
		// must be set before init() runs; the serialization below needs it too.
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = m_requestParams.CityID;
			mSearchParam.CityName = m_requestParams.CityName;
		}

		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");
		strNearBySearchAreaShow = intent.getStringExtra("isShowAreaNear");

		// The refresh request is the request parameters as JSON plus the flags and key the API
		// expects.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		m_refreshParams = params;
		// Views must exist before setCheckInCheckOutView writes into them.
		initView(rootView);
		initViewListener();
		setCheckInCheckOutView();
		isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang",
				false);

		// If the stored close time does not count, the banner is allowed again and the stored time
		// is reset to -1; the new customer block below follows the same rule.
		if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_LOGIN)) {
			isCanShowTeQuanBanner = false;
		} else {
			isCanShowTeQuanBanner = true;
			setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_LOGIN);
		}

		if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING)) {
			isCanShowNewCousTomer = false;
		} else {
			isCanShowNewCousTomer = true;
			setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING);
		}

		// Dandan data is only fetched for a logged-in user who may still see the banner.
		if (User.getInstance().isLogin() && isCanShowTeQuanBanner) {
			getDandanJSONString();
		}
		strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");
		getHistoryHotelIds();
		isUserFavoriteHotel();
		// 获取设施RN配置
		HotelUtils.getRNConfig(((BaseVolleyActivity) getActivity()), "Hotel",
				"rn_facilities", "all",
				19, false);
		// 获取附近酒店RN配置
		HotelUtils.getRNConfig(((BaseVolleyActivity) getActivity()), "Hotel",
				"rn_nearhotel", "all",
				22, false);
		// 保存流量提示
		showSavetrafficPopup();

	}

	private void getHistoryHotelIds() {
		historySharedPreferences = getActivity().getSharedPreferences(
				"ScanHistory", 0);
		String hotelIds = historySharedPreferences.getString(
				"HistoryHotelIds", "");
		// An empty stored value is skipped so the list stays empty instead of holding one ""
		// entry.
		if (!HotelUtils.isEmptyString(hotelIds)) {
			String[] ss = hotelIds.split(",");
			for (String id : ss) {
				HistoryhotelIdList.add(id);
			}
		}
	}

	private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
		String hotelid = hotel.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = "" + User.getInstance().getCardNo();
		}
		String deviceid = HotelUtils.getDeviceID(getActivity());
		String cityid = hotel.getCityId();
		String longitude = "" + hotel.getBaiduLongitude();
		String latitude = "" + hotel.getBaiduLatitude();
		// Each entry is "hotelId/time/cardNo/deviceId/cityId/longitude/latitude". Scanning from
		// the oldest end, at most one entry whose first field contains this hotel id is dropped
		// before the fresh one goes in.
		for (int i = HistoryhotelIdList.size() - 1; i >= 0; i--) {
			String[] t = HistoryhotelIdList.get(i).split(
					"/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid)) {
				if (t[0].contains(hotelid)) {
					HistoryhotelIdList.remove(i);
					break;
				}
			}
		}

		// The newest visit always goes to the front, so the list stays ordered newest first.
		HistoryhotelIdList.add(0, hotelid + "/"
				+ System.currentTimeMillis() + "/"
				+ cardno + "/" + deviceid
				+ "/" + cityid
				+ "/" + longitude
				+ "/" + latitude);
		// Each call adds one entry and removes at most one here, dropping the oldest once the size
		// passes 50.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}

		String data = HistoryhotelIdList.toString();

		// commit() writes synchronously, so the new history is on disk before this method returns.
		historySharedPreferences.edit()
				.putString("HistoryHotelIds", data).commit();
	}

	/**
	 * Both morning markers start hidden, so the branches below only need to show them.
	 */
	private void setCheckInCheckOutView() {
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		// 格式化入住、离店日期
		String checkinDate = HotelUtils.formatJSONDate("M月d日",
				m_requestParams.getCheckInDate());
		String checkoutDate = HotelUtils.formatJSONDate("M月d日",
				m_requestParams.getCheckOutDate());
		// 设置显示
		m_btnCheckinCheckoutstart.setText(checkinDate);
		m_btnCheckinCheckoutend.setText(checkoutDate);
		Calendar today = CalendarUtils.getCalendar();
		Calendar checkInCalendar = m_requestParams.CheckInDate; // 抵达日期
		Calendar checkOutCalendar = m_requestParams.CheckOutDate; // 离店日期
		String startDay = "";
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = (Calendar) cal1.clone();
		cal2.add(Calendar.DATE, 1);
		Calendar cal3 = (Calendar) cal1.clone();
		cal3.add(Calendar.DATE, 2);

		// 入住日期显示字符串，是否需要优先显示：今天，明天后天
		if (DateTimeUtils.compareCalendar(cal1, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cal2,
				m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal3,
				m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}

		String endDay = "";
		Calendar cal4 = (Calendar) cal1.clone();
		cal4.add(Calendar.DATE, 1);
		Calendar cal5 = (Calendar) cal1.clone();
		cal5.add(Calendar.DATE, 2);
		// Check-out is only named tomorrow or the day after, since a stay ends at least one day
		// after check-in.
		if (DateTimeUtils.compareCalendar(cal4, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal5,
				m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}

		// 入住日期显示字符串 今天凌晨
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else if (StringUtils.isNotEmpty(startDay)) {
			m_btnCheckinCheckoutstartWeekName.setText(startDay);
		} else {
			m_btnCheckinCheckoutstartWeekName
					.setText(getWeekDayName(m_requestParams.CheckInDate));
		}

		// 凌晨入住时显示离店标记
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		// 凌晨入住一晚，离店日期显示今天中午
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)
				&& DateTimeUtils.getIntervalDays(checkInCalendar,
						checkOutCalendar) == 1) {
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else if (StringUtils.isNotEmpty(endDay)) {
			m_btnCheckinCheckoutendWeekName.setText(endDay);
		} else {
			m_btnCheckinCheckoutendWeekName
					.setText(getWeekDayName(m_requestParams.CheckOutDate));
		}

		// The night count is the day difference; e.g. check-in on the 5th and check-out on the 7th
		// shows "共2晚".
		int days = DateTimeUtils.getIntervalDays(
				m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共" + days + "晚");
	}

}
