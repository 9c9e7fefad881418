/*
 * Lets the user pick a hotel search keyword for one city in two ways: by typing into a search box
 * that fetches server suggestions after a pause and shows them in a dropdown popup, or by tapping
 * entries on swipeable tabs (history or hot searches, brands, business areas, stations) built from
 * a filter-info response. initLocalData reads the city, search parameters and any preset keyword
 * from the intent, either as Serializable objects or as JSON strings depending on
 * "extra_indexfrom". initViewByLocalData then loads stored history and requests the filter info,
 * and onTaskPost routes both kinds of network response. Each selection path builds a HotelKeyword,
 * or passes a RegionResult, into the result intent, may save it to history, and ends in myback,
 * which posts a delayed message to m_handler that closes the page. Hotel suggestions first open
 * the hotel detail page, and onActivityResult finishes the selection using currentType and
 * currentIndex saved at click time.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelSearchKeywordSugAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.KeyWordsSuggestV5Resp;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.UserAddress;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.CustomViewPagerV2;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.TestHeightGridView;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.utils.BDLocationManager;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.DensityUtil;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 酒店关键词选择
 */
public class HotelSearchKeyWordSelectActivity extends BaseVolleyActivity<IResponse<?>>
		implements TextWatcher, TextView.OnEditorActionListener {

	/**
	 * Value of the "sugType" result extra for keyword results. It also serves as the m_handler
	 * message code that closes the page, which myback posts after a delay.
	 */
	private final int SUG_TYPE_KEYWORD = 100;
	/**
	 * Value of the "sugType" result extra when backWithResult returns a region suggestion instead
	 * of a keyword.
	 */
	private final int SUG_TYPE_DESTINATION = 101;
	/**
	 * Resolved in initLocalData from the intent, a name lookup, or mSearchParam; it keys stored
	 * history and every network request.
	 */
	private String cityName = null;
	private String cityId = null;

	/**
	 * Read from the "isfadeout" extra; when true the close message uses backFadeOut instead of
	 * back.
	 */
	private boolean isFadeOut = false;
	/** 搜索输入框 */
	private EditText m_searchEditText;
	// 判断输入框是否已经有选项
	private boolean isItemSelected = false;
	/** 搜索页清除按钮 */
	private View m_clearButton;
	/** 搜索结果框 */
	private PopupWindow m_searchResultWindow;
	/**
	 * List inside the suggestion popup; it is created together with m_searchResultWindow the first
	 * time showSugList runs and reused afterwards.
	 */
	private ListView m_searchResultList;
	/**
	 * Current keyword. initLocalData guarantees it is non-null, and every selection path replaces
	 * it before it is packed into the result intent.
	 */
	private HotelKeyword hotelKeyword;
	private static final int MESSAGE_GET_SUGGESTION = 1;
	/**
	 * Created in initMessageHandler; it carries the debounced suggestion request and the delayed
	 * close posted by myback.
	 */
	private Handler m_handler;
	/**
	 * Each edit removes the pending request before posting a new one, so a request goes out only
	 * after 500 ms without typing. For example, typing "a" and then "ab" 200 ms apart sends only
	 * "ab", 500 ms after the second key.
	 */
	private static final int KEYWORD_INPUT_INTERVAL = 500/** 500ms */;

	/**
	 * Request code for the hotel detail page; onActivityResult acts only on results carrying it.
	 */
	private static final int REQUEST_CODE_ACTIVITY_HOTEL_DETAIL = 1;
	/**
	 * Stamped on keywords built from tapped filter items, and on detail-page parameters when there
	 * is no sugActInfo.
	 */
	private static final String HOTEL_FILTER_FLAG = "hotkeyword";
	/**
	 * Same number as the filter group collected as hot hotels in CustomViewPagerAdapter. It is
	 * stored in currentType when a hot-hotel tag is tapped, so onActivityResult finishes through
	 * executeSelect.
	 */
	private static final int TYPE_FILTER_HOT_HOTEL= 1889 /*热门酒店*/;
	/**
	 * May stay null; when present it supplies the fallback city and the check-in and check-out
	 * dates for suggestion requests.
	 */
	private HotelSearchParam mSearchParam;
	private View layout_hotel_keyword_select_head;
	/**
	 * Forwarded with searchEntranceId to the hotel detail page in gotoHotelDetailPage.
	 */
	private String searchActivityId;

	public String searchEntranceId;
	/**
	 * SharedPreferences file for history: each key is a cityId whose value is a JSON object
	 * holding a "SuggestList" array.
	 */
	private static final String SP_HOTEL_KEYWORD_HISTORY = "HotelKeyWordHistroty";
	private static final int HISTORY_MAX_NUM = 10;
	/**
	 * Offsets passed with the header view when the suggestion popup is shown as a dropdown.
	 */
	private static final int DROPDOWN_OFF_X = 0;
	private static final int DROPDOWN_OFF_Y = -2;

	/**
	 * Null when nothing is stored for the city. Whether it is empty decides if the first tab is
	 * history and how page indexes map to event names.
	 */
	private ArrayList<HotelKeyword> historyData;

	/**
	 * Set only from the detail page's result; it is forwarded with keyword results and stays null
	 * on every other path.
	 */
	private HotelDatepickerParam hotelDateParam;

	/**
	 * Called by onCreate before the creation agent runs; it runs the base onCreate and then
	 * records the page show event.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MVTTools.recordShowEvent("keywordPage");
	}

	/**
	 * Last tapped hot-hotel item, kept so onActivityResult can select it once the detail page
	 * returns.
	 */
	private HotelFilterInfo hotelFilterInfo;
	private RelativeLayout hotel_keyword_select_airportAndStation_layout;
	private RelativeLayout hotel_keyword_select_hotburand_layout;
	private RelativeLayout hotel_keyword_select_history_layout;


	/**
	 * Builds the callback handler for two codes: MESSAGE_GET_SUGGESTION sends the suggestion
	 * request, and SUG_TYPE_KEYWORD closes the page.
	 */
	private void initMessageHandler() {
		m_handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_GET_SUGGESTION:
						// The text captured when the message was posted, already trimmed; it is
						// not re-read from the box.
						String keyword = (String) msg.obj;
						getSuggestByKeyWord(keyword);
						break;
					case SUG_TYPE_KEYWORD:
						// The popup is dismissed before the page closes. Pages opened with
						// "extra_indexfrom" finish with a slide-down animation, and other pages
						// use the base back or backFadeOut.
						hideDropdownList();
						if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
							finish();
							overridePendingTransition(0, R.anim.slide_down_out);
						}
						else {
							if (isFadeOut) {
								backFadeOut();
							}
							else {
								back();
							}
						}
						break;
					default:
						break;
				}
				// Returning false passes the message on to Handler.handleMessage, which does
				// nothing for a handler built only from a callback.
				return false;
			}
		});
	}

	/**
	 * Reads launch data in one of two encodings. Without "extra_indexfrom" the search parameters
	 * and keyword arrive as Serializable objects; with it they arrive as JSON strings parsed by
	 * Gson. Any later code that reads these extras must follow the same split.
	 */
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		Intent intent = getIntent();
		if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
			try {
				mSearchParam = (HotelSearchParam) intent
						.getSerializableExtra("HotelSearchParam");
			} catch (Exception e) {
				// A wrongly typed extra aborts the rest of setup and goes through myback.
				LogWriter.logException("WHB", 0, e);
				myback();
				return;
			}
		}else{
			String searchParamString = intent.getStringExtra("HotelSearchParam");
			// A missing or empty string leaves mSearchParam null.
			if (!TextUtils.isEmpty(searchParamString)){
				Gson gson = new Gson();
				mSearchParam = gson.fromJson(searchParamString, HotelSearchParam.class);
			}
		}
		cityName = intent.getStringExtra("city_name");
		cityId = intent.getStringExtra("city_id");
		// With no id in the intent, the id is looked up from the city name.
		if(HotelUtils.isEmptyString(cityId)){
			cityId = CityDataUtil.retriveCityIdByCityName(this, cityName);
		}
		// If either value is still missing, both are replaced together from the search parameters,
		// even when one of them was present.
		if ((HotelUtils.isEmptyString(cityName) || HotelUtils.isEmptyString(cityId)) && mSearchParam != null) {
			cityName = mSearchParam.CityName;
			cityId = mSearchParam.CityID;
		}
		isFadeOut = intent.getBooleanExtra("isfadeout", false);
		if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
			try {
				hotelKeyword = (HotelKeyword) intent
						.getSerializableExtra("keyword_object");
			} catch (ClassCastException e) {
				myback();
				return;
			}
		}else{
			String hotelKeywordString = intent.getStringExtra("keyword_object");
			if (!TextUtils.isEmpty(hotelKeywordString)){
				Gson gson = new Gson();
				hotelKeyword = gson.fromJson(hotelKeywordString, HotelKeyword.class);
			}
		}
		// Ensures later code can read hotelKeyword without a null check.
		if (hotelKeyword == null) {
			hotelKeyword = new HotelKeyword();
		}
		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
		// Created last, so it exists only when none of the early returns above were taken.
		initMessageHandler();
	}

	/**
	 * Asks for the city's filter groups with filterType 1 and dataVersion "2.0"; onTaskPost
	 * handles the reply under getHotelFilterInfo. Without a cityId a dialog is shown and no tabs
	 * are ever built.
	 */
	private void requestFilterInfo(){
		if (HotelUtils.isEmptyString(cityId)){
			DialogUtils.showInfo(this,"","抱歉，暂无该城市信息");
			return;
		}
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		cityAreaParam.put("cityId", cityId);
		cityAreaParam.put("filterType", 1);
		cityAreaParam.put("dataVersion", "2.0");
		RequestOption req = new RequestOption();
		req.setJsonParam(cityAreaParam);
		requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class,false);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_keyword_select);
		layout_hotel_keyword_select_head = findViewById(R.id.layout_hotel_keyword_select_head);
		hotel_keyword_list_views = findViewById(R.id.hotel_keyword_list_views);
		noResult = (TextView) findViewById(R.id.noresult);
		mProgressBar = findViewById(R.id.loading_wheel_layout);
		// The pager is looked up inside the list container, not the whole window.
		hotel_keyword_select_customViewPager = (CustomViewPagerV2) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_customViewPager);
	}
	private View hotel_keyword_list_views;
	private TextView noResult;
	@Override
	protected void initViewByLocalData() {
		// History must be loaded before the filter request goes out, because
		// CustomViewPagerAdapter reads historyData when the reply arrives to decide the first
		// page.
		super.initViewByLocalData();
		historyData = getHistoryDataByCityID(cityId);
		requestFilterInfo();
		initKeywordEditText();
	}
	private CustomViewPagerAdapter customViewPagerAdapter;

	private CustomViewPagerV2 hotel_keyword_select_customViewPager;

	/**
	 * Keeps the tab header in step with swipes: the old tab's text turns grey and its underline is
	 * hidden, the new tab is highlighted, and a view event is recorded. Event names are chosen by
	 * index alone: with history present 0 to 3 map to history, region, brand and station; without
	 * history the same names start at 0 with region.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			hotel_keyword_select_texts.get(keywordSelectListViewIndex).setTextColor(Color.parseColor("#333333"));
			hotel_keyword_select_labels.get(keywordSelectListViewIndex).setVisibility(View.GONE);
			hotel_keyword_select_texts.get(position).setTextColor(Color.parseColor("#4499ff"));
			hotel_keyword_select_labels.get(position).setVisibility(View.VISIBLE);
			keywordSelectListViewIndex = position;
			if (historyData != null && historyData.size() > 0){
				switch (keywordSelectListViewIndex){
					case 0:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage","hothistory",infoEvent);
					}
						break;
					case 1:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotregion", infoEvent);
					}
						break;
					case 2:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotbrand", infoEvent);
					}
						break;
					case 3:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotstation", infoEvent);
					}
						break;
				}
			}else{
				switch (keywordSelectListViewIndex){
					case 0:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotregion", infoEvent);
					}
						break;
					case 1:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotbrand", infoEvent);
					}
						break;
					case 2:{
						InfoEvent infoEvent = new InfoEvent();
						MVTTools.recordInfoEvent("keywordPage", "hotstation", infoEvent);
					}
						break;
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Moving focus to the placeholder view takes it off the search box, whose focus
			// listener then hides the popup and the keyboard.
			findViewById(R.id.text_notuse).requestFocus();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	};

	/**
	 * Builds every page at once from the filter groups and attaches the wrapped page listener.
	 */
	private void showKeywordSelectList(List<HotelFilterInfo> hotelFilterInfoList){
		LayoutInflater from = LayoutInflater.from(this);
		customViewPagerAdapter = new CustomViewPagerAdapter(from, hotelFilterInfoList);
		hotel_keyword_select_customViewPager.setAdapter(customViewPagerAdapter);
		hotel_keyword_select_customViewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener,
				"com.velralio.android.hotel", hotel_keyword_select_customViewPager));
	}

	/**
	 * Index of the highlighted tab; it indexes the three header lists and the pager pages
	 * together.
	 */
	private int keywordSelectListViewIndex = 0;

	/**
	 * Called with indexOf results from onClick, so i is -1 when the tapped tab was never
	 * registered. A negative or unchanged index leaves the selection as it is, but the event below
	 * is still recorded for the current index.
	 */
	private void setKeywordSelectViewState(int i) {
		if (i >= 0){
			if (i != keywordSelectListViewIndex){
				hotel_keyword_select_texts.get(keywordSelectListViewIndex).setTextColor(Color.parseColor("#333333"));
				hotel_keyword_select_labels.get(keywordSelectListViewIndex).setVisibility(View.GONE);
				hotel_keyword_select_texts.get(i).setTextColor(Color.parseColor("#4499ff"));
				hotel_keyword_select_labels.get(i).setVisibility(View.VISIBLE);
				keywordSelectListViewIndex = i;
				// Moves the pager to match the tapped header tab.
				hotel_keyword_select_customViewPager.setCurrentItem(i);
			}
		}
		if (historyData != null && historyData.size() > 0){
			switch (keywordSelectListViewIndex){
				case 0:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage","hothistory",infoEvent);
				}
					break;
				case 1:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotregion", infoEvent);
				}
					break;
				case 2:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotbrand", infoEvent);
				}
					break;
				case 3:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotstation", infoEvent);
				}
					break;
			}
		}else{
			switch (keywordSelectListViewIndex){
				case 0:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotregion", infoEvent);
				}
					break;
				case 1:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotbrand", infoEvent);
				}
					break;
				case 2:{
					InfoEvent infoEvent = new InfoEvent();
					MVTTools.recordInfoEvent("keywordPage", "hotstation", infoEvent);
				}
					break;
			}
		}
	}
	/**
	 * Parallel lists in page order: entry i of each list belongs to pager page i in viewPagerList.
	 */
	private List<RelativeLayout> hotel_keyword_select_layouts = new ArrayList<>();
	private List<TextView> hotel_keyword_select_texts = new ArrayList<>();
	private List<View> hotel_keyword_select_labels = new ArrayList<>();

	/**
	 * Backing list for the brand page; it is filled in getBrandView and extended once by the
	 * "more" footer.
	 */
	private List<HotelFilterInfo> brandDatas;
	private List<HotelFilterInfo> businessDatas;
	private List<HotelFilterInfo> stationDatas;
	private RelativeLayout hotel_keyword_select_hotbusiness_layout;
	private View hotel_keyword_select_history_label;
	private TextView hotel_keyword_select_history_text;
	private TextView hotel_keyword_select_hotbusiness_text;
	private TextView hotel_keyword_select_hotburand_text;
	private TextView hotel_keyword_select_airportAndStation_text;
	private View hotel_keyword_select_hotbusiness_label;
	private View hotel_keyword_select_hotburand_label;
	private View hotel_keyword_select_airportAndStation_label;
	/**
	 * Pager adapter whose pages are all built in the constructor and held in viewPagerList, while
	 * the matching tab views are registered in the header lists.
	 */
	class CustomViewPagerAdapter extends PagerAdapter{

		public CustomViewPagerAdapter(LayoutInflater from, List<HotelFilterInfo> hotelFilterInfos) {
			// Starts from an empty page list before groups are added.
			viewPagerList.clear();
			HotelFilterInfo hotFilterInfos = null;
			HotelFilterInfo hotHotelFilterInfos = null;
			for (HotelFilterInfo item: hotelFilterInfos) {
				// Groups named "地铁站" (subway station) never get a page.
				if ("地铁站".equals(item.nameCn)){
					continue;
				}
				List<HotelFilterInfo> filterList = item.subHotelFilterInfos;
				// Groups with no children produce no page and no tab.
				if (filterList != null && filterList.size() > 0){
					// Group typeId 3 gives a brand page, 5 a business page and 6 a station page,
					// appended in response order. Group 1889 (hot hotels) and group 1888 (hot
					// searches) are held for the first page; other types are ignored. The strings
					// passed in are footer titles meaning "see more brands", "see more business
					// areas" and "see more stations".
					switch (item.getTypeId()){
						case 3:
							// Type 0 uses the brand or normal row layouts; the business page uses
							// type 1, which shows description and popularity.
							viewPagerList.add(getBrandView(0,from,item,"查看更多品牌"));
							hotel_keyword_select_hotburand_layout = (RelativeLayout) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotburand_layout);
							hotel_keyword_select_hotburand_layout.setVisibility(View.VISIBLE);
							hotel_keyword_select_hotburand_layout.setOnClickListener(new OnClickListenerAgent(HotelSearchKeyWordSelectActivity.this, "com.velralio.android.hotel"));
							hotel_keyword_select_hotburand_text = (TextView) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotburand_text);
							hotel_keyword_select_hotburand_label = hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotburand_label);
							hotel_keyword_select_layouts.add(hotel_keyword_select_hotburand_layout);
							hotel_keyword_select_texts.add(hotel_keyword_select_hotburand_text);
							hotel_keyword_select_labels.add(hotel_keyword_select_hotburand_label);
							break;
						case 5:
							viewPagerList.add(getBusinessView(1,from,item,"查看更多商圈"));
							hotel_keyword_select_hotbusiness_layout = (RelativeLayout) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotbusiness_layout);
							hotel_keyword_select_hotbusiness_layout.setVisibility(View.VISIBLE);
							hotel_keyword_select_hotbusiness_layout.setOnClickListener(new OnClickListenerAgent(HotelSearchKeyWordSelectActivity.this, "com.velralio.android.hotel"));
							hotel_keyword_select_hotbusiness_text = (TextView) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotbusiness_text);
							hotel_keyword_select_hotbusiness_label = hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_hotbusiness_label);
							hotel_keyword_select_layouts.add(hotel_keyword_select_hotbusiness_layout);
							hotel_keyword_select_texts.add(hotel_keyword_select_hotbusiness_text);
							hotel_keyword_select_labels.add(hotel_keyword_select_hotbusiness_label);
							break;
						case 6:
							viewPagerList.add(getStationView(0,from,item,"查看更多车站"));
							hotel_keyword_select_airportAndStation_layout = (RelativeLayout) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_airportAndStation_layout);
							hotel_keyword_select_airportAndStation_layout.setVisibility(View.VISIBLE);
							hotel_keyword_select_airportAndStation_layout.setOnClickListener(new OnClickListenerAgent(HotelSearchKeyWordSelectActivity.this, "com.velralio.android.hotel"));
							hotel_keyword_select_airportAndStation_text = (TextView) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_airportAndStation_text);
							hotel_keyword_select_airportAndStation_label = hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_airportAndStation_label);
							hotel_keyword_select_layouts.add(hotel_keyword_select_airportAndStation_layout);
							hotel_keyword_select_texts.add(hotel_keyword_select_airportAndStation_text);
							hotel_keyword_select_labels.add(hotel_keyword_select_airportAndStation_label);
							break;
						case 1889:
							hotHotelFilterInfos = item;
							break;
						case 1888:
							hotFilterInfos = item;
							break;
					}
				}
			}
			// A first page is added if there is history, a hot-search group or a hot-hotel group,
			// and it is inserted at index 0 in all four lists. For example, a response with brand,
			// business and station plus stored history gives pages history, brand, business,
			// station.
			if ((historyData != null && historyData.size() > 0) || hotFilterInfos != null || hotHotelFilterInfos != null){
				View historyView = getHistoryAndHotView(from,historyData, hotFilterInfos, hotHotelFilterInfos);
				viewPagerList.add(0,historyView);
				hotel_keyword_select_history_layout = (RelativeLayout) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_history_layout);
				hotel_keyword_select_history_layout.setVisibility(View.VISIBLE);
				hotel_keyword_select_history_layout.setOnClickListener(new OnClickListenerAgent(HotelSearchKeyWordSelectActivity.this, "com.velralio.android.hotel"));
				hotel_keyword_select_history_text = (TextView) hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_history_text);
				// Tab label "搜索历史" (search history) when history exists, otherwise "热门搜索" (hot
				// searches).
				if (historyData != null && historyData.size() > 0){
					hotel_keyword_select_history_text.setText("搜索历史");
				}else{
					hotel_keyword_select_history_text.setText("热门搜索");
				}
				hotel_keyword_select_history_label = hotel_keyword_list_views.findViewById(R.id.hotel_keyword_select_history_label);
				hotel_keyword_select_layouts.add(0,hotel_keyword_select_history_layout);
				hotel_keyword_select_texts.add(0,hotel_keyword_select_history_text);
				hotel_keyword_select_labels.add(0,hotel_keyword_select_history_label);
			}

			// Highlights the starting tab; the index is 0 on the first build.
			if (hotel_keyword_select_texts != null && hotel_keyword_select_texts.size() > 0){
				hotel_keyword_select_texts.get(keywordSelectListViewIndex).setTextColor(Color.parseColor("#4499ff"));
			}
			if (hotel_keyword_select_labels != null && hotel_keyword_select_labels.size() > 0){
				hotel_keyword_select_labels.get(keywordSelectListViewIndex).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getCount() {
			return viewPagerList.size();
		}

		/**
		 * Pages are built once and reused, so a page still attached to an earlier container is
		 * detached first. removeAllViews clears every child of that parent, not only this page.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = viewPagerList.get(position);
			if (view!=null){
				ViewGroup vp = (ViewGroup)view.getParent();
				if (vp!=null){
					vp.removeAllViews();
				}
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// After history is cleared the page list shrinks, so the pager can ask to destroy a
			// position past its new end; such positions are skipped.
			if (position < viewPagerList.size()){
				container.removeView(viewPagerList.get(position));
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==(View)object;
		}

		/**
		 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is
		 * needed once the first page has been removed.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}
	private List<View> viewPagerList = new ArrayList<>();
	/**
	 * Builds the first page with up to three sections: history tags, hot-search tags and hot-hotel
	 * tags, each hidden when it has no data. The history section is decided from the historyData
	 * field, which the adapter passes in as historyDatas.
	 */
	private View getHistoryAndHotView(LayoutInflater mLayoutInflater, final List<HotelKeyword> historyDatas, final HotelFilterInfo hotFilter, final HotelFilterInfo hotHotelFilter) {
		ScrollView historyAndHotView = (ScrollView) mLayoutInflater.inflate(R.layout.hotel_keyword_select_history, null);
		// Any touch on the page moves focus off the search box, which hides the popup and the
		// keyboard through the box's focus listener.
		historyAndHotView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.text_notuse).requestFocus();
				return false;
			}
		});
		final RelativeLayout historyLayout = (RelativeLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_history_layout);
		if (historyData != null && historyData.size() > 0){
			historyLayout.setVisibility(View.VISIBLE);
			ImageView clearView = (ImageView) historyAndHotView.findViewById(R.id.hotel_keyword_select_history_clear);
			// Clears history in memory and in SharedPreferences, then empties the search box,
			// which hides the popup through afterTextChanged.
			clearView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					findViewById(R.id.text_notuse).requestFocus();
					MVTTools.recordClickEvent("keywordPage","cleanhistory");
					historyData.clear();
					delSearchHistoryByCityID(cityId);
					m_searchEditText.getText().clear();
					// With no hot-search group, the whole first page goes: its tab is hidden,
					// index 0 is removed from all four lists, and the pager is refreshed and reset
					// to the new page 0. Otherwise the page stays, only the history section is
					// hidden, and the tab is relabelled as hot searches.
					if (hotFilter == null){
						hotel_keyword_select_history_layout.setVisibility(View.GONE);
						if (hotel_keyword_select_layouts.size() > 0){
							hotel_keyword_select_layouts.remove(0);
						}
						if (hotel_keyword_select_texts.size() > 0){
							hotel_keyword_select_texts.remove(0);
						}
						if (hotel_keyword_select_labels.size() > 0){
							hotel_keyword_select_labels.remove(0);
						}
						if (viewPagerList.size() > 0){
							viewPagerList.remove(0);
						}
						customViewPagerAdapter.notifyDataSetChanged();
						keywordSelectListViewIndex = 0;
						if (hotel_keyword_select_texts.size() > 0){
							hotel_keyword_select_texts.get(keywordSelectListViewIndex).setTextColor(Color.parseColor("#4499ff"));
						}
						if (hotel_keyword_select_labels.size() > 0){
							hotel_keyword_select_labels.get(keywordSelectListViewIndex).setVisibility(View.VISIBLE);
						}
						hotel_keyword_select_customViewPager.setCurrentItem(keywordSelectListViewIndex);
					}else{
						hotel_keyword_select_history_text.setText("热门搜索");
						historyLayout.setVisibility(View.GONE);
					}
				}
			}, "com.velralio.android.hotel"));
			CheckableFlowLayout historyFlowlayout = (CheckableFlowLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_history_recyclerview);
			// An unlimited line count shows every tag.
			historyFlowlayout.setMaxShowlines(Integer.MAX_VALUE);
			historyFlowlayout.setAdapter(new CheckableFlowAdapter<HotelKeyword>(historyDatas) {
				@Override
				public View getView(FlowLayout parent, int position, HotelKeyword hotelKeyword) {
					TextView tvName = (TextView) LayoutInflater.from(HotelSearchKeyWordSelectActivity.this).inflate(R.layout.hotel_keyword_select_historyitem_layout,null,false);
					tvName.setText(hotelKeyword.getName());
					return tvName;
				}
			});
			historyFlowlayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.text_notuse).requestFocus();
					return false;
				}
			});
			historyFlowlayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					MVTTools.recordClickEvent("keywordPage","history");
					if (position < historyDatas.size()){
						// History items are HotelKeyword objects, so executeSelect routes them to
						// backWithHistory.
						executeSelect(historyDatas.get(position));
					}
					return false;
				}
			});
		}else{
			historyLayout.setVisibility(View.GONE);
		}
		final RelativeLayout hotFilterLayout = (RelativeLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_hot_filter_layout);
		if (hotFilter != null){
			hotFilterLayout.setVisibility(View.VISIBLE);
			CheckableFlowLayout hotFilterFlowlayout = (CheckableFlowLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_hotfilter_recyclerview);
			hotFilterFlowlayout.setMaxShowlines(Integer.MAX_VALUE);
			hotFilterFlowlayout.setAdapter(new CheckableFlowAdapter<HotelFilterInfo>(hotFilter.subHotelFilterInfos) {
				@Override
				public View getView(FlowLayout parent, int position, HotelFilterInfo hotelFilterInfo) {
					TextView tvName = (TextView) LayoutInflater.from(HotelSearchKeyWordSelectActivity.this).inflate(R.layout.hotel_keyword_select_hotelfilteritem_layout,null,false);
					tvName.setText(hotelFilterInfo.getNameCn());
					return tvName;
				}
			});
			hotFilterFlowlayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.text_notuse).requestFocus();
					return false;
				}
			});
			hotFilterFlowlayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					MVTTools.recordClickEvent("hotkeywordPage","hotkeyword");
					if (position < hotFilter.subHotelFilterInfos.size()){
						HotelFilterInfo hotelFilterInfo = hotFilter.subHotelFilterInfos.get(position);
						if (hotelFilterInfo != null){
							// executeSelect ends in myback, which only schedules the close 400 ms
							// later, so the event below is still recorded.
							executeSelect(hotelFilterInfo);
							InfoEvent infoEvent = new InfoEvent();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("typeId", hotelFilterInfo.getTypeId());
							jsonObject.put("id", hotelFilterInfo.getId());
							jsonObject.put("nameCn", hotelFilterInfo.getNameCn());
							jsonObject.put("parentTypeName", hotelFilterInfo.getParentTypeName());
							infoEvent.put("etinf", jsonObject);
							MVTTools.recordInfoEvent("hotkeywordPage", "hotkeyword", infoEvent);
						}
					}
					return false;
				}
			});
			MVTTools.recordShowEvent("hotkeywordpage");
		}else{
			hotFilterLayout.setVisibility(View.GONE);
		}
		final RelativeLayout hotHotelFilterLayout = (RelativeLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_hot_hotel_filter_layout);
		if (hotHotelFilter != null){
			hotHotelFilterLayout.setVisibility(View.VISIBLE);
			CheckableFlowLayout hotHotelLayout = (CheckableFlowLayout) historyAndHotView.findViewById(R.id.hotel_keyword_select_hot_hotel);
			hotHotelLayout.setMaxShowlines(Integer.MAX_VALUE);
			hotHotelLayout.setAdapter(new CheckableFlowAdapter<HotelFilterInfo>(hotHotelFilter.subHotelFilterInfos) {
				@Override
				public View getView(FlowLayout parent, int position, HotelFilterInfo hotelFilterInfo) {
					TextView tvName = (TextView) LayoutInflater.from(HotelSearchKeyWordSelectActivity.this).inflate(R.layout.hotel_keyword_select_hotelfilteritem_layout,null,false);
					tvName.setText(hotelFilterInfo.getNameCn());
					return tvName;
				}
			});
			hotHotelLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.text_notuse).requestFocus();
					return false;
				}
			});
			hotHotelLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					if (position < hotHotelFilter.subHotelFilterInfos.size()){
						// The item is kept in a field and currentType is set before the detail
						// page opens, so onActivityResult can finish the selection with
						// executeSelect. A null sugActInfo also makes gotoHotelDetailPage set the
						// filter flag.
						hotelFilterInfo = hotHotelFilter.subHotelFilterInfos.get(position);
						if (hotelFilterInfo != null){
							currentType = TYPE_FILTER_HOT_HOTEL;
							gotoHotelDetailPage("" + hotelFilterInfo.getId(), null);
						}
					}
					return false;
				}
			});
		}
		return historyAndHotView;
	}

	/**
	 * The three list adapters are kept in fields so the footer click handlers can notify them;
	 * each get*View call replaces its own adapter.
	 */
	private HotelKeywordSelectBusinessStationAdapter hotelKeywordSelectBusinessAdapter = null;
	private HotelKeywordSelectBusinessStationAdapter hotelKeywordSelectStationAdapter = null;
	private HotelKeywordSelectBusinessStationAdapter hotelKeywordSelectBrandAdapter = null;

	/**
	 * Builds a business-area list page that shows the hot items first. When the group has more
	 * items, a footer appends them once, and showCount marks where they begin.
	 */
	private View getBusinessView(int type,LayoutInflater layoutInflater, final HotelFilterInfo item, String title){
		View selectbusinessView = layoutInflater.inflate(R.layout.hotel_keyword_select_childview_list, null);
		final ListView hotel_keyword_select_business_list = (ListView) selectbusinessView.findViewById(R.id.hotel_keyword_select_list);
		if (businessDatas == null){
			businessDatas = new ArrayList<>();
		}else{
			businessDatas.clear();
		}

		// The hot-item count becomes the adapter's showCount, so the row at that index carries the
		// title, and later rows hide description and popularity.
		businessDatas.addAll(item.subHotelFilterInfos);
		if (item.isHasExceptHotSubNode()){
			final View footerView = layoutInflater.inflate(R.layout.hotel_keyword_select_list_addmore_footer, null);
			hotel_keyword_select_business_list.addFooterView(footerView);
			TextView tv_addmore = (TextView) footerView.findViewById(R.id.hotel_keyword_select_tv_addmore);
			tv_addmore.setText(title);
			tv_addmore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appends the remaining items and removes the footer so this runs once, then
					// scrolls to the first appended row. For example, with 8 hot items it scrolls
					// to position 8.
					businessDatas.addAll(item.getSubExceptHotHotelFilterInfos());
					hotel_keyword_select_business_list.removeFooterView(footerView);
					hotelKeywordSelectBusinessAdapter.notifyDataSetChanged();
					hotel_keyword_select_business_list.smoothScrollToPositionFromTop(item.subHotelFilterInfos.size(), 0, 200);
				}
			}, "com.velralio.android.hotel"));
		}
		hotelKeywordSelectBusinessAdapter = new HotelKeywordSelectBusinessStationAdapter(type,item.subHotelFilterInfos.size(),layoutInflater,businessDatas);
		hotel_keyword_select_business_list.setAdapter(hotelKeywordSelectBusinessAdapter);
		hotel_keyword_select_business_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				findViewById(R.id.text_notuse).requestFocus();
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		hotel_keyword_select_business_list.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MVTTools.recordClickEvent("keywordPage","region");
				InfoEvent infoEvent = new InfoEvent();
				infoEvent.put("hsn",position);
				MVTTools.recordInfoEvent("keywordPage", "region", infoEvent);
				// The footer row's position equals the data size, so this check ignores taps on
				// it.
				if (position < businessDatas.size()){
					executeSelect(businessDatas.get(position));
				}
			}
		}, "com.velralio.android.hotel"));
		return selectbusinessView;
	}
	/**
	 * Same structure as getBusinessView for the station group, but with row type 0 (name and
	 * parent type, no popularity).
	 */
	private View getStationView(int type,LayoutInflater layoutInflater, final HotelFilterInfo item, String title){
		View selectStationView = layoutInflater.inflate(R.layout.hotel_keyword_select_childview_list, null);
		final ListView hotel_keyword_select_station_list = (ListView) selectStationView.findViewById(R.id.hotel_keyword_select_list);
		if (stationDatas == null){
			stationDatas = new ArrayList<>();
		}else{
			stationDatas.clear();
		}
		stationDatas.addAll(item.subHotelFilterInfos);
		if (item.isHasExceptHotSubNode()){
			final View footerView = layoutInflater.inflate(R.layout.hotel_keyword_select_list_addmore_footer, null);
			hotel_keyword_select_station_list.addFooterView(footerView);
			TextView tv_addmore = (TextView) footerView.findViewById(R.id.hotel_keyword_select_tv_addmore);
			tv_addmore.setText(title);
			tv_addmore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stationDatas.addAll(item.getSubExceptHotHotelFilterInfos());
					hotel_keyword_select_station_list.removeFooterView(footerView);
					hotelKeywordSelectStationAdapter.notifyDataSetChanged();
					hotel_keyword_select_station_list.smoothScrollToPositionFromTop(item.subHotelFilterInfos.size(), 0, 200);
				}
			}, "com.velralio.android.hotel"));
		}
		hotelKeywordSelectStationAdapter = new HotelKeywordSelectBusinessStationAdapter(type,item.subHotelFilterInfos.size(),layoutInflater,stationDatas);
		hotel_keyword_select_station_list.setAdapter(hotelKeywordSelectStationAdapter);
		hotel_keyword_select_station_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				findViewById(R.id.text_notuse).requestFocus();
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		hotel_keyword_select_station_list.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MVTTools.recordClickEvent("keywordPage","station");
				InfoEvent infoEvent = new InfoEvent();
				infoEvent.put("hsn",position);
				MVTTools.recordInfoEvent("keywordPage", "station", infoEvent);
				if (position < stationDatas.size()){
					executeSelect(stationDatas.get(position));
				}
			}
		}, "com.velralio.android.hotel"));
		return selectStationView;
	}
	/**
	 * Same structure as getBusinessView for the brand group with row type 0. Its footer filters
	 * the extra items before appending them.
	 */
	private View getBrandView(int type,LayoutInflater layoutInflater, final HotelFilterInfo item, String title){
		View selectBrandView = layoutInflater.inflate(R.layout.hotel_keyword_select_childview_list, null);
		final ListView hotel_keyword_select_station_list = (ListView) selectBrandView.findViewById(R.id.hotel_keyword_select_list);
		if (brandDatas == null){
			brandDatas = new ArrayList<>();
		}else{
			brandDatas.clear();
		}
		brandDatas.addAll(item.subHotelFilterInfos);
		if (item.isHasExceptHotSubNode()){
			final View footerView = layoutInflater.inflate(R.layout.hotel_keyword_select_list_addmore_footer, null);
			hotel_keyword_select_station_list.addFooterView(footerView);
			TextView tv_addmore = (TextView) footerView.findViewById(R.id.hotel_keyword_select_tv_addmore);
			tv_addmore.setText(title);
			tv_addmore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<HotelFilterInfo> exceptHotHotelFilterInfos = item.getSubExceptHotHotelFilterInfos();
					// Removes entries whose child list exists but is empty, stepping i back after
					// each removal so the entry that shifts into slot i is checked. For example,
					// with [A (empty children), B], i=0 removes A, i becomes -1 and then 0, and B
					// is checked next.
					for (int i = 0; i < exceptHotHotelFilterInfos.size();i++){
						if (exceptHotHotelFilterInfos.get(i).subHotelFilterInfos != null && exceptHotHotelFilterInfos.get(i).subHotelFilterInfos.size() == 0){
							exceptHotHotelFilterInfos.remove(i);
							i--;
						}
					}
					// Appends the result of a second call to getSubExceptHotHotelFilterInfos.
					brandDatas.addAll(item.getSubExceptHotHotelFilterInfos());
					hotel_keyword_select_station_list.removeFooterView(footerView);
					hotelKeywordSelectBrandAdapter.notifyDataSetChanged();
					hotel_keyword_select_station_list.smoothScrollToPositionFromTop(item.subHotelFilterInfos.size(), 0, 200);
				}
			}, "com.velralio.android.hotel"));
		}
		hotelKeywordSelectBrandAdapter = new HotelKeywordSelectBusinessStationAdapter(type,item.subHotelFilterInfos.size(),layoutInflater,brandDatas);
		hotel_keyword_select_station_list.setAdapter(hotelKeywordSelectBrandAdapter);
		hotel_keyword_select_station_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				findViewById(R.id.text_notuse).requestFocus();
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		hotel_keyword_select_station_list.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MVTTools.recordClickEvent("keywordPage","brand");
				InfoEvent infoEvent = new InfoEvent();
				infoEvent.put("hsn",position);
				MVTTools.recordInfoEvent("keywordPage", "brand", infoEvent);
				if (position < brandDatas.size()){
					executeSelect(brandDatas.get(position));
				}
			}
		}, "com.velralio.android.hotel"));
		return selectBrandView;
	}

	/**
	 * Row adapter for the brand, business and station pages. Type 0 picks a row layout per item (a
	 * child-brand grid for items with hasSubNode, a plain row otherwise), and type 1 uses the
	 * business layout. showCount is the number of hot items at the top of the list.
	 */
	class HotelKeywordSelectBusinessStationAdapter extends BaseAdapter{

		private List hotelSelectWordList;
		private LayoutInflater inflater;
		private int showCount;
		private int type;

		public HotelKeywordSelectBusinessStationAdapter(int type, int showCount,LayoutInflater inflater, List hotelSelectWordList) {
			this.inflater = inflater;
			this.hotelSelectWordList = hotelSelectWordList;
			this.type = type;
			this.showCount = showCount;
		}

		@Override
		public int getCount() {
			return hotelSelectWordList.size();
		}

		@Override
		public Object getItem(int position) {
			return hotelSelectWordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Object t = hotelSelectWordList.get(position);
			// A fresh row is inflated for its type and gets a new ViewHolder.
			if (convertView == null){
				if (type == 0){
					if (t instanceof HotelFilterInfo && ((HotelFilterInfo) t).hasSubNode){
						convertView = inflater.inflate(R.layout.hotel_keyword_select_list_item_other_brand, null);
					}else{
						convertView = inflater.inflate(R.layout.hotel_keyword_select_list_item_normal, null);
					}
				}else if(type == 1){
					convertView = inflater.inflate(R.layout.hotel_keyword_select_list_item_hotbuiness, null);
				}
				bindViewHolder(convertView);
			}else{
				// For type 0 a recycled view is always replaced by a new inflation because the
				// layout depends on the item; type 1 rows reuse convertView as it is.
				if (type == 0){
					if (t instanceof HotelFilterInfo && ((HotelFilterInfo) t).hasSubNode) {
						convertView = inflater.inflate(R.layout.hotel_keyword_select_list_item_other_brand, null);
						bindViewHolder(convertView);
					} else {
						convertView = inflater.inflate(R.layout.hotel_keyword_select_list_item_normal, null);
						bindViewHolder(convertView);
					}
				}
			}
			setViewHolderDatas(convertView,t,position,showCount,type);
			return convertView;
		}
	}

	/**
	 * Looks up all five views; fields stay null when the inflated layout lacks an id. Giving the
	 * title row a click listener makes it clickable, so taps on it do not reach the list's item
	 * click.
	 */
	private void bindViewHolder(View convertView){
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_keyword_select_name = (TextView) convertView.findViewById(R.id.tv_keyword_select_name);
		viewHolder.tv_keyword_select_des = (TextView) convertView.findViewById(R.id.tv_keyword_select_des);
		viewHolder.tv_keyword_select_hot = (TextView) convertView.findViewById(R.id.tv_keyword_select_hot);
		viewHolder.hotel_keyword_other_brand_tag_grid = (TestHeightGridView) convertView.findViewById(R.id.hotel_keyword_other_brand_tag_grid);
		viewHolder.layout_keyword_select_title = (LinearLayout) convertView.findViewById(R.id.layout_keyword_select_title);
		viewHolder.layout_keyword_select_title.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, "com.velralio.android.hotel"));
		convertView.setTag(viewHolder);
	}

	/**
	 * Fills a row from either a HotelFilterInfo or a history HotelKeyword; other item types leave
	 * every text empty.
	 */
	private void setViewHolderDatas(View convertView,Object t,int position,int showCount, int type){
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		String showName = "";
		String introduce = "";
		String userDistribution = "";
		String parentTypeName = "";

		if (t != null){
			if (t instanceof HotelFilterInfo){
				showName = ((HotelFilterInfo)t).nameCn;
				introduce = ((HotelFilterInfo)t).introduce;
				userDistribution = ((HotelFilterInfo)t).userDistribution;
				parentTypeName = ((HotelFilterInfo) t).parentTypeName;
			}else if(t instanceof HotelKeyword){
				// The history display name falls back to the plain name when empty.
				showName = ((HotelKeyword)t).getKeyWordHistoryShowName();
				if (StringUtils.isEmpty(showName)){
					showName = ((HotelKeyword)t).getName();
				}
				parentTypeName = ((HotelKeyword)t).getKeywordtype();
			}
		}
		// Only the row at index showCount shows the title. For example, with showCount 8 the ninth
		// row, the first added by the footer, has it; a showCount of 0 never shows it here.
		if (showCount > 0 && position == showCount){
			viewHolder.layout_keyword_select_title.setVisibility(View.VISIBLE);
		}else {
			viewHolder.layout_keyword_select_title.setVisibility(View.GONE);
		}
		if (type == 0){
			// Rows with child brands always show the title and put the name there. They get a
			// fresh grid adapter and listener on every bind, and each grid tag selects that child
			// brand.
			if (t instanceof HotelFilterInfo && ((HotelFilterInfo) t).hasSubNode){
				viewHolder.layout_keyword_select_title.setVisibility(View.VISIBLE);
				viewHolder.tv_keyword_select_name.setText(showName);
				final List<HotelFilterInfo> otherBrandFilters = ((HotelFilterInfo)t).subHotelFilterInfos;
				HotelkeywordFilterTagAdapter hotelkeywordFilterTagAdapter = new HotelkeywordFilterTagAdapter(HotelSearchKeyWordSelectActivity.this, otherBrandFilters);
				TestHeightGridView gridView = viewHolder.hotel_keyword_other_brand_tag_grid;
				gridView.setAdapter(hotelkeywordFilterTagAdapter);
				gridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						MVTTools.recordClickEvent("keywordPage", "brand");
						InfoEvent infoEvent = new InfoEvent();
						infoEvent.put("hsn", position);
						MVTTools.recordInfoEvent("keywordPage", "brand", infoEvent);
						if (position < otherBrandFilters.size()) {
							executeSelect(otherBrandFilters.get(position));
						}
					}
				}, "com.velralio.android.hotel"));
			}else{
				viewHolder.tv_keyword_select_name.setText(showName);
				viewHolder.tv_keyword_select_des.setText(parentTypeName);
			}
		}else if(type == 1){
			viewHolder.tv_keyword_select_name.setText(showName);
			// Business rows beyond the hot items hide both description and popularity.
			if(position > showCount - 1){
				viewHolder.tv_keyword_select_des.setVisibility(View.GONE);
				viewHolder.tv_keyword_select_hot.setVisibility(View.GONE);
			}else{
				if (HotelUtils.isEmptyString(introduce)){
					viewHolder.tv_keyword_select_des.setVisibility(View.GONE);
				}else{
					viewHolder.tv_keyword_select_des.setVisibility(View.VISIBLE);
					viewHolder.tv_keyword_select_des.setText(introduce);
				}
				if (HotelUtils.isEmptyString(userDistribution)){
					viewHolder.tv_keyword_select_hot.setVisibility(View.GONE);
				}else{
					viewHolder.tv_keyword_select_hot.setVisibility(View.VISIBLE);
					// Numbers such as "85", "3.5" or "20%" in the popularity text are coloured
					// blue by the pattern \d+\.?\d*\%?.
					viewHolder.tv_keyword_select_hot.setText(HotelUtils.highlight(userDistribution,"\\d+\\.?\\d*\\%?",getResources().getColor(R.color.hotel_list_text_blue)));
				}
			}
		}
	}
	/**
	 * Holder set as the row's tag by bindViewHolder; its fields are null when the row layout lacks
	 * an id.
	 */
	class ViewHolder{
		private TextView tv_keyword_select_name;
		private TextView tv_keyword_select_des;
		private TextView tv_keyword_select_hot;
		private TestHeightGridView hotel_keyword_other_brand_tag_grid;
		private LinearLayout layout_keyword_select_title;
	}

	/**
	 * Grid adapter for a brand row's child brands; it reuses recycled tag views and only resets
	 * their text.
	 */
	private class HotelkeywordFilterTagAdapter extends BaseAdapter{

		private List<HotelFilterInfo> subHotelFilterInfos;
		private Context context;

		public HotelkeywordFilterTagAdapter(Context context,List<HotelFilterInfo> subHotelFilterInfos) {
			this.context = context;
			this.subHotelFilterInfos = subHotelFilterInfos;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View convertView = view;
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.hotel_keyword_other_brand_tag_item,null);
			}
			((TextView)convertView.findViewById(R.id.text)).setText(subHotelFilterInfos.get(i).nameCn);
			return convertView;
		}

		@Override
		public int getCount() {
			return subHotelFilterInfos.size();
		}

		@Override
		public Object getItem(int i) {
			return subHotelFilterInfos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}
	/**
	 * Sets up the search box. A preset keyword is filled in with the cursor at its end and the
	 * clear button visible. Gaining focus records a click and shows the keyboard; losing focus
	 * hides the popup and the keyboard.
	 */
	private void initKeywordEditText() {
		m_clearButton = findViewById(R.id.city_select_search_close);
		m_clearButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_searchEditText = (EditText) findViewById(R.id.city_select_search);
		m_searchEditText.setHint(R.string.hotel_seach_keyword_hit);
		m_searchEditText.setVisibility(View.VISIBLE);
		m_searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		if (hotelKeyword != null && !StringUtils.isEmpty(hotelKeyword.getName())){
			m_searchEditText.setText(hotelKeyword.getName());
			m_searchEditText.setSelection(hotelKeyword.getName().length());
			m_clearButton.setVisibility(View.VISIBLE);
		}else{
			m_clearButton.setVisibility(View.INVISIBLE);
		}
		m_searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				if (hasfocus) {
					MVTTools.recordClickEvent("keywordPage","searchbar");
					InputMethodManager im = (InputMethodManager) m_searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					im.showSoftInput(m_searchEditText, InputMethodManager.SHOW_IMPLICIT);
				} else {
					showSelectAreaBrandView();
				}
			}
		});
		// The text listener is added after the preset text is set, so prefilling does not trigger
		// a suggestion request.
		m_searchEditText.addTextChangedListener(this);
		m_searchEditText.setOnEditorActionListener(this);
	}

	/**
	 * Returns null for an empty cityId, for a missing key, and for any parse error, which is
	 * swallowed; callers treat null the same as empty history.
	 */
	protected ArrayList<HotelKeyword> getHistoryDataByCityID(String cityId) {
		ArrayList<HotelKeyword> historyData = null;
		if (!HotelUtils.isEmptyString(cityId)) {
			try {
				SharedPreferences sp = getSharedPreferences(
						SP_HOTEL_KEYWORD_HISTORY, MODE_PRIVATE);
				String jsonstring = sp.getString(cityId, null);
				if (jsonstring != null) {
					JSONArray suggestions = JSON.parseObject(jsonstring)
							.getJSONArray("SuggestList");
					historyData = (ArrayList<HotelKeyword>) JSONArray.parseArray(suggestions
							.toString(), HotelKeyword.class);
				}
			} catch (Exception e) {
			}
		}
		return historyData;
	}
	/**
	 * Removes only this city's entry; commit writes it synchronously.
	 */
	private void delSearchHistoryByCityID(String cityId) {
		if (!HotelUtils.isEmptyString(cityId)) {
			SharedPreferences channelData = getSharedPreferences(
					SP_HOTEL_KEYWORD_HISTORY, MODE_PRIVATE);
			SharedPreferences.Editor editor = channelData.edit();
			editor.remove(cityId);
			editor.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the base class reports the window as locked.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
			case R.id.common_head_back:
				myback();
				MVTTools.recordClickEvent("keywordPage","cancel");
				break;
			case R.id.city_select_search_close:
				// Emptying the text makes afterTextChanged hide the popup, and requesting focus
				// keeps the keyboard up for new input.
				m_searchEditText.getText().clear();
				m_searchEditText.requestFocus();
				MVTTools.recordClickEvent("keywordsugPage","cancelputin");
				break;
			case R.id.hotel_keyword_select_history_layout:
				// Each tab header maps to its page by its position in
				// hotel_keyword_select_layouts, which shifts by one when the history page exists.
				setKeywordSelectViewState(hotel_keyword_select_layouts.indexOf(hotel_keyword_select_history_layout));
				break;
			case R.id.hotel_keyword_select_hotbusiness_layout:
				setKeywordSelectViewState(hotel_keyword_select_layouts.indexOf(hotel_keyword_select_hotbusiness_layout));
				break;
			case R.id.hotel_keyword_select_hotburand_layout:
				setKeywordSelectViewState(hotel_keyword_select_layouts.indexOf(hotel_keyword_select_hotburand_layout));
				break;
			case R.id.hotel_keyword_select_airportAndStation_layout:
				setKeywordSelectViewState(hotel_keyword_select_layouts.indexOf(hotel_keyword_select_airportAndStation_layout));
				break;
			default:
				break;
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Cancels any pending request first. Empty text, or a change made just after a suggestion
	 * click (isItemSelected), resets the flag and hides the popup. Whitespace-only text also hides
	 * it but keeps the flag. Any other text stores the trimmed keyword in mKeyWord and schedules a
	 * request.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (m_handler != null) {
			m_handler.removeMessages(MESSAGE_GET_SUGGESTION);
		}
		if (s == null || s.length() == 0 || isItemSelected) {
			isItemSelected = false;
			m_clearButton.setVisibility(View.INVISIBLE);
			noResult.setVisibility(View.GONE);
			hideDropdownList();
		} else {
			if("".equals(s.toString().trim())){
				m_clearButton.setVisibility(View.INVISIBLE);
				noResult.setVisibility(View.GONE);
				hideDropdownList();
			}else{
				m_clearButton.setVisibility(View.VISIBLE);
				final String keyword = s.toString().trim();
				mKeyWord = keyword;
				if (m_handler != null) {
					Message msg = new Message();
					msg.what = MESSAGE_GET_SUGGESTION;
					msg.obj = keyword;
					m_handler.sendMessageDelayed(msg, KEYWORD_INPUT_INTERVAL);
				}
			}
		}
	}

	/**
	 * Last non-blank trimmed input; showSugList passes it to the adapter for match highlighting.
	 */
	private String mKeyWord = "";

	/**
	 * Sends a suggestion request for up to 10 results with SuggestType 4 and cross-city search on.
	 * Stay dates are added when search parameters exist, and same-city, coordinates and address
	 * only when location succeeded. Without a cityId nothing is sent.
	 */
	private void getSuggestByKeyWord(String keyword) {
		if (!HotelUtils.isEmptyString(cityId)) {
			JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
			try {
				params.put("CityId", cityId);
				params.put("Q", keyword);
				params.put("SuggestType", 4);
				params.put("limit", 10);
				params.put("language", "cn");
				params.put("isAcrossCity", true);//是否查跨城
				if (mSearchParam != null) {
					params.put("checkInDate", mSearchParam.getCheckInDate());
					params.put("checkOutDate", mSearchParam.getCheckOutDate());
				}
				params.put("dataVersion", "2.0");
				if (BDLocationManager.getInstance().isLocateSuccess()){
					params.put("isTheSameCity", HotelSearchUtils.isSelectedCitySameToLocation(cityName));
					if (BDLocationManager.getInstance().getLocation() != null) {
						params.put("longitude", BDLocationManager.getInstance().getLocation().longitude);
						params.put("latitude", BDLocationManager.getInstance().getLocation().latitude);
					}
					UserAddress userAddress = new UserAddress();
					userAddress.setCountry(BDLocationManager.getInstance().getCountryName());
					userAddress.setProvince(BDLocationManager.getInstance().getProvinceName());
					userAddress.setCity(BDLocationManager.getInstance().getCityName());
					userAddress.setDistrict(BDLocationManager.getInstance().getCityName());
					userAddress.setStreetName(BDLocationManager.getInstance().streetName);
					userAddress.setStreetNumber(BDLocationManager.getInstance().streetNumber);
					params.put("userAddress",userAddress);
				}
			} catch (JSONException e) {
				// A JSONException from a put is logged, and the request still goes out with
				// whatever fields were added before it.
				LogWriter.logException("PluginBaseActivity", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(params);
			requestHttp(req, HotelAPI.keyWordsSuggestV5, StringResponse.class,
					false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// The spinner shown in onTaskReady is hidden for every response before it is routed.
		mProgressBar.setVisibility(View.GONE);
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject result = null;
			try {
				// An unparsable body ends handling here, with no message to the user.
				result = (JSONObject) JSON.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			IHusky tag = request.getRequestOption().getHusky();
			if (tag instanceof HotelAPI) {
				switch ((HotelAPI) tag) {
					case keyWordsSuggestV5:
						if (checkJSONResponseNoDialog(result)) {
							mKeyWrodResult = JSONObject.parseObject(t
									.toString(), KeyWordsSuggestV5Resp.class);

							// Suggestions are shown when either the keyword list or the region
							// list is non-empty; otherwise the no-result text replaces the popup.
							if (mKeyWrodResult != null
									&& ((mKeyWrodResult.getSuggestList() != null && mKeyWrodResult
									.getSuggestList().size() > 0) || (mKeyWrodResult
									.getRegionSuggestList() != null && mKeyWrodResult
									.getRegionSuggestList().size() > 0))) {
								noResult.setVisibility(View.GONE);
								showSugList();
							} else {
								noResult.setText(R.string.keywordsel_noresult);
								noResult.setVisibility(View.VISIBLE);
								hideDropdownList();
							}
						} else {
							noResult.setText(R.string.keywordsel_noresult);
							noResult.setVisibility(View.VISIBLE);
							hideDropdownList();
						}
						break;
					case getHotelFilterInfo:
						// Unlike the suggestion case, this check may show a dialog on an error
						// response.
						if (checkJSONResponse(result)){
							parseFilterInfoAndInitView(result);
							// After the tabs are built, the keyboard is requested for the search
							// box 800 ms later.
							Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									InputMethodManager inputManager = (InputMethodManager) m_searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
									inputManager.showSoftInput(m_searchEditText,InputMethodManager.SHOW_IMPLICIT);
								}
							},800);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Converts the raw reply into filter groups and builds the pager pages from them.
	 */
	private void parseFilterInfoAndInitView(Object result) {
		HotelFilterInfoResp hotelFilterInfoResp = HotelFilterUtils.parseHotelFilterInfoResp(result);
		showKeywordSelectList(hotelFilterInfoResp.hotelFilterInfos);
	}

	@Override
	public void onTaskReady(ElongRequest request) {
		// Shown for every request; the post, error and timeout callbacks below hide it.
		mProgressBar.setVisibility(View.VISIBLE);
		super.onTaskReady(request);
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		mProgressBar.setVisibility(View.GONE);
		super.onTaskError(request, ex);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		mProgressBar.setVisibility(View.GONE);
		super.onTaskTimeoutMessage(request);
	}

	@Override
	public boolean isErrorActionShow() {
		// Switches read by the base class to decide how network errors are displayed.
		return false;
	}

	@Override
	public boolean isErrorImageShow() {
		return true;
	}

	@Override
	public boolean isErrorShow() {
		return true;
	}

	// 0: focus the search box, 1: show or refresh the suggestion dropdown, 2: hide it
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					m_searchEditText.requestFocus();
					break;
				case 1:
					// An open popup is refreshed in place; otherwise it is shown below the header.
					// INPUT_METHOD_NEEDED keeps the keyboard usable over it, and ADJUST_NOTHING
					// stops the window resizing. Message 0 half a second later puts focus back on
					// the search box.
					if (!isFinishing()) {
						if (m_searchResultWindow.isShowing()) {
							m_searchResultWindow.update();
						} else {
							try {
								m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
								m_searchResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
										| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
								PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow, layout_hotel_keyword_select_head,
										DROPDOWN_OFF_X, DROPDOWN_OFF_Y);
							} catch (Exception e) {
								LogWriter.logException("PluginBaseActivity", -1, e);
							}
						}
						mHandler.sendEmptyMessageDelayed(0, 500);
					}
					break;
				case 2:
					// Cancels a pending show before hiding, so a queued message 1 cannot reopen
					// the popup.
					mHandler.removeMessages(1);
					hideDropdownList();
					break;
				default:
					break;
			}
		}
	};

	private void showSugList() {
		// A reply that arrives after the page started finishing, or after the box was cleared, is
		// dropped.
		if (isFinishing() || "".equals(m_searchEditText.getText().toString().trim())) {
			return;
		}

		// The popup is created once. Without a navigation bar it fills the screen; otherwise its
		// height is the screen height minus twice the bar height minus 50 px, for example 1920 −
		// 2×130 − 50 = 1610.
		if (m_searchResultWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.search_dropdown_list, null);
			m_searchResultList = (ListView) view.findViewById(R.id.search_dropdown_list);
			Point outSize = DensityUtil.getRealScreenSize(this);
			Point naviSize = DensityUtil.getNavigationBarSize(this);
			if (naviSize.y == 0){
				m_searchResultWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else{
				m_searchResultWindow = new PopupWindow(view, outSize.x, outSize.y - naviSize.y * 2 - 50);
			}
			m_searchResultWindow.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(android.R.color.darker_gray)));
		}

		// A new adapter is made for each reply from both result lists, with the city and current
		// keyword for display.
		keyWordSugAdapter = new HotelSearchKeywordSugAdapter(this, mKeyWrodResult.getSuggestList(),mKeyWrodResult.getRegionSuggestList());
		keyWordSugAdapter.setCurrentCity(cityName);
		keyWordSugAdapter.setSearchKeywordStr(mKeyWord);
		m_searchResultList.setAdapter(keyWordSugAdapter);
		m_searchResultList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The view type and the index within its own list are kept in fields because
				// onActivityResult needs them after the detail page. isItemSelected stops the text
				// set by the selection from starting a new request.
				currentType = keyWordSugAdapter.getItemViewType(position);
				currentIndex = keyWordSugAdapter.calculateRealPosition(position);
				isItemSelected = true;
				// view type 0 is a keyword suggestion, 1 a destination suggestion
				if (currentType == 0) {
					onKeywordSugItemClick(currentIndex);
				} else if (currentType == 1) {
					onDestinationSugClick(currentIndex);
				}
			}

		}, "com.velralio.android.hotel"));
		m_searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Dragging the list hides the keyboard so more suggestions are visible.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(m_searchEditText.getWindowToken(),
							0);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
		// Showing goes through mHandler message 1, which also refocuses the box.
		mHandler.sendEmptyMessage(1);
		MVTTools.recordShowEvent("keywordsugPage");

	}

	private HotelSearchKeywordSugAdapter keyWordSugAdapter;
	public KeyWordsSuggestV5Resp mKeyWrodResult;
	private View mProgressBar;
	public int currentType = -1;
	public int currentIndex = 0;
	/**
	 * Returns true only when an open popup was actually dismissed; nothing is done while
	 * finishing.
	 */
	private boolean hideDropdownList() {
		boolean result = false;
		if (!isFinishing() && m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
			m_searchResultWindow.dismiss();
			result = true;
		}
		return result;
	}

	/**
	 * A region with sugOrigin 0 and regionType 4 opens the hotel detail page; any other region,
	 * including null, is returned directly.
	 */
	private void onDestinationSugClick(int realPosition) {
		RegionResult sug = mKeyWrodResult.getRegionSuggestList().get(realPosition);
		recordDestinationSugClickInfoEvent(realPosition, sug);
		if (sug != null && sug.sugOrigin == 0 && sug.regionType == 4) {
			gotoHotelDetailPage(sug.regionId, sug.sugActInfo);
		} else {
			backWithResult(sug);
		}
	}

	private void recordDestinationSugClickInfoEvent(int position,
													RegionResult sug) {
		MVTTools.recordClickEvent("crosscitysugPage", "click_crosscity");
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hsn", position);
		infoEvent.put("etinf", JSON.toJSONString(sug));
		MVTTools.recordInfoEvent("crosscitysugPage", "click_crosscity", infoEvent);
	}

	/**
	 * Suggestion type 0 opens the hotel detail page using the hotel id, falling back to the
	 * properties id when it is empty; other types are returned as keywords.
	 */
	private void onKeywordSugItemClick(int realPosition) {
		KeyWordSuggestV5 sug = mKeyWrodResult.getSuggestList().get(realPosition);
		recordSugClickInfoEvent(realPosition, sug);
		if (sug.getType() == 0) {
			gotoHotelDetailPage(TextUtils.isEmpty(sug.getHotelid()) ? sug.getPropertiesId() : sug.getHotelid(), sug.sugActInfo);
		} else {
			backWithResult(sug);
		}
	}

	/**
	 * Returns the region as Gson JSON with sugType SUG_TYPE_DESTINATION. A null region closes the
	 * page without setting a result, and regions are never saved to history.
	 */
	private void backWithResult(
			RegionResult sug) {
		if (sug != null) {
			Intent intent = new Intent();
			intent.putExtra("sugType", SUG_TYPE_DESTINATION);
			intent.putExtra("regionresult", new Gson().toJson(sug));
			setResult(Activity.RESULT_OK, intent);
		}
		myback();
	}

	/**
	 * Rebuilds hotelKeyword from the suggestion, shows its name, and packs it in the launch
	 * encoding with the date parameters.
	 */
	private void backWithResult(KeyWordSuggestV5 keyWordSug) {
		if (keyWordSug != null) {
			buildHotelKeyword(keyWordSug);
			m_searchEditText.setText(hotelKeyword.getName());
			m_searchEditText.setSelection(hotelKeyword.getName().length());
			Intent intent = new Intent();
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)){
				intent.putExtra("keyword_object", hotelKeyword);
				intent.putExtra("HotelDatepickerParam", hotelDateParam);
			}else{
				intent.putExtra("keyword_object", getKeyWordExtraString());
				intent.putExtra("HotelDatepickerParam", new Gson().toJson(hotelDateParam));
			}
			intent.putExtra("sugType", SUG_TYPE_KEYWORD);
			setResult(Activity.RESULT_OK, intent);
		}
		// 品牌查询结果不保存为搜索历史
		if (!hotelKeyword.getName().trim().equals("") && !HotelUtils.isEmptyString(cityId) && hotelKeyword.getBrandHotelFilterInfo() == null) {
			// Runs even when keyWordSug is null, in which case the earlier hotelKeyword is tested
			// and saved.
			HotelSearchUtils.saveSearchHistory(this, cityId, hotelKeyword);
		}
		myback();
	}

	/**
	 * Only suggestions without filter info produce this event, carrying their list index and JSON.
	 */
	private void recordSugClickInfoEvent(int realPosition, KeyWordSuggestV5 keyWordSugItem) {
		if (keyWordSugItem.getHotelFilterInfo() == null){
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hsn", realPosition);
			infoEvent.put("etinf", JSON.toJSONString(keyWordSugItem));
			MVTTools.recordInfoEvent("keywordsugPage", "keywordsug", infoEvent);
		}
	}

	/**
	 * Maps the suggestion type to the keyword type: 0→9, 3/4/5→10, 6→99, 8 to 12→812 with areaType
	 * set to the original number, 13, 14 and 16 to 19 keep their number, and anything else gives
	 * -1. Every case except 0, 19 and the default also attaches a filter tag. For example, type 10
	 * gives keyword type 812 and areaType "10".
	 */
	private void buildHotelKeyword(
			KeyWordSuggestV5 t) {
		int type = t.getType();
		if (hotelKeyword != null) {
			hotelKeyword = null;
		}
		hotelKeyword = new HotelKeyword();
		if (TextUtils.isEmpty(hotelKeyword.getListName())) {
			hotelKeyword.setName(t.getName());
		} else {
			hotelKeyword.setName(hotelKeyword.getListName());
			hotelKeyword.setListName(t.getListName());
		}
		hotelKeyword.setSearchName(t.getSearchName());
		hotelKeyword.setKeyWordHistoryShowName(t.getName());
		hotelKeyword.setId(t.getPropertiesId());
		// Coordinates that fail to convert become 0.
		hotelKeyword.setLat(HotelUtils.convertToDouble(t.getLat(), 0));
		hotelKeyword.setLng(HotelUtils.convertToDouble(t.getLng(), 0));
		hotelKeyword.setStarInfo(t.getStarInfo());
		hotelKeyword.setSugActInfo(t.getSugActInfo());
		hotelKeyword.setIsKeywordFilter(t.isIsKeywordFilter());
		hotelKeyword.setPriceInfo(t.getPriceInfo());
		hotelKeyword.setKeywordtype(t.getTypeName());
		hotelKeyword.setGatCity(t.getGatCity());
		// Brand filters from the suggestion travel with the keyword, and backWithResult uses them
		// to skip history.
		if(t.getHotelFilterInfo() != null){
			hotelKeyword.setBrandHotelFilter(t.getHotelFilterInfo());
			hotelKeyword.setBrandHotelFilterInfo(HotelFilterUtils.convertToHotelSearchChildDataInfo(t.getHotelFilterInfo().subHotelFilterInfos));
		}
		switch (type) {
			case 0:
				// hotel
				hotelKeyword.setType(9);
				break;
			case 3:
			case 4:
			case 5:
				hotelKeyword.setType(10);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 6:
				hotelKeyword.setType(99);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				buildHotelFilterInfoFromKeyWord(t);
				hotelKeyword.setType(812);
				hotelKeyword.setAreaType("" + t.getType());
				break;
			case 13:
				hotelKeyword.setType(13);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 14:
				hotelKeyword.setType(14);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 16:
				hotelKeyword.setType(16);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 17:
				hotelKeyword.setType(17);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 18:
				hotelKeyword.setType(18);
				buildHotelFilterInfoFromKeyWord(t);
				break;
			case 19:
				hotelKeyword.setType(19);
				break;
			default:
				hotelKeyword.setType(-1);
				break;
		}

	}

	/**
	 * Builds the filter tag for the keyword, preferring the list name. With a positive filterType
	 * the tag uses the filter type and id, marks the keyword as a filter, and gets showPosition 3
	 * for types 3, 16, 17 and 18, 4 otherwise. For example, type 17 with filterType 5 gives typeId
	 * 5 and showPosition 3. Otherwise typeId is the suggestion type and id is the properties id as
	 * an int, 0 when unparsable.
	 */
	private void buildHotelFilterInfoFromKeyWord(
			KeyWordSuggestV5 t) {
		HotelFilterInfo hotelSearchChildDataInfo = new HotelFilterInfo();
		if (!StringUtils.isEmpty(t.getListName())) {
			hotelSearchChildDataInfo.nameCn = t.getListName();
		} else {
			hotelSearchChildDataInfo.nameCn = t.getName();
		}
		hotelSearchChildDataInfo.poiInfo = new HotelGeoInfo();
		hotelSearchChildDataInfo.poiInfo.lat = HotelUtils.convertToDouble(t
				.getLat(), 0);
		hotelSearchChildDataInfo.poiInfo.lng = HotelUtils.convertToDouble(t
				.getLng(), 0);

		if (t.getFilterType() > 0) {
			hotelSearchChildDataInfo.typeId = t.getFilterType();
			hotelSearchChildDataInfo.id = t.getFilterId();
			hotelKeyword.setFilter(true);
			hotelSearchChildDataInfo.showPosition = t.getType() == 3 || t.getType() == 16 ||
					t.getType() == 17 || t.getType() == 18 ? 3 : 4;
		} else {
			hotelSearchChildDataInfo.typeId = t.getType();
			hotelSearchChildDataInfo.id = HotelUtils.convertToInt(t
					.getPropertiesId(), 0);
		}
		hotelSearchChildDataInfo.setSugActInfo(t.getSugActInfo());
		hotelKeyword.setTag(hotelSearchChildDataInfo);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL covers Enter from a hardware keyboard as well as the search key.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_NULL) && !isWindowLocked()) {
			InputMethodManager im = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String searchStr = v.getText().toString().trim();
			Intent data = new Intent();
			if (hotelKeyword != null) {
				hotelKeyword = null;
			}
			// Free text becomes a keyword with only a name; it is saved to history only when
			// non-blank, but it is always returned.
			hotelKeyword = new HotelKeyword();
			hotelKeyword.setName(searchStr);
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)){
				data.putExtra("keyword_object", hotelKeyword);
			}else{
				data.putExtra("keyword_object", getKeyWordExtraString());
			}
			if (!HotelUtils.isEmptyString(searchStr)) {
				HotelSearchUtils.saveSearchHistory(this, cityId, hotelKeyword);
			}
			setResult(Activity.RESULT_OK, data);
			myback();
		}
		// Returning false lets the editor apply its default handling as well.
		return false;
	}

	private static final int MSG_DELAY_KEYBOARD = 100;

	/**
	 * Hides the keyboard, cancels any pending suggestion request, and schedules the close 400 ms
	 * later through m_handler. Callers set the result before calling, and it is read when the page
	 * actually finishes.
	 */
	public void myback(){
		if (m_searchEditText != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(m_searchEditText.getWindowToken(),
					0);
		}
		if (m_handler != null) {
			m_handler.removeMessages(MESSAGE_GET_SUGGESTION);
			Message msg = m_handler.obtainMessage(SUG_TYPE_KEYWORD);
			m_handler.sendMessageDelayed(msg, 400);
		}

	}

	/**
	 * Runs when the search box loses focus.
	 */
	private void showSelectAreaBrandView() {
		hideDropdownList();
		HotelUtils.hidenputKeyboard(this, m_searchEditText);
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before the window goes away.
		hideDropdownList();
		super.onDestroy();
	}

	/**
	 * Turns a tapped filter item into a keyword. typeId 3, 1013 and 1015 give showPosition 3 and
	 * type 10 as a filter; 10 gives type 9; 11 gives -1; any other gives showPosition 4 and type
	 * 10 as a filter. The passed item itself is changed (sugActInfo cleared, showPosition set),
	 * and it is always saved to history. History keywords go to backWithHistory.
	 */
	public void executeSelect(Object t){
		if (isWindowLocked()) {
			return;
		} else if (t instanceof HotelFilterInfo){
			Intent intent = new Intent();
			if (hotelKeyword != null) {
				hotelKeyword = null;
			}
			hotelKeyword = new HotelKeyword();
			HotelFilterInfo hotelSearchChildDataInfo = (HotelFilterInfo) t;
			hotelSearchChildDataInfo.setSugActInfo("");
			if (hotelSearchChildDataInfo.typeId == 3 || hotelSearchChildDataInfo.typeId == 1015 || hotelSearchChildDataInfo.typeId == 1013){
				hotelSearchChildDataInfo.showPosition = 3;
				hotelKeyword.setType(10);
				hotelKeyword.setFilter(true);
			}else if(hotelSearchChildDataInfo.typeId == 10){
				hotelKeyword.setType(9);
			}else if(hotelSearchChildDataInfo.typeId == 11){
				hotelKeyword.setType(-1);
			}else{
				hotelSearchChildDataInfo.showPosition = 4;
				hotelKeyword.setType(10);
				hotelKeyword.setFilter(true);
			}
			hotelKeyword.setId("" + hotelSearchChildDataInfo.id);
			hotelKeyword.setHotelFilterFlag(HOTEL_FILTER_FLAG);
			hotelKeyword.setName(hotelSearchChildDataInfo.nameCn);
			hotelKeyword.setTag(hotelSearchChildDataInfo);
			hotelKeyword.setKeywordtype(hotelSearchChildDataInfo.parentTypeName);
			// Setting the text schedules a suggestion request through afterTextChanged; the myback
			// call below removes it before it fires.
			m_searchEditText.setText(hotelKeyword.getName());
			HotelSearchUtils.saveSearchHistory(this, cityId, hotelKeyword);
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)){
				intent.putExtra("keyword_object", hotelKeyword);
				intent.putExtra("HotelDatepickerParam", hotelDateParam);
			}else{
				intent.putExtra("keyword_object", getKeyWordExtraString());
				intent.putExtra("HotelDatepickerParam", new Gson().toJson(hotelDateParam));
			}
			setResult(Activity.RESULT_OK, intent);
			myback();
		}else if (t instanceof HotelKeyword){
			backWithHistory(t);
		}
	}

	/**
	 * Reuses the stored history object, clears its sugActInfo and returns it without saving it to
	 * history again. As in executeSelect, the request triggered by setText is cancelled by myback.
	 */
	public void backWithHistory(Object t){
		if (t != null) {
			hotelKeyword = (HotelKeyword) t;
			hotelKeyword.setSugActInfo("");
			m_searchEditText.setText(hotelKeyword.getName());
			m_searchEditText.setSelection(hotelKeyword.getName().length());
			hideDropdownList();
			Intent intent = new Intent();
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)){
				intent.putExtra("keyword_object", hotelKeyword);
			}else{
				intent.putExtra("keyword_object", getKeyWordExtraString());
			}
			setResult(Activity.RESULT_OK, intent);
			myback();
		}
	}

	/**
	 * Returns null when there is no keyword, so the extra is then null.
	 */
	public String getKeyWordExtraString() {
		String result = null;
		if (hotelKeyword != null){
			Gson gson = new Gson();
			result = gson.toJson(hotelKeyword);
		}
		return result;
	}

	/**
	 * Opens the hotel detail plugin page for a result. If the plugin cannot be resolved, nothing
	 * opens and the page stays. Stay dates come from getStoredDate, and the filter flag is added
	 * only when sugActInfo is empty.
	 */
	private void gotoHotelDetailPage(String hotelId, String sugActInfo) {
		Intent intent = null;
		try {
			intent = Mantis
					.getPluginIntent(
							this,
							RouteConfig.HotelDetailsActivity.getPackageName(),
							RouteConfig.HotelDetailsActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("type", 1);
		HotelInfoRequestParam params = new HotelInfoRequestParam();
		params.HotelId = hotelId;
		params.setSearchEntranceId(searchEntranceId);
		params.setSearchActivityId(searchActivityId);
		Calendar[] cales = getStoredDate();
		if (cales != null) {
			params.CheckInDate = cales[0];
			params.CheckOutDate = cales[1];
		}
		params.sugActInfo = sugActInfo;

		if (TextUtils.isEmpty(sugActInfo)) {
			params.hotelFilterFlag = HOTEL_FILTER_FLAG;
		}

		intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(params));
		startActivityForResult(intent, REQUEST_CODE_ACTIVITY_HOTEL_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// currentType 1889 finishes a hot-hotel tap, 2 does nothing, 0 returns the keyword
		// suggestion at currentIndex, and any other value returns the region at currentIndex. Any
		// exception, such as a missing result intent, closes the page instead.
		if (requestCode == REQUEST_CODE_ACTIVITY_HOTEL_DETAIL){
			try {
				if (currentType == TYPE_FILTER_HOT_HOTEL) {
					hotelDateParam = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
					executeSelect(hotelFilterInfo);
				} else if (currentType != 2) {
					hotelDateParam = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
					if (currentType == 0) {
						backWithResult(mKeyWrodResult.getSuggestList().get(currentIndex));
					} else {
						backWithResult(mKeyWrodResult.getRegionSuggestList().get(currentIndex));
					}
				}
			}catch (Exception e){
				myback();
			}
		}
	}

	/**
	 * The default check-in is today, or yesterday when CalendarUtils.isMorningTime holds. Stored
	 * dates are used only if both parse and check-in is not before that default; otherwise it
	 * returns the default check-in with time cleared and the next day. For example, a stored
	 * check-in of two days ago gives today and tomorrow.
	 */
	@SuppressWarnings("deprecation")
	private Calendar[] getStoredDate() {
		SharedPreferences sp = getSharedPreferences("hotel_search_city", MODE_PRIVATE);
		String checkindate = sp.getString("hotelsearch_general_checkin_date", "");
		String checkoutdate = sp.getString("hotelsearch_general_checkout_date", "");
		Calendar[] calendars = new Calendar[2];
		Calendar checkin = CalendarUtils.getCalendarInstance();
		if (CalendarUtils.isMorningTime()){
			checkin.add(Calendar.DATE, -1);
		}
		Calendar indate = null, outdate = null;
		if (!StringUtils.isEmpty(checkindate)) {
			indate = CalendarUtils.formatJSONDate2Calendar(checkindate);

		}
		if (!StringUtils.isEmpty(checkoutdate)) {
			outdate = CalendarUtils.formatJSONDate2Calendar(checkoutdate);
		}
		if (indate == null || outdate == null || CalendarUtils.compareDate(indate, checkin) < 0) {
			calendars[0] = checkin;
			CalendarUtils.clearTimeForCalendar(calendars[0]);
			calendars[1] = (Calendar) calendars[0].clone();
			calendars[1].add(Calendar.DATE, 1);

		} else {
			if (CalendarUtils.compareDate(indate, checkin) >= 0){
				calendars[0] = indate;
				calendars[1] = outdate;
			}
		}
		return calendars;
	}

	@Override
	protected void onCreate(Bundle b) {
		// Base creation and setup run first, then the creation agent is notified.
		onCreate______inner(b);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resume agent runs after the base onResume.
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
