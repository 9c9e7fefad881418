/*
 * Shows hotel search results on a Baidu map and reruns the hotelListV4 search whenever the user
 * changes the keyword, filters, area, price and star, sort, dates, or long-presses a spot on the
 * map. Search state comes from the launching intent and lives in shared fields: mSearchParam,
 * mKeyWordInfo, leftInfos, areaInfo, the price indices and m_curSortType. Each change edits those
 * fields and calls productRequest, which serialises mSearchParam into a request tagged
 * JSONTASK_HOTELLISTV4. onTaskPost sends a good response to onRefresh, which merges it into
 * mSearchResponse and redraws the hotel markers through drawAllHotelOverlay and
 * createOverlayItemForHotel. Zoom changes that cross 12.5 switch the markers between plain points
 * and price bubbles. back hands the keyword, filters and dates to the caller as the activity
 * result.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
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
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店搜索结果地图模式
 */
public class HotelListMapActivity extends BaseMapActivity implements IValueSelectorListener{

	/**
	 * Public tag string for overlays; the code shown here never reads it.
	 */
	public static final String overlayTag = "myoverlay";
	
	private final String TAG = "HotelListActivity";
    public static final int JSONTASK_GETHOTELKEYWORD = 0;
    private static final int JSONTASK_HOTELLISTV4 = 1;
    public static final int TABITEM_ELONGRECOMMEND = 0;
    public static final int TABITEM_PRICE = 1;
    public static final int TABITEM_STAR = 2;

    public static final int HOTEL_SPECIAL_TYPE_LONGCUI = 2;
    
    /**
     * Y offset used for the info window while hotels are drawn as point markers (zoom below 12.5).
     * Price-bubble mode uses -130 instead, so the popup clears the taller bubble.
     */
    public static final int INFOWINDOW_Y_OFFSET_ZOOM_15 = -25;
    
    public static final int POI_KEYWORD_TYPE_INPUT = 0;
    public static final int POI_KEYWORD_TYPE_SELECT = 1;
    
	//分页加载的酒店数量		
	public int m_itemsDisplayedLimit = 20;
	/**
	 * Marker for the spot the user long-pressed, drawn by drawDTZ. productRequest drops this
	 * reference unless the request comes from a long press, so the marker is only redrawn while a
	 * long-press search is in progress.
	 */
	public Overlay DTZ;
	
	public String searchEntranceId;
	private String searchActivityId;
	
	private static final int mDefaultMaxPageIndex=3;
	
	private boolean m_isSameCity = false;
	private boolean m_isHangKongOrMacao = false;
	private ImageView hotel_list_switch;
    private LinearLayout hotellist_datelayout;
    private TextView hotel_specialoffer_checkin;
    private TextView hotel_specialoffer_checkout;
    private ImageView price_indicator_rp;
    private ImageView sorttypeimage_rp;
	protected ColorStateList showMoreDisableColor, showMoreEnableColor;
	private View currentLocationView = null; 

	/**
	 * Current result set. It is seeded from the intent, and after each refresh it is cleared and
	 * then filled with the new page. hasNoLocalHotels treats null, a null list and an empty list
	 * all as "no hotels".
	 */
	private HotelListResponse mSearchResponse;
	/**
	 * Map point that animateToPoint and the destination overlay centre on.
	 * createOverlayItemForHotel sets it to the first hotel, except during a long press, when
	 * onMapLongClick sets it to the pressed point.
	 */
	private LatLng mDestination = null;
	private GeoCoder mCitySearch = null;
	boolean isLastRow = false;
	boolean isRefresing = false;
	boolean isAlreadyShowNoResultTips = false;

	// 目的地地址
	private String m_destinationAddress;
	private HotelKeyword mKeyWordInfo = null;
	private HotelSearchParam mSearchParam = null;
	/**
	 * Set by the reverse-geocode callback once an address is known, and cleared at the end of
	 * drawAllHotelOverlay. Together with isMapLongClick, it decides whether the destination bubble
	 * is drawn.
	 */
	private boolean isRestartPosition = false;
	public static final int ACTIVITY_FAVORITES = 1;
	public static final int ACTIVITY_FILTER = 2;
	public static final int ACTIVITY_KEYWORD_SELECT = 3;
	public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 4;
	public static final int ACTIVITY_AREA_SELECT = 5;
	private int m_searchType ; 
	private String themeName;
	private final int VALUE_SELECTOR_SORTTYPE = 0;
	//地图长按标记
	private boolean isMapLongClick = false;
	//filter range
	private int m_lowindex = 0;
	private int m_highindex = HotelConstants.PRICE_INDEX_HIGH;
	/**
	 * Star codes in the order of the five star checkboxes. Index p of the popup's starStates array
	 * maps to starCodeValues[p], both when the menu is pre-checked and when the result is joined.
	 */
	private String[] starCodeValues = new String[]{"-1", "12", "3", "4", "5"};
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	/**
	 * True while hotels are drawn as points (zoom below 12.5). The map-status listener compares it
	 * with the new zoom, so it only redraws when the 12.5 threshold is crossed.
	 */
	private boolean isPointView = false;
	private TextView tvCurrentLocation = null;
	private TextView tvCurrentLocationTitle = null;
	private View mapDefaultSortMenu=null;
	private View mapPriceSortMenu=null;
	private boolean isShadowTopAndBar = false;
	/**
	 * Set by onTaskCancel when a cancelled refresh follows a sort change. Nothing shown here reads
	 * it.
	 */
	protected boolean m_ignoreFilter;
	protected int m_lastSortType=0;
	protected int m_curSortType=0;
	/**
	 * Zoom level the overlays were last drawn at, recorded in createOverlayItemForHotel.
	 * popHotelItemInfo uses it to pick the info-window offset, and refreshMapView reuses it after
	 * a long-press search so the view does not jump back to zoom 12.
	 */
	public float currentZoom = 0;
	/**
	 * Keeps the long-pressed point, so drawDTZ can put the marker back after clearMap wipes the
	 * map on a zoom redraw.
	 */
	private LatLng mMapLongClickSpot = null;
	
    /**
     * Runs before the tracking agent in onCreate. A list request is fired right away, so the map
     * soon gets a fresh page even when the intent already carried results. The entrance and
     * activity ids are read first because productRequest passes them along with the request.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        searchEntranceId=getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
        searchActivityId=getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
        productRequest();
    }
		
	protected AdapterView getListView() {
		return (ListView) findViewById(R.id.hotel_list_results);
	}
	protected void initListView() {
	}
	/**
	 * Besides setting the layout, this wires the header buttons and fills the date labels.
	 * setCheckInOutData reads mSearchParam, so it needs initLocalData to have filled that field
	 * first.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_list_map);
        initDateView();
	}
	/**
	 * Every clickable view here is registered through OnClickListenerAgent when the activity is
	 * itself a click listener, so clicks pass through the tracking agent before reaching onClick.
	 * The else branch passes this directly.
	 */
	private void initDateView() {
        hotel_list_switch = (ImageView) findViewById(R.id.common_head_map);
        hotel_list_switch.setVisibility(View.VISIBLE);
        hotel_list_switch.setImageResource(R.drawable.ic_action_list);
        
        if (this instanceof View.OnClickListener) {
        	hotel_list_switch.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
        	hotel_list_switch.setOnClickListener(this);
        }
        
		hotellist_datelayout = (LinearLayout) findViewById(R.id.hotellist_datelayout);
		if (this instanceof View.OnClickListener) {
			hotellist_datelayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotellist_datelayout.setOnClickListener(this);
		}
		hotel_specialoffer_checkin = (TextView) findViewById(R.id.hotel_specialoffer_checkin);
		hotel_specialoffer_checkout = (TextView) findViewById(R.id.hotel_specialoffer_checkout);
		price_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator_rp);
		sorttypeimage_rp = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage_rp);
		
		View areaView = findViewById(R.id.hotel_list_area);
		if (this instanceof View.OnClickListener) {
			areaView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			areaView.setOnClickListener(this);
		}
		
       setCheckInOutData(mSearchParam);
       
       themeName = getIntent().getStringExtra("themeName");
 	   // With isShadowTopAndBar set, the keyword box and bottom filter bar are hidden, which
 	   // leaves a map-only view.
 	   isShadowTopAndBar=getIntent().getBooleanExtra("isShadowTopAndBar", false);
 	   if (isShadowTopAndBar) {
 		   findViewById(R.id.hotel_list_map_edit).setVisibility(View.GONE);
 		   findViewById(R.id.hotel_list_bottom_bar).setVisibility(View.GONE);
 	   }
	}
	/**
	 * Throws if param is null. Callers pass mSearchParam, which initLocalData never leaves null.
	 */
	private void setCheckInOutData(HotelSearchParam param) {
		hotel_specialoffer_checkin.setText(DateTimeUtils.getFormatedTime(param.CheckInDate));
		hotel_specialoffer_checkout.setText(DateTimeUtils.getFormatedTime(param.CheckOutDate));
		hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
		hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
	}
	/**
	 * Builds the starting search state from the intent. The price indices, sort type and search
	 * type default to the "no filter" values when the extras are missing.
	 */
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		showMoreDisableColor = this.getResources().getColorStateList(R.color.color_text_register);
		showMoreEnableColor = this.getResources().getColorStateList(R.color.white);
		// The search parameters may arrive as the serialised object or as a JSON string. If they
		// are absent or unparsable, a default HotelSearchParam is used, so later code never sees
		// null.
		Serializable obj = getIntent().getSerializableExtra("HotelSearchParam");
		if (obj instanceof HotelSearchParam) {
			mSearchParam = (HotelSearchParam)obj;
		} else if (obj instanceof String) {
			mSearchParam = JSONObject.parseObject((String)obj,HotelSearchParam.class);
		}
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}
		// Both flags need a city name. m_isHangKongOrMacao picks the coordinate correction used in
		// every Baidu-to-GPS conversion, and m_isSameCity compares the searched city with the
		// located city.
		if(!TextUtils.isEmpty(mSearchParam.CityName)){
			m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
			m_isSameCity = mSearchParam.CityName.equals(BDLocationManager.getInstance().mCityName); 
		}
		
		
		// Falls back to an empty keyword so later calls such as getName and getType never meet
		// null.
		if (getIntent().hasExtra("keywordinfo") && getIntent().getSerializableExtra("keywordinfo") != null) {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
		} else {
			mKeyWordInfo = new HotelKeyword();
		}
		m_highindex = getIntent().getIntExtra("highindex",HotelConstants.PRICE_INDEX_HIGH);
		m_lowindex =  getIntent().getIntExtra("lowindex",0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		m_searchType = getIntent().getIntExtra("search_type",0);
		if (mKeyWordInfo.getType() == 99) {
			m_searchType = 2;
		}
		
		
		// Sort type 1234 at startup rewrites the request as a nearby search around the current
		// location before the first productRequest.
		if (m_curSortType == 1234){
			resetParamsForSearchHotelNearby();
		}
		
		try {
			m_itemsDisplayedLimit = 20;
		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}
	}
		

	/**
	 * Builds the map, the filter and sort labels, and the header, then draws the hotels passed in
	 * the intent. This draw is done before the response to the request fired in onCreate arrives.
	 */
	@Override
	protected void initViewByLocalData() {

		super.initViewByLocalData();
		EditText hotel_keyword_text = (EditText) findViewById(R.id.hotel_list_searchet);
		
		initMapView();
		setFiltIconRedpot();
		setSortIconRedpot();
		// m_lowindex and m_highindex index HotelConstants.FILTERPRICE_RANGE, so both must stay
		// inside that array.
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		// Nearby searches (type 1) get a "nearby" or last-minute header, optionally prefixed with
		// the recommending source. Other searches use the city name, unless the caller supplied a
		// header.
		if (m_searchType == 1) {
			String comeRecommend = getIntent().getStringExtra("comeRecommend");
			if (StringUtils.isEmpty(comeRecommend)) {
				if (getIntent().getStringExtra("headervalue") == null) {
					setHeader(mSearchParam.isLMHotelSearch() ? R.string.hotel_list_lastminute : R.string.near_by);
				} else {
					setHeader(getIntent().getStringExtra("headervalue"));
				}
			} else {
				setHeader(mSearchParam.isLMHotelSearch() ? (comeRecommend + getString(R.string.hotel_list_lastminute))
						: (comeRecommend + getString(R.string.near_by)));
			}
		}
		else if (!TextUtils.isEmpty(mSearchParam.CityName)){
			if (getIntent().getStringExtra("headervalue") == null) {
				setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute) : mSearchParam.CityName);
			} else {
				setHeader(getIntent().getStringExtra("headervalue"));
			}
		}
		
	
		hotel_keyword_text.setText(mKeyWordInfo.getName());
		if (this instanceof View.OnClickListener) {
			hotel_keyword_text.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotel_keyword_text.setOnClickListener(this);
		}
		
		
		// May be null. correctPageNum and drawAllHotelFromHotelList both cope with null through
		// hasMoreItems and hasNoLocalHotels.
		mSearchResponse = (HotelListResponse) getIntent().getSerializableExtra("HotelListResponse");
		correctPageNum();
		drawAllHotelFromHotelList();
		
		initBottomFilterInfo();
	}
	/**
	 * Restores the left (brand and facility) and bottom (area) filter selections handed over by
	 * the list screen, then recolours both bottom icons to match.
	 */
	private void initBottomFilterInfo(){
		leftInfos = (ArrayList<HotelSearchChildDataInfo>)getIntent().getSerializableExtra("hotelfilterinfo_left");
		areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
	    resetBottomFilterIcon();
	    resetBottomAreaIcon();
	    
	}
	
	
	
	
	/**
	 * Steps PageIndex back by one when the loaded list does not fill the current page. Example:
	 * PageIndex 1, PageSize 20, 30 hotels of 100 gives 2×20 = 40 > 30, so PageIndex becomes 0.
	 */
	private void correctPageNum() {
		if (hasMoreItems()) {
			if ((((mSearchParam.PageIndex + 1) * mSearchParam.PageSize > mSearchResponse.getHotelList().size()))) {						
				mSearchParam.PageIndex--;
			}
		}
	}
   
	/**
	 * Writes the paging values into the request JSON just before sending. It overwrites any
	 * PageSize taken from mSearchParam with m_itemsDisplayedLimit. It always returns false.
	 */
	protected boolean preRefresh(Object param) {
			try {
				((JSONObject)param).put("PageSize", m_itemsDisplayedLimit);
		        ((JSONObject)param).put("PageIndex", mSearchParam.PageIndex);
		        ((JSONObject)param).put("CurrencySupport",true);
			} catch (Exception e) {
				LogWriter.logException(TAG, 0, e);
			}
	
		return false;
	}
	
	/**
	 * Parses the raw response body as JSON and routes it by the request tag. A response that
	 * cannot be parsed, or that fails checkJSONResponse, is dropped, and the map keeps whatever it
	 * showed before.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		if (response ==null){
			return;
		}
		JSONObject result=null;
		try {
			result = (JSONObject)JSON.parse(((StringResponse)response).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		// The tag is set in productRequest. Only JSONTASK_HOTELLISTV4 leads anywhere.
		Object tag=request.getRequestOption().getTag();
		if (checkJSONResponse(result)) {
			if(tag instanceof Integer){
				switch ((Integer) tag) {
				
				case JSONTASK_HOTELLISTV4:
					onRefresh(result);
					break;
				case JSONTASK_GETHOTELKEYWORD:
					break;

				default:
					break;
				}
				
			}
		}
		
	}

	
	/**
	 * Replaces the hotels on the map with the newly received page. It also resets long-press
	 * filter state and rewrites the header with the hotel count. It always hides the progress bar
	 * and clears the refresh flags, whether or not the result was null.
	 */
	public void onRefresh(Object result) {
		if (result != null) {
			clearLocalHotelData();
			mapLongClickClearData();
			// fastjson may give null or a null HotelList. Both are swapped for empty values, so
			// addAll and size() below never meet null.
			HotelListResponse newResult = JSON.toJavaObject((JSONObject) result, HotelListResponse.class);
			
			
			if (newResult == null) {
				newResult = new HotelListResponse();
			}
			if (newResult.HotelList == null) {
				newResult.HotelList = new ArrayList<HotelListItem>();
			}
			// Keeps the existing response object and copies only the count, last-minute count, KPI
			// flag, minimum price and coupon flag into it, then appends the new hotels. Any other
			// fields from the first response stay as they were.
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
			} else {
				mSearchResponse = newResult;
			}

			// 重置标题
			if (StringUtils.isNotEmpty(themeName)) {
				// A themed header counts the hotels actually loaded. The other headers use the
				// server's HotelCount.
				setHeader(themeName + String.format(getString(R.string.total_hotels), mSearchResponse.HotelList.size()));
			} else if (m_searchType == 1) {
				String comeRecommend = getIntent().getStringExtra("comeRecommend");
				if (StringUtils.isEmpty(comeRecommend)) {
					// Because of how the ternary binds, a last-minute search shows only the
					// last-minute title without a count. The count is appended only on the
					// non-last-minute side.
					setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute) : getString(R.string.near_by)
							+ String.format(getString(R.string.total_hotels), newResult.getHotelCount()));
				} else {
					setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute) : comeRecommend
							+ getString(R.string.near_by) + String.format(getString(R.string.total_hotels), newResult.getHotelCount()));
				}
			} else {
				setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute) : mSearchParam.CityName + String.format(
						getString(R.string.total_hotels), newResult.getHotelCount()));
			}
			// Redraws markers only when the response is not null. A null result goes to
			// checkEmptyResults instead.
			refreshMapView();

		} else {
			this.checkEmptyResults();
		}
		dismissLoadingDialog();
		isRefresing = false;
		isAlreadyShowNoResultTips = false;
	}
	/**
	 * 地图长按模式下的清除数据
	 */
	private void mapLongClickClearData(){
		// Runs only for a long-press search. It drops the area filter, and drops any keyword that
		// carried an area tag, because the pressed point replaces the location criteria. It also
		// resets the sort to 0.
		if(isMapLongClick){
			mSearchParam.clearAreaFilterInfo();
			if(mKeyWordInfo.hasAreaFilterTag()){
				mKeyWordInfo = null;
				mKeyWordInfo = new HotelKeyword();
				TextView headTitle = (TextView) findViewById(R.id.hotel_list_searchet);
				headTitle.setText("");
			}
			
			areaInfo = null;	
			setFiltIconRedpot();
			m_curSortType = 0;
			
		}
	}
	/**
	 * 清除本地酒店信息
	 */
	private void clearLocalHotelData(){
		// Only the hotel data is cleared. The response object itself stays, so onRefresh can merge
		// into it.
		if(mSearchResponse != null){
			mSearchResponse.clearHotelData();
		}
	}
    /**
     * Treats a null response, a null list and an empty list alike, so every caller can test this
     * before touching the list.
     */
    private boolean hasNoLocalHotels(){
        return mSearchResponse == null || mSearchResponse.getHotelList() == null || mSearchResponse.getHotelList().size() == 0;
    }
	/**
	 * clearMap removes every overlay, including the destination bubble and the long-press marker.
	 * drawAllHotelOverlay redraws the marker when DTZ is set.
	 */
	private void refreshMapView() {
		mMapView.setVisibility(View.VISIBLE);
		clearMap();
		// map view
        if (hasNoLocalHotels()) {
            Toast.makeText(this, R.string.hotel_map_nearby_nohotel, Toast.LENGTH_LONG).show();
        } else {
        	// After a long press the current zoom is kept. Other refreshes go back to zoom 12.
        	if(isMapLongClick){
        		drawAllHotelOverlay(currentZoom, false);
        	}else{
        		drawAllHotelOverlay(12,false);
        	}
            findViewById(R.id.hotel_list_map_noresult_tip).setVisibility(View.GONE);
        }
	}
	/**
	 * Used once, for the results passed in the intent. It does not clear the map, because nothing
	 * has been drawn yet.
	 */
	private void drawAllHotelFromHotelList() {
		mMapView.setVisibility(View.VISIBLE);
        if (hasNoLocalHotels()) {
            Toast.makeText(this, R.string.hotel_map_nearby_nohotel, Toast.LENGTH_LONG).show();
        } else {
            drawAllHotelOverlay(12,false);
            findViewById(R.id.hotel_list_map_noresult_tip).setVisibility(View.GONE);
        }
	}
	/**
	 * A cancelled list request closes the screen only when no refresh has finished and PageSize is
	 * 1 or less. Otherwise a pending sort change is recorded through m_ignoreFilter.
	 */
	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		Object tag =request.getRequestOption().getTag();
		if (tag instanceof Integer) {
			switch ((Integer) tag) {
			
			case JSONTASK_HOTELLISTV4:
				if (!m_refreshFinished) {
					if (mSearchParam.PageSize <= 1) {
						back();
					}
				}else {
					if(m_lastSortType != m_curSortType){
						m_ignoreFilter=true;
					} 
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Any network error on the list request leaves the map screen through back, which still
	 * returns the current search state.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		Object tag =request.getRequestOption().getTag();
		if(tag instanceof Integer){
			switch ((Integer) tag) {
			
			case JSONTASK_HOTELLISTV4:
				back();
				break;
				
			default:
				break;
			}
		}
	}

	protected View getListFooter() {
		return LayoutInflater.from(this).inflate(R.layout.list_footer, null);
	}
	protected View getListHeader() {
		return LayoutInflater.from(this).inflate(R.layout.list_header, null);
	}
	protected View getSmartRecommendFooter() {
		return LayoutInflater.from(this).inflate(R.layout.hotel_list_item_recommend, null);
	}
	/**
	 * True while the server count is above the number loaded. Example: HotelCount 45 with 40
	 * hotels loaded gives true; 45 with 45 gives false.
	 */
	protected boolean hasMoreItems() {
		return mSearchResponse != null && mSearchResponse.getHotelList() != null && mSearchResponse.getHotelCount() > 0
				&& mSearchResponse.getHotelCount() - mSearchResponse.HotelList.size() > 0;
	}


	/**
	 * Turns the request into a positioning search: name, area and free text are cleared, and the
	 * device location is converted to GPS coordinates. If the conversion yields null, the old
	 * latitude and longitude stay.
	 */
	private void resetParamsForSearchHotelNearby(){					
		mSearchParam.HotelName = "";
		mSearchParam.AreaName = "";
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.IsPositioning = true;
		mSearchParam.SearchType = 1;
		GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
		if(fixedLocation != null){
			mSearchParam.Latitude = fixedLocation.getLatitude();
			mSearchParam.Longitude = fixedLocation.getLongitude();
		}
	}

	/**
	 * Shows a popup for the hotel at index: name, star level and a comment score with a "分"
	 * suffix. The map then pans to the hotel. An index outside the current list is ignored, and
	 * the destination bubble is removed first so only one popup-style overlay remains.
	 */
	@Override
	public void popHotelItemInfo(final int index) {
		
		if (index >= mSearchResponse.getHotelList().size() ||  index < 0){
			return;
		}
		MVTTools.recordClickEvent("hotelListPage",  "hotelposition");
		if (mDestinationOverlay != null) {
			mDestinationOverlay.remove();
		}

		HotelListItem data = mSearchResponse.getHotelList().get(index);
		final LatLng point = new LatLng(data.getBaiduLatitude(), data.getBaiduLongitude());
		
		View popupView = getLayoutInflater().inflate(R.layout.hotel_list_map_item, null);

		TextView hotelName = (TextView) popupView.findViewById(R.id.hotel_list_map_hotel_name);
		TextView hotelStarCommentpoint = (TextView) popupView.findViewById(R.id.hotel_list_map_hotel_commentpoint);
		if (hotelName == null || hotelStarCommentpoint == null) {
			return ;
		}
		
		// 设置酒店名称和星级信息
		hotelName.setText(data.getHotelName());
		String sstar = HotelUtils.getStarLevelByCode(data.isApartment(), data.getNewStarCode());
		String str = "";
		// The score is shown only when it is present and non-zero. A zero score leaves just the
		// star text.
		if(data.getCommentScore()!=null&&data.getCommentScore().compareTo(BigDecimal.ZERO) != 0){
				str = data.getCommentScoreString() + "分";
		}
		if(data.getRating()>0){
			
		}
		hotelStarCommentpoint.setText(sstar + " " + str);
        
		// 创建浮泡view
        BitmapDescriptor  bd = BitmapDescriptorFactory.fromView(popupView);
        if (bd == null || point == null){
        	return ;
        }
        // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量        
        int maplevel = 0;
        // Below zoom 12.5 the marker is a small point, so the popup sits 25 px up. Above it, price
        // bubbles are taller, so -130 is used.
        if(currentZoom<12.50){
        maplevel = INFOWINDOW_Y_OFFSET_ZOOM_15;
        }else{
        maplevel = -130;
        }
        // Tapping the popup sets the static detail flag before opening the hotel details page for
        // the same index.
        InfoWindow mInfoWindow = new InfoWindow(bd, point, maplevel,new InfoWindow.OnInfoWindowClickListener() {				
			public  void onInfoWindowClick() {
				
              HotelConstants.isClickMapToHotelDetail = true;
			  navigate2MapDetails(index);
			}
		});
        // 显示InfoWindow
        if (mBaiduMap != null) {
        	mBaiduMap.showInfoWindow(mInfoWindow);
		}
        animateToPoint(point);
	}

	/**
	 * Ignores clicks while the window is locked. Each case either navigates or updates the map,
	 * then falls through to super.onClick. The my-location branch returns early only when the map
	 * is null, which skips super.onClick.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}
		int id = v.getId();
		switch (id) {

		case R.id.common_head_map:
			back();
			break;
		// The current-location view is rebuilt on every tap. drawDestinationOverlay is always
		// given a freshly inflated view.
		case R.id.hotel_list_map_mylocation: //返回到自己的位置
			if(mBaiduMap != null){
				mBaiduMap.hideInfoWindow();
				initCurrentlocationView();
				// With no location data on the map layer, the location manager's fix is used, but
				// only if locating succeeded. Otherwise nothing is drawn.
				if (mBaiduMap.getLocationData() == null) {
					if (BDLocationManager.getInstance().isLocateSuccess()) {
						LatLng point = new LatLng(BDLocationManager.getInstance().mCurrentLocation.getLatitude(),
								BDLocationManager.getInstance().mCurrentLocation.getLongitude());
						tvCurrentLocationTitle.setText("当前位置");
						tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
						drawDestinationOverlay(point, currentLocationView);
						animateToPoint(point);
					}
				} else{
					// Map location data counts only when latitude and longitude are both positive.
					// A zero or negative coordinate falls through to the location manager below.
					if(mBaiduMap.getLocationData().latitude > 0.0 && mBaiduMap.getLocationData().longitude > 0.0){
						LatLng point = new LatLng(mBaiduMap.getLocationData().latitude,mBaiduMap.getLocationData().longitude);
						tvCurrentLocationTitle.setText("当前位置");
						tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
						drawDestinationOverlay(point, currentLocationView);
						animateToPoint(point);
						// Leaves the switch after using the map's own fix, so the location manager
						// fallback below is skipped.
						break;
					}
					if(BDLocationManager.getInstance().isLocateSuccess()){
					updateMyLacationOverlay();
					LatLng point = new LatLng(BDLocationManager.getInstance().mCurrentLocation.getLatitude(),
							BDLocationManager.getInstance().mCurrentLocation.getLongitude());
					tvCurrentLocationTitle.setText("当前位置");
					tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
					drawDestinationOverlay(point, currentLocationView);
					animateToPoint(point);
					}
				}
			} else {
				return;
			}
			break;		
		case R.id.hotel_list_map_sort:
     		popStarLevelPriceMenu();			
			break;
		case R.id.hotel_list_headbar_elongrecomandlayout:
			popupSortWindow();
			break;
		// Opens keyword selection with the city, filter bits and current keyword. The result comes
		// back to onActivityResult under ACTIVITY_KEYWORD_SELECT.
		case R.id.hotel_list_searchet:
			Intent intent = new Intent(this, HotelSearchKeyWordSelectActivity.class);
			intent.putExtra("city_name", mSearchParam.CityName);
			intent.putExtra("city_id", mSearchParam.CityID);
			intent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			intent.putExtra("isfadeout", true);
			intent.putExtra("dismisskeywordsv", true);
			if(m_isSameCity&&m_searchType!=1){
				intent.putExtra("isShowTrigger", false);
			}else{
				intent.putExtra("isShowTrigger", false);
			}
			intent.putExtra("keyword_object", mKeyWordInfo);
			//地图模式
			intent.putExtra("HotelSearchParam", mSearchParam);
			startActivityForResult(intent, ACTIVITY_KEYWORD_SELECT);
			HotelUtils.slideUpIn(this);
			break;
		// The date picker starts from today and allows a 90-day range. The chosen dates come back
		// under ACTIVITY_SELECT_CHECKIN_CHECKOUT.
		case R.id.hotellist_datelayout: {
			Bundle b = new Bundle();
			HotelDatepickerParam value = new HotelDatepickerParam();
			value.checkInDate = mSearchParam.CheckInDate;
			value.checkOutDate = mSearchParam.CheckOutDate;
			value.startDate = DateTimeUtils.getCurrentDateTime();
			value.dateRange = 90;
			value.currentCityType = 0;
			b.putSerializable("HotelDatepickerParam", value);
			myStartActivityForResult(HotelDatePickerActivity.class,b,ACTIVITY_SELECT_CHECKIN_CHECKOUT);
			break;
		}
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Builds the sort list for the bottom popup. The "near to far" and "distance from me" options
	 * depend on the current area, keyword and search type.
	 */
	private void popupSortWindow(){
		HotelListSortAdapter sortAdapter =  new HotelListSortAdapter();
		List<HotelSearchChildDataInfo>areaInfos = new ArrayList<HotelSearchChildDataInfo>();
		if(areaInfo != null){
			areaInfos.add(areaInfo);
		}
     	boolean isShowDistance = HotelSearchUtils.isNeedShowDistanceNearToFar(areaInfos,mKeyWordInfo,m_searchType);
     	boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(mSearchParam.CityName,mKeyWordInfo, areaInfos, mSearchParam.IntelligentSearchText);
     	// Nearby searches never offer the "distance from me" option.
     	if(m_searchType == 1){
     		sortAdapter.setSearchType(m_searchType);
     		sortAdapter.addShowData(isShowDistance,false);
     	}else{
     		sortAdapter.addShowData(isShowDistance,isShowDistanceWithMe);
     	}
		PopupWindowUtils.popupBottomValueSingleCheckListAutoSelect(this, VALUE_SELECTOR_SORTTYPE, getString(R.string.sort),
				sortAdapter, m_curSortType, this);
	}
	
	/**
	 * Opens the price and star popup pre-set from the current indices and star code. Its callback
	 * rebuilds the star code and price range, then starts a new search.
	 */
	private void popStarLevelPriceMenu() {
		boolean[] starStateInput = new boolean[] { false, false, false, false, false };
			// StarCode is a comma list such as "3,4". Each token found among the five known codes
			// checks the matching box; other tokens are ignored.
			String[] stars = (mSearchParam.getStarCode()).split(",");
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
		
		PopupWindowUtils.popupStarPriceRangeSeekBar(this, m_lowindex, m_highindex, starStateInput, new IChangePriceStar() {

			@Override
			public void callback(int minPrice, int maxPrice, boolean[] starStates) {
				// The seek bar works in steps of 50, so prices map to indices. Example: 150 and
				// 450 give 3 and 9.
				m_lowindex = minPrice / 50;
				m_highindex = maxPrice / 50;
				String starcode = "";
				// Joins the checked codes in box order. Example: boxes 2 and 3 checked gives
				// "3,4".
				for (int p = 0; p < 5; p++) {
					if (starStates[p]) {
						if (starcode.equals("")) {
							starcode += starCodeValues[p];
						} else {
							starcode += "," + starCodeValues[p];
						}
					}
				}
				// With no box checked, the code becomes "-1", which setPriceRangeRedpot treats as
				// "no star filter".
				if (starcode.equals("")) {
					starcode = "-1";
				}

				try {
					clearLocalHotelData();
					mSearchParam.StarCode = starcode;
					mSearchParam.LowestPrice = minPrice;
					// A maximum of 750 is sent as 0, matching setPriceRangeRedpot, which also
					// reads 750 as open-ended.
					mSearchParam.HighestPrice = maxPrice == 750 ? 0 : maxPrice;
					HotelSearchUtils.m_starStates = starStates;
					HotelSearchUtils.savePriceStarHistory(HotelListMapActivity.this, m_lowindex, m_highindex);
					setPriceRangeRedpot(minPrice, maxPrice);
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

	/**
	 * Only a toast is shown. The current map is left as it is.
	 */
	public void checkEmptyResults() {
		if (hasNoLocalHotels()) {
			DialogUtils.showToast(this, getString(R.string.hotelsearch_no_results), true);
		}
	}

	protected View getListFooterSplit() {
		return LayoutInflater.from(this).inflate(R.layout.list_footer_split, null);
	}

	protected boolean isShowRecommendFooter() {
		return mSearchResponse != null && mSearchResponse.getHotelList() != null
				&& mSearchResponse.getHotelList().size() <= 3;
	}

	/**
	 * Handles the screens started from here. Each case with data clears the loaded hotels, updates
	 * the search state and labels, and ends with productRequest. A result other than RESULT_OK
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The filter screen returns the left filter list. A keyword carrying a brand tag is
			// dropped so it does not compete with the new brand selection. Name, brand, facility
			// and theme parameters are cleared, so only the returned filters apply.
			case ACTIVITY_FILTER:
				if (data != null) {
					clearLocalHotelData();
					if (data.hasExtra("hotelfilterinfo_left")) {
						leftInfos = (ArrayList<HotelSearchChildDataInfo>)data.getSerializableExtra("hotelfilterinfo_left");
						if(mKeyWordInfo.hasBrandFilterTag()){
							mKeyWordInfo = null;
							mKeyWordInfo = new HotelKeyword();
						}
					}
					
					
					mSearchParam.PageSize = m_itemsDisplayedLimit;

					mSearchParam.HotelName = "";
					mSearchParam.HotelBrandID = "";
					mSearchParam.FacilitiesFilter = "";
					mSearchParam.ThemesFilter = "";
					mSearchParam.IsApartment = data.getBooleanExtra("filter", false);
					EditText keywordLabel = (EditText) findViewById(R.id.hotel_list_searchet);
					keywordLabel.setText(mKeyWordInfo.getName());
					resetBottomFilterIcon();
					productRequest();
				}
				break;
			// Free text, area and name are cleared before the new keyword is applied, so no
			// earlier search criteria stay behind.
			case ACTIVITY_KEYWORD_SELECT:
				if (data != null) {
					clearLocalHotelData();
					mSearchParam.PageSize = m_itemsDisplayedLimit;
					mSearchParam.HotelName = "";
					mSearchParam.IntelligentSearchText = "";
					mSearchParam.AreaName = "";

					if (data.hasExtra("keyword_object")) {
						// The order matters: bottom selections are cleared first, then the
						// keyword's brand filter and topic filter are applied, then
						// setKeywordPara. That way the keyword's own filters are not wiped by the
						// clearing step.
						mKeyWordInfo = (HotelKeyword) data.getSerializableExtra("keyword_object");
						
						//存在品牌过滤的时候，关键字需要清除其它的条件，如筛选条件，区域位置
						if (mKeyWordInfo.isNeedClearAllBottomSelection()) {
							clearAllBottomSelection();
						}else {
							clearBottomFilterBaseOnKeyWord();
						}
						//设置品牌过滤
						if(mKeyWordInfo.isIsKeywordFilter()&&mKeyWordInfo.getBrandHotelFilterInfo()!=null){
							leftInfos = mKeyWordInfo.getBrandHotelFilterInfo();
						}
						
						// 解析folat中Topic精选类型数据
						hasHotelFilterOfKeyWordInfo();
						//keyword 参数设置
						mSearchParam.setKeywordPara(mKeyWordInfo);
						
						if ((mSearchParam.MutilpleFilter & 0x2000) != 0 & (mSearchParam.MutilpleFilter & 0x2000) == 0) {
							mSearchParam.MutilpleFilter += 8192;
						}
						// A keyword of type 99 forces search type 2, as initLocalData also does.
						if (mKeyWordInfo.getType() == 99) {
							m_searchType = 2;
						}
						
						// Applies any price or star range the keyword carries. It runs after
						// setKeywordPara, so these values win over the cleared defaults.
						setStartLevelPrice();
						HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo, mSearchParam.CityName);

						
						TextView keywordLabel = (TextView) findViewById(R.id.hotel_list_searchet);
						keywordLabel.setText(mKeyWordInfo.getName());
						setSortUIByIsShowDistence();
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						productRequest();
					}
				}
				break;
			case ACTIVITY_SELECT_CHECKIN_CHECKOUT:
				if (data != null) {
					clearLocalHotelData();
					// Each date is applied only if the picker returned it. Both dates, even null
					// ones, are saved to history.
					HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
					if (ret.checkInDate != null) {
						mSearchParam.setCheckInDate(ret.checkInDate);
					}
					if (ret.checkOutDate != null) {
						mSearchParam.setCheckOutDate(ret.checkOutDate);
					}

					HotelSearchUtils.saveCheckinCheckoutDate(this, ret.checkInDate, ret.checkOutDate);
					setCheckInOutData(mSearchParam);

					productRequest();
				}
				break;
			// An area choice ends any nearby or positioning search (m_searchType 0, IsPositioning
			// false). It also resets the keyword, so the area alone locates the search.
			case ACTIVITY_AREA_SELECT:
				if (data != null) {

					clearLocalHotelData();
					mSearchParam.PageSize = m_itemsDisplayedLimit;
					mSearchParam.HotelName = "";
					mSearchParam.AreaName = "";
					mSearchParam.IsAroundSale = false;
					mSearchParam.IsPositioning = false;
					m_searchType = 0;
					if ((mSearchParam.MutilpleFilter & 0x2000) != 0 & (mSearchParam.MutilpleFilter & 0x2000) == 0) {
						mSearchParam.MutilpleFilter += 8192;
					}
					if(data.hasExtra("hotelfilterinfo_area")){
						areaInfo = (HotelSearchChildDataInfo)data.getSerializableExtra("hotelfilterinfo_area");
					
					// A tracking event is logged when the chosen area's filter type is 2001.
					if( areaInfo != null&&areaInfo.getTag() != null && ((HotelFilterInfo)(areaInfo.getTag())).typeId == 2001){
						MVTTools.recordClickEvent("hotelListPage", "distance");
					}
						// 设置最新的选择项

					mSearchParam.clearAreaFilterInfo();

						// The "不限" (any) entry means no area, so it is stored as null and the area
						// label falls back to its default text.
						if (areaInfo != null && "不限".equals(areaInfo.getName())) {
							areaInfo = null;
						}

						mKeyWordInfo = null;
						mKeyWordInfo = new HotelKeyword();
					}

					TextView keywordLabel = (TextView) findViewById(R.id.hotel_list_searchet);
					keywordLabel.setText(mKeyWordInfo.getName());
					setSortUIByIsShowDistence();
					setSortIconRedpot();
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
	 * For a filter keyword of type 10, the tag is parsed as a HotelFilterInfo JSON and turned into
	 * a selection entry. Type 3 replaces the left filter list; any other type becomes the area
	 * selection.
	 */
	private void hasHotelFilterOfKeyWordInfo() {
		// 解析字段folat中的Topic 字段
		if (mKeyWordInfo.isFilter() && mKeyWordInfo.getType() == 10) {
			if(mKeyWordInfo.getTag() != null){
				// The tag is converted through toString, so it must hold a JSON text of a
				// HotelFilterInfo.
				HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(), HotelFilterInfo.class);
			
				if(hotelFilterInfo != null){					
					// 设置对应的筛选summary
					HotelSearchChildDataInfo filterGroup = new HotelSearchChildDataInfo();
					filterGroup.setName(hotelFilterInfo.getNameCn());
					filterGroup.setParentName(hotelFilterInfo.getParentTypeName());
					filterGroup.setTag(hotelFilterInfo.getSelf());
					// 上层过滤
					if (hotelFilterInfo.getTypeId() == 3) {
						if(leftInfos != null){
							leftInfos.clear();
						}else{
							leftInfos = new ArrayList<HotelSearchChildDataInfo>();
						}
						leftInfos.add(filterGroup);
					}
					// 位置底部的过滤
					else {
						areaInfo = filterGroup;
					}
				}
			}
		}
	}

	/**
	 * 根据是否显示距离排序重置排序类型和排序UI
	 */
	private void setSortUIByIsShowDistence(){
		// Resets the sort to 0 when the selected sort is not offered in the new context. Sort 2 is
		// dropped when "near to far" is unavailable. Sort 1234 is dropped when "near to far" is
		// available, and again unless "distance from me" applies outside a nearby search.
		List<HotelSearchChildDataInfo> areaInfos = new ArrayList<HotelSearchChildDataInfo>();
		if(areaInfo != null){
			areaInfos.add(areaInfo);
		}
		if(!HotelSearchUtils.isNeedShowDistanceNearToFar(areaInfos,mKeyWordInfo,m_searchType)){
			if(m_curSortType == 2){
				m_curSortType = 0;
			}
		}else{
			if(m_curSortType == 1234){
				m_curSortType = 0;
			}
		}
		boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(mSearchParam.CityName,mKeyWordInfo,areaInfos,mSearchParam.IntelligentSearchText);
		if(m_searchType != 1 && isShowDistanceWithMe){
		}else{
			if(m_curSortType == 1234){
				m_curSortType = 0;
			}
		}
		setSortIconRedpot();
	}
	/**
	 * Resets the left filters, area, price indices, star code and sort to their "no filter"
	 * values. It is used when a keyword must stand alone.
	 */
	private void clearAllBottomSelection(){
		if(leftInfos != null){
			leftInfos.clear();
		}
		if(areaInfo != null){
			areaInfo = null;
		}
		m_lowindex = 0; 
		m_highindex = HotelConstants.PRICE_INDEX_HIGH;
		
		mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
        // The top index means no upper limit, which is sent as 0.
        mSearchParam.HighestPrice = 0;
        //默认为不限
        mSearchParam.StarCode = "-1";
        m_curSortType = 0;
	}
	
	//基于关键字搜索，清除左侧品牌和底部的区域位置
	private void clearBottomFilterBaseOnKeyWord(){
		// A brand keyword removes only the left filter entries of type 3. Entries of other types
		// stay.
		if(mKeyWordInfo.hasBrandFilterTag() && leftInfos != null){
			// 删除上一次的左侧筛选
			int size = leftInfos.size();
			if (size > 0) {
				// Walks backwards so that removing entry i does not shift the entries still to be
				// checked.
				for (int i = size - 1; i >= 0; i--) {
					// Every left filter entry must carry a HotelFilterInfo tag, or this cast
					// throws.
					if (((HotelFilterInfo) (leftInfos.get(i).getTag())).getTypeId() == 3) {
						leftInfos.remove(i);
					}
				}
			}
		} else if (mKeyWordInfo.hasAreaFilterTag()) {
			// 底部的过滤清掉
			areaInfo = null;
			mSearchParam.IsPositioning = false;
			m_searchType = 0;
		}
	}
	/**
	 * Builds and sends the hotelListV4 request from the current state. Any request still running
	 * is cancelled first, so only the latest response reaches onRefresh. A new search trace id is
	 * drawn for every call.
	 */
	private void productRequest() {
		// The long-press marker reference is kept only for long-press searches. Any other search
		// drops it, so drawAllHotelOverlay will not redraw it.
		if(!isMapLongClick){
			DTZ = null;
		}
		cancelRunningTasks(null);
		// Positioning is on for sort type 1234 and for nearby searches, and off otherwise. This
		// overrides whatever the caller set earlier.
		if (m_curSortType == 1234 || m_searchType == 1) {
			mSearchParam.IsPositioning = true;
		}else{
			mSearchParam.IsPositioning = false;
		}
		
		// Folds the left filters, area and keyword into mSearchParam just before sending, so every
		// caller only needs to update those fields.
		mSearchParam.setHotelFilterSearchParam(leftInfos, areaInfo, mKeyWordInfo);
			

		// 分配SearchTraceID
		mSearchParam.refreshSearchTraceID();
		// Logged-in users send their card number and member level, which the server can use for
		// member pricing.
		if (User.getInstance().isLogin()) {
			mSearchParam.CardNo = User.getInstance().getCardNo();
			mSearchParam.MemberLevel = User.getInstance().getUserLever();
		}
		
			// The request body is mSearchParam as JSON plus fixed transport flags and the API key
			// entry.
			m_refreshParams = JSON.toJSON(mSearchParam);
            ((JSONObject)m_refreshParams).put("isNewJavaApi", true);
            ((JSONObject)m_refreshParams).put("isGetRequest", true);
            ((JSONObject)m_refreshParams).put("RespCompress", true);
            ((JSONObject)m_refreshParams).put("Key", AppConstants.NEW_API_SECRET_KEY);
			setRefreshData("hotelListV4", AppConstants.SERVER_URL_NEWHOTEL, m_refreshParams);
		

		// Runs after setRefreshData, so the paging values written here are the ones that go out in
		// the request.
		preRefresh((JSONObject) m_refreshParams);
        RequestOption req = new RequestOption();
        req.setJsonParam((JSONObject)m_refreshParams);
		// The tag lets onTaskPost, onTaskCancel and onTaskError recognise this request.
		req.setTag(JSONTASK_HOTELLISTV4);
		requestHttp(req, HotelAPI.hotelListV4,
				StringResponse.class, false,"" ,
				searchEntranceId, searchActivityId,
				"HotelListMapActivity");
		// The ids are filled in only after the request is sent. A first request without ids goes
		// out without them, and later requests and detail navigation use the defaults.
		if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
			searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
			searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
		}
	}
	private void removeLocationFilterParas(){
	}

	/**
	 * Applies the keyword's price and star hints to the request and to the price label, then saves
	 * the indices to history. When the keyword has no price info, the current indices are kept.
	 */
	private void setStartLevelPrice() {
		// The top index is sent as 0 (no upper limit). Any other index is sent as its price from
		// FILTERPRICE_RANGE.
		if (mKeyWordInfo.getPriceInfo() != null) {
			HashMap<String,Integer> indexMap = HotelSearchUtils.getRangePrice(mKeyWordInfo);
			m_lowindex = indexMap.get("lowIndex");
			m_highindex = indexMap.get("hightIndex");
			mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
	        mSearchParam.HighestPrice = (m_highindex == HotelConstants.PRICE_INDEX_HIGH ? 0 : HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		}
		// A non-zero star value replaces the star code with that single value.
		if (mKeyWordInfo.getStarInfo() != 0) {
			HotelSearchUtils.setStarStatusData(mKeyWordInfo,starCodeValues);
			mSearchParam.StarCode = "" + mKeyWordInfo.getStarInfo();
		}
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex);
	}

	private void setFiltIconRedpot() {
		resetBottomAreaIcon();
		resetBottomFilterIcon();
	}
	
	
	/**
	 * Turns the filter icon and text red when any left filter is selected, and back to normal when
	 * none is.
	 */
	private void resetBottomFilterIcon(){
		if(leftInfos != null && leftInfos.size() > 0){
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(R.drawable.hotel_list_filter);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(R.color.hotel_search_common_red));
		}else{
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(R.drawable.hotel_list_filter_normal);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(R.color.hotel_search_listblack));
		}
	}
	/**
	 * Shows the chosen area's name in red, or the default "区域位置" label in normal colour when no
	 * area is set.
	 */
	private void resetBottomAreaIcon(){
		if(areaInfo != null){
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText(areaInfo.getName());
		}else{
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area_normal);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText("区域位置");
		}
	}
	
	/**
	 * Sets the price and star label from a price range. A maximum of 750 counts as no upper limit.
	 */
	private void setPriceRangeRedpot(int price, int price2) {
		if (price2 == 750) {
			price2 = 0;
		}
		TextView tip = (TextView) findViewById(R.id.hotel_list_headbar_price);
		ImageView hotel_list_headerbar_price_indicator = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator);
		// The default label is shown only when there is no price range and no star filter. A star
		// filter alone keeps the generic text but turns it red.
		if (price == 0 && price2 == 0 && mSearchParam.getStarCode().equals("-1")) {
			tip.setText(getResources().getString(R.string.priceStar));
			tip.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star_normal);
		} else {
			// Examples: 150 and 450 give "¥150-¥450"; 150 and 0 give "¥150以上".
			String priceSpan = price == 0 && price2 == 0 ? getResources().getString(R.string.priceStar) : "¥"
					+ price + "" + (price2 == 0 ? "以上" : ("-¥"+price2));
			tip.setText(priceSpan);
			tip.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star);
		}
	}
	

	/**
	 * Maps the sort type to its label: 1 price, 101 price descending, 105 comment, 2 distance,
	 * 1234 distance from me. Any other value gets the "排序" sentinel, which shows the default sort
	 * text.
	 */
	private void setSortIconRedpot() {
		String showSortText ;
		if(m_curSortType == 1){
			showSortText = getResources().getString(R.string.sort_price);
		}else if(m_curSortType == 101){
			showSortText = getResources().getString(R.string.sort_price_desc);
		}else if(m_curSortType == 105){
			showSortText = getResources().getString(R.string.sort_comment);
		}else if(m_curSortType == 2){
			showSortText = getResources().getString(R.string.sort_distance);
		}else if(m_curSortType == 1234){
			showSortText = getResources().getString(R.string.sort_distance_withme);
		}else{
			showSortText = "排序";
		}
		setSortIconRedpotView(showSortText);
	}
	private void setSortIconRedpotView(String string){
		TextView sortTv = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
		ImageView hotel_list_headbar_sorttypeimage = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage);
		// The "排序" sentinel from setSortIconRedpot means no active sort, so the label falls back
		// to the plain sort string in normal colour.
		if(string.equals("排序")){
			sortTv.setText(getResources().getString(R.string.sort));
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort_normal);
		}else{
			sortTv.setText(string);
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort);
		}
	}
	/**
	 * Hands the current state back to the list screen: keyword, left and area filters, and a date
	 * bundle. The filters are attached only when the keyword is not null.
	 */
	@Override
	public void back() {
		Intent intent = new Intent();
		// 返回keyword
		if (mKeyWordInfo != null) {
			intent.putExtra("keyword_object", mKeyWordInfo);
			//设置品牌过滤的
			intent.putExtra("hotelfilterinfo_left", leftInfos);
			intent.putExtra("hotelfilterinfo_area", areaInfo);
		}
		// 返回checkin checkout
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		valueToSearch.checkInDate = mSearchParam.CheckInDate;
		valueToSearch.checkOutDate = mSearchParam.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		setResult(RESULT_OK, intent);
		
		super.back();
	}

	/**
	 * The reverse geocoder must be destroyed here, or its resources outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		mDestination = null;
		if (mCitySearch != null) {
			mCitySearch.destroy();
			mCitySearch = null;
		}
		super.onDestroy();
	}

	/**
	 * True only for a one-night stay that starts today. If either date is missing, it returns
	 * false.
	 */
	private boolean isBookingForTonight() {
		boolean ret = false;
		if (mSearchParam.CheckInDate != null && mSearchParam.CheckOutDate != null) {
			ret = HotelUtils.getDaysBetween(mSearchParam.CheckInDate, mSearchParam.CheckOutDate) == 1
					&& HotelUtils.getDaysBetween(mSearchParam.CheckInDate, CalendarUtils.getCalendarInstance()) == 0;
		}
		return ret;
	}
	/**
	 * Only the search parameters and keyword survive recreation. Loaded hotels and filter
	 * selections are not saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		super.onSaveInstanceState(outState);
	}
	/**
	 * Restored values replace those read from the intent, but only if the bundle holds them.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mSearchParam = (HotelSearchParam) savedInstanceState.getSerializable("HotelSearchParam");
			mKeyWordInfo = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
		}
	}
	/**
	 * values[1] carries the chosen sort type; a value that cannot be converted becomes 0. Picking
	 * the current sort again returns early, so no request is sent and the label is not refreshed.
	 */
	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case VALUE_SELECTOR_SORTTYPE:
			int sortType = HotelUtils.convertToInt(values[1], 0);
			if (m_curSortType != sortType) {
				m_curSortType = sortType;
				sortHotelList();
			}else{
				return;
			}
			break;
		default:
			break;
		}
		setSortIconRedpot();
	}
	
	/**
	 * Clears the map data and re-requests with the new sort. Exceptions are logged, so a failed
	 * setup leaves the old state in place.
	 */
	private void sortHotelList(){
		try {
			clearLocalHotelData();
			mSearchParam.OrderBy = m_curSortType;
			// Sort 1234 is also sent as a nearby search; setAroundSearchParam then changes OrderBy
			// to 2.
			if(m_curSortType == 1234){
				setAroundSearchParam();			
			}
			productRequest();
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}
	}
	/**
	 * Changes OrderBy from 1234 to 2 and turns the request into a positioning search around the
	 * device. Name, area and free text are cleared, and around-sale is switched off.
	 */
	private void setAroundSearchParam(){
			mSearchParam.OrderBy = 2;
			mSearchParam.HotelName = "";
			mSearchParam.AreaName = "";
			mSearchParam.IntelligentSearchText = "";
			mSearchParam.IsPositioning = true;
			GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
			if(fixedLocation != null){
				mSearchParam.Latitude = fixedLocation.getLatitude();
				mSearchParam.Longitude = fixedLocation.getLongitude();
			}
			mSearchParam.IsAroundSale = false;
	}


	/**
	 * The real setup runs in onCreate______inner. The tracking agent is notified afterwards.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}


	/**
	 * The tracking agent is notified after the normal resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
	
	
	
    // 比较器类：按最低价升序或降序比较酒店
	public class HotelComparator implements Comparator<HotelListItem> {

		/**
		 * 1 orders by lowest price ascending, 101 descending. Any other type makes every pair
		 * equal.
		 */
		private int m_type;

		public HotelComparator(int type) {
			m_type = type;
		}

		@Override
		public int compare(HotelListItem lhs, HotelListItem rhs) {
			int ret = 0;
			switch (m_type) {
			case 1:
				// The difference is truncated to int. Example: 299.5 against 300 gives (int)-0.5 =
				// 0, so the two hotels compare as equal.
				ret = (int) (lhs.getLowestPrice() - rhs.getLowestPrice());
				break;
			case 101:
				ret = (int) (rhs.getLowestPrice() - lhs.getLowestPrice());
				break;
			default:
				break;
			}

			return ret;
		}
	}
    

	/**
	 * Sets up the map: location layer, reverse geocoder, zoom listener and button listeners, then
	 * zooms to 12. mBaiduMap must already exist when this runs.
	 */
	private void initMapView() {
		
		mBaiduMap.setMyLocationEnabled(true);
		initCurrentlocationView();
		updateMyLacationOverlay();
		// The page size is fixed at 20. drawAllHotelOverlay divides by it, so it must never be 0.
		mSearchParam.PageSize = 20;
		updateMyLacationOverlay();

		mCitySearch = GeoCoder.newInstance();
		mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {
			// Only onMapLongClick starts reverse geocoding. The address either draws the
			// destination bubble right away or is stored for drawAllHotelOverlay.
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geocoderesult) {
				
				initCurrentlocationView();
				// A null result still sets isRestartPosition, so the next overlay pass goes to its
				// long-press branch and uses whatever address is stored.
				if (geocoderesult == null) {
					isRestartPosition = true;
				} else {
					
					// While the long-press search is still pending, the address is only stored. If
					// the hotel list has already been drawn (isMapLongClick is reset by then), the
					// destination bubble is drawn here instead, so the address appears whichever
					// finishes first.
					if ((geocoderesult.error == SearchResult.ERRORNO.NO_ERROR)&&!isMapLongClick) {
						
						if (!TextUtils.isEmpty(geocoderesult.getAddress())) {
							isRestartPosition = true;
							m_destinationAddress = geocoderesult.getAddress();
							tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
							tvCurrentLocation.setText(m_destinationAddress);
							drawDestinationOverlay(mDestination, currentLocationView);
						}
					} else {
						m_destinationAddress = geocoderesult.getAddress();
						isRestartPosition = true;
					}
				}

			}
		});
		// Only onMapStatusChange does any work. The start and finish callbacks exist to satisfy
		// the listener interface.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				
			}

			public void onMapStatusChangeStart(MapStatus mapStatus, int arg0) {
				
			}

			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				
			}

			// Any pan or zoom removes the destination bubble.
			public void onMapStatusChange(MapStatus mapStatus) {
		
				if (mDestinationOverlay != null) {
					mDestinationOverlay.remove();
				}

		
				float f = mapStatus.zoom;
				Log.i(TAG, "onMapStatusChange:" + f);
				// Redraws only when the zoom crosses 12.5 in either direction. Example: points
				// shown at 11, zoom to 13 gives a redraw as price bubbles; zoom 11 to 12 is
				// skipped. Exactly 12.5 always redraws.
				if( !(isPointView && f < 12.5) && !(!isPointView && f > 12.5)){
					clearMap();
					drawAllHotelOverlay(f, true);
					mHotelItemsOnMap.clear();
					BDMapUtils.recycleMarkers();
				}
			}
		});

		View view = findViewById(R.id.hotel_list_map_mylocation);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.hotel_list_map_destination);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		mapPriceSortMenu=findViewById(R.id.hotel_list_map_sort);
		if (this instanceof View.OnClickListener) {
			mapPriceSortMenu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapPriceSortMenu.setOnClickListener(this);
		}
		mapDefaultSortMenu=findViewById(R.id.hotel_list_headbar_elongrecomandlayout);
		if (this instanceof View.OnClickListener) {
			mapDefaultSortMenu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapDefaultSortMenu.setOnClickListener(this);
		}
		view = findViewById(R.id.hotel_list_map_filter);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}


		// zoom to default user Level
		zoomToLevel(12);

		// The map must accept long clicks for onMapLongClick to start a search around the pressed
		// point.
		mMapView.setLongClickable(true);
		mMapView.setClickable(true);

	}
	
	/**
	 * Inflates a new bubble view each time and rebinds both text fields. Callers must call this
	 * before writing to tvCurrentLocation or tvCurrentLocationTitle.
	 */
	private void initCurrentlocationView(){
		currentLocationView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_current_location_new,  null);
		tvCurrentLocation = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_current_location);
		tvCurrentLocationTitle = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_title);
	}
    /**
     * A map tap with a point closes the destination bubble.
     */
    @Override
    public void onMapClick(LatLng latlng) {
    	super.onMapClick(latlng);
    	if(latlng != null && mDestinationOverlay != null){
    		mDestinationOverlay.remove();
    	}
    }

	/**
	 * Starts a nearby search around the pressed point. It clears the area and location-type
	 * keywords, drops the loaded hotels, marks the spot, and starts reverse geocoding the address
	 * in parallel. A null point is ignored.
	 */
	@Override
	public void onMapLongClick(LatLng point) {
		if (point != null) {
			// Stays set until drawAllHotelOverlay finishes. While it is set, onRefresh clears
			// location filters, refreshMapView keeps the zoom, and the geocode callback only
			// stores the address.
			isMapLongClick = true;
			mSearchParam.PageIndex = 0; // 页面打开的时候是 0开始
			HotelUtils.startVibrate(this, 200);
			mDestination = point;
			mMapLongClickSpot = point;
			mCitySearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			m_searchType =  1;
			// m_refreshDialogFlags is 1 only around this search and goes back to 0 after the
			// request is sent.
			m_refreshDialogFlags = 1;
			areaInfo = null;
			// Keywords of type 812 or 99 are removed, and the search box is emptied.
			if(mKeyWordInfo != null && (mKeyWordInfo.getType() == 812 ||
					mKeyWordInfo.getType() == 99 )){
				mKeyWordInfo = null;
				mKeyWordInfo = new HotelKeyword();
				TextView headTitle = (TextView) findViewById(R.id.hotel_list_searchet);
				headTitle.setText("");
				//清空头部
				
			}
			//清空位置
			resetBottomAreaIcon();
			clearLocalHotelData();
			
			drawDTZ(point);
			animateToPoint(mDestination);
			searchHotelByLocation(point);
			m_refreshDialogFlags = 0; 
		}
	}
	
	private void drawDTZ(LatLng point) {
		if(DTZ!=null){
			DTZ.remove();
		}
		ImageView iv = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(params);
		iv.setImageResource(R.drawable.map_long_click);
		DTZ = mBaiduMap.addOverlay(BDMapUtils.createDTZ(point, iv));
	}
	


	/**
	 * Runs a free-text search. It puts the text into the keyword (type -1), resets the sort and
	 * paging, and clears price, star, area and brand criteria before requesting.
	 */
	public void searchHotelByIntelligentText( String keyword) {
		EditText keywordLabel = (EditText) findViewById(R.id.hotel_list_searchet);
		keywordLabel.setText(keyword);
		
		mKeyWordInfo.setName(keyword);
		mKeyWordInfo.setType(-1);
		mSearchParam.PageIndex = 0;
		
		resetElongRecomandIndicator();
		clearLocalHotelData();
		try {
				mSearchParam.IsPositioning = false;
				mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter;
				mSearchParam.OrderBy = m_curSortType;
				mSearchParam.StarCode = "-1";
				mSearchParam.LowestPrice = 0;
				// HighestPrice is set to -1 here, while other paths use 0 for "no upper limit".
				mSearchParam.HighestPrice = -1;
				mSearchParam.AreaName = "";
				mSearchParam.HotelBrandID = "0";
				mSearchParam.HotelName = "";
				mSearchParam.IntelligentSearchText = "";
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}
		clearMap();		
		productRequest();
	}

	private void resetElongRecomandIndicator() {
		m_curSortType = 0;
		findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(true);
		price_indicator_rp.setVisibility(View.GONE);
	}
	
	/**
	 * With a null point the device location is searched. Otherwise the given Baidu point is
	 * converted to GPS. A failed conversion keeps the previous coordinates, but the request is
	 * sent anyway.
	 */
	public void searchHotelByLocation(LatLng point) {
		try {
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
				if(fixedLocation != null){
					mSearchParam.Latitude = fixedLocation.getLatitude();
					mSearchParam.Longitude = fixedLocation.getLongitude();
				}
			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point,m_isHangKongOrMacao);
				if(location != null){
					mSearchParam.Latitude = location.getLatitude();
					mSearchParam.Longitude = location.getLongitude();
				}
			}
			
			mSearchParam.PageSize = 20;
			mSearchParam.IsPositioning = true;
			mSearchParam.SearchType = 1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = null;
			mSearchParam.HotelName = "";
			
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}
		// The progress bar shown here is hidden again in onRefresh.
		showProgressDialog();
		productRequest();
	}
	
	private void showProgressDialog() {
		findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
	}
	private void dismissLoadingDialog() {
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
	}
	
	
	
	public void clearMap(){
		  mBaiduMap.clear();
	  }
	/**
	 * Draws a marker for each loaded hotel, capped at 4×PageSize, then places the destination
	 * bubble and centres the map. isComeFromZoom is true for zoom redraws, which never re-centre
	 * or redraw the bubble. It ends by clearing the long-press and address flags.
	 */
	private void drawAllHotelOverlay(float zoom,boolean isComeFromZoom) {
        if (hasNoLocalHotels()) {
            return;
        }
        
 		// A zoom of 0 or less (for example before any zoom is known) is treated as 12.
 		if (zoom <= 0.0f) {
     		zoom = 12.0f;
     	}
     	if (zoom < 12.50) {
     		isPointView = true;
     	} else {
     		isPointView = false;
     	}
        int start = 0;        
        int end =  mSearchResponse.getHotelList().size();
        // PageIndex is recomputed from the list size as the last full or partial page. Example: 40
        // hotels with page size 20 gives 40/20 = 2, and offset 0 brings it down to 1. 45 hotels
        // gives 2.
        int offset = end % mSearchParam.PageSize;
        mSearchParam.PageIndex = end / mSearchParam.PageSize;
        if (offset == 0) {
			mSearchParam.PageIndex--;
		}
        // At most 80 markers are drawn with page size 20. Any hotels beyond that stay in the list
        // but not on the map.
        int maxNum = 4 * mSearchParam.PageSize;
        if (end >= maxNum) {
			end=maxNum;
		}
        initCurrentlocationView();
        for (int i = start; i < end; i++) {
            createOverlayItemForHotel(i, zoom);
        }
        // Positioning around-sale searches centre on the destination after a long press or
        // geocode. Otherwise they centre on the search coordinates converted back to Baidu, with
        // the current address in the bubble.
        if (mSearchParam.isPositioning() && mSearchParam.IsAroundSale) {
        	if (isRestartPosition || isMapLongClick) {
        		if (isMapLongClick && isRestartPosition) {
        			tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
        			tvCurrentLocation.setText(m_destinationAddress);
        			if(!isComeFromZoom){
        			drawDestinationOverlay(mDestination, currentLocationView);
        			}
				}
        		if(!isComeFromZoom){
    			animateToPoint(mDestination);
                }
			}else {
				LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(mSearchParam.getLatitude(),
						mSearchParam.getLongitude()),m_isHangKongOrMacao);
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation.setText(BDLocationManager.getInstance().mAddressName);
				if(!isComeFromZoom){
					drawDestinationOverlay(point, currentLocationView);
					animateToPoint(point);
				}
				
			}
		}
        else if(!TextUtils.isEmpty(mSearchParam.IntelligentSearchText) && end <= 3){
        	// A free-text search with three or fewer results opens the first hotel's popup.
        	if (isMapLongClick && isRestartPosition) {
        		tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
    			tvCurrentLocation.setText(m_destinationAddress);
    			if(!isComeFromZoom){
    				drawDestinationOverlay(mDestination, currentLocationView);
    			}
    			
			}
        	if(!isComeFromZoom){
				   popHotelItemInfo(0); 
		  }
        }
        else {
            // In every other case, the map centres on mDestination. That is the first hotel unless
            // a long press set it.
            if (isMapLongClick && isRestartPosition) {
            	 tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
    			tvCurrentLocation.setText(m_destinationAddress);
    			if(!isComeFromZoom){
    			drawDestinationOverlay(mDestination, currentLocationView);
    			}
			} 
            if(!isComeFromZoom){
            animateToPoint(mDestination);
            }
		}
        
        // clearMap removes the long-press marker, so it is put back after zoom redraws and after
        // the long-press result itself.
        if((isComeFromZoom || isMapLongClick) && DTZ != null){
        	drawDTZ(mMapLongClickSpot);
        }
        isMapLongClick = false;
        isRestartPosition = false;
    }
	/**
	 * Builds one hotel marker. Below zoom 12.5 it is a coloured point; otherwise it is a price
	 * bubble. Unsigned or zero-price hotels get the unsigned style, and discount hotels get the
	 * discount style.
	 */
	private void createOverlayItemForHotel(final int position, float zoom) {
        HotelListItem hotelInfo = mSearchResponse.getHotelList().get(position);
        final LatLng point = new LatLng(hotelInfo.getBaiduLatitude(), hotelInfo.getBaiduLongitude());
       
        // The first hotel becomes the default centre, except during a long press, when the pressed
        // point stays the centre.
        if(position == 0 && !isMapLongClick){
        	mDestination = point;
        }
        currentZoom = zoom;
         View itemView = null;
        if (zoom < 12.50) {
        	itemView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_new_point, null);
        	ImageView hotel_list_map_overlay_new_point_image  =  (ImageView)itemView
        			.findViewById(R.id.hotel_list_map_overlay_new_point_image); 
        	if (hotelInfo.getLowestPrice() <= 0.0 || hotelInfo.isUnsigned()) {
        		hotel_list_map_overlay_new_point_image.setBackgroundResource(R.drawable.hotel_list_map_unsigned_icon);
        	}else {	
        		if (hotelInfo.isDiscountHotel()) {
        			hotel_list_map_overlay_new_point_image.setBackgroundResource(R.drawable.hotel_list_map_discount_icon);
            	} else {
            		hotel_list_map_overlay_new_point_image.setBackgroundResource(R.drawable.hotel_list_map_normal_icon);
				}
           	}
		} else{
			itemView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_914, null);
			setShowPrice(hotelInfo, itemView);
			if (hotelInfo.getLowestPrice() <= 0.0 || hotelInfo.isUnsigned()) {
        		itemView.setBackgroundResource(R.drawable.hotel_list_map_unsigned_bg);
        	}
        	else {
        		if (hotelInfo.isDiscountHotel()) {
        			itemView.setBackgroundResource(R.drawable.hotel_list_map_discount_bg);
            	} else {
            		itemView.setBackgroundResource(R.drawable.hotel_list_map_normal_bg);
				}
           	}
		}
        drawHotelItemOverlay(point, itemView, position);
    }
	
	/**
	 * The response's coupon flag picks the after-coupon price. Otherwise the lowest price is used.
	 * Unsigned hotels and hotels with no positive price show text and hide the "from" suffix.
	 */
	private void setShowPrice(HotelListItem hotelInfo, View itemView){
		if(mSearchResponse.isShowSubCouponPrice()){
			showSubCouponPrice(hotelInfo, itemView);
		}else{
			TextView priceTv = (TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price);
			if (hotelInfo.isUnsigned())
			{
				priceTv.setText(getString(R.string.hotel_unsigned));
				itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.GONE);
			}
			else{
				if (hotelInfo.getLowestPrice() <= 0.0) 
				{
					priceTv.setText(getString(R.string.hotel_fullroom));
					itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.GONE);
				}
				else{				
					// The price is truncated to int before formatting, so 299.9 shows as 299.
					String priceString =  getPriceString((int)hotelInfo.getLowestPrice(), new Object[]{hotelInfo.getCurrency()});
					priceTv.setText(getString(R.string.hotel_mappopup_price,priceString));
					itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.VISIBLE);
				}				
			}
		}
	}
	
	private void showSubCouponPrice(HotelListItem hotelInfo, View itemView){
		TextView priceTv = (TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price);
		if (hotelInfo.isUnsigned())
		{
			priceTv.setText(getString(R.string.hotel_unsigned));
			itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.GONE);
		}
		else{
			// Uses the after-coupon price for the full-room check and for the displayed value.
			if (hotelInfo.getLowestPriceSubCoupon() <= 0.0) 
			{
				priceTv.setText(getString(R.string.hotel_fullroom));
				itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.GONE);
			}
			else{				
				String showprice = getPriceString((int)hotelInfo.getLowestPriceSubCoupon(), new Object[]{hotelInfo.getCurrency()});
				priceTv.setText(getString(R.string.hotel_mappopup_price,showprice));
				itemView.findViewById(R.id.hotel_list_map_hotel_price_qi).setVisibility(View.VISIBLE);
			}				
		}
	}
	/**
	 * Opens hotel details for a hotel in the current list and passes along the list's search
	 * state, so the details page can rebuild it. A position outside the list does nothing.
	 */
	public void navigate2MapDetails(int position) {
		Intent intent = new Intent();
		intent.setClass(this, HotelDetailsActivity.class);
		intent.putExtra("city_name", mSearchParam.CityName);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		if(position>=0&&position<mSearchResponse.HotelList.size()){
		HotelListItem data=mSearchResponse.HotelList.get(position);
		
		intent.putExtra("recommendThemeName", themeName);
		if(data.getRecommendReasons()!=null&&data.getRecommendReasons().size()>0&&StringUtils.isNotEmpty(data.getRecommendReasons().get(0).getReason())){
			intent.putExtra("PSGRecommendReasonNew", data.getRecommendReasons().get(0).getReason());
		}

		// Filter 1 marks the page as opened from the discount list; any other value marks a
		// general opening.
		if(mSearchParam.Filter==1){
			mSearchParam.pageOpenEvent=AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
		}else {
			mSearchParam.pageOpenEvent=AppConstants.NAVI_HOTEL_GENERAL_STATUS;
		}
		param.CityID = mSearchParam.CityID;
		
		param.IsAroundSale = data.isIsAroundSale();
		param.CheckInDate = mSearchParam.CheckInDate;
		param.CheckOutDate = mSearchParam.CheckOutDate;
		param.HotelId = data.getHotelId();
		if (User.getInstance().isLogin()) {
			param.CardNo = User.getInstance().getCardNo();
		}
		param.SearchTraceID = mSearchParam.SearchTraceID;
		if(!HotelUtils.isEmptyString(data.getLoom())){
			param.setLoom(data.getLoom());
		}
		// Without entrance ids from the caller, the default ids for this map list are sent.
		if (StringUtils.isNotEmpty(searchEntranceId)) {
			param.setSearchEntranceId(searchEntranceId);
			param.setSearchActivityId(searchActivityId);
		}else {
			param.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithPraiseRankMapList.getStrEntraceId());
			param.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithPraiseRankMapList.getStrActivityId());
		}
		// Only the first non-null ranking entry is passed to the details page.
		List<RankingListInfo> rankingList = data.getRankList();
		if (rankingList != null && rankingList.size()>0) {
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (info == null) {
					continue;
				}
				HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
				hotelRankListInfo.setRankListId(info.getId());
				hotelRankListInfo.setLevel(info.getLevel());
				hotelRankListInfo.setLevelId(info.getLevelId());
				intent.putExtra("HotelRankListInfo", hotelRankListInfo);
				break;
			}
		}
		
		// 带入列表页查询条件
		intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		// The same keys the activity reads in initLocalData and initBottomFilterInfo, so the
		// details page can reopen a list with this state.
		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("keywordinfo", mKeyWordInfo);
		intent.putExtra("search_type", m_searchType);
		intent.putExtra("highindex", m_highindex);
		intent.putExtra("lowindex", m_lowindex);
		intent.putExtra("curSortType", m_curSortType);
		intent.putExtra("hotelfilterinfo_left", leftInfos);
		
		param.IsUnsigned = data.isUnsigned();
		intent.putExtra("HotelInfoRequestParam", param);
		intent.putExtra("hotelindex", position);
		// The order entrance is 1002 when Filter is 1, otherwise 1004.
		intent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1002 : 1004);
		intent.putExtra("isSearchHourRoom", data.isShowHourPrice());
		startActivity(intent);
		}
	}
}
