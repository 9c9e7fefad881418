/*
 * Shows one hotel's discounted-channel detail screen: an image header, name and star rating,
 * address, check-in and check-out dates, a swipeable pager of review summary and introduction, a
 * filterable room list and a policy footer. onCreate reads intent extras into request and
 * order-draft parameters, builds the views and sends the detail request through productRequest.
 * onTaskPost routes each reply by its integer tag, and the detail reply goes to onRefresh.
 * onRefresh fills the header once, while setRoomGroups parses room groups on a thread pool whose
 * last task posts message 88, so fillRoomList can apply the chosen filters on the main thread.
 * Date, filter and login results return through onActivityResult and re-issue productRequest on
 * the shared m_refreshParams, and each loaded hotel is written to a capped browsing history in
 * SharedPreferences.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelSpecialDetailAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 特价详情页
 */
@SuppressLint("NewApi")
public class HotelSpecialDetailActivity extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {
	/**
	 * Log tag passed to LogWriter with each caught exception.
	 */
	private static final String TAG = HotelSpecialDetailActivity.class
			.getSimpleName();
	/**
	 * Pager inside the list header that swaps between the review summary page and the introduction
	 * page; its adapter is built in showRecommendAndIntroduction.
	 */
	private CustomViewPager hotel_detail_customViewPager_new;

	/**
	 * 订单需要
	 */
	private HotelInfoRequestParam mRequestParams;
	/**
	 * Search context received from the list screen; it plays no part in loading this hotel and is
	 * only forwarded unchanged to the themed recommendation list in navigateToTalentRecommendList.
	 */
	private HotelKeyword mKeyWordInfo;
	/**
	 * Sort and price-range indices from the list screen, defaulting to -1 for the current sort
	 * index, 4 for high and 0 for low when the extras are absent; they too are only forwarded.
	 */
	private int m_currentSortTypeIndex, m_highindex, m_lowindex, m_curSortType,
			m_searchType;
	/**
	 * Left-hand filter selections of the list screen, forwarded only; the room filters applied on
	 * this screen are held in selectChildDataInfos instead.
	 */
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	/**
	 * Room filters chosen on the detail filter screen; null until that screen returns, and
	 * fillRoomList filters nothing while this is null or empty.
	 */
	private ArrayList<HotelSearchChildDataInfo> selectChildDataInfos;
	private HotelSearchChildDataInfo areaInfo;
	/**
	 * Order draft handed to the room adapter and the order screens; seeded from mRequestParams in
	 * getData and kept in step with date changes by setCheckinCheckoutDate.
	 */
	private HotelOrderSubmitParam mSubmitParams;
	/**
	 * Search parameters forwarded to the recommendation list; taken from the intent when present,
	 * otherwise built from the city of mRequestParams.
	 */
	private HotelSearchParam mSearchParam;
	/**
	 * Caller-supplied distance text, tried before the server's nearest-area text in
	 * showHotelAddressAndDistance.
	 */
	private String distanceArea;
	/**
	 * Caller-supplied business-area text, the last fallback for the distance line.
	 */
	private String areaBusiness;

	/**
	 * 底部Layout
	 */
	private View mFooterView;
	/**
	 * 头部topImageLayout
	 */
	private View mHeaderView;
	/**
	 * headerbottom
	 */
	private RelativeLayout mHeaderCustomBottomView;
	/**
	 * 头部背景图
	 */
	private View mPageHeaderLayoutBG;
	/**
	 * 头部title
	 */
	private TextView mPageTitle;

	private TextView mBtnCheckinCheckoutstart, mBtnCheckinCheckoutstartWeekName,
			mBtnCheckinCheckoutend, mBtnCheckinCheckoutendWeekName;
	private TextView hotel_detail_address, hotel_details_hotel_distance;

	private LinearLayout mPageHeaderLayout;

	/**
	 * 分享button
	 */
	private LinearLayout btnShare;

	/**
	 * 返回的数据
	 */
	private HotelDetailsResponse mDetailsWithoutRoom, mHotelDetailsInfo;
	/**
	 * 房型列表
	 */
	private List<RoomGroup> mHotelDetailsInfoRoomGroups;
	/**
	 * 房间列表
	 */
	private PullToZoomListView mRoomsList;
	/**
	 * 清理筛选条件
	 */
	private TextView btn_filter_clearInfos;
	/**
	 * 房间adapter
	 */
	private HotelSpecialDetailAdapter mRoomAdapter;
	/**
	 * Pages of the info pager in display order; cleared and refilled each time a
	 * CustomViewPagerAdapter is constructed.
	 */
	private List<View> viewoPagerList = new ArrayList<View>();
	private LinearLayout linear_filter_infos;
	private LinearLayout linear_filter_noRoom;
	private TextView m_totalDayCount;
	/**
	 * Spinner shown while room groups are parsed off the main thread; hidden by the handler once
	 * message 88 arrives, or at once when the reply has no groups.
	 */
	private ProgressBar hotel_detail_room_loading;
	private ImageView iconBack, iconShare;
	/**
	 * Description text fetched by getContentResource; set only when the reply holds at least one
	 * contentList entry, otherwise the previous text stays.
	 */
	public String content_fullcut_or_discount;
	/**
	 * Request tags: each sender puts one on its RequestOption and onTaskPost switches on it to
	 * choose the handler, so the values 0 to 4 and 11 must stay distinct.
	 */
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;// 一级带房型列表的详情参数
	private static final int JSONTASK_HOTELPROMPT = 1;// 酒店预订提示
	private static final int JSONTASK_GETSHARELINK = 2;// 分享文案
	private static final int JSONTASK_GETCONTENTRESOURCE = 3;// 立减或半价文案
	private static final int JSONTASK_GETGOODCOMMENTS = 4;
	private static final int JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT = 11;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; the five codes 1 to 5
	 * must not collide.
	 */
	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 4;
	public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 5;// 写点评
	/**
	 * 从酒店筛选页返回
	 */
	private static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2;
	private static final int ACTIVITY_SELECT_IN_OUT_DATE = 3;

	/**
	 * Indexed by a comment's UserRank, so only ranks 0 to 3 are valid; index 0 is an empty label.
	 */
	private static final String[] mUserRank = { "", "点评新手", "点评达人", "点评专家" };
	/**
	 * Text labels for star codes 0 to 2; entries 3 to 5 only keep indices aligned, since codes 3
	 * to 5 use the rating bar instead.
	 */
	private static final String[] mHotelStar = { "经济型", "经济型", "经济型", "三星", "四星",
			"五星" };

	/**
	 * True when the detail reply had no room groups; set synchronously by setRoomGroups before
	 * onRefresh reads it, even though the groups themselves are parsed later.
	 */
	private boolean isfullRoom;

	/**
	 * 点评View
	 */
	private View recommendView;
	/**
	 * 介绍View
	 */
	private View introductionView;
	/**
	 * 设施TextView
	 */
	private TextView[] facilityTextViews;
	/**
	 * Tab texts and their underline views in pager order; built in showRecommendAndIntroduction
	 * with three entries when a recommend reason is shown and two otherwise, and indexed by
	 * hotel_details_layout_index.
	 */
	private TextView[] hotel_details_tvs;
	private View[] hotel_details_labels;
	private TextView hotel_details_psgreason_text;

	private View hotel_details_psgreason_label;
	/**
	 * 理由TextView
	 */

	private TextView hotel_details_recommend_text;

	private View hotel_details_recommend_label;
	/**
	 * 简介textView
	 */

	private TextView hotel_details_hotelinfos_text;

	private View hotel_details_hotelinfos_label;
	/**
	 * 设施
	 */
	private TextView hotel_detail_facility_tv_0, hotel_detail_facility_tv_1,
			hotel_detail_facility_tv_2, hotel_detail_facility_tv_3;

	/**
	 * Formats the opening and renovation epoch milliseconds as year, month and day; used only by
	 * getIntroductionView.
	 */
	private SimpleDateFormat openDecorateDate = new SimpleDateFormat(
			"yyyy年MM月dd日");
	private ImageView hotel_morning_checkin, hotel_morning_checkout;
	/**
	 * Set once the header sections are filled, so later detail replies after date or filter
	 * changes leave them alone.
	 */
	private boolean isFirst = false;
	/**
	 * Read from the intent extra spelled isSHowMoreModel.
	 */
	private boolean isShowMoreModel = false;
	/**
	 * Position of this hotel in the caller's list, from extra hotelindex, default 0.
	 */
	private int mInListIndex = 0;
	/**
	 * 防止重复弹出分享 点击过后为true
	 */
	private boolean isStartPop = false;

	public boolean isShowSubCouponPrice = true;
	/**
	 * Tracks whether the light or the deep header icons are showing; switched by the action bar
	 * listener at half the fade distance.
	 */
	private boolean isShowLightSaveIcon = true;
	private boolean isHasRecommendReason = false;
	/**
	 * Index of the highlighted info tab; both the tab click handlers and onPageSelected update it
	 * so colours, underlines and pager stay in step.
	 */
	private int hotel_details_layout_index = 0;
	/**
	 * Base share URL; the hotel id is appended to it in getShareContent and in the share-copy
	 * reply.
	 */
	private String mShareUrl = "http://m.hotelapp.example/hotel/detail?hotelid=";
	private String mShareTitle = "这家酒店居然这么便宜？！";
	/**
	 * Empty until the share-copy reply arrives; onClick uses its emptiness to decide whether to
	 * fetch copy before sharing.
	 */
	private String mShareLink = "";
	/**
	 * 获取历史记录的
	 */
	private SharedPreferences historySharedPreferences;
	/**
	 * File name and key under which updateHistoryHotelIds stores the browsing history string.
	 */
	public final static String SCAN_HISTORY = "ScanHistory";
	public final static String KEY_HOTEL_HISTORY = "HistoryHotelIds";

	/**
	 * While false the policy adapter shows at most two entries.
	 */
	private boolean isHitMore = false;
	private View psgView;
	private HotelDetailsResponse.RecommendReason recommendReason;

	/**
	 * Static, so one value is shared by every instance of this screen.
	 */
	public static boolean isClickShowMoreButton = false;

	private HotelPolicyAdapter policyAdapter;

	/**
	 * Click guard cleared by the write-comment reply, the login result and the error and timeout
	 * paths.
	 */
	private boolean isClick = false;
	/**
	 * Clears isStartPop when message 1 arrives, posted 500 ms after a share starts, so a second
	 * tap inside that window is ignored. It overrides dispatchMessage, so messages never reach
	 * handleMessage.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isStartPop = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Browsing history, newest first; each entry is slash-separated fields starting with the hotel
	 * id. toString joins entries with bare commas, without the brackets and spaces ArrayList would
	 * add, so the stored string splits back into the same entries in getHistoryHotelIds; entries a
	 * and b store as a,b.
	 */
	@SuppressWarnings("serial")
	List<String> HistoryhotelIdList = new ArrayList<String>() {
		public String toString() {
			Iterator<String> it = iterator();
			if (!it.hasNext()) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (;;) {
				String e = it.next();
				sb.append(e);
				if (!it.hasNext()) {
					return sb.toString();
				}
				sb.append(',');
			}
		}
	};

	/**
	 * Order matters: getData builds mRequestParams and the refresh parameters, initView creates
	 * the views, initData fills the date bar and sends the first request, and initEvent wires
	 * listeners onto views that must already exist.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
		initView();
		initData();
		initEvent();
	}

	private void initData() {
		// The date bar is drawn before the detail request goes out; history is then loaded into
		// HistoryhotelIdList, which updateHistoryHotelIds later prepends to.
		setCheckInCheckOutView();
		productRequest();
		getHistoryHotelIds();
	}

	/**
	 * 获取所有历史浏览的酒店
	 */
	private void getHistoryHotelIds() {
		// An empty or missing stored string leaves the list empty; otherwise each comma-separated
		// piece becomes one entry.
		historySharedPreferences = getSharedPreferences(SCAN_HISTORY,
				Context.MODE_PRIVATE);
		String hotelIds = historySharedPreferences
				.getString(KEY_HOTEL_HISTORY, "");// 读取酒店浏览历史记录
		if (!HotelUtils.isEmptyString(hotelIds)) {
			for (String id : hotelIds.split(",")) {
				HistoryhotelIdList.add(id);
			}
		}
	}

	/*
	 * 根据时间将浏览过的酒店的Id存储到手机本地
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
		// Builds one history entry from hotel id, visit time in milliseconds, card number or 0
		// when logged out, device id, city id, longitude and latitude, joined with slashes.
		String hotelid = hotel.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = User.getInstance().getCardNo() + "";
		}
		String deviceid = HotelUtils.getDeviceID(this);
		String cityid = hotel.getCityId();
		String longitude = hotel.getBaiduLongitude() + "";
		String latitude = hotel.getBaiduLatitude() + "";
		// Scans from the end and removes at most one entry whose first field equals this hotel
		// id. A revisit moves the hotel to the front instead of adding a second entry.
		for (int i = HistoryhotelIdList.size() - 1; i >= 0; i--) {
			String[] t = HistoryhotelIdList.get(i).split("/");
			if (t.length > 0) {
				if (t[0].equals(hotelid)) {
					HistoryhotelIdList.remove(i);
					break;
				}
			}
		}
		// The new entry goes to the front; each call adds one entry, so removing a single tail
		// entry keeps the list at 50, e.g. 50 entries plus a new hotel gives 51 and then 50.
		HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis()
				+ "/" + cardno + "/" + deviceid + "/" + cityid + "/"
				+ longitude + "/" + latitude);
		if (HistoryhotelIdList.size() > 50) {// 最多存储50条，移除最早的一条
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}
		String data = HistoryhotelIdList.toString();
		// The whole list is rewritten on each visit, and commit writes synchronously.
		historySharedPreferences.edit().putString(KEY_HOTEL_HISTORY, data)
				.commit();
	}

	/**
	 * 设置checkinTime CheCkout time
	 */
	private void setCheckInCheckOutView() {

		// Early-morning markers start hidden and are shown below only in the today-morning case.
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		Calendar today = CalendarUtils.getCalendar();
		Calendar checkInCalendar = mRequestParams.CheckInDate;
		Calendar checkOutCalendar = mRequestParams.CheckOutDate;
		// Both dates are rendered as zero-padded month and day through getShowDateStr, without a
		// weekday.
		String checkinDate = getShowDateStr(HotelUtils.formatJSONDate2Calendar(
				"MM月dd日", mRequestParams.getCheckInDate()), true, false);
		String checkoutDate = getShowDateStr(HotelUtils.formatJSONDate2Calendar(
				"MM月dd日", mRequestParams.getCheckOutDate()), false, false);
		mBtnCheckinCheckoutstart.setText(checkinDate);
		mBtnCheckinCheckoutend.setText(checkoutDate);
		String startDay = "";
		// cal1 to cal5 are today, tomorrow and the day after, compared day by day with the stored
		// dates through DateTimeUtils.compareCalendar. Check-in can read today, tomorrow or the
		// day after, check-out only tomorrow or the day after; anything else falls back to a
		// weekday name.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = (Calendar) cal1.clone();
		cal2.add(Calendar.DATE, 1);
		Calendar cal3 = (Calendar) cal1.clone();
		cal3.add(Calendar.DATE, 2);
		if (DateTimeUtils.compareCalendar(cal1, mRequestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cal2,
				mRequestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal3,
				mRequestParams.CheckInDate) == 0) {
			startDay = "后天";
		}

		String endDay = "";
		Calendar cal4 = (Calendar) cal1.clone();
		cal4.add(Calendar.DATE, 1);
		Calendar cal5 = (Calendar) cal1.clone();
		cal5.add(Calendar.DATE, 2);
		if (DateTimeUtils.compareCalendar(cal4, mRequestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal5,
				mRequestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}

		// When CalendarUtils.isTodayMorning holds for today and the stay, check-in reads today
		// early morning and both markers show; the check-out label becomes today noon only if the
		// stay is also exactly one night.
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			mBtnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else if (StringUtils.isNotEmpty(startDay)) {
			mBtnCheckinCheckoutstartWeekName.setText(startDay);
		} else {
			mBtnCheckinCheckoutstartWeekName
					.setText(getWeekDayName(mRequestParams.CheckInDate));
		}
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}

		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)
				&& DateTimeUtils.getIntervalDays(checkInCalendar,
						checkOutCalendar) == 1) {
			mBtnCheckinCheckoutendWeekName.setText("今天中午");
		} else if (StringUtils.isNotEmpty(endDay)) {
			mBtnCheckinCheckoutendWeekName.setText(endDay);
		} else {
			mBtnCheckinCheckoutendWeekName.setText(getWeekDayName(mRequestParams.CheckOutDate));
		}
		// Night count is whatever DateTimeUtils.getIntervalDays reports between the stored dates,
		// e.g. 2 for a check-in on the 5th and check-out on the 7th.
		int days = DateTimeUtils.getIntervalDays(mRequestParams.CheckInDate,
				mRequestParams.CheckOutDate);
		m_totalDayCount.setText("共" + days + "晚");
	}

	private String getWeekDayName(Calendar date) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
		// starting at Sunday.
		int week = date.get(Calendar.DAY_OF_WEEK) - 1;
		String[] weekdays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		return weekdays[week];
	}

	private void initView() {

		// The room list is a pull-to-zoom list: the image header and the name and star strip are
		// set as its custom header parts, then the section header and footer are added as ordinary
		// list header and footer.
		mRoomsList = (PullToZoomListView) findViewById(R.id.hotel_detail_rooms);

		mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotel_name_star, null);
		View headerTopbg = LayoutInflater.from(this).inflate(
				R.layout.hotel_detail_headerimg_header, null);
		mRoomsList.setHeaderCustomHeaderView(headerTopbg);
		mRoomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
		// getListHeader sets mHeaderView here; initHeaderViews at the end of this method finds
		// views through it, so this call must come first.
		mRoomsList.addHeaderView(getListHeader());
		mFooterView = getListFooter();
		View view = mFooterView
				.findViewById(R.id.hotel_details_hotsale_footer);
		// The else branch compiles only because this activity is itself an OnClickListener, so the
		// instanceof test holds and clicks go through OnClickListenerAgent, given this activity
		// and the package name; the same pattern repeats below.
		if (this instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		// The hot-sale footer row gets a listener but is hidden straight away.
		mFooterView.findViewById(R.id.hotel_details_hotsale_footer).setVisibility(View.GONE);
		View view1 = mFooterView
				.findViewById(R.id.hotel_detail_footer_layout);
		if (this instanceof OnClickListener) {
			view1.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view1.setOnClickListener(this);
		}
		
		mRoomsList.addFooterView(mFooterView);
		mPageHeaderLayoutBG = findViewById(R.id.hotel_detail_headview_bg);
		mPageHeaderLayout = (LinearLayout) findViewById(R.id.hotel_detail_headview);
		mPageHeaderLayout.setVisibility(View.GONE);
		mPageTitle = (TextView) findViewById(R.id.common_head_title);
		mPageTitle.setText("酒店详情");
		mBtnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		mBtnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		iconBack = (ImageView) findViewById(R.id.common_head_back);
		iconShare = (ImageView) findViewById(R.id.hotel_details_share_icon);
		btnShare = (LinearLayout) findViewById(R.id.hotel_details_share_trigger);
		hotel_detail_room_loading = (ProgressBar) findViewById(R.id.hotel_detail_room_loading);

		// 酒店政策
		hotelinfo_policy_more_name = (LinearLayout) mFooterView
				.findViewById(R.id.hotelinfo_policy_more_name);
		hotelinfo_policy_more_text = (TextView) mFooterView
				.findViewById(R.id.hotelinfo_policy_more_text);
		hotelinfo_policy_more_image = (ImageView) mFooterView
				.findViewById(R.id.hotelinfo_policy_more_image);
		hotelinfo_policy_content = (ShowAllListView) mFooterView
				.findViewById(R.id.hotelinfo_policy_content);
		hotelinfo_policy_name = (LinearLayout) mFooterView
				.findViewById(R.id.hotelinfo_policy_name);
		// The policy more row opens the reminder screen through onClick; it stays hidden until
		// setPolicyData finds more than two entries.
		View hotelinfo_policy_more_name2 = hotelinfo_policy_more_name;
		if (this instanceof OnClickListener) {
			hotelinfo_policy_more_name2.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_policy_more_name2.setOnClickListener(this);
		}

		initHeaderViews();

	}

	/**
	 * 获取传递而来的参数
	 */
	@SuppressWarnings("unused")
	private void getData() {
		// A base-class flag switched on before the refresh parameters are registered at the end of
		// this method.
		m_refreshCompressData = true;
		Intent intent = getIntent();
		// Request parameters may arrive as a serialized object or as a JSON string; any other
		// type, or none, leaves a fresh default object, so later code never sees null.
		Object obj = intent.getSerializableExtra("HotelInfoRequestParam");
		if (obj instanceof HotelInfoRequestParam) {
			mRequestParams = (HotelInfoRequestParam) obj;
		} else if (obj instanceof String) {
			mRequestParams = JSONObject.parseObject((String) obj,
					HotelInfoRequestParam.class);
		}
		mInListIndex = intent.getIntExtra("hotelindex", 0);
		isShowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		if (mRequestParams == null) {
			mRequestParams = new HotelInfoRequestParam();
		}
		// The order draft copies city, dates, hotel id and the around-sale flag; the dates are the
		// same Calendar objects as in mRequestParams, not copies.
		mSubmitParams = new HotelOrderSubmitParam();
		mSubmitParams.pageOpenEvent = mRequestParams.pageOpenEvent;
		mSubmitParams.CityName = mRequestParams.CityName;
		mSubmitParams.cityId = mRequestParams.CityID;
		mSubmitParams.ArriveDate = mRequestParams.CheckInDate;
		mSubmitParams.LeaveDate = mRequestParams.CheckOutDate;
		mSubmitParams.HotelId = mRequestParams.HotelId;
		mSubmitParams.IsAroundSale = mRequestParams.IsAroundSale;

		areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra(
				"hotelfilterinfo_area");
		mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra(
				"keywordinfo");
		m_searchType = getIntent().getIntExtra("search_type", 0);
		m_currentSortTypeIndex = getIntent().getIntExtra(
				"currentSortTypeIndex", -1);
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent()
				.getSerializableExtra("hotelfilterinfo_left");

		// 如果来自发现推荐页
		if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
			Object searchParamObj = getIntent().getSerializableExtra(
					"HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject((String) searchParamObj,
						HotelSearchParam.class);
			} else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}

		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = mRequestParams.CityID;
			mSearchParam.CityName = mRequestParams.CityName;
		}
		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");

		// Web-page channel extras override the draft only when non-empty; activitytype and
		// activityid must be numeric text, since Integer.valueOf throws on anything else, and
		// activityid replaces the orderEntrance read just before it.
		mSubmitParams.orderEntrance = intent
				.getIntExtra("orderEntrance", 0);
		String channelID = intent.getStringExtra("orderH5channel");
		String activitytype = intent.getStringExtra("orderH5activitytype");
		String activityid = intent.getStringExtra("orderH5activityid");
		if (!HotelUtils.isEmptyString(channelID)) {
			mSubmitParams.Header.ChannelId = channelID;
		}
		if (!HotelUtils.isEmptyString(activitytype)) {
			mSubmitParams.promotionType = Integer.valueOf(activitytype);
		}
		if (!HotelUtils.isEmptyString(activityid)) {
			mSubmitParams.orderEntrance = Integer.valueOf(activityid);
		}
		mRequestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);

		// Serializes the request parameters and adds the flags the detail API expects before
		// handing them to setRefreshData; onRestart and the date handler later replace
		// m_refreshParams with a rebuilt copy of the same shape.
		JSONObject params = (JSONObject) JSON.toJSON(mRequestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		setRefreshData("getHotelDetailByRoomGroup",
				AppConstants.SERVER_URL_NEWHOTEL, params);

	}

	private void initHeaderViews() {
		hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);// 酒店地址
		hotel_details_hotel_distance = (TextView) findViewById(R.id.hotel_details_hotel_distance);// 酒店距离
		hotel_detail_customViewPager_new = (CustomViewPager) findViewById(R.id.hotel_detail_customViewPager_new);
		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		mBtnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		mBtnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		mBtnCheckinCheckoutstartWeekName = (TextView) findViewById(R.id.hotel_details_checkin_date_weekname);
		mBtnCheckinCheckoutendWeekName = (TextView) findViewById(R.id.hotel_details_checkout_date_weekname);

		// The location row belongs to the list header, so it is found through mHeaderView rather
		// than the activity layout.
		View view = mHeaderView
				.findViewById(R.id.hotel_details_location);
		if (this instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		// 入住日退房日点击事件
		View view1 = findViewById(R.id.hotel_details_checkin_checkout_trigger);
		if (this instanceof OnClickListener) {
			view1.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view1.setOnClickListener(this);
		}
		View view2 = findViewById(R.id.hotel_details_checkin_trigger);
		if (this instanceof OnClickListener) {
			view2.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view2.setOnClickListener(this);
		}
		View view3 = findViewById(R.id.hotel_details_checkout_trigger);
		if (this instanceof OnClickListener) {
			view3.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view3.setOnClickListener(this);
		}
		// Tab texts and underlines for the info pager; showRecommendAndIntroduction arranges them
		// into the tab arrays.
		hotel_details_psgreason_text = (TextView) findViewById(R.id.hotel_details_psgreason_text);
		hotel_details_psgreason_label = findViewById(R.id.hotel_details_psgreason_label);
		hotel_details_recommend_text = (TextView) findViewById(R.id.hotel_details_recommend_text);
		hotel_details_recommend_label = findViewById(R.id.hotel_details_recommend_label);
		hotel_details_hotelinfos_text = (TextView) findViewById(R.id.hotel_details_hotelinfos_text);
		hotel_details_hotelinfos_label = findViewById(R.id.hotel_details_hotelinfos_label);
		hotel_morning_checkin = (ImageView) findViewById(R.id.hotel_morning_checkin);
		hotel_morning_checkout = (ImageView) findViewById(R.id.hotel_morning_checkout);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_hotel_special_detail);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-requests the detail when the user's card number differs from the one in the request
		// or the global refresh flag is set; the flag is cleared after the request goes out, so it
		// triggers once.
		if (User.getInstance().getCardNo() != mRequestParams.CardNo
				|| AppConstants.isShouldRefresh) {// 用户状态发生改变，重新获取详情数据
			mRequestParams.CardNo = User.getInstance().getCardNo();
			JSONObject params = (JSONObject) JSON.toJSON(mRequestParams);
			params.put("isNewJavaApi", true);
			params.put("isGetRequest", true);
			params.put("RespCompress", true);
			params.put("Key", AppConstants.NEW_API_SECRET_KEY);
			m_refreshParams = params;
			productRequest();
			AppConstants.isShouldRefresh = false;
		}
	}

	private void gotoWriteComment() {
		try {
			// Opens the comment form in a plugin package; a NameNotFoundException from
			// getPluginIntent is logged and nothing opens.
			Intent intent = Mantis
					.getPluginIntent(
							this,
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getPackageName(),
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getAction());

			// The form receives hotel id and name as a JSON string, marked as attached to an
			// order, and starts without a draft.
			JSONObject obj = new JSONObject();
			obj.put("HotelId", mHotelDetailsInfo.getHotelId());
			obj.put("HotelName", mHotelDetailsInfo.getHotelName());
			obj.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {

		// Clears the click guard first so the user can tap again whatever the outcome; a null
		// result does nothing more.
		isClick = false;
		if (result != null) {
			JSONObject data = result;
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(data.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			// An error reply and a denial without text show the same network toast, a denial with
			// server text shows that text, and only an explicit permission opens the form.
			if (hotelCanCommentInfo.getIsError()) {
				HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
			} else if (hotelCanCommentInfo.getPermission()) {
				gotoWriteComment();
			} else {
				if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
					HotelUtils.showToast(this,
							hotelCanCommentInfo.getContent(), false);
				} else {
					HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
				}
			}
		}

	}

	private void isCanGotoWriteCommentFromServer() {
		// Builds and sends the permission request on a new thread; the reply returns to onTaskPost
		// under tag 11, and any exception clears isClick and is sent as a crash log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The guard checks the id in mRequestParams, while the id sent comes from
					// mHotelDetailsInfo, so the detail must have loaded first.
					if (!TextUtils.isEmpty(mRequestParams.HotelId)) {
						JSONObject m_RequestParam = JSONInterfaceManager
								.buildPublicJSONV2();
						m_RequestParam.put("hotelId",
								mHotelDetailsInfo.getHotelId());
						m_RequestParam.put("cardNo", User.getInstance()
								.getCardNo());
						RequestOption req = new RequestOption();
						req.setJsonParam(m_RequestParam);
						req.setTag(JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT);
						requestHttp(req, HotelAPI.getPermissionCommentNoOrder,
								StringResponse.class, true);
					}
				} catch (Exception e) {
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		}).start();
	}

	/**
	 * 入住与离店的间隔是否超过了可选天数上限
	 * 
	 * @param ret
	 * @return 超过上限时返回true
	 */
	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	private boolean daysMoreCheck(HotelDatepickerParam ret) {

		// Strips the time of day from the picked dates in place, so the caller's Calendar objects
		// change as well.
		Calendar checkInDate = null;
		if (ret.checkInDate != null) {
			checkInDate = ret.checkInDate;
			HotelUtils.clearTimeForCalendar(checkInDate);
		}
		// Without a check-out date the stay is never reported as too long.
		if (ret.checkOutDate != null) {
			Calendar checkOutDate = ret.checkOutDate;
			HotelUtils.clearTimeForCalendar(checkOutDate);
			int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
			int maxDay;
			// The limit is AppConstants.calendarLimit when positive, else 20; with limit 0, 25
			// days between the dates returns true and 20 days returns false.
			if (AppConstants.calendarLimit > 0) {
				maxDay = AppConstants.calendarLimit;
			} else {
				maxDay = 20;
			}
			if (days > maxDay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置入店时间退店时间
	 * 
	 * @param ret
	 */
	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		// Puts the same Calendar instances into both parameter objects and redraws the date bar;
		// no request is sent here.
		mRequestParams.CheckInDate = ret.checkInDate;
		mRequestParams.CheckOutDate = ret.checkOutDate;
		mSubmitParams.ArriveDate = ret.checkInDate;
		mSubmitParams.LeaveDate = ret.checkOutDate;
		setCheckInCheckOutView();
	}

	@Override
	protected boolean preRefresh(Object params) {
		try {
			// Adds CurrencySupport to the outgoing parameters; a non-JSONObject argument only logs
			// the cast failure, and the method returns false in every case.
			JSONObject obj = (JSONObject) params;
			obj.put("CurrencySupport", true);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return false;
	}

	@Override
	public void onRefresh(Object response) {
		// The title bar is revealed for any reply, even an empty one.
		mPageHeaderLayout.setVisibility(View.VISIBLE);
		if (response == null) {
			// A null reply shows a dialog whose confirm leaves the screen.
			DialogUtils.showInfo(this, -1, R.string.hotelfaverite_no_results,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					});
		} else {
			try {

				JSONObject data = (JSONObject) response;
				// The same JSON is parsed twice into two separate objects: room groups arrive
				// later on mHotelDetailsInfo through setGroupRooms, while mDetailsWithoutRoom is
				// left as parsed and is what the map, introduction and guest order screens
				// receive.
				mHotelDetailsInfo = JSON.toJavaObject(data,
						HotelDetailsResponse.class);
				// Starts background parsing of the room groups and sets isfullRoom before the
				// check further down reads it.
				setRoomGroups(data, mHotelDetailsInfo);
				mDetailsWithoutRoom = JSON.toJavaObject(data,
						HotelDetailsResponse.class);
				if (mSubmitParams != null) {
					mSubmitParams.IsNotCheckedCashDefault = !mHotelDetailsInfo
							.isDefaultCashBack();
				}
				// The static map is requested right after parsing, before the null and full-room
				// checks.
				initMap();
			} catch (Exception e) {
				// On any parse failure the method stops after logging, with no dialog shown.
				LogWriter.logException(TAG, "", e);
				return;
			}

			if (mHotelDetailsInfo == null) {
				DialogUtils.showInfo(this, -1, R.string.hotelsearch_no_results,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								back();
							}
						});

			} else {

				if (StringUtils.isNotEmpty(mHotelDetailsInfo.SessionId)) {
					// A non-empty session id from the server replaces the shared one, which
					// productRequest sends with every later request.
					HotelSearchUtils.SessionId = mHotelDetailsInfo.SessionId;
				}
				updateHistoryHotelIds(mHotelDetailsInfo);
				if (isShowMoreModel) {
				}
				// The page is filled when the hotel is unsigned or at least one room group came
				// back; otherwise a room-full dialog sends the user back.
				if (mRequestParams.IsUnsigned || !isfullRoom) {
					List<HotelImageSimple> urls = mHotelDetailsInfo
							.getCarouselImages();
					if (urls != null && urls.size() > 0) {
						mRoomsList.setHeaderImageUrls((ArrayList<HotelImageSimple>) urls);
					}
					// Name, address, coordinates and the five-to-one flag are copied into the
					// order draft for the order screens.
					mSubmitParams.HotelName = mHotelDetailsInfo.getHotelName();
					mSubmitParams.HotelAdress = mHotelDetailsInfo.getAddress();
					mSubmitParams.Longitude = mHotelDetailsInfo
							.getBaiduLongitude();
					mSubmitParams.Latitude = mHotelDetailsInfo
							.getBaiduLatitude();
					mSubmitParams.setIsFiveToOneHotel(mHotelDetailsInfo
							.isIsFiveToOneHotel());
					mHotelDetailsInfo.hasCoupon = mHotelDetailsInfo
							.hasCoupon();
					recommendReason = mHotelDetailsInfo.getRecommendReason();
					if (recommendReason != null
							&& StringUtils.isNotEmpty(recommendReason
									.getContent())) {
						isHasRecommendReason = false;
					} else {
						isHasRecommendReason = false;
					}
					// Header sections and the booking-prompt request run only for the first
					// successful reply; policies are refreshed on every reply.
					if (!isFirst) {
						isFirst = true;
						showHotelNameStartPicNum();
						showHotelAddressAndDistance();
						showRecommendAndIntroduction();
						getHotelPrompt();
					}
					setPolicyData(mHotelDetailsInfo);
				} else {
					DialogUtils.showInfo(this, -1, R.string.hotel_room_full,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									back();
								}
							});
				}

			}
		}
	}

	private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {
		// getCountAfterFilter trims and drops blank policies from this list in place, so the
		// adapter sees only non-blank values; with 3 non-blank entries the more row appears and
		// the list shows 2 until expanded.
		policyList = hotelDetailsInfo.getHotelPolicies();
		if (policyList != null && getCountAfterFilter() > 0) {
			if (getCountAfterFilter() > 2) {
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}
			hotelinfo_policy_name.setVisibility(View.VISIBLE);
			policyAdapter = new HotelPolicyAdapter(this, policyList);
			hotelinfo_policy_content.setAdapter(policyAdapter);
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);
		}
	}

	private int getCountAfterFilter() {
		// Walks backward so removing index i never shifts an entry not yet visited; values a, two
		// spaces and a padded b become a and b, and the count is 2.
		if (policyList.size() > 0) {
			for (int i = policyList.size() - 1; i >= 0; i--) {
				String content = policyList.get(i).getValue();
				if (!HotelUtils.isEmptyString(content)) {
					policyList.get(i).setValue(content.trim());
				}
				if (HotelUtils.isEmptyString(policyList.get(i).getValue())) {
					policyList.remove(i);
				}
			}
		}
		return policyList.size();
	}

	private List<HotelPolicy> policyList;

	private void setRoomGroups(JSONObject data,
			HotelDetailsResponse hotelDetailsInfo) {
		if (data == null) {
			isfullRoom = true;
		} else {

			JSONArray jRoomGroups = data.getJSONArray("productsGroupByRoom");
			if (jRoomGroups != null && jRoomGroups.size() != 0) {
				hotel_detail_room_loading.setVisibility(View.VISIBLE);
				isfullRoom = false;
				// A new pool is made per reply, sized by getProcessors; each group JSON gets its
				// own TaskRoomInfo that writes into its own slot of a shared array, so results
				// keep server order whatever finishes first.
				executorService = Executors
						.newFixedThreadPool(getProcessors());
				RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
				// The latch counts one per group; the task that brings it to zero sends the
				// results to the main thread.
				CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
				TaskRoomInfo roomInfo;
				for (int i = 0; i < jRoomGroups.size(); i++) {
					roomInfo = new TaskRoomInfo();
					roomInfo.index = i;
					roomInfo.roomJson = jRoomGroups.getJSONObject(i);
					roomInfo.cdl = cdl;
					roomInfo.roomGroups = roomGroups;
					executorService.execute(roomInfo);
				}
			} else {
				// No groups means a full hotel, and the spinner is hidden at once since no parsing
				// follows.
				isfullRoom = true;
				hotel_detail_room_loading.setVisibility(View.GONE);
			}
		}
	}

	private ExecutorService executorService;

	private int getProcessors() {
		// Clamps the pool size: fewer than 4 cores gives 4, more than 10 gives 8, and 4 to 10 are
		// used as is; 2 gives 4, 12 gives 8, 6 gives 6.
		int processors = Runtime.getRuntime().availableProcessors();
		if (processors < 4) {
			processors = 4;
		} else if (processors > 10) {
			processors = 8;
		}
		return processors;
	}

	@Override
	public void finish() {
		// Stops the room parsing pool when the screen closes; shutdown lets tasks already
		// submitted finish but accepts no new ones.
		if (executorService != null) {
			executorService.shutdown();
		}
		super.finish();
	}

	// 并行解析房型数据，全部完成后通知主线程刷新列表
	private class TaskRoomInfo implements Runnable {
		/**
		 * Set by setRoomGroups before execution: the group JSON, the shared latch, this task's
		 * slot index and the shared result array.
		 */
		public JSONObject roomJson;
		public CountDownLatch cdl;
		int index;
		public RoomGroup[] roomGroups;

		@Override
		public void run() {
			RoomGroup roomGroup;
			try {
				// A group that fails to parse is logged and leaves a null slot, which is skipped
				// when the list is built.
				roomGroup = JSON
						.toJavaObject(roomJson, RoomGroup.class);
				roomGroups[index] = roomGroup;
			} catch (Exception e) {
				LogWriter.logException("NewHotelDetailsActivity",0, e);
			} finally {
				boolean isLast;
				// countDown and getCount run under one lock so exactly one task sees zero;
				// otherwise two tasks finishing together could both read zero and post the list
				// twice.
				synchronized (cdl) {
					cdl.countDown();
					isLast = cdl.getCount() == 0;
				}
				if (isLast) {
					// The last task copies the non-null groups in index order and posts them as
					// message 88 to the main-thread handler.
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> groups = new ArrayList<RoomGroup>();
					for (RoomGroup room : roomGroups) {
						if (room != null)
							groups.add(room);
					}
					msg.obj = groups;
					roomLoadingHandler.sendMessage(msg);
					// Drops this task's reference to the shared array once the list has been
					// built.
					roomGroups = null;
				}
			}
		}

	}

	// 房间处理异步
	@SuppressLint("HandlerLeak")
	private Handler roomLoadingHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// On message 88, and only while isAlive holds, attaches the parsed groups to
			// mHotelDetailsInfo, rebuilds the list, hides the spinner and shuts the pool down.
			switch (msg.what) {
			case 88:
				if (isAlive()) {
					List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
					mHotelDetailsInfo.setGroupRooms(groups);
					fillRoomList();
					hotel_detail_room_loading.setVisibility(View.GONE);
					executorService.shutdown();
				}

				break;
			default:
				break;
			}
		}
	};

	private void setRoomGroupForTrans(RoomGroup roomgroup,
			HotelDetailsResponse r) {
		// Empties the existing group list of r in place, then replaces it with a new list holding
		// only roomgroup.
		List<RoomGroup> t = r.getRoomGroups();
		if (t != null) {
			t.clear();
		}
		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
		roomgrouplist.add(roomgroup);
		r.setGroupRooms(roomgrouplist);
	}

	private void showRecommendAndIntroduction() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// With a recommend reason the tabs are reason, reviews and introduction at indexes 0 to 2;
		// without one the reason row is hidden and disabled, and reviews and introduction take
		// indexes 0 and 1.
		if (isHasRecommendReason) {
			hotel_details_tvs = new TextView[] {
					hotel_details_psgreason_text, hotel_details_recommend_text,
					hotel_details_hotelinfos_text };
			hotel_details_labels = new View[] { hotel_details_psgreason_label,
					hotel_details_recommend_label,
					hotel_details_hotelinfos_label };
			findViewById(R.id.hotel_details_psgreason_layout).setVisibility(
					View.GONE);
			View view = findViewById(R.id.hotel_details_psgreason_layout);
			if (this instanceof OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(
						(OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
			View view1 = findViewById(R.id.hotel_details_recommend_layout);
			if (this instanceof OnClickListener) {
				view1.setOnClickListener(new OnClickListenerAgent(
						(OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view1.setOnClickListener(this);
			}

			View view2 = findViewById(R.id.hotel_details_hotelinfos_layout);
			if (this instanceof OnClickListener) {
				view2.setOnClickListener(new OnClickListenerAgent(
						(OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view2.setOnClickListener(this);
			}

		} else {
			hotel_details_tvs = new TextView[] { hotel_details_recommend_text,
					hotel_details_hotelinfos_text };
			hotel_details_labels = new View[] { hotel_details_recommend_label,
					hotel_details_hotelinfos_label };
			findViewById(R.id.hotel_details_psgreason_layout).setVisibility(
					View.GONE);
			findViewById(R.id.hotel_details_psgreason_layout).setEnabled(false);
			View view1 = findViewById(R.id.hotel_details_recommend_layout);
			if (this instanceof OnClickListener) {
				view1.setOnClickListener(new OnClickListenerAgent(
						(OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view1.setOnClickListener(this);
			}

			View view2 = findViewById(R.id.hotel_details_hotelinfos_layout);
			if (this instanceof OnClickListener) {
				view2.setOnClickListener(new OnClickListenerAgent(
						(OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view2.setOnClickListener(this);
			}
		}
		// Highlights the tab at the current index, 0 on first display.
		hotel_details_tvs[hotel_details_layout_index].setTextColor(Color
				.parseColor("#4499ff"));
		hotel_details_labels[hotel_details_layout_index]
				.setVisibility(View.VISIBLE);
		// Building the adapter inflates every page and, through getRecommendView, may start the
		// good-comment request.
		CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(
				inflater);
		hotel_detail_customViewPager_new.setAdapter(customViewPagerAdapter);
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A swipe moves the highlight from the recorded index to the new page and records
				// it, matching what the tab click handlers in onClick do.
				hotel_details_tvs[hotel_details_layout_index]
						.setTextColor(Color.parseColor("#444444"));
				hotel_details_labels[hotel_details_layout_index]
						.setVisibility(View.GONE);
				hotel_details_tvs[position].setTextColor(Color
						.parseColor("#4499ff"));
				hotel_details_labels[position].setVisibility(View.VISIBLE);
				hotel_details_layout_index = position;

				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"hoteldetailchange");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		};
		ViewPager viewPager = hotel_detail_customViewPager_new;
		// The local is typed as a page change listener and is not null, so the test holds and it
		// is wrapped in OnPageChangeListenerAgent with the pager.
		if (pageChangeListener instanceof ViewPager.OnPageChangeListener) {
			viewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener,"com.velralio.android.hotel",viewPager));
		} else {
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
		
	}

	private View getPsgView(LayoutInflater inflater) {
		psgView = inflater.inflate(R.layout.hotel_details_header_new_psg, null);
		ImageView hotel_detail_psgimg_xiaoyi = (ImageView) psgView
				.findViewById(R.id.hotel_detail_psgimg_xiaoyi);
		ImageView hotel_detail_psgimg_elong = (ImageView) psgView
				.findViewById(R.id.hotel_detail_psgimg_elong);
		TextView tv_hotel_detail_reason = (TextView) psgView
				.findViewById(R.id.tv_hotel_detail_reason);
		LinearLayout linearlayout_detailheader_newpsg_recommend = (LinearLayout) psgView
				.findViewById(R.id.linearlayout_detailheader_newpsg_recommend);
		TextView tv_detailheader_newpsg_recommend_name = (TextView) psgView
				.findViewById(R.id.tv_detailheader_newpsg_recommend_name);
		// Type 1 and type 2 each show one of the two badge images; any other type shows neither.
		if (recommendReason.getType() == 1) {
			hotel_detail_psgimg_xiaoyi.setVisibility(View.VISIBLE);
			hotel_detail_psgimg_elong.setVisibility(View.GONE);
		} else if (recommendReason.getType() == 2) {
			hotel_detail_psgimg_elong.setVisibility(View.VISIBLE);
			hotel_detail_psgimg_xiaoyi.setVisibility(View.GONE);
		} else {
			hotel_detail_psgimg_xiaoyi.setVisibility(View.GONE);
			hotel_detail_psgimg_elong.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(recommendReason.getContent())) {
			tv_hotel_detail_reason.setText(recommendReason.getContent());
		} else {
			tv_hotel_detail_reason.setText("");
		}
		// A positive theme id shows a theme row that opens the recommendation list for that theme;
		// the name line keeps its layout text when the theme name is empty.
		if (recommendReason.getThemeId() > 0) {
			linearlayout_detailheader_newpsg_recommend
					.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(recommendReason.getThemeName())) {

				tv_detailheader_newpsg_recommend_name
						.setText("该酒店为\"" + recommendReason.getThemeName() + "\"");
			}
		} else {
			linearlayout_detailheader_newpsg_recommend.setVisibility(View.GONE);
		}
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while the window is locked.
				if (!isWindowLocked()) {
					HotelMVTTools.MVTCountlyClickEvent(
							"offpricehotelDetailPage",
							"torecommendedlist");
					navigateToTalentRecommendList(
							recommendReason.getThemeId(),
							recommendReason.getThemeName());
				}
			}
		};
		if (listener instanceof OnClickListener) {
			linearlayout_detailheader_newpsg_recommend
					.setOnClickListener(new OnClickListenerAgent(
							listener,
							"com.velralio.android.hotel"));
		} else {
			linearlayout_detailheader_newpsg_recommend
					.setOnClickListener(listener);
		}
		return psgView;
	}

	private void navigateToTalentRecommendList(int themeId, String themeName) {
		// Passes the theme as a one-element id list together with the search context received from
		// the list screen.
		List<Integer> talentRecomendIds = new ArrayList<Integer>();
		talentRecomendIds.add(themeId);
		Intent intent = new Intent(this, HotelListTalentRecommendActivity.class);
		intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		intent.putExtra("themeName", themeName);
		intent.putExtra("themeId", themeId);

		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("keywordinfo", mKeyWordInfo);
		intent.putExtra("search_type", m_searchType);
		intent.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
		intent.putExtra("highindex", m_highindex);
		intent.putExtra("lowindex", m_lowindex);
		intent.putExtra("curSortType", m_curSortType);
		intent.putExtra("hotelfilterinfo_left", leftInfos);

		intent.putIntegerArrayListExtra("talentRecomendIds",
				(ArrayList<Integer>) talentRecomendIds);
		startActivity(intent);
	}

	private View getRecommendView(LayoutInflater inflater) {
		recommendView = inflater.inflate(
				R.layout.hotel_details_header_new_recommend, null);
		// 推荐度
		float commentPoint = mHotelDetailsInfo.getCommentPoint();
		// Recommend rate as a whole percentage rounded half up: a comment point of 0.876 gives
		// 87.6 and then 88, which falls in the 80 band.
		int comment = new BigDecimal(100 * commentPoint).setScale(0,
				BigDecimal.ROUND_HALF_UP).intValue();
		int totalCommentCount = mHotelDetailsInfo.getGoodCommentCount()
				+ mHotelDetailsInfo.getBadCommentCount();
		TextView hotel_details_recomand_count = (TextView) recommendView
				.findViewById(R.id.hotel_details_recomand_count);
		// The rate section is used when the server does not ask for the write button and there is
		// at least one comment; otherwise a write-a-comment prompt replaces it.
		if (!mHotelDetailsInfo.getIsShowButton() && totalCommentCount >= 1) {
			// Only bad comments: rate, labels and the good-comment block are hidden, the section
			// stops being clickable and a first-good-comment prompt shows.
			if (mHotelDetailsInfo.getGoodCommentCount() < 1
					&& mHotelDetailsInfo.getBadCommentCount() > 0) {

				hotel_details_recomand_count.setVisibility(View.VISIBLE);
				((LinearLayout) recommendView
						.findViewById(R.id.linearLayout_recommend_rate))
						.setVisibility(View.GONE);

				((TextView) recommendView
						.findViewById(R.id.hotel_detail_commend_rate_Label))
						.setVisibility(View.GONE);

				((TextView) recommendView
						.findViewById(R.id.hotel_detail_commendLabel))
						.setVisibility(View.GONE);

				((LinearLayout) recommendView
						.findViewById(R.id.hotel_detail_goodcommend_layout))
						.setVisibility(View.GONE);

				((FrameLayout) recommendView
						.findViewById(R.id.hotel_details_recomand))
						.setClickable(false);

				((TextView) recommendView
						.findViewById(R.id.hotel_detail_nogoodcommend_info))
						.setText("该酒店还没有人推荐，快来发表第一条好评吧");
				((LinearLayout) recommendView
						.findViewById(R.id.hotel_detail_nogoodcommend_layout))
						.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(mHotelDetailsInfo.getContent())) {
					hotel_details_recomand_count.setText(mHotelDetailsInfo
							.getContent());
				} else {
					hotel_details_recomand_count.setText("查看"
							+ totalCommentCount + "条住客评价");
				}
			} else {
				String commendLabel;
				// Bands of 90 and up, 80 to 89, 70 to 79 and 60 to 69 each get a label; below 60
				// the label is empty and its view is hidden.
				if (comment >= 90) {
					commendLabel = "梦寐以求";
				} else if (comment >= 80) {
					commendLabel = "超想住";
				} else if (comment >= 70) {
					commendLabel = "推荐住";
				} else if (comment >= 60) {
					commendLabel = "值得住";
				} else {
					commendLabel = "";
				}

				((LinearLayout) recommendView
						.findViewById(R.id.linearLayout_recommend_rate))
						.setVisibility(View.VISIBLE);

				((TextView) recommendView
						.findViewById(R.id.hotel_detail_commend_rate_Label))
						.setVisibility(View.VISIBLE);

				hotel_details_recomand_count.setVisibility(View.VISIBLE);

				if (commendLabel.length() >= 1) {

					((TextView) recommendView
							.findViewById(R.id.hotel_detail_commendLabel))
							.setVisibility(View.VISIBLE);

					((TextView) recommendView
							.findViewById(R.id.hotel_detail_commendLabel))
							.setText(commendLabel);

				} else {

					((TextView) recommendView
							.findViewById(R.id.hotel_detail_commendLabel))
							.setVisibility(View.GONE);
				}
				((TextView) recommendView.findViewById(R.id.tv_recommend_rate))
						.setText(comment + "");

				((TextView) recommendView
						.findViewById(R.id.tv_recommend_percent))
						.setVisibility(View.VISIBLE);

				((LinearLayout) recommendView
						.findViewById(R.id.hotel_detail_goodcommend_layout))
						.setPadding(HotelUtils.px2dip(this, 0.0F), 0,
								HotelUtils.px2dip(this, 30.0F), 0);
				// Under 10 comments, server content text may replace the review count line; from
				// 10 up the count line is always used.
				if (totalCommentCount < 10) {

					if (StringUtils.isNotEmpty(mHotelDetailsInfo.getContent())) {
						hotel_details_recomand_count.setText(mHotelDetailsInfo
								.getContent());
					} else {
						hotel_details_recomand_count.setText("查看"
								+ totalCommentCount + "条住客评价");
					}
				} else {
					hotel_details_recomand_count.setText("查看"
							+ totalCommentCount + "条住客评价");
				}

				// 获取推荐度最高的点评内容
				if (mHotelDetailsInfo.getGoodCommentCount() >= 1) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							getGoodComments();
						}
					}).start();
				}

			}
		} else {
			recommendView.findViewById(R.id.hotel_details_recomand)
					.setVisibility(View.GONE);

			if (StringUtils.isNotEmpty(mHotelDetailsInfo.getContent())) {
				((TextView) recommendView
						.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
						.setText(mHotelDetailsInfo.getContent());
			} else {
				((TextView) recommendView
						.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
						.setText("酒店还没有点评，快来写点评抽大奖。");
			}
			((LinearLayout) recommendView
					.findViewById(R.id.hotel_detail_nocommend_to_commend_layout))
					.setVisibility(View.VISIBLE);
		}
		// The whole section opens the review list through onClick.
		View view = recommendView
				.findViewById(R.id.hotel_details_recomand);
		if (this instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		return recommendView;
	}

	private View getIntroductionView(LayoutInflater inflater) {
		introductionView = inflater.inflate(
				R.layout.hotel_details_header_new_introduction, null);

		// 设施
		hotel_detail_facility_tv_0 = (TextView) introductionView
				.findViewById(R.id.hotel_detail_facility_tv_0);
		hotel_detail_facility_tv_1 = (TextView) introductionView
				.findViewById(R.id.hotel_detail_facility_tv_1);
		hotel_detail_facility_tv_2 = (TextView) introductionView
				.findViewById(R.id.hotel_detail_facility_tv_2);
		hotel_detail_facility_tv_3 = (TextView) introductionView
				.findViewById(R.id.hotel_detail_facility_tv_3);
		// All four facility slots start hidden; only as many as the server sent, up to four, are
		// shown.
		hotel_detail_facility_tv_0.setVisibility(View.GONE);
		hotel_detail_facility_tv_1.setVisibility(View.GONE);
		hotel_detail_facility_tv_2.setVisibility(View.GONE);
		hotel_detail_facility_tv_3.setVisibility(View.GONE);
		facilityTextViews = new TextView[] { hotel_detail_facility_tv_0,
				hotel_detail_facility_tv_1, hotel_detail_facility_tv_2,
				hotel_detail_facility_tv_3 };
		// Keys are a facility type followed by true or false for whether it is provided; every
		// type the server sends needs a key, since a missing one yields null and unboxing it for
		// getDrawable throws.
		HashMap<String, Integer> facilityHashMap = new HashMap<String, Integer>() {
			{
				put("1true", R.drawable.hotel_detail_facility_wifi_yes);
				put("1false", R.drawable.hotel_detail_facility_wifi_no);
				put("5true", R.drawable.hotel_detail_facility_park_yes);
				put("5false", R.drawable.hotel_detail_facility_park_no);
				put("21true", R.drawable.hotel_detail_facility_bag_yes);
				put("21false", R.drawable.hotel_detail_facility_bag_no);
				put("13true", R.drawable.hotel_detail_facility_yulehuiyi_yes);
				put("13false", R.drawable.hotel_detail_facility_yulehuiyi_no);
				put("9true", R.drawable.hotel_detail_facility_yongchi_yes);
				put("9false", R.drawable.hotel_detail_facility_yongchi_no);
				put("10true", R.drawable.hotel_detail_facility_yongchi_yes);
				put("10false", R.drawable.hotel_detail_facility_yongchi_no);
				put("11true", R.drawable.hotel_detail_facility_jianshen_yes);
				put("11false", R.drawable.hotel_detail_facility_jianshen_no);
				put("7true", R.drawable.hotel_detail_facility_jieji_yes);
				put("7false", R.drawable.hotel_detail_facility_jieji_no);
			}

		};

		long openDate = mHotelDetailsInfo.getOpenDate();

		// Zero or negative dates count as absent and the line is hidden.
		if (openDate <= 0) {
			((TextView) introductionView
					.findViewById(R.id.hotel_details_open_date))
					.setVisibility(View.GONE);
		} else {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr)) {
				((TextView) introductionView
						.findViewById(R.id.hotel_details_open_date))
						.setText("开业时间:" + openDateStr);
			} else {
				((TextView) introductionView
						.findViewById(R.id.hotel_details_open_date))
						.setVisibility(View.GONE);
			}
		}

		long decorateDate = mHotelDetailsInfo.getDecorateDate();

		if (decorateDate <= 0) {
			((TextView) introductionView
					.findViewById(R.id.hotel_details_decorate_date))
					.setVisibility(View.GONE);
		} else {
			String decorateDateStr = openDecorateDate
					.format(new Date(decorateDate));

			if (StringUtils.isNotEmpty(decorateDateStr)) {

				((TextView) introductionView
						.findViewById(R.id.hotel_details_decorate_date))
						.setText("装修时间:" + decorateDateStr);
			} else {
				((TextView) introductionView
						.findViewById(R.id.hotel_details_decorate_date))
						.setVisibility(View.GONE);
			}
		}
		int hotelFacilitiesCount = 0;
		List<HotelFacility> hotelFacilities = mHotelDetailsInfo
				.getHotelFacilities();
		if (hotelFacilities != null) {
			hotelFacilitiesCount = hotelFacilities.size();
		}
		Resources res = getResources();
		for (int i = 0; i < facilityTextViews.length; i++) {
			if (i < hotelFacilitiesCount) {
				HotelFacility hotelFacility = hotelFacilities.get(i);
				String tempBoolean;
				if (hotelFacility.getIsProvide()) {
					tempBoolean = "true";

					facilityTextViews[i].setTextColor(Color.parseColor("#858585"));

				} else {
					tempBoolean = "false";
					facilityTextViews[i].setTextColor(Color.parseColor("#dddddd"));

				}
				Drawable img = res.getDrawable(facilityHashMap
						.get(hotelFacility.getType() + tempBoolean));

				// Keeps the drawable's size but shifts it down by half its height: a 40-pixel-high
				// icon gets bounds from 20 to 60.
				img.setBounds(0, img.getMinimumHeight() / 2,
						img.getMinimumWidth(), img.getMinimumHeight() * 3 / 2);
				facilityTextViews[i].setText(hotelFacility.getName());
				facilityTextViews[i].setCompoundDrawables(null, img, null, null);
				facilityTextViews[i].setVisibility(View.VISIBLE);
			}
		}
		View view = introductionView
				.findViewById(R.id.hotel_details_introduction);
		// This listener sends the room-less detail to the introduction screen.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isWindowLocked()) {
					if (mHotelDetailsInfo != null) {
						Intent introduction = new Intent(
								HotelSpecialDetailActivity.this,
								HotelIntroductionActivity.class);
						introduction
								.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
										mDetailsWithoutRoom);
						startActivity(introduction);
						HotelMVTTools.MVTCountlyClickEvent(
								"offpricehotelDetailPage",
								"hoteldetail");
					}
				}
			}

		};
		if (listener instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					listener, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(listener);
		}

		return introductionView;
	}

	/**
	 * 获取精彩点评
	 */
	private void getGoodComments() {
		try {
			// Asks for one good comment on the first page; an experiment value of 0 sends rankType
			// 1 with isNeedMarrow false, any other value sends rankType 0 with isNeedMarrow true.
			if (!TextUtils.isEmpty(mRequestParams.HotelId)) {
				JSONObject m_commentsGoodParam = getCommentsBaseParam();
				m_commentsGoodParam.put("commentType", 1);
				m_commentsGoodParam.put("isOnlyOneComment", true);
				m_commentsGoodParam.put("pageIndex", 1);
				if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
					m_commentsGoodParam.put("rankType", 1);
					m_commentsGoodParam.put("isNeedMarrow", false);
				} else {
					m_commentsGoodParam.put("rankType", 0);
					m_commentsGoodParam.put("isNeedMarrow", true);
				}
				RequestOption req = new RequestOption();
				req.setJsonParam(m_commentsGoodParam);
				req.setTag(JSONTASK_GETGOODCOMMENTS);
				requestHttp(req, HotelAPI.getHotelCommentsV2,
						StringResponse.class, false);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private JSONObject getCommentsBaseParam() {
		// Shared comment query: hotel id from the request parameters, page size 20 and a fixed
		// room type id.
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", mRequestParams.HotelId);
		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", "0000");
		m_RequestParam.put("isGetRequest", true);
		return m_RequestParam;
	}

	private void showHotelAddressAndDistance() {
		// 显示地址：
		String address = mHotelDetailsInfo.getAddress();
		// The address is inserted into the hotel_address format string.
		hotel_detail_address.setText(String.format(
				getString(R.string.hotel_address), address));
		// 显示附近距离
		if (StringUtils.isNotEmpty(distanceArea)) {
			// The first non-empty of caller distance text, server nearest-area text and caller
			// business area wins; with none the line is hidden.
			hotel_details_hotel_distance.setText(distanceArea);
		} else if (StringUtils.isNotEmpty(mHotelDetailsInfo
				.getNearestAreaPosition())) {
			hotel_details_hotel_distance.setText(mHotelDetailsInfo
					.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(areaBusiness)) {
			hotel_details_hotel_distance.setText(areaBusiness);
		} else {
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}
	}

	private void showHotelNameStartPicNum() {
		// 酒店名字
		TextView hotelnametv = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_detail_name);
		hotelnametv.setText(mHotelDetailsInfo.getHotelName());
		RatingBar hotel_details_hotel_new_ratingstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar);
		RatingBar hotel_details_hotel_new_ratingstar_elongstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar_elongstar);
		TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_starlabel);
		TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_new_photos_count);
		TextView hotel_detail_vr_icon = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_detail_vr_icon);

		// 酒店等级
		int starLevel = mHotelDetailsInfo.getNewStarCode();
		// The star code is also stored on the order draft.
		mSubmitParams.star = starLevel;
		// Codes 0 to 2 show a text label, 3 to 5 fill the first rating bar with that many stars, 6
		// to 50 fill the second bar with the code divided by ten, so 45 shows 4.5; anything else
		// hides the first bar.
		if (starLevel >= 0 && starLevel < 6) {
			if (starLevel < 3) {
				hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
				String star = mHotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
				hotel_details_hotel_new_starlabel.setText(star);
			} else {
				hotel_details_hotel_new_ratingstar.setVisibility(View.VISIBLE);
				hotel_details_hotel_new_ratingstar.setRating(starLevel);
			}
		} else if (starLevel >= 6 && starLevel <= 50) {
			float starElongLevel;
			starElongLevel = starLevel / 10.0f;
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
			hotel_details_hotel_new_ratingstar_elongstar
					.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_ratingstar_elongstar
					.setRating(starElongLevel);
		} else {
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
		}
		// Photo count is shown as plain text.
		hotel_details_new_photos_count.setText(""
				+ mHotelDetailsInfo.getImagesCount());
		if (Build.VERSION.SDK_INT >= 19) {
			if (mHotelDetailsInfo != null
					&& mHotelDetailsInfo.isHasVRVideo()) {
				hotel_detail_vr_icon.setVisibility(View.GONE);
			}
		}
	}

	private void fillRoomList() {
		// Filtering below edits the live group list of mHotelDetailsInfo, removing rooms and
		// groups, and only runs when filters are selected.
		mHotelDetailsInfoRoomGroups = mHotelDetailsInfo.getRoomGroups();
		if (selectChildDataInfos != null && selectChildDataInfos.size() > 0) {
			Iterator<RoomGroup> roomGroupsIterator = mHotelDetailsInfoRoomGroups
					.iterator();
			while (roomGroupsIterator.hasNext()) {
				RoomGroup roomGroup = roomGroupsIterator.next();
				Iterator<Room> roomIterator = roomGroup.getProducts()
						.iterator();
				double showMinAveragePriceSub = 0;
				double minAveragePriceRmb = 0;
				boolean isHasFirstRoomPrice = false;
				while (roomIterator.hasNext()) {
					Room room = roomIterator.next();
					List<Integer> filterList = room.FilterList;
					// Rooms without a filter list skip filtering: they are kept and do not feed
					// the minimum prices. For the others, index 0 holds breakfast, 1 bed type and
					// 2 payment, matched against each selected filter by its parent id or parent
					// name.
					if (filterList != null && filterList.size() > 0) {
						boolean isNotInFilter = false;
						int bedTypeCount = 0;
						boolean isHasBedType = false;
						// A breakfast or payment filter rejects the room on any mismatch; bed type
						// filter ids are summed instead.
						for (HotelSearchChildDataInfo dataInfo : selectChildDataInfos) {
							if (dataInfo.getParent().getId().equals("1")
									|| dataInfo.getParent().getName()
											.equals("早餐")) {
								if (Integer.parseInt(dataInfo.getId()) != filterList
										.get(0)) {
									isNotInFilter = true;
								}
							} else if (dataInfo.getParent().getId().equals("3")
									|| dataInfo.getParent().getName()
											.equals("支付方式")) {
								if (Integer.parseInt(dataInfo.getId()) != filterList
										.get(2)) {
									isNotInFilter = true;
								}
							} else if (dataInfo.getParent().getId().equals("2")
									|| dataInfo.getParent().getName()
											.equals("床型")) {
								bedTypeCount = bedTypeCount
										+ Integer.parseInt(dataInfo.getId());
								isHasBedType = true;
							}
						}

						// Sum below 3: a room whose bed value is below 3 must equal the sum, and a
						// room valued 3 or more passes. Sum of 3 or more: the room passes only
						// with value 1, 2 or 3. Filters 1 and 2 sum to 3, so rooms valued 1, 2 or
						// 3 stay and one valued 4 goes.
						if (isHasBedType) {
							// 1床型为true，小于3时，判断房间床型数量是否相等
							if (bedTypeCount < 3) {
								// 2房间为true，其中3为多床型，判断房间床型数量是否等于筛选数量
								if (filterList.get(1) < 3
										&& filterList.get(1) != bedTypeCount) {
									isNotInFilter = true;
								}
							} else {
								// 2房间为true，当筛选数量大于2时，判断房间是否为多床型
								if (filterList.get(1) != 3
										&& filterList.get(1) != 2
										&& filterList.get(1) != 1) {
									isNotInFilter = true;
								}
							}
						}

						// Rooms that pass and are available set the group minimums: the first sets
						// both, later ones lower the subtotal and the RMB minimum independently,
						// so subtotals 300 then 280 leave 280. Failing or unavailable rooms are
						// removed.
						if (!isNotInFilter && room.isRoomAvailable()) {
							if (!isHasFirstRoomPrice) {
								showMinAveragePriceSub = room.getPriceInfo()
										.getAveragePriceSubTotal();
								minAveragePriceRmb = room.PriceInfo
										.getAveragePriceRmb();
								isHasFirstRoomPrice = true;
							} else {
								double averagePriceSubTotal = room
										.getPriceInfo().getAveragePriceSubTotal();
								if (!(showMinAveragePriceSub < averagePriceSubTotal)) {
									showMinAveragePriceSub = averagePriceSubTotal;
								}

								double averagePriceRmb = room.PriceInfo
										.getAveragePriceRmb();
								if (minAveragePriceRmb < averagePriceRmb) {
									continue;
								}
								minAveragePriceRmb = averagePriceRmb;
							}
						} else {
							roomIterator.remove();
						}
					}
				}
				// Emptied groups are dropped; the others record the minimums, which stay 0 when no
				// filtered room was kept.
				if (roomGroup.getProducts().size() == 0) {
					roomGroupsIterator.remove();
				} else {
					roomGroup.setMinAveragePriceSubTotal(showMinAveragePriceSub);
					roomGroup.setMinAveragePriceRmb(minAveragePriceRmb);
				}
			}
			// When every group is gone, the no-room panel lists each selected filter; tapping one
			// removes just that filter and re-requests, and the clear button drops them all.
			if (mHotelDetailsInfoRoomGroups.size() == 0) {
				linear_filter_noRoom.setVisibility(View.VISIBLE);
				linear_filter_infos.removeAllViews();
				for (int i = 0; i < selectChildDataInfos.size(); i++) {
					final HotelSearchChildDataInfo info = selectChildDataInfos
							.get(i);

					final View infoView = LinearLayout.inflate(this,
							R.layout.hotel_detail_filter_no_room_item, null);
					infoView.setPadding(5, 0, 5, 0);
					((TextView) infoView.findViewById(R.id.tv_filter_item))
							.setText(info.getName());
					linear_filter_infos.addView(infoView);
					OnClickListener listener = new OnClickListener() {

						@Override
						public void onClick(View v) {
							linear_filter_infos.removeView(infoView);
							selectChildDataInfos.remove(info);
							productRequest();

						}
					};
					if (listener instanceof OnClickListener) {
						infoView.setOnClickListener(new OnClickListenerAgent(
								listener,
								"com.velralio.android.hotel"));
					} else {
						infoView.setOnClickListener(listener);
					}
				}
				View btn_filter_clearInfos2 = btn_filter_clearInfos;
				OnClickListener listener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						linear_filter_infos.removeAllViews();
						selectChildDataInfos.clear();
						linear_filter_noRoom.setVisibility(View.GONE);
						productRequest();
					}
				};
				if (listener instanceof OnClickListener) {
					btn_filter_clearInfos2
							.setOnClickListener(new OnClickListenerAgent(
									listener,
									"com.velralio.android.hotel"));
				} else {
					btn_filter_clearInfos2.setOnClickListener(listener);
				}

			} else {
				linear_filter_noRoom.setVisibility(View.GONE);
			}
		}
		// Recomputes the coupon flag from the current room data.
		mHotelDetailsInfo.hasCoupon = mHotelDetailsInfo.hasCoupon();
		if (mRoomsList != null) {
			// Unsigned hotels show the notice layout and a one-row placeholder list, with a phone
			// button only when a phone number exists.
			if (mRequestParams != null && mRequestParams.IsUnsigned) {
				findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(
						View.VISIBLE);

				Button hotel_unsigned_phone = (Button) mFooterView
						.findViewById(R.id.hotel_unsigned_phone);
				if (HotelUtils.isEmptyString(mHotelDetailsInfo.getPhone())) {
					hotel_unsigned_phone.setVisibility(View.GONE);
				} else {
					hotel_unsigned_phone.setVisibility(View.VISIBLE);
					View view = (View) hotel_unsigned_phone;
					if (this instanceof OnClickListener) {
						view.setOnClickListener(new OnClickListenerAgent(
								(OnClickListener) this,
								"com.velralio.android.hotel"));
					} else {
						view.setOnClickListener(this);
					}

				}
				mRoomsList.setAdapter(getUnsignedHotelRoomListAdapter());
			} else {
				List<RoomGroup> roomGroups = mHotelDetailsInfo.getRoomGroups();
				// The adapter is created once; later replies only update its groups.
				if (mRoomAdapter == null) {
					mRoomAdapter = new HotelSpecialDetailAdapter(this,
							mSubmitParams, roomGroups, mDetailsWithoutRoom);
					mRoomsList.setAdapter(mRoomAdapter);
				} else {
					mRoomAdapter.updateRoomsGroupInfo(roomGroups);
				}
				mRoomAdapter.notifyDataSetChanged();
			}
			// The five-to-one row and its divider follow the hotel flag on each refresh.
			if (mHotelDetailsInfo.isIsFiveToOneHotel()) {
				mHeaderView.findViewById(R.id.hotel_details_fivetoone_upline)
						.setVisibility(View.VISIBLE);
				mHeaderView.findViewById(R.id.hotel_details_fivetoone)
						.setVisibility(View.VISIBLE);
			} else {
				mHeaderView.findViewById(R.id.hotel_details_fivetoone_upline)
						.setVisibility(View.GONE);
				mHeaderView.findViewById(R.id.hotel_details_fivetoone)
						.setVisibility(View.GONE);
			}
			if (mRoomsList != null) {
				// Re-enables the list that productRequest disabled.
				mRoomsList.setEnabled(true);
			}

		}

	}

	private void setRoomsGroupInfo(List<RoomGroup> roomGroups,
			List<Room> rooms) {
		// Flattens groups into rooms, tagging each room with its group's room info; rooms is
		// cleared only when there is at least one group.
		if (roomGroups != null && roomGroups.size() > 0 && rooms != null) {
			rooms.clear();
			for (RoomGroup roomGroup : roomGroups) {
				List<Room> products = roomGroup.getProducts();
				if (products != null && products.size() > 0) {
					for (int i = 0; i < products.size(); i++) {
						Room room = products.get(i);
						room.setRoomGroupInfo(roomGroup.getRoomInfo());
						rooms.add(room);
					}
				}
			}
		}
	}

	private SimpleAdapter getUnsignedHotelRoomListAdapter() {
		ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
		// One empty map yields exactly one row; with null from and to arrays nothing is bound, and
		// getView just inflates or reuses the placeholder layout.
		roomsData.add(new HashMap<String, Object>());

		return new SimpleAdapter(this, roomsData,
				R.layout.hotel_detail_empty_roomitem, null, null) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View gridview;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(HotelSpecialDetailActivity.this);
					gridview = inflater.inflate(
							R.layout.hotel_detail_empty_roomitem, parent, false);
				} else {
					gridview = convertView;
				}
				return gridview;
			}
		};
	}

	private void isCanGotoWriteCommentWithLogin() {
		// Logged-out users go to login first, and onActivityResult with
		// ACTIVITY_LOGIN_FOR_WRITE_COMMENT resumes the permission check.
		if (User.getInstance().isLogin()) {
			isCanGotoWriteCommentFromServer();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			startActivityForResult(intent,
					ACTIVITY_LOGIN_FOR_WRITE_COMMENT);
		}
	}

	private void gotoHotelDetailKindlyReminderActivity() {
		// Shows the full policy list on its own screen.
		Intent intent = new Intent(this, HotelDetailKindlyReminderActivity.class);
		intent.putExtra("hotelDetailsInfo", mHotelDetailsInfo);
		startActivity(intent);
	}

	@Override
	public void back() {
		HotelMVTTools.MVTCountlyClickEvent("offpricehotelDetailPage",
				"back");
		Intent intent = new Intent();
		// Returns the current dates to the caller with RESULT_OK, so a date change here travels
		// back; the 90-day range and city type 0 are fixed values.
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		valueToSearch.checkInDate = mRequestParams.CheckInDate;
		valueToSearch.checkOutDate = mRequestParams.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		setResult(RESULT_OK, intent);
		super.back();
	}

	private void openHotelMapView() {
		// The map screen gets the room-less detail object.
		Intent senacIntent = new Intent(this, HotelDetailsMapActivity.class);
		senacIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				mDetailsWithoutRoom);
		startActivity(senacIntent);
	}

	private void shareHotelToOthers(String shareTitle, String shareLink) {
		// The show event is recorded even when the share is then skipped.
		MVTTools.recordShowEvent("hotelDetailSharePage");
		// Needs loaded details and no share within the last 500 ms; nothing is shared unless name
		// and address are both non-empty, yet the delayed message 1 still resets the guard.
		if (mHotelDetailsInfo != null && !isStartPop) {
			isStartPop = true;
			String hotelName = mHotelDetailsInfo.getHotelName();
			String address = mHotelDetailsInfo.getAddress();
			if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(address)) {
				String shareContent = getShareDesc();
				try {
					// Configures the share sheet with this activity as listener, so
					// getShareContent supplies each channel's content; a failure is only logged.
					ElongShare eShare = new ElongShare(this);
					eShare.setNeedShareDiffContent(true);
					eShare.setNewFriendSession(true);
					eShare.setNeedShowQQShare(true);
					eShare.setNeedCopyShare(true);
					eShare.setMVTCountlyPage("offpriceDetailSharePage");
					eShare.setShareListner(this);
					eShare.share(this, null, shareContent);
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
			}
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public String getShareContent(int type) {
		String s = "";
		// Channel types 0, 1 and 3 get JSON of a ShareUrlText with link, description, icon and
		// title; any other type, or no details yet, gets an empty string.
		if (1 == type || 0 == type || 3 == type) {
			if (mHotelDetailsInfo != null) {
				ShareUrlText shareUrlText = new ShareUrlText();
				shareUrlText.link = mShareUrl + mHotelDetailsInfo.getHotelId();
				shareUrlText.desc = getShareDesc();
				shareUrlText.drawbaleId = R.drawable.shared_icon;
				shareUrlText.title = mShareTitle;
				s = JSON.toJSONString(shareUrlText);
				return s;
			} else {
				return s;
			}
		} else {
			return s;
		}
	}

	private String getShareDesc() {
		// A fixed lead-in, the hotel name in corner brackets, the address and then the link suffix
		// set when the share copy arrived; mHotelDetailsInfo must be loaded.
		String shareDesc = (getString(R.string.hotel_details_share_content)
				+ "【" + mHotelDetailsInfo.getHotelName() + "】"
				+ mHotelDetailsInfo.getAddress() + mShareLink);
		return shareDesc;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTIVITY_HOTEL_DETAIL_FILTER) {
			if (data != null) {
				// A new filter selection replaces the old one and reloads; a filter screen closed
				// without data changes nothing.
				if (selectChildDataInfos != null) {
					selectChildDataInfos.clear();
				}
				selectChildDataInfos = (ArrayList<HotelSearchChildDataInfo>) data
						.getSerializableExtra("hotelfilterinfo_left");
				productRequest();
			}

		} else if (requestCode == ACTIVITY_SELECT_IN_OUT_DATE) {
					if (data != null) {
						HotelDatepickerParam ret = (HotelDatepickerParam) data
								.getSerializableExtra("HotelDatepickerParam");
						if (ret != null) {
							// A stay over the limit only shows the limit in a toast and keeps the
							// old dates.
							if (daysMoreCheck(ret)) {
								int maxDay;
								if (AppConstants.calendarLimit > 0) {
									maxDay = AppConstants.calendarLimit;
								} else {
									maxDay = 20;
								}
								DialogUtils.showToast(
										this,
										String.format(
												getString(R.string.date_warning_days),
												maxDay), true);
							} else {
								// 只有让改变的时候，才会刷新

								if (CalendarUtils.getDaysBetween(
										mRequestParams.CheckInDate,
										ret.checkInDate) > 0
										|| CalendarUtils.getDaysBetween(
												mRequestParams.CheckOutDate,
												ret.checkOutDate) > 0) {
									// Filters are reset along with the dates, so the reload shows
									// every room.
									if (selectChildDataInfos != null) {
										selectChildDataInfos.clear();
									}
									Calendar now = CalendarUtils
											.getCalendarInstance();
									// The time of day is cleared from check-in only when
									// CalendarUtils.getDaysBetween from now to check-in is
									// positive; otherwise the picked check-in keeps its time.
									if (CalendarUtils.getDaysBetween(now,
											ret.checkInDate) > 0) {
										HotelUtils.clearTimeForCalendar(ret.checkInDate);
									}
									HotelUtils.clearTimeForCalendar(ret.checkOutDate);
									setCheckinCheckoutDate(ret);
									// The dates are saved through HotelSearchUtils, and the
									// refresh parameters are rebuilt so the request carries them.
									HotelSearchUtils
											.saveCheckinCheckoutDate(
													this,
													mRequestParams.CheckInDate,
													mRequestParams.CheckOutDate);
									JSONObject params = (JSONObject) JSON
											.toJSON(mRequestParams);
									params.put("isNewJavaApi", true);
									params.put("isGetRequest", true);
									params.put("RespCompress", true);
									params.put("Key",
											AppConstants.NEW_API_SECRET_KEY);
									m_refreshParams = params;

									productRequest();
								}

							}
						}
					}
		} else if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
			// After a login for an order the detail reloads; still logged out with RESULT_OK, the
			// guest order form opens with the draft and the room-less detail.
			if (User.getInstance().isLogin()) {
				productRequest();
			} else {
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent(this,
							HotelOrderFillinUnloginActivity.class);
					intent.putExtra("HotelOrderSubmitParam", mSubmitParams);
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
							mDetailsWithoutRoom);
					startActivity(intent);
				}
			}
		} else if (requestCode == ACTIVITY_LOGIN_FOR_WRITE_COMMENT) {
			// The guard is cleared whether or not login succeeded; only a logged-in user goes on
			// to the permission check.
			isClick = false;
			if (User.getInstance().isLogin()) {
				isCanGotoWriteCommentFromServer();
			}
		}
	}

	/**
	 * 页面点击事件，窗口锁定时不响应
	 */
	@Override
	public void onClick(View v) {
		// Every click is ignored while the window is locked.
		if (!isWindowLocked()) {

			switch (v.getId()) {
			case R.id.common_head_back:
				back();
				break;
			case R.id.hotel_details_share_trigger:
				// Without share copy yet, the copy is fetched first and its reply starts the
				// share; later taps share at once.
				if (HotelUtils.isEmptyString(mShareLink)) {
					// 分享文案未获取时先请求
					getShareLink(false);
				} else {
					shareHotelToOthers(mShareTitle, mShareLink);
				}
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"hotelshare");
				break;
			case R.id.common_head_home:
				// Marks the screen as finishing and cancels running requests before going home.
				m_isFinishing = true;
				cancelRunningTasks();
				back2HomeActivity();
				break;
			case R.id.hotel_unsigned_phone:
				// No call is placed while automated testing is on.
				if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(this,
							mHotelDetailsInfo.getPhone());
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
				}
				break;
			case R.id.hotel_details_introduction:
				if (mHotelDetailsInfo != null) {
					Intent introduction = new Intent(this,
							HotelIntroductionActivity.class);
					introduction.putExtra("HotelDetailsResponse",
							mHotelDetailsInfo);
					startActivity(introduction);
					HotelMVTTools.MVTCountlyClickEvent(
							"offpricehotelDetailPage",
							"hoteldetail");

				}
				break;
			case R.id.hotel_details_recomand:
				// Opens reviews only with at least one comment; fewer than 10 also asks that
				// screen for a write button, and room groups travel as a JSON string.
				if (mHotelDetailsInfo.getTotalCommentCount() > 0) {
					Intent intent = new Intent();
					intent.setClass(this, HotelRecomandNewActivity.class);
					intent.putExtra("HotelId", mHotelDetailsInfo.getHotelId());
					if (mHotelDetailsInfo.getTotalCommentCount() < 10) {
						intent.putExtra("isShowToCommentBtn", true);
						intent.putExtra("isFromHotelDetails", true);
					}
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
							mHotelDetailsInfo);
					intent.putExtra("allRoomGroups",
							com.alibaba.fastjson.JSON
									.toJSONString(mHotelDetailsInfo
											.getRoomGroups()));
					intent.putExtra("hotelName",
							mHotelDetailsInfo.getHotelName());
					startActivity(intent);
					HotelMVTTools.MVTCountlyClickEvent(
							"offpricehotelDetailPage",
							"comment");
				}
				break;
			case R.id.hotelinfo_policy_more_name:
				gotoHotelDetailKindlyReminderActivity();
				break;
			case R.id.hotel_details_location:
				openHotelMapView();
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"hotellocation");
				break;
			case R.id.hotel_details_checkin_checkout_trigger: {
				// All three date triggers open the same picker with the current dates, today as
				// start and a 90-day range; the check-out trigger also sets pickerFromCheckout.
				Bundle bundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = mRequestParams.CheckInDate;
				value.checkOutDate = mRequestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				bundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
						bundle, ACTIVITY_SELECT_IN_OUT_DATE);
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"checkindate");
				break;
			}
			case R.id.hotel_details_checkin_trigger: {
				Bundle bundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = mRequestParams.CheckInDate;
				value.checkOutDate = mRequestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				bundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
						bundle, ACTIVITY_SELECT_IN_OUT_DATE);
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"checkindate");
				break;
			}
			case R.id.hotel_details_checkout_trigger: {
				Bundle bundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = mRequestParams.CheckInDate;
				value.checkOutDate = mRequestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				value.pickerFromCheckout = true;
				bundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
						bundle, ACTIVITY_SELECT_IN_OUT_DATE);
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"checkoutdate");
				break;
			}
			case R.id.hotel_details_psgreason_layout:
				// Tab clicks move colour and underline from the current index to the target and
				// page the pager; a click on the tab already shown only logs the event.
				if (hotel_details_layout_index != 0) {
					hotel_details_tvs[hotel_details_layout_index]
							.setTextColor(Color.parseColor("#444444"));
					hotel_details_labels[hotel_details_layout_index]
							.setVisibility(View.GONE);
					hotel_details_tvs[0]
							.setTextColor(Color.parseColor("#4499ff"));
					hotel_details_labels[0].setVisibility(View.VISIBLE);
					hotel_details_layout_index = 0;
					hotel_detail_customViewPager_new.setCurrentItem(0);
				}
				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"recommendedreasonchange");
				break;
			case R.id.hotel_details_recommend_layout:
				// The target index depends on the tab layout: with a recommend reason reviews is 1
				// and introduction 2, otherwise 0 and 1.
				if (isHasRecommendReason) {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index]
								.setTextColor(Color.parseColor("#444444"));
						hotel_details_labels[hotel_details_layout_index]
								.setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color
								.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				} else {
					if (hotel_details_layout_index != 0) {
						hotel_details_tvs[hotel_details_layout_index]
								.setTextColor(Color.parseColor("#444444"));
						hotel_details_labels[hotel_details_layout_index]
								.setVisibility(View.GONE);
						hotel_details_tvs[0]
								.setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[0].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 0;
						hotel_detail_customViewPager_new.setCurrentItem(0);
					}
				}

				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"comment");
				break;
			case R.id.hotel_details_hotelinfos_layout:
				if (isHasRecommendReason) {
					if (hotel_details_layout_index != 2) {
						hotel_details_tvs[hotel_details_layout_index]
								.setTextColor(Color.parseColor("#444444"));
						hotel_details_labels[hotel_details_layout_index]
								.setVisibility(View.GONE);
						hotel_details_tvs[2].setTextColor(Color
								.parseColor("#4499ff"));
						hotel_details_labels[2].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 2;
						hotel_detail_customViewPager_new.setCurrentItem(2);
					}
				} else {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index]
								.setTextColor(Color.parseColor("#444444"));
						hotel_details_labels[hotel_details_layout_index]
								.setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color
								.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				}

				HotelMVTTools.MVTCountlyClickEvent(
						"offpricehotelDetailPage",
						"hoteldetail");
				break;
			case R.id.hotel_details_fivetoone:
				if (!HotelUtils.isEmptyString(mHotelDetailsInfo
						.getFiveToOneHotelDesc())) {
					DialogUtils.showToast(this,
							mHotelDetailsInfo.getFiveToOneHotelDesc(), true);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取酒店分享相关文案等
	 */
	private void getShareLink(boolean isshowdialog) {
		// Asks the content service for share titles; the reply under tag 2 picks one and starts
		// the share, and isshowdialog is passed through to requestHttp.
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "share");
		contentResourceParams.put("positionId", "top");
		contentResourceParams.put("version", "");
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(JSONTASK_GETSHARELINK);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * 获取立减或半价房型的说明文案
	 */
	public void getContentResource(final int groupPosition,
			final int childPosition, boolean isshowdialog) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelDetail");
		// The position id depends on the tapped room: full-cut rooms use FullCutDescription,
		// others HalfOffDescription followed by the discount percent, so 50 gives
		// HalfOffDescription50. Both positions must be valid indexes into the current groups and
		// products.
		Room room = mHotelDetailsInfo.getRoomGroups().get(groupPosition)
				.getProducts().get(childPosition);
		if (room.isFullCutRoom()) {
			contentResourceParams.put("positionId", "FullCutDescription");
		} else {
			contentResourceParams.put("positionId", "HalfOffDescription"
					+ room.getDiscountPercent());
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(JSONTASK_GETCONTENTRESOURCE);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	private HotelUploadImageTypeEntity buildRoomTypeForUploadImage() {
		// A single room category with one child category, handed to the photo screen.
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity("客房",
				new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他",
						new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));
		return kefang;
	}

	/**
	 * 请求错误
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		// Clears the click guard, shows a dialog whose confirm leaves the screen, then lets the
		// base class handle the error.
		isClick = false;
		DialogUtils.showNetErrorConfirmDialog(this,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		super.onTaskError(request, error);

	}

	/**
	 * 请求超时
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Same handling as a request error.
		isClick = false;
		DialogUtils.showNetErrorConfirmDialog(this,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		super.onTaskTimeoutMessage(request);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
		if (iResponse == null) {

			// A null response goes straight to the base class.
			super.onTaskPost(request, iResponse);
		} else {
			JSONObject result;
			try {
				// Unparseable content is logged and the method returns before the base class sees
				// the response.
				result = JSONObject.parseObject(((StringResponse) iResponse)
						.getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}

			super.onTaskPost(request, iResponse);
			Object tag = request.getRequestOption().getTag();
			// When checkJSONResponseNoDialog fails for the detail request, a reply with IsError
			// set shows the network dialog and the method returns without the normal handling;
			// other tags fall through.
			if (!checkJSONResponseNoDialog(result)) {
				if (tag instanceof Integer) {
					switch ((Integer) tag) {
					case JSONTASK_GETHOTELDETAILBYROOMGROUP: {
						boolean succeed = result.getBooleanValue("IsError");
						if (succeed) {
							DialogUtils.showNetErrorConfirmDialog(this,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											back();
										}
									});
						}
						return;
					}
					default:
						break;
					}
				}
			}
			// Normal handling runs only when checkJSONResponse accepts the reply, and each tag
			// belongs to one request sender.
			if(checkJSONResponse(result)){
				if (tag instanceof Integer) {
					switch ((Integer) tag) {
					case JSONTASK_GETHOTELDETAILBYROOMGROUP:
						JSONObject response=result;
						if (response != null) {
							// A reply without IsError set goes on to onRefresh.
							boolean succeed = !response.getBooleanValue("IsError");
							if (succeed) {
								onRefresh(result);
							} else {
								String errorMessage = response.getString("ErrorMessage");
								if (HotelUtils.isEmptyString(errorMessage)) {
									errorMessage = this.getString(R.string.unknown_error);
								}
							}
						}
						break;
					case JSONTASK_HOTELPROMPT: {/* 酒店的提示信息 */
						if (result != null) {
							JSONObject orderPrompt = result
									.getJSONObject("OrderPrompt");
							if (!HotelUtils.isEmptyString(orderPrompt)) {
								// 2天内预定多少酒店
								int bookInTwoDays = orderPrompt.getIntValue("Number");
								// A positive Number shows a custom toast with the booking count
								// for the last two days.
								if (bookInTwoDays > 0) {
									View toast_hotel_details = getLayoutInflater()
											.inflate(
													R.layout.hotel_details_new_toast,
													null);
									Toast toast = new Toast(this);
									toast.setView(toast_hotel_details);
									TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
											.findViewById(R.id.tv_hotel_details_new_toast);
									tv_hotel_details_new_toast.setText("两天内共有 "
											+ bookInTwoDays + " 人预订该酒店");
									toast.show();
								}
							}
						}
						break;
					}/* 酒店的提示信息 */
					case JSONTASK_GETSHARELINK: {
						try {
							JSONObject obj = result;
							if (obj != null) {
								boolean succeed = !obj
										.getBooleanValue("IsError");
								if (succeed) {
									JSONArray jsonArray = obj
											.getJSONArray("contentList");
									if (jsonArray != null
											&& jsonArray.size() > 0) {
										// Picks one returned share title at random, e.g. an index
										// from 0 to 2 for three entries; an empty list falls back
										// to the default title, and an error reply keeps the
										// current one.
										Random random = new Random();
										
										int randomIndex = random
												.nextInt(jsonArray.size());
										JSONObject jsonObject = jsonArray
												.getJSONObject(randomIndex);
										mShareTitle = jsonObject.getString("content");
									} else {
										mShareTitle = getResources().getString(
												R.string.share_hotel_content_default);
									}
								} 
								
							}
							
							
							// The link suffix points at the hotel when details exist, otherwise at
							// the app download, and the share then starts with the new copy.
							if (mHotelDetailsInfo != null) {
								mShareLink = "，查看详情：" + mShareUrl
										+ mHotelDetailsInfo.getHotelId();
							} else {
								mShareLink = "，客户端下载地址：http://d.hotelapp.example/www_android";
							}

							shareHotelToOthers(mShareTitle, mShareLink);
						}catch (Exception e){
							LogWriter.logException(TAG, "", e);
						}
						break;
					}
					case JSONTASK_GETCONTENTRESOURCE: {/* 立减或半价时显示的文案 */
						try {
							// Keeps the first content entry; no entries leave the previous text.
							JSONArray arr=result.getJSONArray("contentList");
							if (arr != null&&arr.size()>=1) {
								JSONObject commentJson =arr.getJSONObject(0);
								content_fullcut_or_discount = commentJson
										.getString("content");
							}
						} catch (Exception e) {
							LogWriter.logException(TAG, "", e);
						}
						break;
					}
					case JSONTASK_GETGOODCOMMENTS: {
						JSONObject obj = result;
						HotelCommentResponse hotelCommentResponse = JSON
								.toJavaObject(obj, HotelCommentResponse.class);
						// Only a positive total with at least one comment fills the good-comment
						// block from the first comment; a zero total shows the no-good-comment
						// prompt instead.
						int goodCount = hotelCommentResponse.getTotalCount();
						if (result != null&&goodCount>0) {
							List<HotelCommentItem> comments = hotelCommentResponse.getComments();
							if (comments != null && comments.size() > 0) {
								HotelCommentItem hotelCommentItem = comments
										.get(0);
								if (StringUtils.isNotEmpty(hotelCommentItem.UserName)) {
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_username))
											.setText(hotelCommentItem.UserName.trim());
								} else {
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_username))
											.setText("");
								}

								int rank = hotelCommentItem.UserRank;
								// UserRank must lie in 0 to 3 to index mUserRank; ranks 1 to 3
								// each show their own badge view, and 0 shows none.
								String userRankStr = mUserRank[rank];

								switch (rank) {
								case 1:
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
											.setVisibility(View.VISIBLE);
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
											.setText(userRankStr);
									break;
								case 2:
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype))
											.setVisibility(View.VISIBLE);
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype))
											.setText(userRankStr);

									break;
								case 3:
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
											.setVisibility(View.VISIBLE);
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
											.setText(userRankStr);
									break;
								default:
									break;
								}
								if (StringUtils.isNotEmpty(hotelCommentItem.Content)) {
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usercommend))
											.setText(hotelCommentItem.Content);
								} else {
									((TextView) recommendView
											.findViewById(R.id.hotel_detail_goodcommend_usercommend))
											.setText("");
								}
								recommendView
										.findViewById(
												R.id.hotel_detail_goodcommend_layout)
										.setVisibility(View.VISIBLE);
							}
						} else {
							((LinearLayout) recommendView
									.findViewById(R.id.hotel_detail_goodcommend_layout))
									.setVisibility(View.GONE);
							recommendView
									.findViewById(
											R.id.hotel_detail_circle_layout)
									.setVisibility(View.GONE);
							((TextView) recommendView
									.findViewById(R.id.hotel_detail_nogoodcommend_info))
									.setText("老板已哭晕，快抢首条好评为这家酒店平反吧");
							((LinearLayout) recommendView
									.findViewById(R.id.hotel_detail_nogoodcommend_layout))
									.setVisibility(View.VISIBLE);
						}
						break;
					}
					case JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT:/* 获取写点评的权限 */
						isCanGotoWriteCommentFromServerResult(result);
						break;
					default:
						break;
					}
				}
			}

		}
	}

	/**
	 * 获取酒店预订提示
	 */
	private void getHotelPrompt() {
		// Requests booking prompts for this hotel with MultipleFilter 3; the reply is handled
		// under tag 1.
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("HotelId", mHotelDetailsInfo.getHotelId());
			postParam.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(JSONTASK_HOTELPROMPT);
		requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);
	}

	/**
	 * 请求房型信息
	 */
	private void productRequest() {
		// Writes onto the shared m_refreshParams each time: the currency flag, search experiment
		// value, room order flag and room image size, then session id, guest location and merge
		// flag on the request parameters. The same object is reused, so these keys carry into
		// later requests.
		preRefresh((JSONObject) m_refreshParams);
		((JSONObject) m_refreshParams).put("searchMVT",
				MVTTools.getMvtValue("searchMVT"));
		((JSONObject) m_refreshParams).put("isNewRoomSeq", MVTTools
				.getMvtExpVarValue("15", "3", "1").equals("1") ? true : false);
		((JSONObject) m_refreshParams).put("roomTypeImageList_imageSize", "115");
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) m_refreshParams);
		req.getJsonParam().put("SessionId", HotelSearchUtils.SessionId);
		req.getJsonParam().put("GuestGPS", HotelSearchUtils.GuestGPS);
		req.getJsonParam().put("isNewMergeLogic", true);
		req.setTag(JSONTASK_GETHOTELDETAILBYROOMGROUP);
		requestHttp(
				req,
				HotelAPI.getCheapChannelHotelDetail,
				StringResponse.class,
				true,
				"",
				HotelSearchTraceIDConnected.getIdWithUnKnownToHotel
						.getStrEntraceId(),
				HotelSearchTraceIDConnected.getIdWithUnKnownToHotel
						.getStrActivityId(), "HotelSpecialDetailActivity");
		// The list stays disabled until fillRoomList enables it again after rooms arrive.
		if (mRoomsList != null) {
			mRoomsList.setEnabled(false);
		}
	}

	/*
	 * 页面显示时上报展示事件
	 */
	public void onResume______impl() {
		super.onResume();
		HotelMVTTools.MVTCountlyShowEvent("offpricehotelDetailPage", "hotel");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the header image rotation while the screen is not in front.
		mRoomsList.stopAutoRoll();
	}

	@Override
	public void onStop() {
		super.onStop();
		mRoomsList.stopAutoRoll();
	}

	/**
	 * Activity销毁处理
	 */
	@Override
	protected void onDestroy() {
		// Stops the banner before dropping the list and adapter references, then clears both image
		// caches, including the disk cache.
		if (mRoomsList != null) {
			Banner banner = mRoomsList.getImageHeaderView();
			if(banner != null) {
				banner.stopAutoPlay();
			}
		}
		mRoomsList = null;
		mRoomAdapter = null;
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		super.onDestroy();
	}

	private View getListHeader() {
		// Inflated once and reused; initView relies on this call to set mHeaderView.
		if (mHeaderView == null) {
			mHeaderView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_header_new, null);
		}
		return mHeaderView;
	}

	private View getListFooter() {
		// Inflated once and reused, like the header.
		if (mFooterView == null) {
			mFooterView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_footer_new, null);
		}
		return mFooterView;
	}

	/**
	 * 获得日期字符串
	 * 
	 * @param c
	 *            日期对像
	 * @param isin
	 *            是否入住日期
	 * @param isshowweekday
	 *            是否显示星期
	 * @return 日期显示文字
	 */
	private String getShowDateStr(Calendar c, boolean isin,
			boolean isshowweekday) {
		// Builds zero-padded month and day, so 5 March gives 03月05日, with a bracketed weekday
		// appended when asked; the returned text does not depend on isin.
		String checkString = this.getMonth(c) + "月" + this.getDate(c) + "日";
		checkString = checkString + (isshowweekday ? this.getWeekDay(c) : "");
		Calendar todayCalendar = CalendarUtils.getCalendarInstance();
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH)) {
		}
		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH)) {
		}
		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH)) {
		}
		return checkString;
	}

	/**
	 * 获得月份 补零 如3月则返回 03
	 * 
	 * @param c
	 *            日期对象
	 * @return 月份字符串
	 */
	private String getMonth(Calendar c) {
		// MONTH is zero-based, so one is added; a value past 12, possible in calendars with a
		// thirteenth month, wraps to 1.
		int month = c.get(Calendar.MONTH) + 1;
		if (month > 12) {
			month = 1;
		}
		return month < 10 ? "0" + month : "" + month;
	}

	/**
	 * 获取日 补零 如1日 则返回 01
	 * 
	 * @param c
	 *            日期对象
	 * @return 日期字符串
	 */
	private String getDate(Calendar c) {
		int day = c.get(Calendar.DATE);
		return day < 10 ? "0" + day : "" + day;
	}

	/**
	 * 获取星期字符串
	 * 
	 * @param date
	 *            日期对象
	 * @return 星期字符串
	 */
	private String getWeekDay(Calendar date) {
		int week = date.get(Calendar.DAY_OF_WEEK) - 1;
		String[] weekdays = { "(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)",
				"(周六)" };
		return weekdays[week];
	}

	/**
	 * 保存状态页面
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Saves the request, the draft and both detail objects so onRestoreInstanceState can
		// rebuild them.
		outState.putSerializable("HotelInfoRequestParam", mRequestParams);
		outState.putSerializable("HotelOrderSubmitParam", mSubmitParams);
		outState.putSerializable("HotelDetailsResponse", mHotelDetailsInfo);
		outState.putSerializable("HotelDetailsResponseWithoutRoomGroup",
				mDetailsWithoutRoom);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 恢复页面
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Object request = savedInstanceState
					.getSerializable("HotelInfoRequestParam");
			// Each value may come back as the object itself or as a JSON string, and both forms
			// are accepted.
			if (request instanceof HotelInfoRequestParam) {
				mRequestParams = (HotelInfoRequestParam) request;
			} else if (request instanceof String) {
				mRequestParams = JSONObject.parseObject((String) request,
						HotelInfoRequestParam.class);
			}

			Object submit = savedInstanceState
					.getSerializable("HotelOrderSubmitParam");
			if (submit instanceof HotelOrderSubmitParam) {
				mSubmitParams = (HotelOrderSubmitParam) submit;
			} else if (submit instanceof String) {
				mSubmitParams = JSONObject.parseObject((String) submit,
						HotelOrderSubmitParam.class);
			}
			Object detail = savedInstanceState
					.getSerializable("HotelDetailsResponse");
			if (detail instanceof HotelDetailsResponse) {
				mHotelDetailsInfo = (HotelDetailsResponse) detail;
			} else if (detail instanceof String) {
				mHotelDetailsInfo = JSONObject.parseObject((String) detail,
						HotelDetailsResponse.class);
			}

			Object detailwithoutroomgroup = savedInstanceState
					.getSerializable("HotelDetailsResponseWithoutRoomGroup");
			if (detail instanceof HotelDetailsResponse) {
				mDetailsWithoutRoom = (HotelDetailsResponse) detailwithoutroomgroup;
			}
		}
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		// Selection 0 dials the hotel when a phone exists and the first value converts to 0,
		// otherwise the default line; dialing is skipped while automated testing is on.
		if (id == 0) {
			String toCall = "4001234567";

			if (mHotelDetailsInfo != null
					&& !StringUtils.isEmpty(mHotelDetailsInfo.getPhone())
					&& HotelUtils.convertToInt(values[0], 0) == 0) {
				toCall = mHotelDetailsInfo.getPhone();
			}
			if (!IConfig.getAutoTestOn()) {
			try {
				HotelUtils.callServerPhone(this, toCall);
			} catch (Exception e) {
				LogWriter.logException(TAG, "", e);
			}
			}
		}
	}

	private ArrayAdapter createCallAdapter() {
		String[] numbers;
		ArrayAdapter m_callAdapter;
		// One or two entries: the hotel phone when known, and the service line unless the hotel is
		// unsigned and has a phone.
		if (mHotelDetailsInfo != null
				&& !StringUtils.isEmpty(mHotelDetailsInfo.getPhone())) {
			if (mRequestParams.IsUnsigned) {
				numbers = new String[] { "酒店电话：" + mHotelDetailsInfo.getPhone() };
			} else {
				numbers = new String[] { "酒店电话：" + mHotelDetailsInfo.getPhone(),
						"星旅客服：400-123-4567" };
			}

		} else {
			numbers = new String[] { "星旅客服：400-123-4567" };
		}

		m_callAdapter = new ArrayAdapter<String>(this,
				R.layout.checklist_item_no_radio, R.id.checklist_item_text,
				numbers);
		return m_callAdapter;
	}

	private LinearLayout hotelinfo_policy_more_name;
	private TextView hotelinfo_policy_more_text;
	private ImageView hotelinfo_policy_more_image;
	private ShowAllListView hotelinfo_policy_content;
	private LinearLayout hotelinfo_policy_name;
	ImageView mapImageView;

	// 封装酒店政策
	class HotelPolicyAdapter extends BaseAdapter {

		private List<HotelPolicy> mlist;
		private Context mContext;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			this.mContext = context;
			this.mlist = list;
		}

		public int getCount() {
			// Collapsed it shows at most two entries, so five policies show two; expanded it shows
			// all.
			if (!isHitMore) {
				return mlist.size() > 2 ? 2 : mlist.size();
			} else {
				return mlist.size();
			}
		}

		public Object getItem(int position) {
			return mlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View retView = convertView;
			// Rows are reused through the ViewHolder kept in the view's tag.
			if (retView == null) {
				retView = LayoutInflater.from(mContext).inflate(
						R.layout.hotel_new_introduction_reminder_item, null);
				holder = new ViewHolder();
				holder.policy_content = (XRTextView) retView
						.findViewById(R.id.reminder_content);
				holder.policy_name = (TextView) retView
						.findViewById(R.id.reminder_name);
				retView.setTag(holder);
			} else {
				holder = (ViewHolder) retView.getTag();
			}
			HotelPolicy info = mlist.get(position);
			setPolicyInfo(holder, info);
			return retView;
		}

		@SuppressLint("NewApi")
		private void setPolicyInfo(ViewHolder holder, HotelPolicy info) {
			String name = info.getName();
			// Each name gets a full-width colon appended, whether or not it is one of the listed
			// names.
			if ("预定须知".equals(name)) {
				holder.policy_name.setText("预定须知：");
			} else if ("入离通知".equals(name)) {
				holder.policy_name.setText("入离通知：");
			} else if ("临时通知".equals(name)) {
				holder.policy_name.setText("临时通知：");
			} else if ("酒店税费".equals(name)) {
				holder.policy_name.setText("酒店税费：");
			} else {
				holder.policy_name.setText(name + "：");
			}
			// All ASCII spaces are removed from the policy text.
			holder.policy_content.setText((info.getValue().replace(" ", "")));
		}
	}

	static class ViewHolder {
		public TextView policy_name;
		public XRTextView policy_content;
	}

	@SuppressLint("NewApi")
	private void initMap() {
		// The map thumbnail is routed to onClick through the same agent pattern as the other
		// views.
		mapImageView = (ImageView) findViewById(R.id.hotel_details_hotel_map);
		View view = (View) mapImageView;
		if (this instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is the screen width less 96 pixels, capped at 1024 in the URL, so 1080 gives 984
		// and 1440 gives 1024; height is 80 dp in pixels.
		int screenWidth = dm.widthPixels - 96;
		int screenHeight = HotelUtils.dip2px(this, 80.0F);
		// The center sits 0.0015 degrees north of the hotel, so the marker, drawn at the hotel
		// itself, lands below the image center.
		double deviation = 0.0015;// 地图中心点的纬度偏移量
		LatLng latLngHotel = new LatLng(
				mHotelDetailsInfo.getBaiduLatitude(),
				mHotelDetailsInfo.getBaiduLongitude());

		// Builds a Baidu static-map request with longitude before latitude for both center and
		// marker, at zoom 16.
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_MAP_AK")
				.append("&mcode=YOUR_BAIDU_MAP_MCODE")
				.append("&width=")
				.append(screenWidth > 1024 ? 1024 : screenWidth)
				.append("&height=")
				.append(screenHeight)
				.append("&zoom=")
				.append(16)
				.append("&center=")
				.append(latLngHotel.longitude)
				.append(",")
				.append((latLngHotel.latitude + deviation))
				.append("&markers=").append(latLngHotel.longitude).append(",")
				.append(latLngHotel.latitude)
				.append("&markerStyles=-1,http://static.hotelapp.example/static/app/hotel/map/hotel_xhdpi.png,-1");

		// The image is cached in memory; a failed load swaps in a fallback image.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_order_detail_map_default_image)
				.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						mapImageView.setImageResource(R.drawable.hotel_detail_map_fail);

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	private void initEvent() {

		// The share button and the five-to-one row both go to onClick.
		View view = (View) btnShare;
		if (this instanceof OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		// 房间优惠
		View view1 = findViewById(R.id.hotel_details_fivetoone);
		if (this instanceof OnClickListener) {
			view1.setOnClickListener(new OnClickListenerAgent(
					(OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view1.setOnClickListener(this);
		}
		// 头图点击事件
		mRoomsList
				.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {

					@Override
					public void click(HotelImageSimple url) {
						HotelMVTTools.MVTCountlyClickEvent("offpricehotelDetailPage", "image");
						Intent thumbnailIntent = new Intent(
								HotelSpecialDetailActivity.this,
								HotelPhotoManagementActivity.class);
						thumbnailIntent.putExtra("comefrom", 1);
						thumbnailIntent.putExtra("HotelId",
								mHotelDetailsInfo.getHotelId());
						thumbnailIntent.putExtra("HotelName",
								mHotelDetailsInfo.getHotelName());
						thumbnailIntent.putExtra("HotelRoomTypes",
								buildRoomTypeForUploadImage());
						thumbnailIntent.putExtra("photoUrlFromDetails", url);
						startActivityFadeIn(thumbnailIntent);

					}
				});
		mRoomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {

			@Override
			public void exe(HotelImageSimple url) {
				HotelMVTTools.MVTCountlyClickEvent("offpricehotelDetailPage", "pulldown");
				Intent thumbnailIntent = new Intent(HotelSpecialDetailActivity.this,
						HotelPhotoManagementActivity.class);
				thumbnailIntent.putExtra("comefrom", 1);
				thumbnailIntent.putExtra("HotelId",
						mHotelDetailsInfo.getHotelId());
				thumbnailIntent.putExtra("HotelName",
						mHotelDetailsInfo.getHotelName());
				thumbnailIntent.putExtra("HotelRoomTypes",
						buildRoomTypeForUploadImage());
				thumbnailIntent.putExtra("photoUrlFromDetails", url);
				startActivityFadeIn(thumbnailIntent);

			}
		});
		mRoomsList
				.setActionBarListener(new PullToZoomListView.ActionBarListener() {
					@SuppressLint("NewApi")
					@Override
					public void change(float hasscrollY, float defaultHeight) {
						// f is the scroll distance over which the title bar fades in: below half
						// of f the bar and title fade in while the light icons fade out, and from
						// half on the deep icons fade back in. Default height 600 and bar 100 give
						// f 500; at 125 the bar is 0.25 and icons 0.5, at 375 the bar is 0.75 and
						// icons 0.5.
						float f = defaultHeight
								- mPageHeaderLayoutBG.getHeight();
						if (0 < hasscrollY && hasscrollY < f / 2) {
							mPageHeaderLayoutBG.setAlpha(hasscrollY / f);
							mPageTitle.setAlpha(hasscrollY / f);
							iconBack.setAlpha((f / 2 - hasscrollY)
									/ (f / 2));

							iconShare.setAlpha(((f / 2 - hasscrollY)
									/ (f / 2)));
						} else if (f / 2 <= hasscrollY) {
							mPageHeaderLayoutBG.setAlpha(hasscrollY / f);
							mPageTitle.setAlpha(hasscrollY / f);
							iconBack.setAlpha((hasscrollY - f / 2)
									/ (f / 2));

							iconShare.setAlpha(((hasscrollY - f / 2)
									/ (f / 2)));
						} else if (hasscrollY <= 0) {
							mPageHeaderLayoutBG.setAlpha(0.0F);
							mPageTitle.setAlpha(0.0F);
							iconBack.setAlpha(1.0F);

							iconShare.setAlpha(1.0F);
						} else {
							mPageHeaderLayoutBG.setAlpha(1.0F);
							mPageTitle.setAlpha(1.0F);
							iconBack.setAlpha(1.0F);

							iconShare.setAlpha(1.0F);
						}
						// Icons switch from the light to the deep set at half of f.
						if (hasscrollY < f / 2) {
							// 未滚过一半，显示浅色icon
							iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
							iconShare.setImageResource(R.drawable.hoteldetail_share_light);
							isShowLightSaveIcon = true;
						} else if (f / 2 <= hasscrollY) {
							// 滚过一半后，显示深色icon
							iconBack.setImageResource(R.drawable.hoteldetail_backarrow_deep);
							iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
							isShowLightSaveIcon = false;
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the real setup, then notifies OnCreateListenerAgent with the package name.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		// Runs the real resume, then notifies OnResumeListenerAgent with the package name.
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

	// 推荐理由、点评、简介的ViewPager
	class CustomViewPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public CustomViewPagerAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			// Rebuilds the shared page list: the reason page only with a recommend reason, then
			// reviews and introduction, which also assigns recommendView and introductionView.
			viewoPagerList.clear();
			if (isHasRecommendReason) {
				View psgView = getPsgView(inflater);
				viewoPagerList.add(psgView);
			}
			View recommendView = getRecommendView(inflater);
			viewoPagerList.add(recommendView);
			View introductionView = getIntroductionView(inflater);
			viewoPagerList.add(introductionView);
		}

		@Override
		public int getCount() {
			return viewoPagerList.size();
		}

		public Object instantiateItem(ViewGroup parent, int position) {
			View imageLayout = viewoPagerList.get(position);
			if (imageLayout != null) {
				// A page still attached elsewhere is detached by clearing its old parent, which
				// removes every child of that parent, before it is added here.
				ViewGroup viewGroup = (ViewGroup) imageLayout.getParent();
				if (viewGroup != null) {
					viewGroup.removeAllViews();
				}
			}
			parent.addView(imageLayout);
			
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removes the page view that belongs to this position.
			container.removeView(viewoPagerList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are their own keys, so a view matches only the identical object.
			return arg0 == arg1;
		}
	}

	@Override
	public boolean isErrorShow() {
		// Returns true to the base class in every case.
		return true;
	}

}
