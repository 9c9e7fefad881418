/*
 * Shows special-price hotels on a Baidu map and lets the user narrow them with brand, area,
 * price/star and sort panels, plus keyword search, a city picker and a date picker. Each change
 * edits the shared HotelSearchParam and the selection fields. productRequest then cancels running
 * work and posts a fresh list request tagged JSONTASK_HOTELLISTV4. onTaskPost routes that reply to
 * onRefresh, which merges it into mSearchResponse and redraws markers through refreshMapView and
 * drawAllHotelOverlay. The brand and area trees come from a per-city cache or a
 * JSONTASK_GETHOTEFILTERINFO request, and sub-screens and in-page panels both report their choices
 * through onActivityResult.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.SelectSerchChildInfo;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.interfaces.SortTypeSelectListener;
import com.velralio.hotel.ui.HotelFilterAreaView;
import com.velralio.hotel.ui.HotelFilterView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class HotelSpecialPriceListMapActivity extends BaseMapActivity {

	private static final int mDefaultMaxPageIndex = 3;
	private final String TAG = "HotelSpecialPriceListMapActivity";
	private final int VALUE_SELECTOR_SORTTYPE = 0x00;

	/**
	 * Request tags: onTaskPost, onTaskCancel and onTaskError read the tag back from the finished
	 * request. The tag tells a hotel list reply (JSONTASK_HOTELLISTV4) from a filter-tree reply
	 * (JSONTASK_GETHOTEFILTERINFO).
	 */
	private static final int JSONTASK_HOTELLISTV4 = 0x02;

	public static final int JSONTASK_GETHOTELKEYWORD = 0x00;

	public static final int JSONTASK_GETHOTEFILTERINFO = 0x0a;
	/**
	 * Request codes for startActivityForResult. The brand and area panels also pass
	 * ACTIVITY_FILTER and ACTIVITY_AREA_SELECT straight to onActivityResult, so those panels share
	 * the sub-screen result handling.
	 */
	public static final int ACTIVITY_FAVORITES = 0x01;
	public static final int ACTIVITY_FILTER = 0x02;
	public static final int ACTIVITY_KEYWORD_SELECT = 0x03;
	public static final int ACTIVITY_SELECT_CITY = 0x04;
	public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 0x05;
	public static final int ACTIVITY_AREA_SELECT = 0x06;
	public static final int ACTIVITY_NORESULTS = 0x07;

	/**
	 * preRefresh writes this page size into each list request, and onActivityResult copies it to
	 * mSearchParam.PageSize after filter changes.
	 */
	public int m_itemsDisplayedLimit = 20;
	/**
	 * Single search state shared by every handler; productRequest serialises it to JSON for each
	 * list request and onSaveInstanceState stores it.
	 */
	private HotelSearchParam mSearchParam = null;

	private Context mContext;
	/**
	 * Filter-tree JSON for the current city, taken from the on-disk cache or the latest filter
	 * reply. While it is null or empty the area tree cannot be built and popAreaMenu requests it
	 * instead.
	 */
	private JSONObject mAllFilterInfo;
	/**
	 * Hotels received so far; onRefresh appends each reply's hotels to its HotelList and every map
	 * marker is drawn from this list.
	 */
	private HotelListResponse     mSearchResponse;
	/**
	 * Keyword chosen in the search screen. Its filter tags can replace brand or area selections,
	 * and back() returns it to the caller.
	 */
	private HotelKeyword          mKeyWordInfo = null;
	
	private TextView          hotel_specialoffer_checkin;
	private TextView          hotel_specialoffer_checkout;
	
	private HotelFilterAreaView      hotelAreaFilterView;
	private RelativeLayout          hotelBrandFilterViewLayout;
	private RelativeLayout          hotelAreaFilterViewLayout;
	private RelativeLayout          hotelPriceStarFilterViewLayout;
	private RelativeLayout          hotelSortFilterViewLayout;
	private ImageView          hotel_list_switch;
	
	private View               hotelBrandEmptyFooter;
	/**
	 * 0 for a city search and 1 for a location search, where the header shows 周边 and
	 * productRequest forces IsPositioning on; 2 when the keyword type is 99.
	 */
	private int                m_searchType;
	private String             m_destinationAddress;

	protected boolean          m_ignoreFilter;
	protected ColorStateList   showMoreDisableColor;
	protected ColorStateList   showMoreEnableColor;
	protected int              m_lastSortType = 0;
	protected int              m_curSortType = 0;

	/**
	 * 选择的品牌集合
	 * */
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	/**
	 * 选择的区域
	 * */
	private HotelSearchChildDataInfo         areaInfo;
	/**
	 * Blocks a second detail launch from repeated bubble taps until onResume clears it.
	 */
	private boolean            isSkip;
	private boolean            m_isSameCity         = false;
	/**
	 * Passed to every GPS/map coordinate conversion; set from HotelSearchParam.isGPSNeedFixed for
	 * the chosen city.
	 */
	private boolean            m_isHangKongOrMacao  = false;
	/**
	 * Row of the chosen sort in the sort popup; -1 until a sort is picked or passed in, and
	 * picking the same row again is ignored.
	 */
	private int                m_currentSortTypeIndex = -1;
	/**
	 * Point the map centres on: the first hotel of a reply, or the long-pressed point while
	 * isMapLongClick is set.
	 */
	private LatLng             mDestination         = null;	
	private GeoCoder           mCitySearch          = null;

	boolean isAlreadyShowNoResultTips = false;
	private Drawable triangleNormal;
	private Drawable triangleSelected;
	
	private HotelFilterView hotelBrandFilterView;
	private TextView hotelBrandClear;
	private TextView hotelBrandConfirm;
	
	private static final int FILTERVIEW_BRAND = 0;
	private static final int FILTERVIEW_AREA = 1;
	private static final int FILTERVIEW_PRICESTAR = 2;
	private static final int FILTERVIEW_SORT = 3;
	
	/**
	 * Upper bound on how many brand leaves the brand tree accepts at once.
	 */
	private static final int MAX_FILTER_COUNT = 10;
	private int COLOR_BLUE;
	private int COLOR_BLACK;
	private int COLOR_GRAY;
	
	private LinearLayout hotellist_datelayout;
	
	/**
	 * True until the first list reply of a search is handled; an empty first reply then opens the
	 * no-results tip page instead of showing an empty map.
	 */
	private boolean isNewFirstSearch = false;
	private View currentLocationView = null;
	
	private Group<HotelSearchChildDataInfo> hotelAreaSearchDataInfos;
	private Group<HotelSearchChildDataInfo> hotelBrandSearchDataInfos;
	
	private SelectSerchChildInfo hotelAreaSelectChildDataInfos;
	/**
	 * Brand leaves ticked in the brand panel. It is final because the leaf listener, the clear and
	 * submit buttons and initBrandFilterView all edit this same group.
	 */
	private final Group<HotelSearchChildDataInfo> hotelBrandSelectChildDataInfos = new Group<HotelSearchChildDataInfo>();
	
	private TextView tvCurrentLocation;
	private TextView tvCurrentLocationTitle;
	private boolean isRestartPosition = false;
	/**
	 * Indices into HotelConstants.FILTERPRICE_RANGE; 15 is the top index, which
	 * clearAllBottomSelection and setStarLevelPrice send as HighestPrice 0. The price popup
	 * callback derives them as price / 50, so 750 gives 15.
	 */
	private int m_lowindex    = 0;
	private int m_highindex   = 15; 
	/**
	 * Star codes in the order of the five star toggles. popStarLevelPriceMenu turns codes into
	 * toggle positions, and its callback turns ticked positions back into a comma list.
	 */
	private String[] starCodeValues = new String[] { "-1", "12", "3", "4", "5" };
	/**
	 * Set by onMapLongClick and cleared at the end of drawAllHotelOverlay; while set, a reply is
	 * labelled and centred on the pressed point rather than the first hotel.
	 */
	private boolean isMapLongClick = false;
	/**
	 * Whether the last draw used small point markers (zoom below 12.5). The zoom listener compares
	 * against it so markers are rebuilt only when that threshold is crossed.
	 */
	private boolean isPointView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before the base setup runs so that the first list reply of this screen counts as the
		// initial search in onRefresh.
		isNewFirstSearch = true;
		super.onCreate(savedInstanceState);
		mContext = this;
		m_refreshCompressData = true;
		// productRequest cancels running tasks first, so calling it here supersedes any list
		// request already started. The filter-tree load and the icon resets follow.
		productRequest();
		initCurrentCityFilterData();
		resetBottomFilterIcon();
		resetBottomAreaIcon();
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		COLOR_BLUE = getResources().getColor(R.color.hotel_list_text_blue);
		COLOR_BLACK = getResources().getColor(R.color.hotel_list_balck);
		COLOR_GRAY= getResources().getColor(R.color.hotel_list_gray);

		showMoreDisableColor = getResources().getColorStateList(R.color.color_text_register);
		showMoreEnableColor = getResources().getColorStateList(R.color.white);

		// The caller's search state comes in the HotelSearchParam extra; without it a default
		// HotelSearchParam is used.
		mSearchParam = (HotelSearchParam) getIntent().getSerializableExtra(
				"HotelSearchParam");
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}
       
		// This screen always marks the request source as 1 and clears Filter; navigate2MapDetails
		// maps source 1 to orderEntrance 1002.
		mSearchParam.setRequestFrom(1);
		mSearchParam.Filter = 0;

		// With a city name only: set the coordinate-fix flag and record whether the city equals
		// the one BDLocationManager last located.
		if (!TextUtils.isEmpty(mSearchParam.CityName)) {
			m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
			m_isSameCity = mSearchParam.CityName.equals(BDLocationManager
					.getInstance().mCityName);
		}

		if (getIntent().hasExtra("keywordinfo")) {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra(
					"keywordinfo");
		} else {
			mKeyWordInfo = new HotelKeyword();
		}
		
		// Sort and price-range state handed over from the list screen; the price indices default
		// to 0 and 15, the full range.
		m_currentSortTypeIndex = getIntent().getIntExtra("currentSortTypeIndex", -1);
		m_highindex = getIntent().getIntExtra("highindex", 15);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		m_searchType = getIntent().getIntExtra("search_type", 0);
		
		// Keyword type 99 switches the screen to search type 2; onActivityResult applies the same
		// rule after a keyword is picked.
		if (mKeyWordInfo.getType() == 99) {
			m_searchType = 2;
		}

		try {
			m_itemsDisplayedLimit = 20;
		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_splist_map);
		// setCompoundDrawables draws with the drawable's own bounds, so both arrows get bounds
		// from their minimum size before they are used.
		triangleNormal = getResources().getDrawable(R.drawable.hotel_spfilter_triangle_normal);
		triangleNormal.setBounds(0, 0, triangleNormal.getMinimumWidth(), triangleNormal.getMinimumHeight());
		triangleSelected = getResources().getDrawable(R.drawable.hotel_spfilter_triangle_selected);
		triangleSelected.setBounds(0, 0, triangleSelected.getMinimumWidth(), triangleSelected.getMinimumHeight());
		
		
		hotellist_datelayout = (LinearLayout) findViewById(R.id.hotellist_datelayout);
		
		// The header's map button is reused as the switch back to the list; onClick closes any
		// panel and calls back().
		hotel_list_switch = (ImageView) findViewById(R.id.common_head_map);
		hotel_list_switch.setVisibility(View.VISIBLE);
		hotel_list_switch.setImageResource(R.drawable.ic_action_list);
		hotel_list_switch.setOnClickListener(this);
		
		hotellist_datelayout = (LinearLayout) findViewById(R.id.hotellist_datelayout);
		
		hotellist_datelayout.setOnClickListener(this);
		
		hotel_specialoffer_checkin = (TextView) findViewById(R.id.hotel_specialoffer_checkin);
		hotel_specialoffer_checkout = (TextView) findViewById(R.id.hotel_specialoffer_checkout);
		
		findViewById(R.id.hotel_list_area).setOnClickListener(this);
		
		// Fills the check-in and check-out labels from mSearchParam, which initLocalData has
		// already set.
		setCheckInOutData(mSearchParam);
		
		findViewById(R.id.hotel_list_map_mylocation).setOnClickListener(this);
		findViewById(R.id.hotel_list_star_price).setOnClickListener(this);
		findViewById(R.id.hotel_list_headbar_elongrecomandlayout).setOnClickListener(this);
		findViewById(R.id.hotel_district_filter).setOnClickListener(this);
		
		// Each panel container is tagged with its FILTERVIEW_* id so that showGeneralFilterView
		// can hide every panel whose tag differs from the requested one.
		hotelBrandFilterViewLayout = (RelativeLayout) findViewById(R.id.hotel_splist_brand_filter_container);
		hotelBrandFilterViewLayout.setTag(FILTERVIEW_BRAND);
		hotelBrandFilterView = (HotelFilterView) hotelBrandFilterViewLayout.findViewById(R.id.hotel_filter_brand_treeview);
		hotelBrandClear = (TextView) hotelBrandFilterViewLayout.findViewById(R.id.hotel_list_filter_clear);
		hotelBrandConfirm = (TextView) hotelBrandFilterViewLayout.findViewById(R.id.hotel_list_filter_submit);
		hotelBrandEmptyFooter = hotelBrandFilterViewLayout.findViewById(R.id.hotel_brand_filter_emptyfooter);

		// The brand panel's submit, clear and empty-footer clicks all go through onClick.
		hotelBrandConfirm.setOnClickListener(this);
		hotelBrandClear.setOnClickListener(this);
		hotelBrandEmptyFooter.setOnClickListener(this);	
		
		hotelAreaFilterViewLayout = (RelativeLayout) findViewById(R.id.hotel_splist_area_filter_container);
		hotelAreaFilterViewLayout.setTag(FILTERVIEW_AREA);
		hotelAreaFilterView = (HotelFilterAreaView) findViewById(R.id.hotel_splist_area_filterview);
		
		hotelPriceStarFilterViewLayout = (RelativeLayout) findViewById(R.id.hotel_splist_pricestar_filter_container);
		hotelPriceStarFilterViewLayout.setTag(FILTERVIEW_PRICESTAR);
		
		hotelSortFilterViewLayout = (RelativeLayout) findViewById(R.id.hotel_splist_sort_filter_container);
		hotelSortFilterViewLayout.setTag(FILTERVIEW_SORT);
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		// mMapView must be bound before initMapView, which installs the geocoder and zoom
		// listeners and sets zoom 12.
		mMapView = (MapView) findViewById(R.id.mapView);
		findViewById(R.id.hotel_list_searchet).setOnClickListener(this);

		((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());

		initMapView();
		// Sort label from m_curSortType first, then the price label from the two range indices
		// passed in.
		setSortIconRedpot();
		// 设置价格范围
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		
		TextView header = (TextView) findViewById(R.id.common_head_title);
		header.setBackgroundResource(R.drawable.groupon_general_cityselector);
		Drawable img = getResources().getDrawable(R.drawable.hotel_spfilter_triangle_down);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		header.setCompoundDrawables(null, null, img, null);
		header.setOnClickListener(this);
		// A list response handed over by the caller is drawn at once; otherwise a search is
		// started.
		mSearchResponse = (HotelListResponse) getIntent().getSerializableExtra("HotelListResponse");
		if (mSearchResponse != null) {
		     refreshMapView();
		} else {
			// The pseudo-city 当前位置 is replaced by the located city name, falling back to
			// BDLocationManager.mCityName. It becomes a 5000-radius location search around the
			// converted current position.
			if (mSearchParam.CityName.equals("当前位置")) {
				String cityname = BDLocationManager.getInstance().getElongCityName();
				if (!HotelUtils.isEmptyString(cityname)) {
					mSearchParam.setCityName(cityname);
				} else {
					mSearchParam.setCityName(BDLocationManager.getInstance().mCityName);
				}
				
				boolean isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,isHangKongOrMacao);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
				mSearchParam.Radius = 5000;
				mSearchParam.setIsPositioning(true);
				m_searchType = 1;
			}
			
			productRequest();
		}
		
		// The header prefers the caller's headervalue extra, then 周边 for a location search, then
		// the city name.
		setHeader(getIntent().getStringExtra("headervalue") == null ? m_searchType == 1 ? "周边": mSearchParam.CityName: getIntent().getStringExtra("headervalue"));
		initBottomFilterInfo();
		
	}

	/**
	 * Loads the filter tree for the current city from the cache keyed by city name, and requests
	 * it when the cache is empty or lacks a typeId 2001 entry; otherwise the brand tree is built
	 * at once. isRefreshFilterInfo marks the request as in flight so popAreaMenu does not send a
	 * second one. The area button stays disabled until onTaskPost re-enables it.
	 */
	private void initCurrentCityFilterData() {
		String cityId = mSearchParam.CityID;
	    String cityName = mSearchParam.CityName;
	    mAllFilterInfo = (JSONObject)JSONObject.parse((String) HotelFilterUtils.getFilterInfos(this, cityName));
	    if (isNeedRefreshFilterInfo()) {
	    	setAreaFilterEnable(false);
			isRefreshFilterInfo = true;
			requestFilterData(cityId, cityName);
		} else {
			initBrandFilterView(mAllFilterInfo);
		}
	}

	/**
	 * Sends a filter-tree request with filterType 0 for the city, looking the id up by city name
	 * when none is given. With no id at all it shows a notice, disables both the brand and area
	 * buttons, and sends nothing.
	 */
	private void requestFilterData(String cityId, String cityName) {
		// 请求品牌过滤信息接口参数
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		// 城市ID
		if (HotelUtils.isEmptyString(cityId)) {
			cityId = CityDataUtil.retriveCityIdByCityName(this, cityName);
		}
		if (HotelUtils.isEmptyString(cityId)) {
			DialogUtils.showInfo(this, "", "抱歉，暂无该城市筛选信息");
			setBrandFilterEnable(false);
			setAreaFilterEnable(false);
		}else{
			cityAreaParam.put("cityId", cityId);
			cityAreaParam.put("filterType", 0);
			
			RequestOption req = new RequestOption();
			req.setJsonParam(cityAreaParam);
			req.setTag(JSONTASK_GETHOTEFILTERINFO);
			requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, true);
		}
	}

	/**
	 * True when there is no cached tree, or the cached tree has no typeId 2001 entry, so a cached
	 * tree without that entry is fetched again.
	 */
	private boolean isNeedRefreshFilterInfo() {
		return HotelUtils.isEmptyString(mAllFilterInfo) || !checkHasMeCenter(HotelFilterUtils.parseHotelFilterInfoResp(mAllFilterInfo));
	}
	
	/**
	 * Scans every filter group and reports whether any has typeId 2001; a null response or list
	 * gives false.
	 */
	private boolean checkHasMeCenter(HotelFilterInfoResp resp){
		boolean hasMeCenter = false;
		if (resp!=null&&resp.hotelFilterInfos!=null) {
			for (HotelFilterInfo hotelFilterInfo : resp.hotelFilterInfos) {
				if (hotelFilterInfo.typeId == 2001) {
					hasMeCenter = true;
				}
			}
		}
		return hasMeCenter;
	}

	/**
	 * Formats both dates with DateTimeUtils and shows the labels; called at setup and after the
	 * date picker returns.
	 */
	private void setCheckInOutData(HotelSearchParam param) {
		// 入住离店时间
		hotel_specialoffer_checkin.setText(DateTimeUtils.getFormatedTimes(param.CheckInDate));
		hotel_specialoffer_checkout.setText(DateTimeUtils.getFormatedTimes(param.CheckOutDate));
		hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
		hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取筛选结果
	 * */
	private void initBottomFilterInfo(){
		// The brand selections and the area selection come from the caller's extras; either may be
		// null, meaning no selection.
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra(("hotelfilterinfo_left"));
	    areaInfo =(HotelSearchChildDataInfo) getIntent().getSerializableExtra(("hotelfilterinfo_area"));		
	}

	/**
	 * Adds paging and currency support to the request JSON just before sending. PageSize comes
	 * from m_itemsDisplayedLimit rather than mSearchParam.PageSize, and the method returns false
	 * in every case.
	 */
	@Override
	protected boolean preRefresh(Object param) {
		try {
			((JSONObject)param).put("PageSize", m_itemsDisplayedLimit);
			((JSONObject)param).put("PageIndex", mSearchParam.PageIndex);
			((JSONObject)param).put("CurrencySupport", true);// 港澳台货币和国际化
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
		return false;
	}

	/**
	 * Parses the reply body as JSON, skips replies the base check rejects, and dispatches on the
	 * request tag. A body that fails to parse is logged and dropped.
	 */
	@Override
	public void onTaskPost(ElongRequest task, IResponse<?> response) {
		super.onTaskPost(task, response);
		if (response != null) {
			JSONObject result;
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
			Object tag = task.getRequestOption().getTag();
			if (checkJSONResponse(result) && (tag instanceof Integer)) {
				int taskId = ((Integer) tag).intValue();
				switch (taskId) {
				case JSONTASK_HOTELLISTV4:
					onRefresh(result);
					break;
				// Filter-tree reply: re-enable the area button, rebuild the brand tree, keep the
				// JSON for later area menus and clear the in-flight flag.
				case JSONTASK_GETHOTEFILTERINFO:
					setAreaFilterEnable(true);
					initBrandFilterView(result);
					mAllFilterInfo = result;
					isRefreshFilterInfo = false;
					if(isNeedShowAreaInfo){
						popAreaMenu();
						isNeedShowAreaInfo = false;
					}
					// The city is captured into a final local before the thread starts, so the
					// background save uses the city name current at reply time and keeps disk work
					// off the UI thread.
					final String city = mSearchParam.CityName;
					new Thread(){
						public void run() {
							HotelFilterUtils.saveFilterInfos(getApplicationContext(), city, result);
					
						};
					}.start();
					break;
				default:
					break;
				}
			}
			
		}
	}

	/**
	 * Handles a list reply by converting it to HotelListResponse and treating a missing list as
	 * empty. An empty first reply goes to the tip page. Otherwise the reply's counts and flags
	 * replace the stored ones, its hotels are appended to mSearchResponse.HotelList, and the map
	 * is redrawn. A null result shows the no-results toast when nothing is held.
	 */
	@Override
	public void onRefresh(Object result) {
		if (result != null) {
			// Held data is cleared and any long-press reset applied before the new reply is
			// merged.
			clearLocalHotelData();
			mapLongClickClearData();
			JSONObject obj = (JSONObject) result;
			
			HotelListResponse newResult = JSON.toJavaObject(obj, HotelListResponse.class);
			
			if (newResult == null) {
				newResult = new HotelListResponse();
			}
			if (newResult.HotelList == null) {
				newResult.HotelList = new ArrayList<HotelListItem>();
			}
			// An empty first reply returns without hiding the progress bar or redrawing, since the
			// tip page takes over.
			if (isNewFirstSearch && newResult.HotelList.size() <= 0) {
				isNewFirstSearch = false;
				gotoNoSpecialOfferHotelTipPage();
				return;
			}
			if (mSearchResponse != null) {
				if (mSearchResponse.HotelList == null) {
					mSearchResponse.HotelList = new ArrayList<HotelListItem>();
				}
				
				mSearchResponse.HotelCount = newResult.HotelCount;
				mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
				mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
				mSearchResponse.MinPrice = newResult.MinPrice;
				mSearchResponse.setIsShowSubCouponPrice(newResult.isShowSubCouponPrice());
				mSearchResponse.HotelList.addAll(newResult.HotelList);
				mSearchResponse.ShowMeCenter = newResult.ShowMeCenter;
			} else {
				// first get list data
				mSearchResponse = newResult;
			}

			setHeader(m_searchType == 1 ? "周边": mSearchParam.CityName);
			
			// The count toast shows only for page 0, and productRequest always resets PageIndex to
			// 0 before sending; for example, 45 hotels shows 共有45家酒店供您选择.
			if (mSearchParam.getPageIndex() == 0) 	{
				HotelUtils.showToast(this, "共有"+ newResult.HotelCount+ "家酒店供您选择", false);
			}

			refreshMapView();


		}
		else {
			checkEmptyResults();
			if (isNewFirstSearch) {
				isNewFirstSearch = false;
				gotoNoSpecialOfferHotelTipPage();
				return;
			}
		}

		// Reached on every non-empty reply, and on a null reply after the first search. The
		// first-search flag ends here and the progress bar is hidden.
		isNewFirstSearch = false;
		dismissLoadingDialog();
		
		isAlreadyShowNoResultTips = false;
	}
	
	/**
	 * After a long-press search, the search is centred on the pressed point. So the area filters,
	 * an editable keyword and the area selection are dropped, the sort is reset, and the bottom
	 * icons are refreshed to match.
	 */
	private void mapLongClickClearData(){
		if(isMapLongClick){
			mSearchParam.clearAreaFilterInfo();
			if (mKeyWordInfo.isClearEditKeyWord()) {
				mKeyWordInfo.clear();
				((TextView) findViewById(R.id.hotel_list_searchet)).setText("");
			}
			areaInfo = null;
			setFiltIconRedpot();
			m_curSortType = 0;
		}
	}

	private void clearLocalHotelData(){
		if(mSearchResponse != null){
			mSearchResponse.clearHotelData();
		}
	}
	
	/**
	 * True when no response is held or it has no hotels; refreshMapView and checkEmptyResults use
	 * it to pick the toast.
	 */
	private boolean hasNoLocalHotels(){
		return mSearchResponse == null
				|| mSearchResponse.getHotelList() == null 
				|| mSearchResponse.getHotelList().size() == 0;
	}
		
	/**
	 * Clears all overlays and redraws at zoom 12, which gives point markers because 12 is below
	 * 12.5; with no hotels it only toasts.
	 */
	private void refreshMapView() {
		mMapView.setVisibility(View.VISIBLE);
		clearMap();

		if (hasNoLocalHotels()) {
			Toast.makeText(this, R.string.hotel_map_nearby_nohotel,Toast.LENGTH_LONG).show();
		} else {
			drawAllHotelOverlay(12, false);
		}
	}

	/**
	 * For a cancelled list request: when the previous refresh had finished and the sort differs
	 * from the last one, m_ignoreFilter is set.
	 */
	@Override
	public void onTaskCancel(ElongRequest task) {
		super.onTaskCancel(task);
		Object tag = task.getRequestOption().getTag();
		if (tag instanceof Integer) {
			int taskId = ((Integer) tag).intValue();
			switch (taskId) {
			case JSONTASK_HOTELLISTV4:
				if (!m_refreshFinished) {
					int i = mSearchParam.PageSize;
				} else {
					if (m_lastSortType != m_curSortType) {
						// 切换排序条件
						m_ignoreFilter = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Defers to the base handling; a failed list request gets no extra handling here.
	 */
	@Override
	public void onTaskError(ElongRequest task, NetFrameworkError ex) {
		super.onTaskError(task, ex);
		Object tag = task.getRequestOption().getTag();
		if (tag instanceof Integer) {
			int taskId = ((Integer) tag).intValue();
			switch (taskId) {
			case JSONTASK_HOTELLISTV4:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断是否还有更多的item项可以加载
	 */
	protected boolean hasMoreItems() {
		// Example: HotelCount 45 with 20 loaded leaves 25, so true; 45 loaded, or a count of 0,
		// gives false.
		return !(mSearchResponse == null
				|| mSearchResponse.getHotelList() == null
				||mSearchResponse.getHotelCount() <= 0
                || mSearchResponse.getHotelCount() - mSearchResponse.HotelList.size() <= 0);
	}

	/**
	 * Routes each click to its panel or sub-screen and ignores clicks while the window is locked.
	 * Every case then reaches super.onClick, except the network-unavailable returns.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		// Centres on the user. With no map location data, the BDLocationManager fix is converted
		// to map coordinates. Positive map location data is used as is. Otherwise the overlay is
		// refreshed and the manager fix is used. Without a successful fix, the first and last
		// paths draw nothing.
		case R.id.hotel_list_map_mylocation: {
			initCurrentlocationView();
			mBaiduMap.hideInfoWindow();
			if (mBaiduMap.getLocationData() == null) {
				if (BDLocationManager.getInstance().isLocateSuccess()) {
					LatLng gpsPoint = new LatLng(BDLocationManager.getInstance().mCurrentLocation.getLatitude()
							,BDLocationManager.getInstance().mCurrentLocation.getLongitude());
					this.tvCurrentLocationTitle.setText("当前位置");
					this.tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
					drawDestinationOverlay(gpsPoint, this.currentLocationView);
					animateToPoint(HotelUtils.convertGPS2Baidu(gpsPoint,m_isHangKongOrMacao));
				}
			} else {
				if ((mBaiduMap.getLocationData().latitude > 0)&& (mBaiduMap.getLocationData().longitude > 0)) {
					LatLng gpsPoint = new LatLng(mBaiduMap.getLocationData().latitude,mBaiduMap.getLocationData().longitude);
					this.tvCurrentLocationTitle.setText("当前位置");
					this.tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
					drawDestinationOverlay(gpsPoint, this.currentLocationView);
					animateToPoint(gpsPoint);
				} else {
					// 定位失败
					if (BDLocationManager.getInstance().isLocateSuccess()) {
						
						updateMyLacationOverlay();
						LatLng gpsPoint = new LatLng(BDLocationManager.getInstance().mCurrentLocation.getLatitude()
												,BDLocationManager.getInstance().mCurrentLocation.getLongitude());
						this.tvCurrentLocationTitle.setText("当前位置");
						this.tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
						drawDestinationOverlay(gpsPoint, this.currentLocationView);
						animateToPoint(gpsPoint);
					}
				}
			}
			break;
		}
		
		// Closes any open panel and returns to the list through back(), which carries the
		// selections.
		case R.id.common_head_map: {
			dimissGeneralFilterView();
			back();
			break;
		}
		// City picker; its result arrives as ACTIVITY_SELECT_CITY.
		case R.id.common_head_title: {
			dimissGeneralFilterView();
			Intent intent = new Intent(this, HotelCitySelectActivity.class);
			intent.putExtra("city_type", 0);
			intent.putExtra("title",
					R.string.checkin_city);
			startActivityForResult(intent, ACTIVITY_SELECT_CITY);
			break;
		}

		case R.id.hotel_list_star_price:
			showGeneralFilterView(FILTERVIEW_PRICESTAR);
			break;
		case R.id.hotel_list_headbar_elongrecomandlayout:
			showGeneralFilterView(FILTERVIEW_SORT);
			break;
		// The area and brand panels need the network, since opening them may request the filter
		// tree. Without it a dialog shows and super.onClick is skipped.
		case R.id.hotel_list_area: {
			if (!NetUtils.isNetworkReady(this)) {
				DialogUtils.showNetworkUnavailableDialog(this);
				return;
			} else {
				showGeneralFilterView(FILTERVIEW_AREA);
			}
			break;
		}
		case R.id.hotel_district_filter:
			if (!NetUtils.isNetworkReady(this)) {
				DialogUtils.showNetworkUnavailableDialog(this);
				return;
			} else {
				showGeneralFilterView(FILTERVIEW_BRAND);
			}
			break;
			
		// The keyword screen gets the city, the current keyword and the whole search state; its
		// choice returns as ACTIVITY_KEYWORD_SELECT.
		case R.id.hotel_list_searchet: {

			dimissGeneralFilterView();
			
			Intent searchIntent = new Intent(this,HotelSearchKeyWordSelectActivity.class);
			
			searchIntent.putExtra("city_name", mSearchParam.CityName);
			searchIntent.putExtra("city_id", mSearchParam.CityID);
			searchIntent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			searchIntent.putExtra("isfadeout", true);
			searchIntent.putExtra("dismisskeywordsv", true);
			if (m_isSameCity&&m_searchType!=1) {
				searchIntent.putExtra("isShowTrigger", false);
			} else {
				searchIntent.putExtra("isShowTrigger", false);
			}
			searchIntent.putExtra("keyword_object", mKeyWordInfo);
			searchIntent.putExtra("HotelSearchParam", mSearchParam);
			startActivityForResult(searchIntent, ACTIVITY_KEYWORD_SELECT);
			HotelUtils.slideUpIn(this);
			break;
		}
		// Date picker starting today with a 90-day range; the picked dates return as
		// ACTIVITY_SELECT_CHECKIN_CHECKOUT.
		case R.id.hotellist_datelayout: {
			dimissGeneralFilterView();
			Bundle b = new Bundle();
			HotelDatepickerParam value = new HotelDatepickerParam();
			value.checkInDate = mSearchParam.CheckInDate;
			value.checkOutDate = mSearchParam.CheckOutDate;
			value.startDate = DateTimeUtils.getCurrentDateTime();
			value.dateRange = 90;
			value.currentCityType = 0;
			b.putSerializable("HotelDatepickerParam", value);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class, b,
					ACTIVITY_SELECT_CHECKIN_CHECKOUT);
			break;
		}
		// Brand submit: each ticked leaf's HotelFilterInfo gets showPosition 1. A copy of the
		// group then goes through the ACTIVITY_FILTER branch of onActivityResult, as if a filter
		// screen had returned it.
		case R.id.hotel_list_filter_submit:
			Intent resultIntent = new Intent();
			for(HotelSearchChildDataInfo data:hotelBrandSelectChildDataInfos){
				((HotelFilterInfo)(data.getTag())).showPosition = 1;
			}
			resultIntent.putExtra(("hotelfilterinfo_left"), new ArrayList<HotelSearchChildDataInfo>(hotelBrandSelectChildDataInfos));
			onActivityResult(ACTIVITY_FILTER, RESULT_OK, resultIntent);
			goneHotelBrandFilterViewLayout();
			break;
		// Clear unticks each selected leaf and its parent, empties the group and redraws the tree,
		// without starting a search.
		case R.id.hotel_list_filter_clear:
			for (HotelSearchChildDataInfo selectInfo : hotelBrandSelectChildDataInfos) {
				selectInfo.setSelect(false);
				selectInfo.getParent().setSelect(false);
			}
			hotelBrandSelectChildDataInfos.clear();
			hotelBrandFilterView.refreshView();
			break;
		case R.id.hotel_brand_filter_emptyfooter:
			goneHotelBrandFilterViewLayout();
			break;
		default:
			break;
		}		
		super.onClick(v);
	}
	
	/**
	 * Hides every panel whose tag differs from type, then toggles the requested one, so at most
	 * one panel is open. For example, FILTERVIEW_SORT closes the brand, area and price/star panels
	 * and opens or closes sort.
	 */
	private void showGeneralFilterView(int type) {
		if (((Integer)hotelBrandFilterViewLayout.getTag()) != type) {
			goneHotelBrandFilterViewLayout();
		}
		if (((Integer)hotelAreaFilterViewLayout.getTag()) != type) {
			goneHotelAreaFilterViewLayout();
		}
		if (((Integer)hotelPriceStarFilterViewLayout.getTag()) != type) {
			goneHotelPriceStarFilterViewLayout();
		}
		if (((Integer)hotelSortFilterViewLayout.getTag()) != type) {
			goneHotelSortFilterViewLayout();
		}
		
		switch (type) {
			case FILTERVIEW_BRAND:
				popBrandMenu();
				break;
			case FILTERVIEW_AREA:
				popAreaMenu();
				break;
			case FILTERVIEW_PRICESTAR:
				popStarLevelPriceMenu();
				break;
			case FILTERVIEW_SORT:
				popSortWindow();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Hides all four panels; called before opening a sub-screen and when a city result arrives.
	 */
	private void dimissGeneralFilterView() {
		goneHotelBrandFilterViewLayout();
		goneHotelAreaFilterViewLayout();
		goneHotelPriceStarFilterViewLayout();
		goneHotelSortFilterViewLayout();
	}

	/**
	 * Toggles the brand panel, whose tree initBrandFilterView built earlier.
	 */
	private void popBrandMenu() {
	    if (hotelBrandFilterViewLayout.getVisibility() == View.GONE) {
	    	visibleHotelBrandFilterViewLayout();
		} else {
			goneHotelBrandFilterViewLayout();
		}
	}
	
	private boolean filterInfoIsEmpty(){
		return HotelUtils.isEmptyString(mAllFilterInfo);
	}
	
	/**
	 * Opening the area panel needs the filter JSON. Without it, a request is sent unless one is
	 * already in flight, and the panel stays closed. With it, the tree and listener are rebuilt
	 * from mAllFilterInfo on every open before showing.
	 */
	private void popAreaMenu() {
	    if (hotelAreaFilterViewLayout.getVisibility() == View.GONE) {
			if(filterInfoIsEmpty()){
				if(!isRefreshFilterInfo){
					setAreaFilterEnable(false);
					requestFilterData(mSearchParam.CityID, mSearchParam.CityName);
				}
			}else{
				handleAreaFilterData(mAllFilterInfo);
				handleAreaFilterView();
				visibleHotelAreaFilterViewLayout();
			}
		} else {
			goneHotelAreaFilterViewLayout();
		}
	}

	/**
	 * Binds the area tree to the view and installs the leaf listener. A chosen leaf becomes the
	 * single area selection and is applied at once through the ACTIVITY_AREA_SELECT branch of
	 * onActivityResult.
	 */
	private void handleAreaFilterView(){
		hotelAreaFilterView.initData(hotelAreaSearchDataInfos,
				null, false, false);
		hotelAreaFilterView
				.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener() {
					@Override
					public void exeSelectLeaf(HotelSearchChildDataInfo data) {
						// 不限 is ticked, and the previous single selection, if any, is unticked and
						// dropped.
						if ("不限".equals(data.getName())) {
							 data.getParent();
							data.setSelect(true);
							if(hotelAreaSelectChildDataInfos.getChildDataInfos()!=null&&
								hotelAreaSelectChildDataInfos.getChildDataInfos().size()>0){
								hotelAreaSelectChildDataInfos.getChildDataInfos().get(0).setSelect(false);
								hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
							}
						}else{
							// Another leaf: untick and drop the previous selection, or, when there
							// was none, untick the parent's leading 不限 entry. Then this leaf
							// becomes the only selection.
							if(hotelAreaSelectChildDataInfos.getChildDataInfos().size()>0){
								hotelAreaSelectChildDataInfos.getChildDataInfos().get(0).setSelect(false);
								hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
							}else{
							Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
							if(parentInfos.size()>0){
								HotelSearchChildDataInfo data3 = parentInfos.get(0);
								if(data3!= null&& "不限".equals(data3.getName())){
									data3.setSelect(false);
								}
							}
						}
							hotelAreaSelectChildDataInfos.getChildDataInfos().add(data);
							data.setSelect(true);	
							}
						
						hotelAreaFilterView.refreshView();
						Intent intent = new Intent();
						((HotelFilterInfo)data.getTag()).showPosition = 2;
						intent.putExtra(("hotelfilterinfo_area"), data);
						if (data != null
								&& data.getTag() != null
								&& ((HotelFilterInfo) data.getTag()).typeId == 2001)
							MVTTools.recordClickEvent(
									"offpriceListPage",
									"distance");
						onActivityResult(ACTIVITY_AREA_SELECT, RESULT_OK,intent);
						goneHotelAreaFilterViewLayout();
					}

					@Override
					public void exeNoAreaData() {
						goneHotelAreaFilterViewLayout();
					}

					@Override
					public void exeEmptyFooterClick() {
						goneHotelAreaFilterViewLayout();
					}
				});
		hotelAreaFilterView.setEmptyFooter(0);
	}
	
	/**
	 * Parses the area tree from the filter JSON and drops the typeId 2001 entry unless
	 * isShowDistanceTome allows it. It seeds a fresh selection holder with the current areaInfo,
	 * and parseResp2AreaTreeData receives that holder along with the cleared tree group.
	 */
	private void handleAreaFilterData(JSONObject areaJson){
		HotelFilterInfoResp result = HotelFilterUtils.parseHotelFilterInfoResp(areaJson);
		if (!isShowDistanceTome()) {
			filterFilterInfoByTyId(result,2001);
		}
		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if(areaInfo!=null){
			childDataInfos.add(areaInfo);
		}
		hotelAreaSelectChildDataInfos = new SelectSerchChildInfo(childDataInfos);
		if (hotelAreaSearchDataInfos == null) {
			hotelAreaSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		} else {
			hotelAreaSearchDataInfos.clear();
		}
		HotelFilterUtils.parseResp2AreaTreeData(result,hotelAreaSearchDataInfos,hotelAreaSelectChildDataInfos);
	}
	
	/**
	 * True only when the chosen city matches the located city and the last reply set ShowMeCenter.
	 */
	private boolean isShowDistanceTome(){
		return HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName) && mSearchResponse != null && mSearchResponse.ShowMeCenter;
	}
	
	/**
	 * Builds the sort popup from the current search; a location search (type 1) always hides the
	 * distance-from-me row. Choosing a new row stores the row and sort type, closes the popup and
	 * re-requests the list. Choosing the current row returns without change.
	 */
	private void popSortWindow(){
		if (hotelSortFilterViewLayout.getVisibility() == View.GONE) {
			HotelListSortAdapter sortAdapter = new HotelListSortAdapter();
			boolean isShowDistance = HotelSearchUtils.isNeedShowDistanceNearToFar(areaInfo, mKeyWordInfo,m_searchType);
			boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(mSearchParam.CityName,mKeyWordInfo, areaInfo,mSearchParam.IntelligentSearchText);
			if(m_searchType == 1){
				sortAdapter.setSearchType(m_searchType);
				sortAdapter.addShowData(isShowDistance, false);
			}else{
				sortAdapter.addShowData(isShowDistance, isShowDistanceWithMe);
			}
			View sortview = PopupWindowUtils.getSpecialPriceSortView(
					HotelSpecialPriceListMapActivity.this, VALUE_SELECTOR_SORTTYPE, sortAdapter,
					m_currentSortTypeIndex, new SortTypeSelectListener() {

						@Override
						public void onValueSelected(int id, Object... values) {
							switch (id) {
							case VALUE_SELECTOR_SORTTYPE:
								int sortIndex = HotelUtils.convertToInt(
										values[0], 0);
								int sortType = HotelUtils.convertToInt(
										values[1], 0);

								if (sortIndex == m_currentSortTypeIndex) {
									return;
								}
								m_currentSortTypeIndex = sortIndex;
								m_curSortType = sortType;
								goneHotelSortFilterViewLayout();
								sortHotelList();

								break;
							default:
								break;
							}
							// Also runs for any other selection id, keeping the sort label in step
							// with m_curSortType.
							setSortIconRedpot();
						}

						@Override
						public void close() {
							goneHotelSortFilterViewLayout();
						}
					}, findViewById(R.id.hotel_list_head_barlayout));
			if (sortview != null) {
				visibleHotelSortFilterViewLayout(sortview);
			}
		} else {
			goneHotelSortFilterViewLayout();
		}
	}
	
	/**
	 * Each gone/visible pair toggles one panel and swaps the arrow on its header label between
	 * triangleNormal and triangleSelected.
	 */
	public void goneHotelBrandFilterViewLayout() {
    	hotelBrandFilterViewLayout.setVisibility(View.GONE);
		((TextView)findViewById(R.id.hotel_list_headbar_filter)).setCompoundDrawables(null, null, triangleNormal, null);
    }
    
    public void visibleHotelBrandFilterViewLayout() {
    	hotelBrandFilterViewLayout.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.hotel_list_headbar_filter)).setCompoundDrawables(null, null, triangleSelected, null);
    }
    
    public void goneHotelAreaFilterViewLayout() {
    	hotelAreaFilterViewLayout.setVisibility(View.GONE);
		((TextView)findViewById(R.id.hotel_list_area_tip)).setCompoundDrawables(null, null, triangleNormal, null);
    }
    
    public void visibleHotelAreaFilterViewLayout() {
    	hotelAreaFilterViewLayout.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.hotel_list_area_tip)).setCompoundDrawables(null, null, triangleSelected, null);
    }
    
    /**
     * The price/star and sort panels hold a freshly built popup view, so hiding removes it and
     * showing adds the new one; the brand and area panels keep their views.
     */
    public void goneHotelPriceStarFilterViewLayout() {
    	hotelPriceStarFilterViewLayout.removeAllViews();
    	hotelPriceStarFilterViewLayout.setVisibility(View.GONE);
		((TextView)findViewById(R.id.hotel_list_headbar_price)).setCompoundDrawables(null, null, triangleNormal, null);
    }
    
    public void visibleHotelPriceStarFilterViewLayout(View v) {
    	hotelPriceStarFilterViewLayout.addView(v);
    	hotelPriceStarFilterViewLayout.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.hotel_list_headbar_price)).setCompoundDrawables(null, null, triangleSelected, null);
    }
    
    public void goneHotelSortFilterViewLayout() {
    	hotelSortFilterViewLayout.removeAllViews();
    	hotelSortFilterViewLayout.setVisibility(View.GONE);
		((TextView)findViewById(R.id.hotel_list_headbar_elongrecomand)).setCompoundDrawables(null, null, triangleNormal, null);
    }
    
    public void visibleHotelSortFilterViewLayout(View v) {
    	hotelSortFilterViewLayout.addView(v);
    	hotelSortFilterViewLayout.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.hotel_list_headbar_elongrecomand)).setCompoundDrawables(null, null, triangleSelected, null);
    }

	/**
	 * 弹出星级价格菜单
	 */
	private void popStarLevelPriceMenu() {
		// Opens the price/star popup seeded with the current range indices and star toggles, or
		// closes it when it is already open.
		if (hotelPriceStarFilterViewLayout.getVisibility() == View.GONE) {
			boolean[] starStateInput = new boolean[5];
			// StarCode is a comma list; each known code ticks the toggle at its position in
			// starCodeValues, so 12,4 ticks positions 1 and 3.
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

			View pricestarview = PopupWindowUtils.getSpecialPriceStarView(
					HotelSpecialPriceListMapActivity.this, m_lowindex,
					m_highindex, starStateInput, new IChangePriceStar() {

						@Override
						public void callback(final int minPrice,
								final int maxPrice, final boolean[] starStates) {
							// The popup reports prices; dividing by 50 recovers the range indices,
							// so 150 and 750 give 3 and 15.
							m_lowindex = minPrice / 50;
							m_highindex = maxPrice / 50;

							// Ticked toggles are joined in starCodeValues order, so positions 1
							// and 3 give 12,4; with none ticked the code is -1.
							String starcode = "";
							for (int p = 0; p < 5; p++) {
								if (starStates[p]) {
									if (starcode.equals("")) {
										starcode = new StringBuilder(starcode)
												.append(starCodeValues[p]).toString();
									} else {
										starcode = new StringBuilder(starcode).append(",")
												.append(starCodeValues[p]).toString();
									}
								}
							}
							if (starcode.equals("")) {
								starcode = "-1";
							}

							try {
								clearLocalHotelData();
								mSearchParam.StarCode = starcode;
								mSearchParam.LowestPrice = minPrice;
								// A maximum of 750 is sent as HighestPrice 0. setPriceRangeRedpot
								// applies the same rule, so 150 to 750 is labelled ¥150以上.
								mSearchParam.HighestPrice = (maxPrice == 750 ? 0: maxPrice);

								setPriceRangeRedpot(minPrice, maxPrice);
								productRequest();
							} catch (Exception e) {
								LogWriter.logException(TAG, 0, e);
							}
							goneHotelPriceStarFilterViewLayout();
						}

						@Override
						public void close() {
							goneHotelPriceStarFilterViewLayout();
						}
					});

			if (pricestarview != null) {
				visibleHotelPriceStarFilterViewLayout(pricestarview);
			}
		} else {
			goneHotelPriceStarFilterViewLayout();
		}
	}

	/**
	 * Shows a bubble for the hotel at index with its name and approval rate, centres on it, and
	 * opens the detail page when tapped; an index past the list does nothing. The location overlay
	 * is removed first so that only the hotel bubble shows.
	 */
	@Override
	@SuppressLint("InflateParams")
	public void popHotelItemInfo(int index) {
		if (index < mSearchResponse.getHotelList().size()) {
			// 移除我的位置图标
			if (mDestinationOverlay != null) {
				mDestinationOverlay.remove();
			}

			final HotelListItem data = mSearchResponse.getHotelList().get(index);

			// Hotel coordinates are held in search form and converted to map coordinates before
			// the bubble is placed.
			LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(data.getLatitude(),data.getLongitude()),m_isHangKongOrMacao);

			View popupView = getLayoutInflater().inflate(R.layout.hotel_list_map_popview_new, null);
			TextView hotelName = (TextView) popupView	.findViewById(R.id.hotel_list_map_hotel_name);
			TextView hotelCommentpoint = (TextView) popupView.findViewById(R.id.hotel_list_map_hotel_commentpoint);
			if ((hotelName != null) && (hotelCommentpoint != null)) {
				hotelName.setText(data.getHotelName());
				if (TextUtils.isEmpty(data.getCommentPoint())) {
					hotelCommentpoint.setVisibility(View.GONE);
				} else {
					hotelCommentpoint.setText(data.getCommentPoint()+ "% 好评");
				}

				// The bubble is shifted -130 along the y axis from the hotel point.
				InfoWindow mInfoWindow = new InfoWindow(
						BitmapDescriptorFactory.fromView(popupView), point,-130,
						new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								navigate2MapDetails(index);
							}
						});
				mBaiduMap.showInfoWindow(mInfoWindow);
				animateToPoint(point);
			}
		}
	}

	/**
	 * Toasts the no-results text when no hotels are held; onRefresh calls it for a null reply.
	 */
	public void checkEmptyResults() {
		if (hasNoLocalHotels()) {
			DialogUtils.showToast(this, getString(R.string.hotelsearch_no_results),true);
		}
	}

	/**
	 * 初始化地图视图
	 */
	private void initMapView() {
		// Sets up the map: the location view and overlay, page size 20, a reverse geocoder for
		// long-press addresses, a zoom listener that switches marker style, and zoom level 12.
		initCurrentlocationView();
		updateMyLacationOverlay();
		
		mSearchParam.PageSize = 20;

		mCitySearch = GeoCoder.newInstance();
		// Reverse-geocode reply for a long-pressed point. If the list reply was already drawn
		// (isMapLongClick cleared), the address is drawn at mDestination here. If this reply comes
		// first, only the address and isRestartPosition are stored, and drawAllHotelOverlay labels
		// the destination.
		mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {
					@Override
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult geocoderesult) {
						initCurrentlocationView();
						if (geocoderesult == null) {
							// A null reply still sets isRestartPosition, so the next positioned
							// draw takes its restart branch.
							isRestartPosition = true;
						} else {
							if (geocoderesult.error == SearchResult.ERRORNO.NO_ERROR
									&& !isMapLongClick) {

								if (!TextUtils.isEmpty(geocoderesult.getAddress())) {
									isRestartPosition = true;
									m_destinationAddress = geocoderesult.getAddress();

									tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
									tvCurrentLocation.setText(m_destinationAddress);
									drawDestinationOverlay(mDestination,currentLocationView);
								}

							} else {
								m_destinationAddress = geocoderesult.getAddress();
								isRestartPosition = true;
							}
						}
					}

				});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				float f = arg0.zoom;
				Log.i("HotelSpecialPriceListMapActivity", "onMapStatusChange:" + f);
				// 缩放跨过点视图阈值时重绘
				if (!((isPointView && f < 12.5f)
						|| (!isPointView && f > 12.5f))) {
					// Reached only when zoom crosses 12.5 against the current style, such as a
					// point view drawn at 12 then zoomed to 13. Markers are redrawn with
					// isComeFromZoom true so the camera does not jump.
					clearMap();
					drawAllHotelOverlay(f, true);
					mHotelItemsOnMap.clear();
					BDMapUtils.recycleMarkers();
				}

			}
		});
		// Starts at 12, below the 12.5 threshold, so the first draw uses point markers.
		zoomToLevel(12);
		mMapView.setLongClickable(true);
		mMapView.setHapticFeedbackEnabled(true);
	}

	/**
	 * Inflates a new location bubble and points tvCurrentLocation and tvCurrentLocationTitle at
	 * its labels; callers run it before filling those labels for a draw.
	 */
	@SuppressLint("InflateParams")
	private void initCurrentlocationView() {
		currentLocationView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_current_location, null);
		tvCurrentLocation = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_current_location);
		tvCurrentLocationTitle = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_title);
	}

	/**
	 * A tap on the map removes the location bubble overlay after the base handling.
	 */
	@Override
	public void onMapClick(LatLng latlng) {
		super.onMapClick(latlng);
		if ((latlng != null) && (mDestinationOverlay != null)) {
			// 隐藏定位图标上的泡泡
			mDestinationOverlay.remove();
		}
	}

	/**
	 * Starts a location search around the pressed point. The reverse geocode for its address runs
	 * alongside the list request, and the flags set here decide how drawAllHotelOverlay labels and
	 * centres the reply. m_refreshDialogFlags is 1 only while searchHotelByLocation sends the
	 * request.
	 */
	@Override
	public void onMapLongClick(LatLng point) {
		isMapLongClick = true;
		mSearchParam.PageIndex = 0;
		// Vibrates for 200 ms as press feedback.
		HotelUtils.startVibrate(this, 200L);
		if (point != null) {
			mDestination = point;
			mCitySearch.reverseGeoCode(new ReverseGeoCodeOption()	.location(point));
		}

		m_searchType = 1;
		m_refreshDialogFlags = 1;
		searchHotelByLocation(point);
		m_refreshDialogFlags = 0;

	}

	/**
	 * Stores the point, or the current location when null, in search coordinates. It turns the
	 * search into a 5000-radius location search with area, brand and hotel name cleared, then
	 * shows the progress bar and sends it. A failure while filling the parameters is logged and
	 * the request is still sent.
	 */
	public void searchHotelByLocation(LatLng point) {
		try {
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(	BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();

			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point,m_isHangKongOrMacao);
				mSearchParam.Latitude = location.getLatitude();
				mSearchParam.Longitude = location.getLongitude();
			}

			mSearchParam.PageSize = 20;
			mSearchParam.IsPositioning = true;
			mSearchParam.SearchType = 1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = null;
			mSearchParam.HotelName = "";
			mSearchParam.Radius = 5000;
			
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}
		showProgressDialog();
		productRequest();
	}

	/**
	 * dismissLoadingDialog hides the progress bar again at the end of onRefresh.
	 */
	private void showProgressDialog() {		
		findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
	}
	
	private void dismissLoadingDialog(){
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
	}

	public void clearMap() {
		mBaiduMap.clear();
	}

	

	/**
	 * Draws markers for up to four pages of held hotels, recomputes PageIndex from the held count,
	 * and decides where to centre and what the location bubble shows. isComeFromZoom suppresses
	 * moving the camera and redrawing the bubble. The long-press and restart flags are cleared at
	 * the end.
	 */
	private void drawAllHotelOverlay(float f, boolean isComeFromZoom) {
		// A zoom change can come before the first list reply (as HotelListMapActivity guards).
		if (mSearchResponse == null) {
			return;
		}
		if (f < 12.5f) {
			isPointView = true;
		} else {
			isPointView = false;
		}

		int start = 0;
		int end = mSearchResponse.getHotelList().size();
		// PageIndex becomes the index of the last page held. With PageSize 20, 45 hotels gives 45
		// / 20 = 2 with remainder 5, so 2; 40 gives 2 with remainder 0, so 1.
		int n = end % mSearchParam.PageSize;
		mSearchParam.PageIndex = end / mSearchParam.PageSize;
		
		if (n == 0) {
			mSearchParam.PageIndex--;
		}
		
		// At most four pages are drawn: with PageSize 20, 100 held hotels draw only the first 80.
		int m = mSearchParam.PageSize * 4;

		if (end >= m) {
			end = m;
		}

		initCurrentlocationView();

		for (int i = start; i < end; i++) {
			createOverlayItemForHotel(i, f);
		}

		// Location search: after a long press or a stored geocode reply, the bubble shows the
		// destination address and the camera moves to mDestination. Otherwise the bubble shows the
		// current address at the searched point.
		if (mSearchParam.isPositioning() && mSearchParam.IsAroundSale) {
			if (isRestartPosition || isMapLongClick) {
				if (isMapLongClick && isRestartPosition) {
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (!isComeFromZoom) {
						drawDestinationOverlay(mDestination,currentLocationView);
					}

				}
				if (!isComeFromZoom) {
					animateToPoint(mDestination);
				}

			} else {
				LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(mSearchParam.getLatitude(),mSearchParam.getLongitude())	,	m_isHangKongOrMacao);
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
				if (!isComeFromZoom) {
					drawDestinationOverlay(point, currentLocationView);
					animateToPoint(point);
				}
			}
		} else {

			// Keyword search with at most three hotels: open the first hotel's bubble instead of
			// centring on mDestination.
			if ((!TextUtils.isEmpty(mSearchParam.IntelligentSearchText))&& end <= 3) {

				if (isMapLongClick && isRestartPosition) {
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (!isComeFromZoom) {
						drawDestinationOverlay(mDestination,currentLocationView);
					}

				}
				if (!isComeFromZoom) {
					popHotelItemInfo(0);
				}
			} else {
				if (isMapLongClick && isRestartPosition) {
					tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
					tvCurrentLocation.setText(m_destinationAddress);
					if (!isComeFromZoom) {
						drawDestinationOverlay(mDestination,currentLocationView);
					}

				}
				if (!isComeFromZoom) {
					animateToPoint(mDestination);
				}
			}
		}
		isRestartPosition = false;
		isMapLongClick = false;
	}

	/**
	 * Builds one marker view: an unsigned layout, a small point below zoom 12.5, or a label with
	 * star level and price at 12.5 and above. Last-minute hotels get the special drawable or
	 * badge. The first hotel's position becomes mDestination unless a long press set it.
	 */
	@SuppressLint("InflateParams")
	private void createOverlayItemForHotel(int position, float f) {
		HotelListItem hotelInfo = mSearchResponse.getHotelList().get(position);
		LatLng gpsPoint = HotelUtils.convertGPS2Baidu(new LatLng(hotelInfo.getLatitude(), hotelInfo.getLongitude()), m_isHangKongOrMacao);
		if ((position == 0) && (!isMapLongClick)) {
			mDestination = gpsPoint;
		}

		View itemView;
		if (hotelInfo.isUnsigned()) {
			itemView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_unsigned, null);
		} else {
			if (f < 12.5f) {
				itemView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_new_point, null);
				ImageView hotel_list_map_overlay_new_point_image = (ImageView) itemView.findViewById(R.id.hotel_list_map_overlay_new_point_image);

				if (getString(R.string.hotel_list_lastminute).equals(hotelInfo.getLastMinutesDesp())) 	{
					hotel_list_map_overlay_new_point_image.setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_tejia);
				} else  {
					hotel_list_map_overlay_new_point_image.setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_normal);
				}
			} else {
				itemView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_new, null);
				ImageView hotel_list_map_special_price = (ImageView) itemView.findViewById(R.id.hotel_list_map_special_price);

				if (getString(R.string.hotel_list_lastminute).equals(hotelInfo.getLastMinutesDesp())) {
					hotel_list_map_special_price.setVisibility(View.VISIBLE);
				}else {
					hotel_list_map_special_price.setVisibility(View.GONE);
				}

				int newStarCode = hotelInfo.getNewStarCode();
				String sstar = HotelUtils.getStarLevelByCode(hotelInfo.isApartment(),newStarCode);
				((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_star)).setText(sstar);
				setShowPrice(hotelInfo,itemView);
			}
		}
		drawHotelItemOverlay(gpsPoint, itemView, position);
	}

	/**
	 * Prices above 0 on signed hotels are shown with their currency through getPriceString, and
	 * other hotels show the no-price text. The same rule holds whether or not the reply flags
	 * sub-coupon prices.
	 */
	private void setShowPrice(HotelListItem hotelInfo,View itemView) {

		if (mSearchResponse.isShowSubCouponPrice()) {
			showSubCouponPrice(hotelInfo,itemView);
		} else {
			if ((hotelInfo.getLowestPrice() > 0)&& !hotelInfo.isUnsigned()) {
				String priceString = getPriceString((int)hotelInfo.getLowestPrice(),	new Object[] { hotelInfo.getCurrency() });
				((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price)).setText(getString(R.string.hotel_mappopup_price,priceString));
			} else {
				((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price)).setText(getString(R.string.hotel_no_price));
			}
		}
	}
	
	private void showSubCouponPrice(HotelListItem hotelInfo,View itemView) {

		if ((hotelInfo.getLowestPrice() > 0)&& !hotelInfo.isUnsigned()) {
			String priceString = getPriceString((int)hotelInfo.getLowestPrice(),	new Object[] { hotelInfo.getCurrency() });
			((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price)).setText(getString(R.string.hotel_mappopup_price, priceString));
		} else {
			((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price)).setText(getString(R.string.hotel_no_price));
		}

	}


	/**
	 * Opens the detail page for the hotel at position, passing the search dates, city and trace
	 * id, and the card number when the user is logged in. isSkip stays set until onResume, so
	 * further taps before returning are ignored.
	 */
	public void navigate2MapDetails(int position) {
		if (!isSkip) {
			isSkip = true;
			Intent intent = new Intent(this, HotelSpecialDetailActivity.class);
			intent.putExtra("city_name", mSearchParam.CityName);
			HotelInfoRequestParam param = new HotelInfoRequestParam();
			if (position >= 0 && position < mSearchResponse.HotelList.size()) {
				HotelListItem hotel = mSearchResponse.HotelList.get(position);	
                param.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
				param.CityID = mSearchParam.CityID;
				param.IsAroundSale = hotel.isIsAroundSale();
				param.CheckInDate = mSearchParam.CheckInDate;
				param.CheckOutDate = mSearchParam.CheckOutDate;
				param.HotelId = hotel.getHotelId();
				 if (User.getInstance().isLogin()) {
		                param.CardNo = User.getInstance().getCardNo();
		            }
				param.SearchTraceID = mSearchParam.SearchTraceID;
				if (!HotelUtils.isEmptyString(hotel.getLoom())) {
					param.setLoom(hotel.getLoom());
				}
				param.IsUnsigned = hotel.isUnsigned(); // 标记酒店是否为未签约酒店
				intent.putExtra("HotelInfoRequestParam", param);
				// orderEntrance is 1002 for request source 1, which initLocalData sets, and 1004
				// otherwise.
				intent.putExtra("orderEntrance", mSearchParam.getRequestFrom() == 1 ? 1002
								: 1004);
				intent.putExtra("isSHowMoreModel", true);
				startActivity(intent);
			}
		}
	}

	/**
	 * Applies results from sub-screens and from the brand and area panels, which call it directly
	 * with RESULT_OK; any other result code is ignored. Each handled branch with data clears held
	 * hotels, adjusts mSearchParam and the selection fields, and ends in a new list request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Brand result: a new brand list replaces leftInfos and drops a keyword that carries its
		// own brand filter. Hotel name, brand id, facilities and themes are cleared before the
		// search.
		case ACTIVITY_FILTER:
        	if (data != null) {
        		clearLocalHotelData();
        		if(data.hasExtra("hotelfilterinfo_left")){
					leftInfos = (ArrayList<HotelSearchChildDataInfo>) data.getSerializableExtra(("hotelfilterinfo_left"));
					if (mKeyWordInfo.hasBrandFilterTag()) {
						mKeyWordInfo.clear();
					}
        		}
        		
        		mSearchParam.PageSize = m_itemsDisplayedLimit;
        		mSearchParam.HotelName = "";
				mSearchParam.HotelBrandID = "";
				mSearchParam.FacilitiesFilter ="";
				mSearchParam.ThemesFilter= "";
				mSearchParam.IsApartment = data.getBooleanExtra(
						"filter", false);
				((EditText) findViewById(R.id.hotel_list_searchet))
						.setText(mKeyWordInfo.getName());
        		resetBottomFilterIcon();
        		
				productRequest();
			}            
        	break;
	    // Keyword result: clear the selections the keyword overrides, optionally reset every
	    // bottom filter, and adopt the keyword's brand list or filter tag. Its price and star are
	    // applied next, and only then is the keyword written into mSearchParam.
	    case ACTIVITY_KEYWORD_SELECT: 
	    	if (data != null) {
	    		clearLocalHotelData();
	        	mSearchParam.PageSize = m_itemsDisplayedLimit;
				mSearchParam.HotelName = "";
				mSearchParam.IntelligentSearchText = "";
				mSearchParam.AreaName = "";
		
				if (data.hasExtra("keyword_object")) {
					mKeyWordInfo = (HotelKeyword) data.getSerializableExtra("keyword_object");

					clearBottomFilterBaseOnKeyWord();

					if(mKeyWordInfo.isNeedClearAllBottomSelection()){
							clearAllBottomSelection();
							setSortIconRedpot();
					}
	                if(mKeyWordInfo.isIsKeywordFilter()&&mKeyWordInfo.getBrandHotelFilterInfo()!=null){
	                	leftInfos = mKeyWordInfo.getBrandHotelFilterInfo();
	                	// The brand tree is rebuilt so that it shows the keyword's brands as
	                	// selected.
	                	initCurrentCityFilterData();
	                }
	    			hasHotelFilterOfKeyWordInfo();
	    			setStarLevelPrice();

					mSearchParam.setKeywordPara(mKeyWordInfo);
					if (mKeyWordInfo.getType() == 99) {
						m_searchType = 2;
					}

				}
				((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
				setSortUIByIsShowDistence();
				setFiltIconRedpot();
				productRequest();
			}
	    	break;
	    	
		// New city: the old filter JSON is dropped so the tree reloads for the new city after
		// dealSelectCityResults has started the list search.
		case ACTIVITY_SELECT_CITY:
			dimissGeneralFilterView();
			if (resultCode == RESULT_OK && data != null) {
				clearLocalHotelData();
				dealSelectCityResults(data);
				mAllFilterInfo = null;
				initCurrentCityFilterData();
			}
			break;
		case ACTIVITY_SELECT_CHECKIN_CHECKOUT:
			if (data != null) {
				clearLocalHotelData();
				HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
				// A check-in date on a later day has its time of day cleared, while a same-day
				// date keeps it; check-out is always cleared.
				if (ret.checkInDate != null) {
					Calendar now = CalendarUtils.getCalendarInstance();
					int distance = CalendarUtils.getDaysBetween(now,ret.checkInDate);
					if (distance > 0) {
						HotelUtils.clearTimeForCalendar(ret.checkInDate);
					}
					mSearchParam.setCheckInDate(ret.checkInDate);
				}
				
				if (ret.checkOutDate != null) {
					HotelUtils.clearTimeForCalendar(ret.checkOutDate);
					mSearchParam.setCheckOutDate(ret.checkOutDate);
				}
				setCheckInOutData(mSearchParam);
				productRequest();
			}
			break;
		
		// Area result: end any location search, replace areaInfo, treat 不限 or null as no area, and
		// drop a keyword that carries an area filter.
		case ACTIVITY_AREA_SELECT:
			if (data != null) {

				clearLocalHotelData();
				mSearchParam.PageSize = m_itemsDisplayedLimit;
				mSearchParam.HotelName = "";
				mSearchParam.AreaName = "";
				mSearchParam.IsAroundSale = false;
				mSearchParam.IsPositioning = false;
				m_searchType = 0;
				if (data.hasExtra("hotelfilterinfo_area")) {
					areaInfo = (HotelSearchChildDataInfo) data.getSerializableExtra("hotelfilterinfo_area");
					mSearchParam.clearAreaFilterInfo();
					if (areaInfo == null || "不限".equals(areaInfo.getName())) {
						areaInfo = null;
					}

					if (mKeyWordInfo.hasAreaFilterTag()) {
						mKeyWordInfo.clear();
					}
				}
				((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());

				setSortUIByIsShowDistence();

				resetBottomAreaIcon();
				resetBottomFilterIcon();
				productRequest();
			}
			break;
		// The no-results tip page returns a new city in the same form as the city picker.
		case ACTIVITY_NORESULTS:
			dimissGeneralFilterView();
			if (resultCode == RESULT_OK && data != null) {
				clearLocalHotelData();
				dealSelectCityResults(data);
				mAllFilterInfo = null;
				initCurrentCityFilterData();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A type-10 filter keyword carries a HotelFilterInfo as its tag. With typeId 3 it becomes the
	 * single brand selection and the brand tree is rebuilt; otherwise it becomes the area
	 * selection.
	 */
	private void hasHotelFilterOfKeyWordInfo(){
		if (mKeyWordInfo.isFilter()
				&& mKeyWordInfo.getType() == 10	&& mKeyWordInfo.getTag() != null) {
			HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(),HotelFilterInfo.class);
			if (hotelFilterInfo != null) {
				HotelSearchChildDataInfo filterGroup = new HotelSearchChildDataInfo();
				filterGroup.setName(hotelFilterInfo.getNameCn());
				filterGroup.setParentName(hotelFilterInfo.getParentTypeName());
				filterGroup.setTag(hotelFilterInfo.getSelf());
				if (hotelFilterInfo.getTypeId() == 3) {//如果筛选项为品牌筛选
					if (leftInfos != null) {
						leftInfos.clear();
					}
					else{
						leftInfos = new ArrayList<HotelSearchChildDataInfo>();
					}
					leftInfos.add(filterGroup);
					initCurrentCityFilterData();
				} else {
					areaInfo = filterGroup;
				}
			}
		}
	}
	
	
	/**
	 * Resets the sort to default (row 0, type 0) when the current sort will not be offered. That
	 * covers type 2 when near-to-far distance is hidden, and type 1234 when near-to-far is shown,
	 * for a location search, or when distance-from-me is hidden. The sort label is refreshed at
	 * the end.
	 */
	private void setSortUIByIsShowDistence() {
		if (!HotelSearchUtils.isNeedShowDistanceNearToFar(areaInfo,
				mKeyWordInfo, m_searchType)) {
			if (m_curSortType == 2) {
				m_currentSortTypeIndex = 0;
				m_curSortType = 0;
			}
		} else {
			if (m_curSortType == 1234) {
				m_currentSortTypeIndex = 0;
				m_curSortType = 0;
			}
		}

		boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(
				mSearchParam.CityName, mKeyWordInfo, areaInfo,mSearchParam.IntelligentSearchText);

		if ((m_searchType == 1)
				|| (!isShowDistanceWithMe)) {

			if (m_curSortType == 1234) {
				m_currentSortTypeIndex = 0;
				m_curSortType = 0;
			}
		}
		setSortIconRedpot();
	}

	/**
	 * Resets brand, area, price range (indices 0 and 15), stars (-1) and sort to their defaults;
	 * leftInfos is emptied in place rather than replaced.
	 */
	private void clearAllBottomSelection() {
		if (leftInfos != null) {
			leftInfos.clear();
		}
		if (areaInfo != null) {
			areaInfo = null;
		}

		m_lowindex = 0;
		m_highindex = 15;
		mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
		// The top index means no upper limit, which is sent as 0.
		mSearchParam.HighestPrice = 0;
		mSearchParam.StarCode = "-1";

		m_currentSortTypeIndex = 0;
		m_curSortType = 0;
	
	}

	
	/**
	 * Before a keyword is applied, drops the brand panel's ticks and any selections the keyword
	 * replaces. A brand tag removes the typeId 3 brand entries; an area tag removes the area
	 * selection and ends location search.
	 */
	private void clearBottomFilterBaseOnKeyWord() {
		// 品牌可以筛选多个
		if (hotelBrandSelectChildDataInfos != null) {
			for (HotelSearchChildDataInfo selectInfo : hotelBrandSelectChildDataInfos) {
				selectInfo.setSelect(false);
				selectInfo.getParent().setSelect(false);
			}
			hotelBrandSelectChildDataInfos.clear();
			hotelBrandFilterView.refreshView();
		}
		
		if(mKeyWordInfo.hasBrandFilterTag()){
			if(leftInfos!=null){
				int size = leftInfos.size();
				if (size > 0) {
					// Walks backwards so that each removal does not shift entries still to be
					// checked.
					for (int i = size - 1; i >= 0; i--) {
						if (((HotelFilterInfo)leftInfos.get(i).getTag()).getTypeId() == 3) {
							leftInfos.remove(i);
						}
					}
				}
			}
		}
		
		if (mKeyWordInfo.hasAreaFilterTag()) {
			if(hotelAreaSelectChildDataInfos!= null && hotelAreaSelectChildDataInfos.getChildDataInfos()!= null){
				for (HotelSearchChildDataInfo selectInfo : hotelAreaSelectChildDataInfos.getChildDataInfos()) {
					selectInfo.setSelect(false);
					selectInfo.getParent().setSelect(false);
				}
				hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
				hotelAreaFilterView.refreshView();
			}

			areaInfo = null;
			mSearchParam.IsPositioning = false;
			m_searchType = 0;
		}
	}
		
	  /**
	   * Applies a picked city: a nearby pick becomes a 5000-radius location search in the located
	   * city, and any other pick is a city search. Area, price, stars, sort, brand and paging are
	   * reset, and the region extras become the keyword. isNewFirstSearch is set so that an empty
	   * first reply opens the tip page again.
	   */
	  private void dealSelectCityResults(Intent data) {
			String cityID = data.getStringExtra("city_id");
			String cityname = data.getStringExtra("city_name");
			boolean isDestinationFormNearBy = data.getBooleanExtra("isFormNearBy", false);
			if (isDestinationFormNearBy) {
				cityname = BDLocationManager.getInstance().getElongCityName();
				if (!HotelUtils.isEmptyString(cityname)) {
					mSearchParam.setCityName(cityname);
				} else {
					mSearchParam.setCityName(BDLocationManager.getInstance().mCityName);
				}
				mSearchParam.setIsPositioning(true);
				boolean isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,isHangKongOrMacao);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
				mSearchParam.Radius = 5000;
				mSearchParam.setIsPositioning(true);
				m_searchType = 1;
			} else {
				mSearchParam.setCityName(cityname);
				mSearchParam.setIsPositioning(false);
				m_searchType = 0;
			}
			
			// A missing city id is looked up from the city name.
			if (TextUtils.isEmpty(cityID)) {
				cityID = CityDataUtil.retriveCityIdByCityName(this,	cityname);
			}
			mSearchParam.CityID = cityID;
			mSearchParam.HotelName = "";
			mSearchParam.AreaName = "";
			mSearchParam.AreaId = "";
			mSearchParam.AreaType = "";
			
		    //有些数据需要从这里直接设置默认值
				String mRegionId = data.getStringExtra("region_id");
				String mRegionName = data.getStringExtra("region_name");
				String mRegionType = data.getStringExtra("retion_type");
				int filterType = data.getIntExtra("filterType", 0);
				int filterId = data.getIntExtra("filterid", 0);
				boolean isFilter = data.getBooleanExtra("isfilter",false);
				
				
				if(!HotelUtils.isEmptyString(mRegionName)){
					((EditText)findViewById(R.id.hotel_list_searchet)).setText(mRegionName);
					mKeyWordInfo.setName(mRegionName);
					mKeyWordInfo.setId(mRegionId);
					
					// The region type read from the retion_type extra decides the keyword type.
					// Types 1 and 3 give 6 and 3, or 10 when isfilter is set; type 2 gives 4 and
					// type 4 gives 9.
					if(!HotelUtils.isEmptyString(mRegionType)&&"1".equals(mRegionType)){
						if(isFilter){
							mKeyWordInfo.setType(10);
						}else{
							mKeyWordInfo.setType(6);
						}
						mKeyWordInfo.setKeywordtype("行政区");
						
					}else if("3".equals(mRegionType)){
						if(isFilter){
							mKeyWordInfo.setType(10);
						}else{
							mKeyWordInfo.setType(3);
						}
					}else if("2".equals(mRegionType)){
						mKeyWordInfo.setType(4);
					}else if("4".equals(mRegionType)){
						mKeyWordInfo.setType(9);
					}
					
					// A type-10 keyword gets a HotelFilterInfo tag with showPosition 4, which is
					// turned back into a brand or area selection further down.
					if (mKeyWordInfo.getType() == 10) {
						HotelFilterInfo info = new HotelFilterInfo();
						info.nameCn = mRegionName;
						info.typeId = filterType;
						info.id = filterId;
						info.showPosition = 4;
						mKeyWordInfo.setTag(info);
						mKeyWordInfo.setFilter(true);
					}
				}else{
					mKeyWordInfo.clear();
					((EditText)findViewById(R.id.hotel_list_searchet)).setText("");
				}
				
				//设置价格星级
				mSearchParam.setKeywordPara(mKeyWordInfo);
				setHeader(m_searchType == 1 ? "周边": mSearchParam.getCityName());
				mSearchParam.setLowestPrice(-1);
				mSearchParam.setHighestPrice(-1);
				mSearchParam.setStarCode("-1");

				mSearchParam.setOrderBy(0);
				m_curSortType = 0;
				m_currentSortTypeIndex = 0;
				
				mSearchParam.setHotelBrandID("0");
				mSearchParam.setMutilpleFilter(1460);        			
				mSearchParam.setFacilitiesFilter("");
				mSearchParam.setThemesFilter("");
				mSearchParam.setIsApartment(false);
				mSearchParam.setPageIndex(0);
				m_lowindex = 0;
				m_highindex  = 15;
				
				// 设置价格范围
				setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],HotelConstants.FILTERPRICE_RANGE[m_highindex]);
				
				findViewById(R.id.hotel_list_headerbar_price_indicator_rp).setVisibility(View.GONE);
				setSortIconRedpot();
				areaInfo = null;
				leftInfos = null;
				if (mKeyWordInfo.isFilter()&& mKeyWordInfo.getType() == 10	&& mKeyWordInfo.getTag() != null) {
					HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(
							mKeyWordInfo.getTag().toString(),HotelFilterInfo.class);
					if (hotelFilterInfo != null) {
						HotelSearchChildDataInfo filterGroup = new HotelSearchChildDataInfo();
						filterGroup.setName(hotelFilterInfo.getNameCn());
						filterGroup.setParentName(hotelFilterInfo
								.getParentTypeName());
						filterGroup.setTag(hotelFilterInfo.getSelf());
						if (hotelFilterInfo.getTypeId() == 3) {//如果筛选项为品牌筛选
							if (leftInfos == null) {
								leftInfos = new ArrayList<HotelSearchChildDataInfo>();
							} else {
								leftInfos.clear();
							}
							leftInfos.add(filterGroup);
						} else {
							areaInfo = filterGroup;
						}
					}
				}

				// Filter infos are emptied after the selections are rebuilt; productRequest then
				// passes leftInfos, areaInfo and the keyword to setHotelFilterSearchParam.
				mSearchParam.getFilterInfos().clear();
				setFiltIconRedpot();
				isNewFirstSearch = true;
				productRequest();
	  }
	  
	  /**
	   * Clears the keyword from the search state and empties the search box.
	   */
	  private void resetKeyWordandEditView() {
			// 清除关键字
			mSearchParam.clearKeywordPara();
			((TextView) findViewById(R.id.hotel_list_searchet)).setText("");
		}


	/**
	 * Sends a fresh list request from mSearchParam. It cancels running tasks, restarts at page 0,
	 * and forces IsPositioning on for a location search or sort 1234. It then applies the brand,
	 * area and keyword selections and a new trace id, and serialises the state. The
	 * JSONTASK_HOTELLISTV4 tag routes the reply to onRefresh.
	 */
	private void productRequest() {
		cancelRunningTasks();
		mSearchParam.PageIndex = 0;
		
		if (m_curSortType != 1234	&& m_searchType != 1) {
			mSearchParam.IsPositioning = false;
		} else {
			mSearchParam.IsPositioning = true;
		}
	
		mSearchParam.setHotelFilterSearchParam(leftInfos, areaInfo,mKeyWordInfo);
		mSearchParam.refreshSearchTraceID();
		m_refreshParams = JSON.toJSON(mSearchParam);
		
		((JSONObject)m_refreshParams).put("isNewJavaApi", true);
		((JSONObject)m_refreshParams).put("isGetRequest", true);
		((JSONObject)m_refreshParams).put("RespCompress", true);
		((JSONObject)m_refreshParams).put("Key", "YOUR_HOTEL_LIST_API_KEY");
		
		// The same JSON object is registered as refresh data and sent; preRefresh adds PageSize,
		// PageIndex and CurrencySupport to it first.
		setRefreshData("hotelListV4",AppConstants.SERVER_URL_NEWHOTEL, m_refreshParams);
		preRefresh((JSONObject)m_refreshParams);
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject)m_refreshParams);
		req.setTag(JSONTASK_HOTELLISTV4);
		requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, false);
	}

	/**
	 * 设置星级价格筛选
	 * */
	private void setStarLevelPrice(){
		// HotelSearchUtils.getRangePrice maps a keyword price range to indices; top index 15 is
		// sent as HighestPrice 0.
		if (mKeyWordInfo.getPriceInfo() != null) {// 设置价格星级filter
			HashMap<String, Integer> indexMap = HotelSearchUtils.getRangePrice(mKeyWordInfo);
			m_lowindex = indexMap.get("lowIndex");
			m_highindex = indexMap.get("hightIndex");
			mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
			mSearchParam.HighestPrice = (m_highindex == 15 ? 0 : HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		}

		// A non-zero star value becomes the whole StarCode, replacing any earlier list.
		if (mKeyWordInfo.getStarInfo() != 0) {
			HotelSearchUtils.setStarStatusData(mKeyWordInfo, starCodeValues);
			mSearchParam.StarCode = new StringBuilder(String.valueOf(mKeyWordInfo.getStarInfo())).toString();
		}
		// set red point
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],HotelConstants.FILTERPRICE_RANGE[m_highindex]);
	}
	
	/**
	 * 设置区域和筛选图标状态
	 */
	private void setFiltIconRedpot() {
		// Refreshes both bottom icons from areaInfo and leftInfos.
		resetBottomAreaIcon();
		resetBottomFilterIcon();
	}

	private void resetBottomFilterIcon() {
	
		// Any selected brand turns the filter label blue with the active icon; none or null shows
		// the normal icon in black.
		if (leftInfos != null && leftInfos.size() > 0) {
			findViewById(R.id.hotel_list_headerbar_filter_indicator)
					.setBackgroundResource(R.drawable.hotel_list_filter);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(COLOR_BLUE);
		} else {
			findViewById(R.id.hotel_list_headerbar_filter_indicator)
					.setBackgroundResource(R.drawable.hotel_list_filter_normal);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(COLOR_BLACK);		
		}
		
	}
	
	/**
	 * With an area selected, its name replaces the 区域位置 placeholder and the label turns blue.
	 */
	private void resetBottomAreaIcon(){
		//位置显示
		if (areaInfo != null) {
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(
					R.drawable.hotel_list_area);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(COLOR_BLUE);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText(areaInfo.getName());
		} else {
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(
					R.drawable.hotel_list_area_normal);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(COLOR_BLACK);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText("区域位置");
		}
	}

	private void setSortIconRedpot() {

		// 排序 marks no known sort. Types 1, 101, 105, 2 and 1234 map to their sort labels, and
		// anything else, including 0, shows the plain default.
		String showSortText = "排序";
		if (m_curSortType == 1) {
			// 顺序
			showSortText = getResources().getString(R.string.sort_price);
		} else if (m_curSortType == 101) {
			// 逆序
			showSortText = getResources().getString(R.string.sort_price_desc);
		} else if (m_curSortType == 105) {
			showSortText = getResources().getString(R.string.sort_comment);
		} else if (m_curSortType == 2) {
			showSortText = getResources().getString(R.string.sort_distance);
		} else if (m_curSortType == 1234) {
			showSortText = getResources().getString(R.string.sort_distance_withme);
		}

		setSortIconRedpotView(showSortText);
	}


	/**
	 * The 排序 marker shows the plain sort text in black; any other text is shown in blue with the
	 * active icon.
	 */
	private void setSortIconRedpotView(String string) {
		TextView sortTv = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
		ImageView hotel_list_headbar_sorttypeimage = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage);
		if ("排序".equals(string)) {
			sortTv.setText(getResources().getString(R.string.sort));
			sortTv.setTextColor(COLOR_BLACK);
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort_normal);
		} else {
			sortTv.setText(string);
			sortTv.setTextColor(COLOR_BLUE);
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort);
		}
	}

	/**
	 * 设置价格范围文字
	 */
	private void setPriceRangeRedpot(int price, int price2) {
		// 750 counts as no upper bound, the same rule the price callback uses for HighestPrice.
		if (price2 == 750) {
			price2 = 0;
		}

		TextView tip = (TextView) findViewById(R.id.hotel_list_headbar_price);
		ImageView hotel_list_headerbar_price_indicator = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator);
		// No price and star code -1 gives the plain price/star label. Stars alone keep that text
		// but turn it blue, and a range reads ¥0-¥300 or ¥150以上.
		if (price == 0 && price2 == 0 && mSearchParam.getStarCode().equals("-1")) {
			tip.setText(getResources().getString(R.string.priceStar));
			tip.setTextColor(COLOR_BLACK);
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star_normal);
		} else {
			String priceSpan;
			if (price == 0 && price2 == 0) {
				priceSpan = getResources().getString(R.string.priceStar);
			} else {
				priceSpan = "¥" + price + (price2 == 0 ? "以上":"-¥" + price2);
			}

			tip.setText(priceSpan);
			tip.setTextColor(COLOR_BLUE);
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star);
		}
	}

	/**
	 * 返回时带回关键字和筛选结果
	 */
	@Override
	public void back() {
		// Returns the keyword, brand and area selections to the caller before closing; with no
		// keyword, no result is set.
		if (mKeyWordInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("keyword_object", mKeyWordInfo);
			intent.putExtra("hotelfilterinfo_left", leftInfos);
			intent.putExtra("hotelfilterinfo_area", areaInfo);
			setResult(RESULT_OK, intent);
		}
		super.back();
	}

	@Override
	protected void onDestroy() {
		// The geocoder is released together with the activity.
		if (mCitySearch != null) {
			mCitySearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Allows a detail launch again once this screen is visible.
		isSkip = false;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the search state and keyword so that onRestoreInstanceState can read them back.
		if (outState == null) {
			outState = new Bundle();
		}

		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores the search state and keyword saved by onSaveInstanceState.
		if (savedInstanceState != null) {
			mSearchParam = (HotelSearchParam) savedInstanceState.getSerializable("HotelSearchParam");
			mKeyWordInfo = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
		}
	}

	/**
	 * Opens the tip page with the header text as the city; its reply comes back as
	 * ACTIVITY_NORESULTS.
	 */
	private void gotoNoSpecialOfferHotelTipPage() {
		Intent intent = new Intent(this,HotelSpecialOfferTipActivity.class);
		intent.putExtra("gotoflag",2);
		intent.putExtra("cityname", getHeader());
		startActivityForResult(intent, ACTIVITY_NORESULTS);
	}

	/**
	 * 按当前排序条件重新请求列表
	 */
	private void sortHotelList() {

		// Clears held hotels and re-requests with the chosen OrderBy. Sort 1234 is sent as OrderBy
		// 2 in a 5000-radius location search around the current position, with name, area and
		// keyword text cleared. The header is refreshed before sending.
		try {

			
			clearLocalHotelData();
			mSearchParam.OrderBy = m_curSortType;
			
			if (m_curSortType == 1234) {
				mSearchParam.OrderBy = 2;
				mSearchParam.setSearchType(1);
				mSearchParam.HotelName = "";
				mSearchParam.AreaName = "";
				mSearchParam.IntelligentSearchText = "";
				mSearchParam.IsPositioning = true;
				mSearchParam.Radius = 5000;
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager
						.getInstance().mCurrentLocation,m_isHangKongOrMacao);
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
				mSearchParam.IsAroundSale = false;

			}
			
			setHeader(m_searchType == 1 ? "周边": mSearchParam.CityName);
			productRequest();

		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
	}
	
    /**
     * Removes the first group with typeId 2001 from the response's list and stops; callers pass
     * 2001.
     */
    private void filterFilterInfoByTyId(HotelFilterInfoResp filterInfo,int typeid){
    	Iterator<HotelFilterInfo> iterator = filterInfo.hotelFilterInfos.iterator();
    	 while(iterator.hasNext()) {
    		 HotelFilterInfo info = iterator.next();
    		 if (info.typeId == 2001) {
    			 iterator.remove();
    			 break;
    		 }
    	 }
    }
	
	/**
	 * Set while a filter-tree request is in flight; popAreaMenu checks it to avoid sending a
	 * second request, and onTaskPost clears it.
	 */
	boolean isRefreshFilterInfo;
	/**
	 * When set, onTaskPost opens the area panel as soon as the filter tree arrives, then clears
	 * it.
	 */
	boolean isNeedShowAreaInfo;
	/**
	 * Builds the area tree from a filter response with the typeId 2001 entry always removed. An
	 * existing selection holder has its selection emptied rather than seeded with areaInfo. An
	 * empty tree disables the area button; otherwise the tree and the same single-selection leaf
	 * listener as handleAreaFilterView are installed.
	 */
	private void initAreaFilterView(Object result) {
		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(result);
		filterFilterInfoByTyId(resp,2001);
		
		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if(areaInfo!=null){
			childDataInfos.add(areaInfo);
		}
		
		if (hotelAreaSelectChildDataInfos == null) {
			hotelAreaSelectChildDataInfos = new SelectSerchChildInfo(childDataInfos);
		}else{
			hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
		}
		
		if (hotelAreaSearchDataInfos == null) {
			hotelAreaSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		} else {
			hotelAreaSearchDataInfos.clear();
		}
		
		HotelFilterUtils.parseResp2AreaTreeData(resp,hotelAreaSearchDataInfos,hotelAreaSelectChildDataInfos);
		if (hotelAreaSearchDataInfos.size() <= 0) {
			setAreaFilterEnable(false);
		} else {
			setAreaFilterEnable(true);
			hotelAreaFilterView.initData(hotelAreaSearchDataInfos, null,false, false);
			hotelAreaFilterView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener() {
				@Override
				public void exeSelectLeaf(HotelSearchChildDataInfo data) {
					if ("不限".equals(data.getName())) {
						 data.getParent();
						data.setSelect(true);
						if(hotelAreaSelectChildDataInfos.getChildDataInfos()!=null&&
							hotelAreaSelectChildDataInfos.getChildDataInfos().size()>0){
							hotelAreaSelectChildDataInfos.getChildDataInfos().get(0).setSelect(false);
							hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
						}
					}else{
						if(hotelAreaSelectChildDataInfos.getChildDataInfos().size()>0){
							hotelAreaSelectChildDataInfos.getChildDataInfos().get(0).setSelect(false);
							hotelAreaSelectChildDataInfos.getChildDataInfos().clear();
						}else{
						Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
						if(parentInfos.size()>0){
							HotelSearchChildDataInfo data3 = parentInfos.get(0);
							if(data3!= null&& "不限".equals(data3.getName())){
								data3.setSelect(false);
							}
						}
					}
						hotelAreaSelectChildDataInfos.getChildDataInfos().add(data);
						data.setSelect(true);
					}
					hotelAreaFilterView.refreshView();
					Intent intent = new Intent();
					((HotelFilterInfo)data.getTag()).showPosition = 2;
					intent.putExtra("hotelfilterinfo_area",data);
					onActivityResult(ACTIVITY_AREA_SELECT, RESULT_OK,intent);
					goneHotelAreaFilterViewLayout();
					}

					@Override
					public void exeNoAreaData() {
						goneHotelAreaFilterViewLayout();
					}

				@Override
				public void exeEmptyFooterClick() {
					goneHotelAreaFilterViewLayout();
				}
			});
			hotelAreaFilterView.setEmptyFooter(0);
		}
	}
	
	/**
	 * Builds the brand tree from a filter response limited to group 3. leftInfos is passed so
	 * current brands can be marked and collected into hotelBrandSelectChildDataInfos. The brand
	 * button is disabled when no group, or a null first group, results; otherwise the first
	 * group's children are shown.
	 */
	private void initBrandFilterView(JSONObject result) {
		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(result);
		resp.filterGroup.clear();
		resp.filterGroup.add(3);
		
		if (hotelBrandSearchDataInfos == null) {
			hotelBrandSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		} else {
			hotelBrandSearchDataInfos.clear();
		}
		boolean[] payType = new boolean[2];
		hotelBrandSelectChildDataInfos.clear();
		HotelFilterUtils.parseResp2TreeData(resp, hotelBrandSearchDataInfos, leftInfos,payType,hotelBrandSelectChildDataInfos);
		if (hotelBrandSearchDataInfos.size() <= 0) {
			setBrandFilterEnable(false);
		} else if ((hotelBrandSearchDataInfos.size() > 0)&& (hotelBrandSearchDataInfos.get(0) == null)) {
			setBrandFilterEnable(false);
		} else {
			setBrandFilterEnable(true);
			hotelBrandFilterView.initData(hotelBrandSearchDataInfos.get(0).getChildDataInfos(), null,false);
			hotelBrandFilterView.setOnSelectLeafListener(new HotelFilterView.OnHotelFilterViewListener() {
						@Override
						public void exeSelectLeaf(HotelSearchChildDataInfo data) {
					     	// 不限 toggles itself and unticks every other selected sibling, removing
					     	// those siblings from the selection.
					     	if ("不限".equals(data.getName())) {
								HotelSearchChildDataInfo parent = data.getParent();
								if (data.isSelect()) {
									data.setSelect(false);
								} else {
									data.setSelect(true);
								}
								for (HotelSearchChildDataInfo info : parent.getChildDataInfos()) {
									if (info.isSelect() && !"不限".equals(info.getName())) {
										info.setSelect(false);
										hotelBrandSelectChildDataInfos.remove(info);
									}
								}
							}else{
					    		// A ticked brand is unticked and removed; when none remain and the
					    		// first sibling is 不限, that entry is ticked again.
					    		if (data.isSelect()) {
									data.setSelect(false);
									hotelBrandSelectChildDataInfos.remove(data);
									// 品牌至少要选一个
									if (!data.getParent().hasChildSelected()&&"不限".equals(data.getParent().getChildDataInfos().get(0).getName())) {
										data.getParent().getChildDataInfos().get(0).setSelect(true);
									}
								} else {
									// A new brand is added only while fewer than MAX_FILTER_COUNT
									// are selected; with 10 already chosen, an eleventh shows a
									// notice instead.
									if (hotelBrandSelectChildDataInfos != null
											&& hotelBrandSelectChildDataInfos.size() < MAX_FILTER_COUNT) {
									    if("不限".equals(data.getParent().getChildDataInfos().get(0).getName())){
									    	data.getParent().getChildDataInfos().get(0).setSelect(false);
									    }
										data.setSelect(true);
										hotelBrandSelectChildDataInfos.add(data);
									} else {
										DialogUtils.showInfo(mContext,"","亲，您最多只能选择" + MAX_FILTER_COUNT	+ "项");
									}								
								}
					    	}
					    		
							hotelBrandFilterView.refreshView();
						}

						@Override
						public void exeNoAreaData() {
							hotelBrandFilterView.setVisibility(View.GONE);
						}
					});
		}

		}
	
	/**
	 * Enables the brand button with black text, or disables it with grey text.
	 */
	private void setBrandFilterEnable(boolean b) {
		findViewById(R.id.hotel_district_filter).setEnabled(b);
        ((TextView)findViewById(R.id.hotel_list_headbar_filter)).setTextColor(b ? COLOR_BLACK : COLOR_GRAY);
	}
	
	/**
	 * Enables the area button with black text, or disables it with grey text.
	 */
	private void setAreaFilterEnable(boolean b) {
		findViewById(R.id.hotel_list_area).setEnabled(b);
		((TextView)findViewById(R.id.hotel_list_area_tip)).setTextColor(b ? COLOR_BLACK : COLOR_GRAY);
	}

}
