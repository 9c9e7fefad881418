/*
 * Shows hotel search results as markers on a Baidu map and lets the user reshape the search
 * without leaving the map. The search state is held in mSearchParam, mKeyWordInfo, leftInfos and
 * areaInfo. Each user action (dates, city, filter page, keyword page, area page, sort popup,
 * price/star popup, long press) edits that state and then calls productRequest, which sends one
 * JSON hotel-list request tagged JSONTASK_HOTELLISTV4. onTaskPost hands the parsed reply to
 * onRefresh, which merges it into mSearchResponse and redraws the markers through refreshMapView
 * and drawAllHotelOverlay. back() returns the keyword and filter state to the calling screen as
 * the activity result.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.utils.NetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

/** 
 * 酒店列表地图，显示指定范围内的酒店
 */
public class HotelHongBaoListMapActivity extends BaseMapActivity implements
		IValueSelectorListener {
	/**
	 * Log tag passed to every LogWriter.logException and Log.i call in this class.
	 */
	private final String TAG = "HotelSpecialPriceListMapActivity";
	public static final String overlayTag = "myoverlay";
	/**
	 * Request codes for startActivityForResult and myStartActivityForResult; onActivityResult
	 * switches on the same values, so changing one here changes which result branch runs.
	 */
	public static final int ACTIVITY_LOGIN = 0;
	public static final int ACTIVITY_FAVORITES = 1;
	public static final int ACTIVITY_FILTER = 2;
	public static final int ACTIVITY_KEYWORD_SELECT = 3;
	public static final int ACTIVITY_SELECT_CITY = 4;
	public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 5;
	public static final int ACTIVITY_AREA_SELECT = 6;
	/**
	 * Tags set on RequestOption.setTag; onTaskPost, onTaskError and onTaskCancel read the tag back
	 * as an Integer, and only JSONTASK_HOTELLISTV4 has a handler in them.
	 */
	public static final int JSONTASK_GETHOTELKEYWORD = 0;
	public static final int JSONTASK_HOTELLISTV4 = 1;

	/** 输入关键字搜索 */
	public static final int POI_KEYWORD_TYPE_INPUT = 0;
	/** 从联想词中选择的关键字 */
	public static final int POI_KEYWORD_TYPE_SELECT = 1;

	public static final int HOTEL_SPECIAL_TYPE_LONGCUI = 2;

	public static final int TABITEM_ELONGRECOMMEND = 0;
	public static final int TABITEM_PRICE = 1;
	public static final int TABITEM_STAR = 2;

	private static final int mDefaultMaxPageIndex = 3;

	/**
	 * Page size for every list request: preRefresh writes it into the JSON as PageSize, and the
	 * filter, keyword and area result branches copy it back into mSearchParam.PageSize.
	 */
	public int m_itemsDisplayedLimit = 20;

	/**
	 * Set in initLocalData when the search city name equals the city reported by
	 * BDLocationManager; also forced to true when the keyword page returns the nearby choice.
	 */
	private boolean m_isSameCity = false;
	/**
	 * True when the city name contains 香港 or 澳门; passed to every convertBaidu2GPS and
	 * convertGPS2Baidu call so coordinates are converted for that region. It is computed only when
	 * CityName is non-empty and otherwise stays false.
	 */
	private boolean m_isHangKongOrMacao = false;

	/**
	 * Inflated once in initMapView; the geocoder callback checks that it is non-null before
	 * drawing the destination marker, and onDestroy sets it back to null.
	 */
	private View mDestinationView = null;
	/**
	 * 切换回列表
	 */
	private ImageView hotel_list_switch;

	private LinearLayout hotellist_datelayout;

	/**
	 * m_lastSortType and m_curSortType are compared in onTaskCancel; if they differ after a
	 * finished refresh, m_ignoreFilter is set.
	 */
	protected int m_lastSortType;
	protected int m_curSortType;
	protected boolean m_ignoreFilter;
	/** 当前排序类型索引值 */
	private int m_currentSortTypeIndex = -1;
	
	/**
	 * Map point, in Baidu coordinates, that the camera moves to after a redraw. A long press sets
	 * it to the pressed point; otherwise createOverlayItemForHotel sets it to the first hotel's
	 * position.
	 */
	private LatLng mDestination = null;
	/**
	 * Set by onMapLongClick. onRefresh reads it to clear the old filters, drawAllHotelOverlay
	 * reads it to label the destination marker, and drawAllHotelOverlay sets it back to false
	 * after every draw.
	 */
	private boolean isMapLongClick;
	/**
	 * Reverse geocoder that turns a long-pressed point into an address; created in initMapView and
	 * destroyed in onDestroy.
	 */
	private GeoCoder mCitySearch = null;

	boolean isLastRow = false;
	boolean isRefresing = false;
	boolean isAlreadyShowNoResultTips = false;
	private HotelSearchParam mSearchParam;
	private HotelKeyword mKeyWordInfo = null;
	/**
	 * Accumulated search reply; it stays null until a response arrives or one is passed in through
	 * the HotelListResponse intent extra. Most drawing code dereferences it without a null check,
	 * so it must be set before any hotel marker is drawn.
	 */
	private HotelListResponse mSearchResponse;

	/**
	 * Passed to the filter page as search_type. City and area searches set it to 0, location
	 * searches (long press, distance sort, nearby keyword, 当前位置 city) set it to 1, and keyword
	 * type 99 sets it to 2.
	 */
	private int m_searchType = 0;
	/**
	 * True only from onCreate until the first onRefresh; a null first reply then opens the
	 * no-result tip page and finishes this activity.
	 */
	private boolean isNewFirstSearch = false;

	private View currentLocationView = null;

	private TextView tvCurrentLocation;
	private TextView tvCurrentLocationTitle;
	/**
	 * Address from the most recent reverse geocode; shown as the destination label when a long
	 * press is drawn.
	 */
	private String m_destinationAddress;
	/**
	 * Set by the geocoder callback once a reply arrives, whether it succeeded or not, and cleared
	 * at the end of each drawAllHotelOverlay.
	 */
	private boolean isRestartPosition = false;
	protected ColorStateList showMoreDisableColor;
	protected ColorStateList showMoreEnableColor;

	protected View getListFooter() {
		return LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
	}

	protected View getListHeader() {
		return LayoutInflater.from(this).inflate(
				R.layout.list_header, null);
	}

	protected View getSmartRecommendFooter() {
		return LayoutInflater.from(this).inflate(
				R.layout.hotel_list_item_recommend, null);
	}

	/**
	 * Adds the paging and currency fields to the request JSON before it is sent; productRequest
	 * passes the same JSONObject it then sets on the RequestOption, so these keys reach the
	 * request. Always returns false; any exception is logged and skipped.
	 */
	protected boolean preRefresh(Object param) {
		try {
			((JSONObject) param).put("PageSize", m_itemsDisplayedLimit);
			((JSONObject) param).put("PageIndex", mSearchParam.PageIndex);
			((JSONObject) param).put("CurrencySupport", true);
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
		return false;
	}

	/**
	 * Builds the list adapter over the current search parameters and response objects.
	 */
	protected BaseAdapter createMyAdapter() {
		return new HotelListAdapter(this, mSearchParam, mSearchResponse);
	}

	/**
	 * Handles a hotel-list reply. A non-null result first clears the local hotels and, after a
	 * long press, the old filters. It then parses the JSON and either merges it into
	 * mSearchResponse or adopts it as mSearchResponse, and redraws the map. A null result shows
	 * the empty-result toast, and on the very first search it leaves for the tip page, returning
	 * before the loading indicator is hidden because the activity finishes.
	 */
	public void onRefresh(Object result) {
		if (result != null) {
			clearLocalHotelData();

			mapLongClickClearData();
			
			JSONObject obj = (JSONObject) result;
			HotelListResponse newResult = JSON.toJavaObject(obj,
					HotelListResponse.class);
			// Parsing can yield null or a reply without HotelList; both are normalised to an empty
			// list so the size checks in hasNoLocalHotels and drawAllHotelOverlay do not hit null.
			if (newResult == null) {
				newResult = new HotelListResponse();
			}
			if (newResult.HotelList == null) {
				newResult.HotelList = new ArrayList<HotelListItem>();
			}
			// The existing response object is kept and updated field by field: counts, lowest
			// price, the coupon-price flag, and the new hotels are appended to its list, which
			// clearLocalHotelData has just emptied.
			if (mSearchResponse != null) {
				if (mSearchResponse.HotelList == null) {
					mSearchResponse.HotelList = new ArrayList<HotelListItem>();
				}

				mSearchResponse.HotelCount = newResult.HotelCount;
				mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
				mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
				mSearchResponse.MinPrice = newResult.MinPrice;
				mSearchResponse.setIsShowSubCouponPrice(newResult
						.isShowSubCouponPrice());
				mSearchResponse.HotelList.addAll(newResult.HotelList);
			} else {
				mSearchResponse = newResult;
			}

			// Sets the title bar to the fixed string resource after every successful reply.
			setHeader(R.string.hongbao_performance);
			refreshMapView();
		} else {
			checkEmptyResults();
			if (isNewFirstSearch) {// 首次搜索无结果
				isNewFirstSearch = false;
				gotoNoSpecialOfferHotelTipPage();
				return;
			}
		}
		// Common exit for a handled reply: ends first-search mode, hides the progress view and
		// resets the refresh and no-result flags.
		isNewFirstSearch = false;
		dismissLoadingDialog();
		isRefresing = false;
		isAlreadyShowNoResultTips = false;
	}
	
	/**
	 * 地图长按清空之前的数据
	 */
	private void mapLongClickClearData(){
		// Runs only once per long press, before the reply is merged, so the new results are shown
		// with area, keyword, price and sort filters reset. The keyword is cleared only when
		// isClearEditKeyWord says so, and then the search box text is emptied too.
		if (isMapLongClick) {
			mSearchParam.clearAreaFilterInfo();
			if (mKeyWordInfo.isClearEditKeyWord()) {
				mKeyWordInfo.clear();
				EditText etSearchKeyword = (EditText) findViewById(R.id.hotel_list_searchet);
				etSearchKeyword.setText("");
			}
			areaInfo = null;
			setFiltIconRedpot();

			m_lowindex = 0;
			m_highindex = 4;
			// Indices 0 and 4 are the same defaults as in initLocalData. Both must be valid
			// indices into HotelConstants.FILTERPRICE_RANGE.
			setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],
					HotelConstants.FILTERPRICE_RANGE[m_highindex]);

			// Sort type 0 is the first entry of both sort arrays.
			m_curSortType = 0;
		}
	}

	/**
	 * Empties the current hotel data but keeps the mSearchResponse object; each new search calls
	 * this before its request is sent.
	 */
	private void clearLocalHotelData() {
		if (mSearchResponse != null) {
			mSearchResponse.clearHotelData();
		}
	}

	/**
	 * True when there is no response yet, the response has no list, or the list is empty.
	 */
	private boolean hasNoLocalHotels() {
		return mSearchResponse == null || mSearchResponse.getHotelList() == null
				|| mSearchResponse.getHotelList().size() == 0;
	}

	/**
	 * Shows the tonight-deals banner with totalCount only when this is not already a last-minute
	 * search, the stay is one night starting today, and the count is positive; in every other case
	 * the banner is hidden.
	 */
	protected void showLMBanner(int totalCount) {
		View banner = findViewById(R.id.hotel_list_generaltoday_hotel);
		if (!mSearchParam.isLMHotelSearch() && isBookingForTonight()
				&& totalCount > 0) {
			banner.setVisibility(View.VISIBLE);
			banner.setOnClickListener(this);
			((TextView) banner.findViewById(R.id.hotel_list_lastminutecount))
					.setText(String.valueOf(totalCount));
		} else {
			banner.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the map visible and wipes every overlay. With no hotels it shows a toast and draws
	 * nothing; otherwise it draws the markers at zoom 15 as a non-zoom draw, so the camera also
	 * moves, and hides the no-result tip.
	 */
	private void refreshMapView() {
		mMapView.setVisibility(View.VISIBLE);
		clearMap();
		if (hasNoLocalHotels()) {
			Toast.makeText(this, R.string.hotel_map_nearby_nohotel,
					Toast.LENGTH_LONG).show();
		} else {
			drawAllHotelOverlay(15.0f, false);
			findViewById(R.id.hotel_list_map_noresult_tip).setVisibility(View.GONE);
		}
	}

	/**
	 * The response body is read as a string and parsed with fastjson. A parse error is logged and
	 * the reply is dropped. Only a reply that passes checkJSONResponse and carries the list tag
	 * reaches onRefresh.
	 */
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		if (response == null) {
			return;
		}
		JSONObject result;
		try {
			result = (JSONObject) JSONObject
					.parse(((StringResponse) (Object) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		Object tag = request.getRequestOption().getTag();
		if (checkJSONResponse(result) && tag instanceof Integer) {
			switch (((Integer) tag).intValue()) {
			case JSONTASK_HOTELLISTV4:
				onRefresh(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A failed hotel-list request closes the map through back(), which still returns the current
	 * keyword and filters to the caller.
	 */
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		Object tag = request.getRequestOption().getTag();
		if (tag instanceof Integer) {
			switch (((Integer) tag).intValue()) {
			case JSONTASK_HOTELLISTV4:
				back();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * For a cancelled list request: if the refresh had not finished and PageSize is at most 1, the
	 * screen closes; if it had finished and the sort type changed, m_ignoreFilter is set instead.
	 */
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		Object tag = request.getRequestOption().getTag();
		if (tag instanceof Integer) {
			switch (((Integer) tag).intValue()) {
			case JSONTASK_HOTELLISTV4:
				if (!m_refreshFinished) {
					if (mSearchParam.PageSize <= 1) {
						back();
					}
				} else {
					if (m_lastSortType != m_curSortType) {
						m_ignoreFilter = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	protected View getListFooterSplit() {
		return LayoutInflater.from(this).inflate(
				R.layout.list_footer_split, null);
	}

	protected AdapterView getListView() {
		return (ListView) findViewById(R.id.hotel_list_results);
	}

	/**
	 * True while the server count exceeds the hotels held locally. Example: HotelCount 45 with 20
	 * loaded gives 25 > 0, so true; with 45 loaded it is false. A zero or negative count is always
	 * false.
	 */
	protected boolean hasMoreItems() {
		return mSearchResponse != null
				&& mSearchResponse.getHotelList() != null
				&& mSearchResponse.getHotelCount() > 0
				&& (mSearchResponse.getHotelCount() - mSearchResponse
						.getHotelList().size()) > 0;
	}

	/**
	 * True when the reply holds three hotels or fewer, zero included.
	 */
	protected boolean isShowRecommendFooter() {
		return mSearchResponse != null
				&& mSearchResponse.getHotelList() != null
				&& mSearchResponse.getHotelList().size() <= 3;
	}

	/**
	 * Server OrderBy codes indexed by the position chosen in the sort popup; the code comments
	 * give the meaning of each value.
	 */
	public static final int[] SORTTYPE_ARRAY = { 0, // 灵动推荐
			1, // 价格从低到高
			101, // 价格从高到低
			3, // 星级从低到高
			103, // 星级从高到低
			105, // 评分
	};

	/**
	 * Same codes with distance (2) inserted at index 1, so every later index maps to a different
	 * code than in SORTTYPE_ARRAY; for example index 1 gives 1 there but 2 here.
	 */
	public static final int[] SORTTYPE_ARRAY_NATIVE = { 0, // 灵动推荐
			2, // 距离从近到远
			1, // 价格从低到高
			101, // 价格从高到低
			3, // 星级从低到高
			103, // 星级从高到低
			105, // 评分
	};

	/**
	 * Selector ids passed to the value popup and matched in onValueSelected to pick SORTTYPE_ARRAY
	 * or SORTTYPE_ARRAY_NATIVE.
	 */
	private final int VALUE_SELECTOR_SORTTYPE = 0;
	private final int VALUE_SELECTOR_NATIVE_SORTTYPE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true for anything the superclass runs
		// while the activity is created.
		isNewFirstSearch = true;
		super.onCreate(savedInstanceState);
		m_refreshCompressData = true;
		// Sends a list request from onCreate as well. productRequest starts with
		// cancelRunningTasks, so the newest call is the one meant to stay active.
		productRequest();

		EventReportTools.sendPageOpenEvent("hotelMapPage", "hotel");
		
	}

	@Override
	protected void initContentView() {
		// Binds the date header right after inflating. setCheckInOutData reads mSearchParam dates,
		// so mSearchParam must already be set when this runs.
		setContentView(R.layout.hotel_list_map);
		initDateView();
	}

	private void initDateView() {
		// The common_head_map button is reused as the back-to-list switch by giving it the list
		// icon; its click goes through back().
		hotel_list_switch = (ImageView) findViewById(R.id.common_head_map);
		hotel_list_switch.setVisibility(View.VISIBLE);
		hotel_list_switch.setImageResource(R.drawable.ic_action_list);
		hotel_list_switch.setOnClickListener(this);
		hotellist_datelayout = (LinearLayout) findViewById(R.id.hotellist_datelayout);
		hotellist_datelayout.setOnClickListener(this);
		hotel_specialoffer_checkin = (TextView) findViewById(R.id.hotel_specialoffer_checkin);
		hotel_specialoffer_checkout = (TextView)findViewById(R.id.hotel_specialoffer_checkout);
		//价格指示
		price_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator_rp);
		//区域选择
		findViewById(R.id.hotel_list_area).setOnClickListener(this);
		setCheckInOutData(mSearchParam);
	}

	private TextView hotel_specialoffer_checkin, hotel_specialoffer_checkout;
	/**
	 * Shows the formatted check-in and check-out dates from param and makes both labels visible;
	 * called at setup and after the date picker returns.
	 */
	private void setCheckInOutData(HotelSearchParam param) {
		
		hotel_specialoffer_checkin.setText(DateTimeUtils
				.getFormatedTime(param.CheckInDate));
		hotel_specialoffer_checkout.setText(DateTimeUtils
				.getFormatedTime(param.CheckOutDate));
		hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
		hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This screen has no result list, so the override does nothing.
	 */
	protected void initListView() {
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		showMoreDisableColor = getResources().getColorStateList(
				R.color.color_text_register);

		showMoreEnableColor = getResources().getColorStateList(R.color.white);

		// The search parameters arrive as a Serializable extra; if none is given, an empty
		// HotelSearchParam is used so later code can write its fields.
		mSearchParam = (HotelSearchParam) getIntent().getSerializableExtra(
				"HotelSearchParam");

		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}

		if (!TextUtils.isEmpty(mSearchParam.CityName)) {
			m_isHangKongOrMacao = mSearchParam.CityName.contains("香港")
					|| mSearchParam.CityName.contains("澳门");
			m_isSameCity = mSearchParam.CityName
					.equals(BDLocationManager.getInstance().mCityName);
		}

		if (getIntent().hasExtra("keywordinfo")) {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra(
					"keywordinfo");
		} else {
			mKeyWordInfo = new HotelKeyword();
		}
		m_currentSortTypeIndex = getIntent().getIntExtra(
				"currentSortTypeIndex", -1);
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		m_searchType = getIntent().getIntExtra("search_type", 0);
		if(mKeyWordInfo.getType() == 99){
			//红包关键字
			m_searchType = 2;
		}
		if (m_curSortType == 2) {
		    m_searchType = 1;
			resetParamsForSearchHotelNearby();
		}

		try {
			m_itemsDisplayedLimit = 20;
		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		mMapView = (MapView) findViewById(R.id.mapView);
		findViewById(R.id.hotel_list_searchet).setOnClickListener(this);
		((EditText) findViewById(R.id.hotel_list_searchet))
				.setText(mKeyWordInfo.getName());
		initMapView();
		setSortIconRedpot();
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],
				HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		TextView header_map = (TextView) findViewById(R.id.common_head_title);
		header_map
				.setBackgroundResource(R.drawable.groupon_general_cityselector);
		header_map.setOnClickListener(this);
		mSearchResponse = (HotelListResponse) getIntent().getSerializableExtra(
				"HotelListResponse");
		//已带入列表数据时,不用重新请求
		if (mSearchResponse != null) {
			refreshMapView();
		} else {
			// The 当前位置 city name stands for the user's own position. It is replaced by the located
			// city name, the first getter being preferred when non-empty, and the search becomes a
			// 5000 radius positioned search around the current location converted to GPS
			// coordinates.
			if (mSearchParam.CityName.equals("当前位置")) {
				String cityname = BDLocationManager.getInstance()
						.getElongCityName();
				if (!HotelUtils.isEmptyString(cityname)) {
					mSearchParam.setCityName(cityname);
				} else {
					mSearchParam.setCityName(BDLocationManager.getInstance().mCityName);
				}
				// The region flag is recomputed from the replaced city name, because
				// m_isHangKongOrMacao was derived from the 当前位置 name in initLocalData.
				boolean z = mSearchParam.CityName.contains("香港")
						|| mSearchParam.CityName.contains("澳门");
				GPSPoint fixedLocation = HotelUtils
						.convertBaidu2GPS(BDLocationManager.getInstance()
								.mCurrentLocation, z);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
				mSearchParam.Radius = 5000;
				mSearchParam.setIsPositioning(true);
				m_searchType = 1;
			}
			productRequest();
		}
		setHeader(R.string.hongbao_performance);
		initBottomFilterInfo();
	}

	/**
	 * Restores the left-side filters and the area filter from the intent and repaints both
	 * bottom-bar indicators to match.
	 */
	private void initBottomFilterInfo() {
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent()
				.getSerializableExtra("hotelfilterinfo_left");
		areaInfo = (HotelSearchChildDataInfo) getIntent()
				.getSerializableExtra("hotelfilterinfo_area");
		resetBottomFilterIcon();
		resetBottomAreaIcon();
	}

	/**
	 * Turns the search into a positioned search around the current device location: name, area and
	 * text search are cleared and the radius is set to 5000.
	 */
	private void resetParamsForSearchHotelNearby() {
		mSearchParam.HotelName = "";
		mSearchParam.AreaName = "";
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.IsPositioning = true;
		mSearchParam.Radius = 5000;
		mSearchParam.SearchType = 1;
		GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
				BDLocationManager.getInstance().mCurrentLocation,
				m_isHangKongOrMacao);
		mSearchParam.Latitude = fixedLocation.getLatitude();
		mSearchParam.Longitude = fixedLocation.getLongitude();
		removeLocationFilterParas();
	}

	/**
	 * Click dispatch for the header and bottom-bar controls. Clicks are ignored while the window
	 * is locked. super.onClick runs after the switch for every other id, except when the area
	 * button returns early for lack of network.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		case R.id.common_head_title: {
			Bundle bundle = new Bundle();
			bundle.putInt("AFTERSELECT", 1);
			myStartActivityForResult(HotelSpecialPriceCitySelectActivity.class,
					bundle, ACTIVITY_SELECT_CITY);
			break;
		}
		case R.id.hotel_list_searchet: {
			// Opens the keyword picker with the current city, filter bits, keyword and search
			// parameters; the result comes back under ACTIVITY_KEYWORD_SELECT.
			Intent searchIntent = new Intent(this,
					HotelSearchKeyWordSelectActivity.class);
			searchIntent.putExtra("city_name", mSearchParam.CityName);
			searchIntent.putExtra("city_id", mSearchParam.CityID);
			searchIntent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			searchIntent.putExtra("isfadeout", true);
			searchIntent.putExtra("dismisskeywordsv", true);
			if (m_isSameCity && m_searchType != 1) {
				searchIntent.putExtra("isShowTrigger", false);
			} else {
				searchIntent.putExtra("isShowTrigger", false);
			}
			searchIntent.putExtra("keyword_object", mKeyWordInfo);
			searchIntent.putExtra("HotelSearchParam", mSearchParam);
			startActivityForResult(searchIntent, ACTIVITY_KEYWORD_SELECT);
			EventReportTools.sendPageSpotEvent("hotelMapPage", "searchbar");
			break;
		}
		case R.id.hotel_list_area: {
			// The area picker is opened only with a working network; otherwise the
			// unavailable-network dialog is shown.
			if (!NetUtils.isNetworkReady(this)) {
				DialogUtils.showNetworkUnavailableDialog(this);
				return;
			}
			Intent hotelarea = new Intent(this,
					HotelFilterAreaSelectActivity.class);
			hotelarea.putExtra("city_name", mSearchParam.CityName);
			hotelarea.putExtra("city_id", mSearchParam.CityID);
			hotelarea.putExtra("hotelfilterinfo_left", leftInfos);
			hotelarea.putExtra("hotelfilterinfo_area", areaInfo);
			startActivityForResult(hotelarea, ACTIVITY_AREA_SELECT);
			break;
		}
		case R.id.hotel_list_headbar_elongrecomandlayout:
			popupSortWindow();
			break;
		case R.id.common_head_map:
			EventReportTools.sendPageSpotEvent("hotelMapPage", "list");
			back();
			break;
		case R.id.hotel_list_map_filter:
			popHotelListFilterMenu();
			EventReportTools.sendPageSpotEvent("hotelMapPage", "filter");
			break;
		case R.id.hotel_list_map_mylocation:
			// Centres on the user with three fallbacks. Without map location data it uses the
			// location manager if location succeeded, moving the camera to the point converted to
			// Baidu coordinates. With positive map location data it uses that point directly.
			// Otherwise it refreshes the my-location layer and uses the manager's location. Each
			// branch labels the marker 当前位置 with the manager's address.
			initCurrentlocationView();
			mBaiduMap.hideInfoWindow();
			if (mBaiduMap.getLocationData() == null) {
				if (BDLocationManager.getInstance().isLocateSuccess()) {
					LatLng point = new LatLng(
							BDLocationManager.getInstance().mCurrentLocation.getLatitude(),
							BDLocationManager.getInstance().mCurrentLocation.getLongitude());
					tvCurrentLocationTitle.setText("当前位置");
					tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
					drawDestinationOverlay(point, currentLocationView);
					animateToPoint(HotelUtils.convertGPS2Baidu(point, m_isHangKongOrMacao));
				}
			} else if (mBaiduMap.getLocationData().latitude > 0
					&& mBaiduMap.getLocationData().longitude > 0) {
				LatLng point = new LatLng(mBaiduMap.getLocationData().latitude,
						mBaiduMap.getLocationData().longitude);
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			} else if (BDLocationManager.getInstance().isLocateSuccess()) {
				updateMyLacationOverlay();
				LatLng point = new LatLng(
						BDLocationManager.getInstance().mCurrentLocation.getLatitude(),
						BDLocationManager.getInstance().mCurrentLocation.getLongitude());
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			}
			EventReportTools.sendPageSpotEvent("hotelMapPage", "currentlocation");
			break;
		case R.id.hotel_list_map_sort:
			popHotelListSortMenu();
			EventReportTools.sendPageSpotEvent("hotelMapPage", "priceandstar");
			break;
		case R.id.hotellist_datelayout: {
			// The date picker starts from today and allows a 90-day range, preset to the current
			// stay dates.
			Bundle b = new Bundle();
			HotelDatepickerParam value = new HotelDatepickerParam();
			value.checkInDate = mSearchParam.CheckInDate;
			value.checkOutDate = mSearchParam.CheckOutDate;
			value.startDate = DateTimeUtils.getCurrentDateTime();
			value.dateRange = 90;
			value.currentCityType = 0;
			b.putSerializable("HotelDatepickerParam", value);
			myStartActivityForResult(HotelDatePickerActivity.class, b,
					ACTIVITY_SELECT_CHECKIN_CHECKOUT);
			break;
		}
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Opens the single-choice sort popup with the current index checked; the choice comes back
	 * through onValueSelected with VALUE_SELECTOR_SORTTYPE.
	 */
	private void popupSortWindow() {
		PopupWindowUtils.popupBottomValueSingleCheckListAutoSelect(this,
				VALUE_SELECTOR_SORTTYPE, getString(R.string.sort),
				new HotelListSortAdapter(), m_currentSortTypeIndex, this);
	}

	private void popHotelListSortMenu() {
		// Star codes map to five checkbox slots in starCodeValues order: -1 to 0, 12 to 1, 3 to 2,
		// 4 to 3, 5 to 4. Example: StarCode 3,4 checks slots 2 and 3. getStarCode must be non-null
		// for split.
		boolean[] starStateInput = new boolean[5];
		String[] stars = mSearchParam.getStarCode().split(",");
		for (int m = 0; m < stars.length; m++) {
			String value = stars[m];
			if (value.equals("-1")) {
				starStateInput[0] = true;
			}
			if (value.equals("12")) {
				starStateInput[1] = true;
			}
			if (value.equals("3")) {
				starStateInput[2] = true;
			}
			if (value.equals("4")) {
				starStateInput[3] = true;
			}
			if (value.equals("5")) {
				starStateInput[4] = true;
			}
		}
		PopupWindowUtils.popupStarPriceRangeSeekBar(this, m_lowindex,
				m_highindex, starStateInput, new IChangePriceStar() {

					@Override
					public void callback(int price, int price2, boolean[] starStates) {
						// The popup reports prices in steps of 50: price / 50 is the index into
						// FILTERPRICE_RANGE, and the top price 750 means no upper limit (0).
						int minindex = price / 50;
						// Example: price 100 and price2 750 give indices 2 and 15, and
						// HighestPrice is sent as 0. The raw prices, not the table values, go into
						// LowestPrice and HighestPrice.
						int maxindex = price2 / 50;
						if (price2 == 750) {
							price2 = 0;
						}
						m_lowindex = minindex;
						m_highindex = maxindex;
						// Checked slots are joined with commas in slot order. For example slots 2
						// and 3 give 3,4, and nothing checked falls back to -1, the unlimited
						// code.
						String starcode = "";
						for (int p = 0; p < 5; p++) {
							if (starStates[p]) {
								if (starcode.equals("")) {
									starcode = starcode + starCodeValues[p];
								} else {
									starcode = starcode + "," + starCodeValues[p];
								}
							}
						}
						if (starcode.equals("")) {
							starcode = "-1";
						}
						try {
							// The local hotels are cleared before the new filters are written, so
							// the redraw after the reply shows only the re-filtered results.
							clearLocalHotelData();
							mSearchParam.StarCode = starcode;
							mSearchParam.LowestPrice = price;
							mSearchParam.HighestPrice = price2;
							setPriceRangeRedpot(
									HotelConstants.FILTERPRICE_RANGE[m_lowindex],
									HotelConstants.FILTERPRICE_RANGE[m_highindex]);
							productRequest();
						} catch (Exception e) {
							LogWriter.logException(TAG, 0, e);
						}
					}

					@Override
					public void close() {
					}
				});
	}

	@Override
	public void popHotelItemInfo(final int index) {
		if (index < mSearchResponse.getHotelList().size()) {
			if (mDestinationOverlay != null) {
				mDestinationOverlay.remove();
			}
			HotelListItem data = mSearchResponse.getHotelList().get(index);
			LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(
					data.getLatitude(), data.getLongitude()),
					m_isHangKongOrMacao);
			View popupView = getLayoutInflater().inflate(
					R.layout.hotel_list_map_popview_new, null);
			TextView hotelName = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_name);
			TextView hotelCommentpoint = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_commentpoint);
			if (hotelName != null && hotelCommentpoint != null) {
				hotelName.setText(data.getHotelName());
				if (TextUtils.isEmpty(data.getCommentPoint())) {
					hotelCommentpoint.setVisibility(View.GONE);
				} else {
					hotelCommentpoint.setText(data.getCommentPoint() + "% 好评");
				}
				InfoWindow mInfoWindow = new InfoWindow(
						BitmapDescriptorFactory.fromView(popupView), point,
						-130, new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								navigate2MapDetails(index);
							}
						});
				mBaiduMap.showInfoWindow(mInfoWindow);
				animateToPoint(point);
			}
		}
	}

	private void popHotelListFilterMenu() {
		// Opens the filter page only with a working network. It passes the fromHongBao flag,
		// search type and current filters, and clears the selected state of the sort header.
		if (!NetUtils.isNetworkReady(this)) {
			DialogUtils.showNetworkUnavailableDialog(this);
		} else {
			Intent filterIntent = new Intent(this, HotelListFilterActivity.class);
			filterIntent.putExtra("fromHongBao", true);
			filterIntent.putExtra("city_name", mSearchParam.CityName);
			filterIntent.putExtra("city_id", mSearchParam.CityID);
			filterIntent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			filterIntent.putExtra("from_hotellist", true);
			filterIntent.putExtra("search_type", m_searchType);
			filterIntent.putExtra("hotelfilterinfo_left", leftInfos);
			filterIntent.putExtra("hotelfilterinfo_area", areaInfo);
			startActivityForResult(filterIntent, ACTIVITY_FILTER);
			findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(false);
		}
	}

	/**
	 * Shows the no-results toast when hasNoLocalHotels is true; onRefresh calls it for a null
	 * reply.
	 */
	public void checkEmptyResults() {
		if (hasNoLocalHotels()) {
			DialogUtils.showToast(this,
					getString(R.string.hotelsearch_no_results), true);
		}
	}

	private boolean isPointView = false;

	public HotelHongBaoListMapActivity() {
		super();
	}

	private View mapDefaultSortMenu;
	private View mapPriceSortMenu;
	private ImageView price_indicator_rp;

	/**
	 * One-time map setup. It inflates the destination view, creates the reverse geocoder, installs
	 * the zoom listener and the bottom-bar click handlers, and starts at zoom 15. PageSize is
	 * forced to 20 here because drawAllHotelOverlay divides by it.
	 */
	private void initMapView() {
		mDestinationView = super.getLayoutInflater().inflate(
				R.layout.hotel_list_map_destination, null);
		initCurrentlocationView();
		updateMyLacationOverlay();
		mSearchParam.PageSize = 20;
		mCitySearch = GeoCoder.newInstance();
		mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {
			// Reverse-geocode reply for the long-pressed point. A successful reply with an address
			// stores it and draws the destination marker at mDestination. Any other reply keeps
			// the address only if the result object exists. Both paths set isRestartPosition.
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geocoderesult) {
				initCurrentlocationView();
				if (geocoderesult != null
						&& geocoderesult.error == SearchResult.ERRORNO.NO_ERROR) {
					if (mDestinationView != null
							&& !TextUtils.isEmpty(geocoderesult.getAddress())) {
						isRestartPosition = true;
						m_destinationAddress = geocoderesult.getAddress();
						tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
						tvCurrentLocation.setText(m_destinationAddress);
						drawDestinationOverlay(mDestination, currentLocationView);
					}
				} else {
					if (geocoderesult != null) {
						m_destinationAddress = geocoderesult.getAddress();
					}
					isRestartPosition = true;
				}
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeStart(MapStatus status) {
			}

			public void onMapStatusChangeFinish(MapStatus status) {
			}

			// Redraws only when the zoom moves into the other marker style. In point view the
			// redraw happens at zoom 14.5 or more; in bubble view it happens at 14.5 or less.
			// Example: point view at 13 zoomed to 15 redraws as price bubbles. The redraw passes
			// true so the camera is not moved while the user zooms.
			public void onMapStatusChange(MapStatus status) {
				float zoom = status.zoom;
				Log.i(TAG, "onMapStatusChange:" + zoom);
				// 缩放跨过点/气泡切换级别时重绘
				if (mSearchResponse != null && (!isPointView || !(zoom < 14.5f))
						&& (isPointView || !(zoom > 14.5f))) {
					clearMap();
					drawAllHotelOverlay(zoom, true);
					mHotelItemsOnMap.clear();
					BDMapUtils.recycleMarkers();
				}
			}
		});
		findViewById(R.id.hotel_list_map_mylocation).setOnClickListener(this);
		findViewById(R.id.hotel_list_map_destination).setOnClickListener(this);
		mapPriceSortMenu = findViewById(R.id.hotel_list_map_sort);
		mapPriceSortMenu.setOnClickListener(this);
		mapDefaultSortMenu = findViewById(R.id.hotel_list_headbar_elongrecomandlayout);
		mapDefaultSortMenu.setOnClickListener(this);
		findViewById(R.id.hotel_list_map_filter).setOnClickListener(this);
		findViewById(R.id.hotel_list_map_switch2list).setOnClickListener(this);
		zoomToLevel(15.0f);
		mMapView.setLongClickable(true);
		mMapView.setHapticFeedbackEnabled(true);
	}

	/**
	 * A plain map tap removes any destination marker after the base handling.
	 */
	@Override
	public void onMapClick(LatLng latlng) {
		super.onMapClick(latlng);
		if (latlng != null && mDestinationOverlay != null) {
			mDestinationOverlay.remove();
		}
	}

	/**
	 * A long press starts a new location search around the pressed point. It vibrates for 200 ms,
	 * resets paging and asks the geocoder for the address, which arrives asynchronously.
	 * m_refreshDialogFlags is 1 only while searchHotelByLocation issues the request.
	 * isMapLongClick stays true until onRefresh and drawAllHotelOverlay consume it.
	 */
	public void onMapLongClick(LatLng point) {
		if (point != null) {
			isMapLongClick = true;

			mSearchParam.PageIndex = 0;

			HotelUtils.startVibrate(this, 200);
			mDestination = point;
			mCitySearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(point));

			m_searchType = 1;
			m_refreshDialogFlags = 1;
			searchHotelByLocation(point);
			m_refreshDialogFlags = 0;
		}
	}

	/**
	 * Searches by free text. The text is stored in mKeyWordInfo with type -1, and
	 * IntelligentSearchText is emptied, so the text reaches the request only through mKeyWordInfo,
	 * which productRequest passes to setHotelFilterSearchParam. Sort, stars, price, area, brand
	 * and positioning are reset first. An exception while setting fields restarts the application.
	 */
	public void searchHotelByIntelligentText(String keyword) {
		((EditText) findViewById(R.id.hotel_list_searchet)).setText(keyword);
		mKeyWordInfo.setName(keyword);
		mKeyWordInfo.setType(-1);
		mSearchParam.PageIndex = 0;
		resetElongRecomandIndicator();
		clearLocalHotelData();
		try {
			mSearchParam.IsPositioning = false; // 智能搜索不能纠偏

			mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter;
			mSearchParam.OrderBy = m_curSortType;
			mSearchParam.StarCode = "-1";
			mSearchParam.LowestPrice = 0;
			mSearchParam.HighestPrice = -1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = "0";
			mSearchParam.HotelName = "";
			mSearchParam.IntelligentSearchText = "";

		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
			Utils.restartApplication(this);
		}
		clearMap();
		productRequest();
	}

	/**
	 * Returns the sort to index -1 and type 0, selects the default sort header and hides the price
	 * indicator.
	 */
	private void resetElongRecomandIndicator() {
		m_currentSortTypeIndex = -1;
		m_curSortType = 0;
		findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(true);
		price_indicator_rp.setVisibility(View.GONE);
		
	}

	/**
	 * Repositions the search at point, or at the current device location when point is null,
	 * converting Baidu to GPS coordinates. Star, price, area, brand and name filters are reset and
	 * the radius is set to 5000. The progress view is then shown and the request sent.
	 */
	public void searchHotelByLocation(LatLng point) {
		try {
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils
						.convertBaidu2GPS(BDLocationManager.getInstance()
								.mCurrentLocation,
								m_isHangKongOrMacao);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point,
						m_isHangKongOrMacao);
				mSearchParam.Latitude = location.getLatitude();
				mSearchParam.Longitude = location.getLongitude();
			}

			mSearchParam.PageSize = 20;
			mSearchParam.IsPositioning = true;
			mSearchParam.SearchType = 1;
			mSearchParam.StarCode = "-1";

			mSearchParam.LowestPrice = 0;
			mSearchParam.HighestPrice = -1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = null;
			mSearchParam.HotelName = "";
			mSearchParam.Radius = 5000;
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
			Utils.restartApplication(this);
		}
		showProgressDialog();
		productRequest();
	}

	/**
	 * The progress view is the pb_webview_loading view; onRefresh hides it again through
	 * dismissLoadingDialog.
	 */
	private void showProgressDialog() {
		findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
	}

	private void dismissLoadingDialog() {
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
	}

	public void clearMap() {
		mBaiduMap.clear();
	}

	/**
	 * Draws hotel markers and places the camera. zoom below 14.5 selects point markers;
	 * isComeFromZoom true skips camera moves and destination markers so zoom redraws keep the view
	 * still. At most four pages of markers are drawn (80 with PageSize 20). Both long-press flags
	 * are cleared at the end.
	 */
	private void drawAllHotelOverlay(float zoom, boolean isComeFromZoom) {
		if (zoom < 14.5f) {
			isPointView = true;
		} else {
			isPointView = false;
		}
		int start = 0;
		int end = mSearchResponse.getHotelList().size();
		// PageIndex becomes the zero-based index of the last loaded page. Example: 45 hotels with
		// PageSize 20 gives offset 5 and index 2; 40 hotels gives offset 0, index 2, then 1. An
		// empty list yields -1.
		int offset = end % mSearchParam.PageSize;
		mSearchParam.PageIndex = end / mSearchParam.PageSize;
		if (offset == 0) {
			mSearchParam.PageIndex--;
		}
		final int maxNum = mSearchParam.PageSize * 4;
		if (end >= maxNum) {
			end = maxNum;
		}
		// Re-inflates the location view so the label texts below go into a fresh view for this
		// draw.
		initCurrentlocationView();
		
		for (int i = start; i < end; i++) {
			createOverlayItemForHotel(i, zoom);
		}
		// For a positioned nearby search the camera targets the long-pressed destination when a
		// long press or geocode reply is pending. Otherwise it targets the searched coordinates,
		// converted back to Baidu coordinates and labelled as the current location.
		if (mSearchParam.isPositioning() && mSearchParam.IsAroundSale) {
			
			if (isRestartPosition == true || isMapLongClick == true){
				if (isMapLongClick == true){
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (false == isComeFromZoom)
					{
						drawDestinationOverlay(
								mDestination, currentLocationView);
					}
				}
				if (false == isComeFromZoom)
				{
					animateToPoint(mDestination);
				}
			} else {
				LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(mSearchParam
						.getLatitude(), mSearchParam.getLongitude()), m_isHangKongOrMacao);
				
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
				
				if (false == isComeFromZoom)
				{
					drawDestinationOverlay(point, currentLocationView);
					animateToPoint(point);
				}
			}
		} else {
			// For other searches, a text search with three hotels or fewer opens the first hotel's
			// bubble; otherwise the camera goes to mDestination, which is the first hotel unless a
			// long press set it.
			if (!TextUtils.isEmpty(mSearchParam.IntelligentSearchText)
					&& end <= 3) {
				if (isMapLongClick == true) {
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (false == isComeFromZoom)
					{
						drawDestinationOverlay(
								mDestination, currentLocationView);
					}
				}
				if (false == isComeFromZoom)
				{
					popHotelItemInfo(0);
				}
					
			} else {
				if (isMapLongClick == true) {
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (false == isComeFromZoom)
					{
						drawDestinationOverlay(
								mDestination, currentLocationView);
					}
				}
				if (false == isComeFromZoom)
				{
					animateToPoint(mDestination);
				}
			}
		}

		isMapLongClick = false;
		isRestartPosition = false;
	}

	/**
	 * Builds the marker view for hotel i. Unsigned hotels always get their own layout. Below zoom
	 * 14.5 a point icon is used, with the special-price variant when LastMinutesDesp equals the
	 * last-minute string. Otherwise a bubble with the special tag, star label and price is built.
	 */
	private void createOverlayItemForHotel(int i, float zoom) {

		HotelListItem hotelinfo = mSearchResponse.getHotelList().get(i);
		LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(hotelinfo
				.getLatitude(), hotelinfo.getLongitude()), m_isHangKongOrMacao);
		
		// Without a long press, the first hotel's position becomes the camera target used by
		// drawAllHotelOverlay.
		if (i == 0 && isMapLongClick == false){
			mDestination = point;
		}

		boolean isUnsigned = hotelinfo.isUnsigned();

		View ll;
		if (isUnsigned) {
			ll = super.getLayoutInflater().inflate(
					R.layout.hotel_list_map_overlay_unsigned, null);
		} else {
			if (zoom < 14.5f) {
				ll = super.getLayoutInflater().inflate(
						R.layout.hotel_list_map_overlay_new_point, null);

				ImageView hotel_list_map_overlay_new_point_image = (ImageView) ll
						.findViewById(R.id.hotel_list_map_overlay_new_point_image);
				if (getString(R.string.hotel_list_lastminute).equals(hotelinfo.getLastMinutesDesp())) {
					//特价房
					hotel_list_map_overlay_new_point_image
							.setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_tejia);
				} else {
					hotel_list_map_overlay_new_point_image
							.setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_normal);
				}
			} else {
				ll = super.getLayoutInflater().inflate(
						R.layout.hotel_list_map_overlay_new, null);
				ImageView hotel_list_map_special_price = (ImageView) ll
						.findViewById(R.id.hotel_list_map_special_price);
				if (getString(R.string.hotel_list_lastminute).equals(hotelinfo.getLastMinutesDesp()))
				{
					//特价房
					hotel_list_map_special_price.setVisibility(View.VISIBLE);
				} else {
					hotel_list_map_special_price.setVisibility(View.GONE);
				}
				//设置星级
				int newStarCode = hotelinfo.getNewStarCode();

				String sstar = HotelUtils.getStarLevelByCode(
						hotelinfo.isApartment(), newStarCode);

				TextView hotel_list_map_hotel_star = (TextView) ll
						.findViewById(R.id.hotel_list_map_hotel_star);
				hotel_list_map_hotel_star.setText(sstar);
				setShowPrice(hotelinfo, ll);
			}
		}
		
		drawHotelItemOverlay(point, ll, i);
	}

	/**
	 * Chooses the price text for a bubble. When the reply's coupon-price flag is set, the text
	 * comes from showSubCouponPrice; otherwise a lowest price above zero on a signed hotel is
	 * shown with its currency, and any other case gets the no-price text.
	 */
	private void setShowPrice(HotelListItem hotelinfo, View ll) {
		if (mSearchResponse.isShowSubCouponPrice()) {
			showSubCouponPrice(hotelinfo, ll);
		} else {
			// 设置价格
			if (hotelinfo.getLowestPrice() > 0 && !hotelinfo.isUnsigned()) {
				String priceString = getPriceString(
						(int) hotelinfo.getLowestPrice(),
						new Object[] { hotelinfo.getCurrency() });
				TextView hotel_list_map_hotel_price = (TextView) ll
						.findViewById(R.id.hotel_list_map_hotel_price);
				hotel_list_map_hotel_price.setText(getString(
						R.string.hotel_mappopup_price, priceString));
			} else {
				TextView hotel_list_map_hotel_price = (TextView) ll
						.findViewById(R.id.hotel_list_map_hotel_price);
				hotel_list_map_hotel_price
						.setText(getString(R.string.hotel_no_price));
			}
		}
	}

	/**
	 * Shows the formatted lowest price with currency when it is above zero and the hotel is
	 * signed, and the no-price text otherwise.
	 */
	private void showSubCouponPrice(HotelListItem hotelinfo, View ll) {
		if (hotelinfo.getLowestPrice() > 0 && !hotelinfo.isUnsigned()) {
			String priceString = getPriceString(
					(int) hotelinfo.getLowestPrice(),
					new Object[] { hotelinfo.getCurrency() });
			TextView hotel_list_map_hotel_price = (TextView) ll
					.findViewById(R.id.hotel_list_map_hotel_price);
			hotel_list_map_hotel_price.setText(getString(
					R.string.hotel_mappopup_price, priceString));
		} else {
			TextView hotel_list_map_hotel_price = (TextView) ll
					.findViewById(R.id.hotel_list_map_hotel_price);
			hotel_list_map_hotel_price
					.setText(getString(R.string.hotel_no_price));
		}

	}

	/**
	 * Inflates a new location view on each call and points the two label fields at it; callers
	 * must call this before setting those labels for a new marker.
	 */
	private void initCurrentlocationView(){
		currentLocationView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_current_location, null);
		tvCurrentLocation = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_current_location);
		tvCurrentLocationTitle = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_title);
	}

	/**
	 * Opens the details page for hotel position. isSkip blocks repeated launches until onResume
	 * resets it. A position outside the list launches nothing but still sets isSkip. orderEntrance
	 * is 1002 when Filter is 1 and 1004 otherwise, and the card number is added only for a
	 * logged-in user.
	 */
	public void navigate2MapDetails(int position) {
		Calendar checkInDate = mSearchParam.CheckInDate;
		Calendar checkOutDate = mSearchParam.CheckOutDate;
		int orderEntrance = 0;
		if (!isSkip) {
			isSkip = true;
			Intent intent = new Intent(this, HotelDetailsActivity.class);
			intent.putExtra("city_name",
					mSearchParam.CityName);
			HotelInfoRequestParam param = new HotelInfoRequestParam();
			if (position >= 0 && position < mSearchResponse.HotelList.size()) {
				HotelListItem data = mSearchResponse.HotelList.get(position);
				param.CityID = mSearchParam.CityID;
				param.IsAroundSale = data.isIsAroundSale();
				param.CheckInDate = checkInDate;
				param.CheckOutDate = checkOutDate;
				param.HotelId = data.getHotelId();
				if (User.getInstance().isLogin()) {
					param.CardNo = User.getInstance().getCardNo();
				}
				param.IsUnsigned = data.isUnsigned();
				intent.putExtra("HotelInfoRequestParam", param);
				orderEntrance = mSearchParam.Filter == 1 ? 1002 : 1004;
				intent.putExtra("orderEntrance", orderEntrance);

				intent.putExtra("isSHowMoreModel", true);
				startActivity(intent);
				EventReportTools.sendPageSpotEvent("hotelMapPage", "hotelItem");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_LOGIN: {
				// After the login page returns, login is requested again until the user is logged
				// in; then the favourites page opens for the current city.
				if (!User.getInstance().isLogin()) {
					Intent goLoginIntent = new Intent(this,
							LoginActivity.class);
					startActivityForResult(goLoginIntent, ACTIVITY_LOGIN);
				} else {
					Intent faveIntent = new Intent(this,
							HotelFavoritesActivity.class);
					faveIntent.putExtra("from_hotelsearch", true);
					faveIntent
							.putExtra("CityId", mSearchParam.CityID
									);
					startActivityForResult(faveIntent, ACTIVITY_FAVORITES);
				}
			}
				break;
			case ACTIVITY_SELECT_CHECKIN_CHECKOUT:
				// The returned picker parameter is assumed present; each date is applied only when
				// non-null, then the labels are refreshed and a new request is sent.
				if (data != null) {
					clearLocalHotelData();
					HotelDatepickerParam ret = (HotelDatepickerParam) data
							.getSerializableExtra("HotelDatepickerParam");
					if (ret.checkInDate != null) {
						mSearchParam.setCheckInDate(ret.checkInDate);
					}
					if (ret.checkOutDate != null) {
						mSearchParam.setCheckOutDate(ret.checkOutDate);
					}
					setCheckInOutData(mSearchParam);
					productRequest();

				}
				break;
			case ACTIVITY_SELECT_CITY:
				// The picked city becomes the map's city, searched as a whole.
				if (data != null) {
					// The city id is looked up from the returned name, and positioning is turned
					// off so the whole city is searched.
					clearLocalHotelData();
					mSearchParam.setCityName(data.getStringExtra("CityName"));
					mSearchParam.setCityID(CityDataUtil.retriveCityIdByCityName(this, data.getStringExtra("CityName")));
					mSearchParam.setIsPositioning(false);
					m_searchType = 0;
					productRequest();
				}
				break;
			case ACTIVITY_FILTER:
				if (data != null) {// 筛选页过来
					clearLocalHotelData();
					// When the current keyword carries a brand tag and any returned filter is a
					// brand (type 3), the keyword is cleared so the two brand conditions do not
					// both apply.
					if (data.hasExtra("hotelfilterinfo_left")) {
						leftInfos = (ArrayList<HotelSearchChildDataInfo>) data
								.getSerializableExtra("hotelfilterinfo_left");
						if (mKeyWordInfo.hasBrandFilterTag()) {
							if (leftInfos != null && leftInfos.size() > 0) {
								for (int i = 0; i < leftInfos.size(); i++) {
									HotelSearchChildDataInfo info = leftInfos
											.get(i);
									HotelFilterInfo servInfo = (HotelFilterInfo) info
											.getTag();
									// 3: 品牌
									if (servInfo.getTypeId() == 3) {
										mKeyWordInfo.clear();
										break;
									}
								}
							}
						}
					}
					// The 0x1000 bit is added only when absent, so it is never added twice.
					// Example: 0x0005 becomes 0x1005, while 0x1005 stays unchanged.
					if ((mSearchParam.MutilpleFilter & 0x1000) == 0) {
						mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter + 0x1000;
					}
					mSearchParam.PageSize = m_itemsDisplayedLimit; // 每次得重置下，因为智能搜索时重置了
					mSearchParam.IntelligentSearchText = "";
					mSearchParam.HotelName = "";
					mSearchParam.HotelBrandID = "";
					mSearchParam.FacilitiesFilter = "";
					mSearchParam.ThemesFilter = "";
					((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
					resetBottomFilterIcon();
					productRequest();
				}
				break;
			case ACTIVITY_KEYWORD_SELECT: // 此处的点击有可能是搜索按钮，也有可能是底部关键字
				if (data != null) {
					// The nearby choice switches to a positioned, around-sale search at the
					// current location. It uses native sort index 0, a type 99 keyword and no
					// area, and hides the search box layout. The sort header is then reset to the
					// default label.
					if (data.getBooleanExtra(
							"isBackFromKeyWordSelectAndClickNearby", false)) {
						m_isSameCity = true;
						m_currentSortTypeIndex = 0;
						m_curSortType = SORTTYPE_ARRAY_NATIVE[m_currentSortTypeIndex];
						findViewById(R.id.hotel_list_searchetlayout).setVisibility(View.GONE);
						setHeader(R.string.hongbao_performance);
						m_searchType = 1;
						try {
							clearLocalHotelData();
							mSearchParam.PageSize = m_itemsDisplayedLimit;
							mSearchParam.setCityName(data.getStringExtra("city_name"));
							mSearchParam.setCityID(data.getStringExtra("city_id"));
							mSearchParam.setSearchType(1);
							mSearchParam.OrderBy = m_curSortType;
							mSearchParam.HotelName = "";
							mSearchParam.AreaName = "";
							mSearchParam.IntelligentSearchText = "";
							mSearchParam.IsPositioning = true;
							mSearchParam.Radius = 5000;
							GPSPoint fixedLocation = HotelUtils
									.convertBaidu2GPS(BDLocationManager
											.getInstance()
											.mCurrentLocation,
											m_isHangKongOrMacao);
							mSearchParam.Latitude = fixedLocation.getLatitude();
							mSearchParam.Longitude = fixedLocation
									.getLongitude();

							mSearchParam.IsAroundSale = true;
							mKeyWordInfo.clear();
							mKeyWordInfo.setType(99);
							areaInfo = null;
							setFiltIconRedpot();
							
							((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
							productRequest();
						} catch (Exception e) {
							LogWriter.logException(TAG, 0, e);
						}
						//筛选条件:默认排序
						TextView sortTv = (TextView)findViewById(R.id.hotel_list_headbar_elongrecomand);
						sortTv.setText(getResources().getString(R.string.sort_default));
						sortTv.setTextColor(Color.WHITE);
						findViewById(R.id.hotel_list_headbar_sorttypeimage_rp).setVisibility(View.GONE);
					} else {
						// A normal keyword result clears the text, name and area search fields,
						// adopts the returned keyword, and then reconciles the keyword with the
						// existing filters.
						clearLocalHotelData();
						mSearchParam.PageSize = m_itemsDisplayedLimit;
						mSearchParam.HotelName = "";
						mSearchParam.IntelligentSearchText = "";
						mSearchParam.AreaName = "";
						if (data.hasExtra("keyword_object")) {// 关键字选择页传过来
							mKeyWordInfo = (HotelKeyword) data
									.getSerializableExtra("keyword_object");

							if (mKeyWordInfo.hasBrandFilterTag()
									&& leftInfos != null) {
								int size = leftInfos.size();
								if (size > 0) {
									// Brand filters are removed walking backwards, so removing
									// item i does not shift items that have not been visited yet.
									for (int i = size - 1; i >= 0; i--) {
										HotelSearchChildDataInfo info = leftInfos
												.get(i);
										HotelFilterInfo servInfo = (HotelFilterInfo) info
												.getTag();
										// 3: 品牌
										if (servInfo.getTypeId() == 3) {
											leftInfos.remove(i);
										}
									}
								}
							} else if (mKeyWordInfo.hasAreaFilterTag()) {
								areaInfo = null;
								mSearchParam.IsPositioning = false; //区域定位,需要区域过滤,而不是地理位置周边搜索
								m_searchType = 0;
							}

							mSearchParam.setKeywordPara(mKeyWordInfo);
							int filter = mSearchParam.MutilpleFilter;
							if ((filter & 0x2000) != 0
									& (mSearchParam.MutilpleFilter & 0x2000) == 0) {
								mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter
										+ 0x2000;
							}

							if (mKeyWordInfo.getType() == 99) {
								m_searchType = 2;
							}

						}
						// The apartment flag comes from the filter extra and defaults to false.
						mSearchParam.IsApartment = data.getBooleanExtra(
								"filter", false);

						((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						productRequest();
					}
				}
				break;
			case ACTIVITY_AREA_SELECT:// 酒店区域
				// An area result makes the search area-based: around-sale and positioning are
				// turned off and the old area filter is cleared. Selecting 不限, or returning no
				// area, leaves no area filter. An area-tagged keyword is dropped so it cannot
				// conflict with the area.
				if (data != null) {
					clearLocalHotelData();
					mSearchParam.PageSize = m_itemsDisplayedLimit;
					mSearchParam.HotelName = "";
					mSearchParam.IntelligentSearchText = "";
					mSearchParam.AreaName = "";
					mSearchParam.IsAroundSale = false;
					m_searchType = 0;
					mSearchParam.IsPositioning = false; //区域定位,需要区域过滤,而不是地理位置周边搜索

					if (data.hasExtra("hotelfilterinfo_area")) {
						areaInfo = (HotelSearchChildDataInfo) data
								.getSerializableExtra("hotelfilterinfo_area");
						mSearchParam.clearAreaFilterInfo();
						if (areaInfo == null || "不限".equals(areaInfo.getName())) {
							areaInfo = null;
						}
						
						if (mKeyWordInfo.hasAreaFilterTag()) {
							mKeyWordInfo.clear();
						}
					}
					if ((mSearchParam.MutilpleFilter & 0x1000) == 0) {
						mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter + 0x1000;
					}
					((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
					resetBottomAreaIcon();
					resetBottomFilterIcon();
					productRequest();
					
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends one hotel-list request from the current state. It cancels running tasks, folds the
	 * filters and keyword into mSearchParam, serialises it, adds the fixed request flags,
	 * registers the refresh data, lets preRefresh add paging, tags the option
	 * JSONTASK_HOTELLISTV4, sends it and reports the filter event.
	 */
	private void productRequest() {
		cancelRunningTasks();
		//设置筛选条件
		mSearchParam.setHotelFilterSearchParam(leftInfos, areaInfo, mKeyWordInfo);
		m_refreshParams = JSON.toJSON(mSearchParam);
		((JSONObject) m_refreshParams).put("isNewJavaApi", true);
		((JSONObject) m_refreshParams).put("isGetRequest", true);
		((JSONObject) m_refreshParams).put("RespCompress", true);
		((JSONObject) m_refreshParams).put("Key", "CLIENT_KEY_PLACEHOLDER");
		setRefreshData("hotelListV4", AppConstants.SERVER_URL_NEWHOTEL,
				m_refreshParams);
		preRefresh((JSONObject) m_refreshParams);
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) m_refreshParams);
		req.setTag(JSONTASK_HOTELLISTV4);
		requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, true);
		EventReportTools.sendHotelListFilterEvent(mSearchParam);
	}

	private void removeLocationFilterParas() {
	}
	
	/**左侧筛选条件*/
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	/**区域过滤条件*/
	private HotelSearchChildDataInfo areaInfo;
	/**
	 * Repaints both bottom-bar indicators after areaInfo or leftInfos change.
	 */
	private void setFiltIconRedpot() {
		resetBottomAreaIcon();
		resetBottomFilterIcon();
	}
	
	/**重置筛选条件图标*/
	private void resetBottomFilterIcon() {
		//左侧筛选条件(主题、设施、房型、档次、品牌、公寓、民宿 等)
		
		if (leftInfos != null && leftInfos.size() > 0) {
			// Any left-side filter marks the filter button red; an empty or null list shows the
			// normal style.
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(R.drawable.hotel_list_filter);
			((TextView)findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(R.color.hotel_search_common_red));
		} else {
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(R.drawable.hotel_list_filter_normal);
			((TextView)findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(R.color.hotel_search_listblack));
		}
	}
	
	/**重置区域位置*/
	private void resetBottomAreaIcon() {
		// With an area selected the button shows its name in red; otherwise it shows the 区域位置
		// label in the normal style.
		if (areaInfo != null) {
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area);
			((TextView)findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			((TextView)findViewById(R.id.hotel_list_area_tip)).setText(areaInfo.getName());
		} else {
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area_normal);
			((TextView)findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			((TextView)findViewById(R.id.hotel_list_area_tip)).setText("区域位置");
		}
	}
	
	/**重置排序位置*/
	private void setSortIconRedpot() {
		// Maps the sort code to its label; 0 and any unknown code give the 排序 text, which
		// setSortIconRedpotView treats as no active sort.
		String showSortText = "";
		if (m_curSortType == 1) {// 价格从低到高
			showSortText = getResources().getString(R.string.sort_price);
		} else if (m_curSortType == 101) {// 价格从高到低
			showSortText = getResources().getString(R.string.sort_price_desc);
		} else if (m_curSortType == 3) {// 星级/档次从低到高
			showSortText = getResources().getString(R.string.sort_star);
		} else if (m_curSortType == 103) {// 星级/档次从高到低
			showSortText = getResources().getString(R.string.sort_star_desc);
		} else if (m_curSortType == 2) {// 距离从近到远
			showSortText = getResources().getString(R.string.sort_distance_undesc);
		}else if (m_curSortType == 105){//评分
			showSortText = getResources().getString(R.string.sort_comment);
		}else{
			showSortText = "排序";
		}

		setSortIconRedpotView(showSortText);
	}

	/**
	 * The 排序 text selects the neutral style with the plain sort label; any other text is shown in
	 * red with the active sort icon.
	 */
	private void setSortIconRedpotView(String string) {
		TextView sortTv = (TextView)findViewById(R.id.hotel_list_headbar_elongrecomand);
		ImageView hotel_list_headbar_sorttypeimage = (ImageView)findViewById(R.id.hotel_list_headbar_sorttypeimage);
		if ("排序".equals(string)) {
			sortTv.setText(getResources().getString(R.string.sort));
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort_normal);
		} else {
			sortTv.setText(string);
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort);
		}
	}

	/**
	 * Indices into HotelConstants.FILTERPRICE_RANGE for the chosen price bounds; 0 and 4 are the
	 * defaults also used when a long press resets filters.
	 */
	private int m_lowindex=0, m_highindex=4;
	private String[] starCodeValues = {"-1","12","3","4","5"};// 星级筛选取值，-1 为不限
	/**
	 * price and price2 are values from FILTERPRICE_RANGE, with 0 as the upper bound meaning no
	 * limit. Both 0 with star code -1 shows the neutral price/star label. Otherwise the label
	 * turns red. Example: 100 and 0 shows 100- followed by the no-limit text.
	 */
	private void setPriceRangeRedpot(int price, int price2) {
		TextView tip = (TextView)findViewById(R.id.hotel_list_headbar_price);
		ImageView hotel_list_headerbar_price_indicator = (ImageView)findViewById(R.id.hotel_list_headerbar_price_indicator);
		if ((price == 0 && price2 == 0) && mSearchParam.getStarCode().equals("-1")) {
			tip.setText(getResources().getString(R.string.priceStar));
			tip.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star_normal);
		} else {
			String priceSpan;
			if (price == 0 && price2 == 0) {
				priceSpan = getResources().getString(R.string.priceStar);
			} else {
				priceSpan = price + "-" + (price2 == 0 ? getResources().getString(R.string.train_limitless) : price2);
			}
			tip.setText(priceSpan);
			tip.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star);
		}
	}

	/**
	 * 返回列表，并带回关键字和筛选条件
	 */
	public void back() {
		if (mKeyWordInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("keyword_object", mKeyWordInfo);
			intent.putExtra("hotelfilterinfo_left", leftInfos);
			intent.putExtra("hotelfilterinfo_area", areaInfo);
			setResult(RESULT_OK, intent);
		}
		super.back();
	}

	/**
	 * The geocoder is destroyed before super.onDestroy and the field is nulled, so no geocode
	 * reply is handled with a cleared reference.
	 */
	protected void onDestroy() {
		if (mDestinationView != null) {
			mDestinationView = null;
		}
		if (mCitySearch != null) {
			mCitySearch.destroy();
			mCitySearch = null;
		}
		super.onDestroy();
	}

	/**
	 * True only for a one-night stay that checks in today; missing dates return false.
	 */
	private boolean isBookingForTonight() {
		if (mSearchParam.CheckInDate == null
				|| mSearchParam.CheckOutDate == null) {
			return false;
		}
		if (HotelUtils.getDaysBetween(mSearchParam.CheckInDate,
				mSearchParam.CheckOutDate) == 1
				&& HotelUtils.getDaysBetween(mSearchParam.CheckInDate,
						CalendarUtils.getCalendarInstance()) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Guards navigate2MapDetails against opening details twice; onResume clears it when the user
	 * returns.
	 */
	private boolean isSkip;

	@Override
	protected void onResume() {
		isSkip = false;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the search parameters and keyword saved in onSaveInstanceState.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mSearchParam = (HotelSearchParam) savedInstanceState
					.getSerializable("HotelSearchParam");
			mKeyWordInfo = (HotelKeyword) savedInstanceState
					.getSerializable("KeyWordSuggest");
		}
	}

	/**
	 * Opens the no-result tip page with gotoflag 2 and the current header text as city name, then
	 * finishes this map screen.
	 */
	private void gotoNoSpecialOfferHotelTipPage() {
		Intent intent = new Intent(this, HotelSpecialOfferTipActivity.class);
		intent.putExtra("gotoflag", 2);
		intent.putExtra("cityname", getHeader());
		startActivity(intent);
		finish();
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case VALUE_SELECTOR_SORTTYPE: // 排序
			int sortIndex = HotelUtils.convertToInt(values[0], 0);
			if (sortIndex != m_currentSortTypeIndex) {
				m_currentSortTypeIndex = sortIndex;
				m_curSortType = SORTTYPE_ARRAY[m_currentSortTypeIndex];
				sortHotelList();
			} else {
				return;
			}
			break;
		case VALUE_SELECTOR_NATIVE_SORTTYPE:
			int _sortIndex = HotelUtils.convertToInt(values[0], 0);
			if (_sortIndex != m_currentSortTypeIndex) {
				m_currentSortTypeIndex = _sortIndex;
				m_curSortType = SORTTYPE_ARRAY_NATIVE[m_currentSortTypeIndex];
				sortHotelList();
			} else {
				return;
			}
			break;
		default:
			break;
		}
		setSortIconRedpot();
	}

	/**
	 * Requests the list again with the new OrderBy; distance sort also moves the search to the
	 * current location first.
	 */
	private void sortHotelList() {
		try {
			clearLocalHotelData();
			mSearchParam.OrderBy = m_curSortType;
			setAroundSearchParam();
			productRequest();
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
	}

	/**
	 * Only distance sort (2) changes the search. It becomes a 5000 radius around-sale search at
	 * the current location, the filter icons and the keyword box are reset, and the sort index is
	 * set to 0.
	 */
	private void setAroundSearchParam() {
		if (m_curSortType == 2) {
			m_searchType = 1;
			mSearchParam.HotelName = "";
			mSearchParam.AreaName = "";
			mSearchParam.IntelligentSearchText = "";
			mSearchParam.IsPositioning = true;
			mSearchParam.Radius = 5000;
			
			GPSPoint fixedLocation = HotelUtils
					.convertBaidu2GPS(BDLocationManager
							.getInstance().mCurrentLocation,
							m_isHangKongOrMacao);
			mSearchParam.Latitude = fixedLocation.getLatitude();
			mSearchParam.Longitude = fixedLocation.getLongitude();

			mSearchParam.IsAroundSale = true;
			
			removeLocationFilterParas();
			setFiltIconRedpot();
			EditText etSearchKeyword = (EditText) findViewById(R.id.hotel_list_searchet);
			etSearchKeyword.setText("");
			m_currentSortTypeIndex = 0;
		}
	}

	/**
	 * Orders hotels by lowest price: type 1 ascending, type 101 descending, and any other type
	 * treats all hotels as equal. The price difference is cast to int. Example: prices 199.5 and
	 * 199.9 differ by -0.4, which becomes 0, so they compare as equal.
	 */
	public class HotelComparator implements Comparator<HotelListItem> {
		private int m_type;

		public HotelComparator(int type) {
			m_type = type;
		}

		@Override
		public int compare(HotelListItem object1, HotelListItem object2) {
			int i = 0;
			switch (m_type) {
			case 1:
				i = (int) (object1.getLowestPrice() - object2.getLowestPrice());
				break;
			case 101:
				i = (int) (object2.getLowestPrice() - object1.getLowestPrice());
				break;
			default:
				break;
			}
			return i;
		}
	}

}
