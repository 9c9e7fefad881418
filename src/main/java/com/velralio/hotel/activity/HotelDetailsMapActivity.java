/*
 * Shows one hotel on a Baidu map and lets the user search nearby categories around it, draw a
 * walking or driving route, and open turn-by-turn navigation. onCreate reads the hotel from an
 * intent extra, which may be an object or a JSON string, then places the hotel marker and its info
 * window. Depending on the flags it received, it then opens the transit panel, routes between the
 * hotel and a chosen area POI, or routes from the user's current location. Nearby searches return
 * through the PoiSearch listener into drawPoiOverlayV2. Route searches return through the
 * OnGetRoutePlanResultListener callbacks, which cache the first route line and post a draw message
 * to mHandler. The static search clients and handlers are torn down in onDestroy.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.entity.CoordinatesInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestPoiListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/********************************************************************
 * 酒店详情地图.
 *******************************************************************/
public class HotelDetailsMapActivity extends BaseMapActivity implements
		android.view.View.OnClickListener, IValueSelectorListener,
		Handler.Callback, OnGetRoutePlanResultListener, ElongPermissions.PermissionCallbacks
{
	/**
	 * Stored under "OverlayType" in each marker's extras. onMarkerClick opens a detail popup only
	 * for markers carrying this value, which drawPoiOverlayV2 gives to its nearby-search markers.
	 */
	public static final int HOTELDETAIL_OVERLAY_TYPE_NORMAL = 110;

	/**
	 * Given to the single area-POI marker drawn by drawPoiInfo. onMarkerClick in this class does
	 * not match it, so tapping that marker opens no detail popup from here.
	 */
	public static final int HOTELDETAIL_OVERLAY_TYPE_POI = 112;

	/**
	 * Set as the tag of every inflated nearby-result overlay view in drawPoiOverlayV2.
	 */
	public static final String overlayTag = "myoverlay";

	/**
	 * Delay in milliseconds before MESSAGE_POPUPWINDOW reaches handleMessage when the screen is
	 * opened from a hotel order.
	 */
	private static final int POPUPWINDOW_DELAY = 1000;

	/**
	 * What-code for s_handler; handleMessage answers it by calling popupRoutePlanWindow.
	 */
	private static final int MESSAGE_POPUPWINDOW = 0;
	
	/**
	 * What-code for s_handler; handleMessage answers it with the same nearby scenic-spot search
	 * the places tab runs, minus the route removal.
	 */
	private static final int MESSAGE_NEARBY_SEARCH = 1;

	/**
	 * Created only when the intent has from_hotelorder set, with this activity as its Callback.
	 * Because the field is static, back and onDestroy both purge its messages, and onDestroy nulls
	 * it.
	 */
	private static Handler s_handler;

	/**
	 * Inflated in onCreate and nulled in onDestroy, so the static field does not keep the layout
	 * alive after the activity is gone.
	 */
	static View mPopView = null;

	/**
	 * Hotel marker view passed to drawHotelDetailsOverlay. It is reinflated by drawHotelOverlay
	 * and hotelLocation, and redrawn at the end of drawPoiOverlayV2 so the hotel stays marked
	 * after nearby results appear.
	 */
	static View mHotelView = null;

	/**
	 * Created in initMKSearch with an anonymous result listener; destroyed and nulled in
	 * onDestroy.
	 */
	private static PoiSearch mPoiSearch = null;

	/**
	 * Created in initMKSearch with this activity as the route-result listener, which makes the
	 * onGet*RouteResult methods below its callbacks; destroyed and nulled in onDestroy.
	 */
	private static RoutePlanSearch mRoutePlanSearch = null;
	
	/**
	 * Inflated in onCreate and nulled in onDestroy together with the other static views.
	 */
	static View mMyLocation = null;

	/**
	 * Set in drawHotelOverlay from the hotel's Baidu latitude and longitude. It is the centre of
	 * every nearby search and an endpoint of every route built here.
	 */
	private LatLng m_hotelPoint = null;

	/**
	 * Value of mNearbySearchType that makes drawPoiOverlayV2 draw every POI and adjust the zoom.
	 */
	private static final int NEARBY_SEARCH_WINDOW = 0;
	
	/**
	 * Value of mNearbySearchType that makes drawPoiOverlayV2 draw name-labelled markers without
	 * changing the zoom.
	 */
	private static final int NEARBY_SEARCH_BUS = 3;
	
	/**
	 * Route kinds accepted by searchRouteByType; onClick maps the two radio buttons onto them.
	 */
	private static final int ROUTE_TYPE_DRIVING = 1;
	private static final int ROUTE_TYPE_WALKING = 2;
	
	/**
	 * Start point handed to NaviParaOption in startNavigate. It is overwritten by
	 * SearchButtonProcess and navigate, and by the click listener of a nearby-result view, which
	 * sets it to the hotel.
	 */
	LatLng m_startPoint = null;

	/**
	 * End point handed to NaviParaOption. drawHotelOverlay sets it to the hotel, nearby-result
	 * clicks set it to the clicked POI, and searchRouteByType resets it to the hotel.
	 */
	LatLng m_endPoint = null;
	
	/**
	 * Location of the area POI built in drawPoiInfo; it is the route's end node and is passed to
	 * the navigation popup when hasPOI is true.
	 */
	private LatLng m_poiPoint = null;
	
	/**
	 * Chinese name of the area POI, shown in its marker and passed to the navigation popup.
	 */
	private String m_poiName = "";

	/**
	 * Hotel data taken from the intent in onCreate. Every popup, route node and navigation name
	 * reads from it.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;
	
	/**
	 * One map per route step, holding its instruction under the key "text". processSearchResult
	 * appends to it, so callers clear it before each new route search, and a failed POI search
	 * also clears it.
	 */
	private ArrayList<HashMap<String, String>> mStepsData;
	/**
	 * Total length of the chosen route as reported by RouteLine.getDistance, set in
	 * processSearchResult.
	 */
	private int mTotalDistance;
	
	private final String TAG = HotelDetailsMapActivity.class.getSimpleName();
	
	/**
	 * Dismissed in onDestroy if it is still showing while the activity is not finishing.
	 */
	PopupWindow routePlanWindow;
	
	/**
	 * Display name of the navigation start. drawHotelOverlay sets it to the localized "my
	 * location" string, and SearchButtonProcess and navigate compare against that string to decide
	 * whether to start from the device's location.
	 */
	String mStartPlace = "";

	/**
	 * Display name of the navigation end: the hotel name by default, or a clicked nearby result's
	 * name.
	 */
	String mEndPlace = "";
	
	/**
	 * Chooses which branch of drawPoiOverlayV2 draws the results of a nearby search.
	 */
	private int mNearbySearchType = NEARBY_SEARCH_WINDOW;
	
    /**
     * Possible values of the "actiontype_hotelorder" extra. onCreate compares only against
     * ACTIONTYPE_SEARCHVIEW; any other value schedules the delayed popup message instead.
     */
    public static final int ACTIONTYPE_NULL = 0;

    public static final int ACTIONTYPE_SEARCHVIEW = 1;

    public static final int ACTIONTYPE_ROUTE = 2;

    /**
     * Vertical info-window offset in dp, turned into pixels by dip2px. At density 2.0, -40 dp
     * gives (int)(-80 + 0.5) = -79 px, because the cast truncates toward zero.
     */
    protected static final int INFOWINDOW_Y_OFFSET = -40;
    
    //附近类别的Data.
    private ArrayList<HashMap<String, Object>> m_nearbySearchTypeData;
    
    /**
     * Views removed from mMapView at the start of each drawPoiOverlayV2 call.
     */
    private ArrayList<View> poiOverlays;
    
    /**
     * Markers added by the PoiInfo overload of drawNormalItemOverlay. searchNearby, hotelLocation
     * and showJiaoTongView call remove on each entry to clear them from the map.
     */
    private List<Overlay> overlayList = new ArrayList<Overlay>();
    
    /**
     * Dismissed in onDestroy under the same condition as routePlanWindow.
     */
    private PopupWindow routeStepsWindow;
    
    /**
     * Walking/driving radio group. It starts INVISIBLE, is shown whenever a route applies, and is
     * hidden again by removeRoute.
     */
    private View gpRouteView;
    
    /**
     * First walking line from the last successful walking search. searchRouteByType reuses it when
     * it has steps, posting a redraw instead of searching again.
     */
    private WalkingRouteLine m_walking_route_line = null;
    
    /**
     * First driving line from the last successful driving search, reused by searchRouteByType in
     * the same way as the walking line.
     */
    private DrivingRouteLine m_driving_route_line = null;
    
    private RadioButton hotel_map_route_walking;
    private RadioButton hotel_map_route_driving;
    
    /**
     * Runs route drawing on the main looper. Route callbacks post here with a 250 ms delay, and
     * searchRouteByType posts at once when a cached line exists. onDestroy removes all pending
     * messages so no draw runs after teardown.
     */
    private Handler mHandler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			case MSG_DRIVING:
				drawDrivingRoute();
				break;
			case MSG_WALKING:
				drawWalkingRoute();
				break;

			default:
				break;
			}
    	};
    };
		
	/**
	 * What-codes for mHandler. Their values overlap those of s_handler, but each handler reads
	 * only its own messages.
	 */
	private final static int MSG_DRIVING = 1;
	private final static int MSG_WALKING = 2;
	
	 /**
	  * Category tab containers bound in initView; every one of them routes clicks to onClick.
	  */
	 private View hotel_detail_map_places,hotel_detail_map_food,hotel_detail_map_airportstation,hotel_detail_map_entertainment,
	 	hotel_detail_map_shopping,hotel_detail_map_navigation,hotel_detail_map_mylocationn,hotel_detail_map_hotellocationn;
	 
	 /**
	  * Tab icons and labels that cleanAllState greys out and changeViewState highlights.
	  */
	 private ImageView hotel_detail_map_places_img,hotel_detail_map_food_img,hotel_detail_map_airportstation_img,hotel_detail_map_entertainment_img,
	 	hotel_detail_map_shopping_img;
	 private TextView hotel_detail_map_places_txt,hotel_detail_map_food_txt,hotel_detail_map_airportstation_txt,hotel_detail_map_entertainment_txt,
	 	hotel_detail_map_shopping_txt;
	 
	 /**
	  * Separators around the transit sub-panel. showJiaoTongView shows both; closeJiaoTongView
	  * hides line_1 only.
	  */
	 private View line_1;
	 private View line_2;
	 /**
	  * Transit sub-tabs for bus, subway, train and airport; the changJiaoTongView* methods restyle
	  * them.
	  */
	 private TextView txt_gongjiao;
	private TextView txt_ditie;
	private TextView txt_huoche;
	private TextView txt_jichang;
	
	/**
	 * Container of the transit sub-tabs, shown and hidden together with line_1.
	 */
	private LinearLayout layoutJiaoTongBack;
	 	
	 /**
	  * Each changJiaoTongView* method sets exactly one of these four flags. onClick ignores a tap
	  * on the sub-tab that is already selected, so the same search is not repeated.
	  */
	 private boolean isClickGongJiao = true;
	 private boolean isClickDiTie = false;
	 private boolean isClickHuoChe = false;
	 private boolean isClickJiChang = false;
	 
	 /**
	  * From the "isSearchByMyLocation" extra. When hasPOI is false, it makes routes run from the
	  * device's current location to the hotel.
	  */
	 private boolean isSearchByMyLocation = false;
	 /**
	  * True when the area extra's HotelFilterInfo has type id 6. It switches routing to run
	  * between the hotel and that area's POI, and it takes precedence over isSearchByMyLocation
	  * everywhere.
	  */
	 private boolean hasPOI = false;
	 
	 /**
	  * From the "isFromSheShiJiaoTong" extra; when set, onCreate opens straight into the transit
	  * panel.
	  */
	 private boolean isFromSheShiJiaoTong = false;
	
    /**
     * From the "isFromWhere" extra. The value 1 selects the popup layout that has a booking
     * button.
     */
    private int isFrom = 0;
    
    /**
     * Request code of the location permission request made in onClick.
     */
    private final int RP_LOCATION = 1;
    
    //POI
    enum POI
    {
    	/**
    	 * Each constant's toString returns its Chinese keyword: scenic spots, food, bus stop,
    	 * entertainment, shopping, subway, train station and airport. searchNearby sends that text
    	 * as the search keyword, and changeViewState matches on it.
    	 */
    	PLACS("景点"), FOOD("美食"), AIRPORTSTATION("公交站"), ENTERTAINMENT("娱乐"), SHOPPING("购物"),DITIE("地铁"),HUOCHE("火车站"),JICHANG("机场");
    	private String value = "";
    	POI(String value)
    	{
    		this.value = value;
    	}
    	public String toString()
    	{
    		return this.value;
    	}
    }

	/**
	 * Reads the hotel and the mode flags from the intent, draws the hotel marker and popup, wires
	 * the header buttons, then starts whichever initial search or route the flags call for.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView head_title = (TextView) findViewById(R.id.common_head_title);
		head_title.setText(getString(R.string.hotel_nearby_map));
		// Must run before anything below that searches: expandJiaoTongView, drawPoiInfo and
		// searchRouteByType all use the search clients created here.
		initMKSearch();
		Serializable obj = null;
		// An extra whose stored class cannot be deserialized makes this getter throw
		// ClassCastException; the screen then closes without drawing anything.
		try {
			obj = getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
		} catch (ClassCastException e) {
			back();
			return;
		}
		
		// A missing extra closes the screen. The else branch is skipped, so no map setup runs.
		if (obj == null){
			back();
		}else{
			// Accepts either the deserialized object or its JSON text, parsed with fastjson. Any
			// other type leaves m_hotelDetailsInfo null, and everything below is skipped.
			if (obj instanceof HotelDetailsResponse) {
				m_hotelDetailsInfo = (HotelDetailsResponse) obj;
			} else if (obj instanceof String) {
				String str = (String) obj;
				m_hotelDetailsInfo = JSONObject.parseObject(str,
						HotelDetailsResponse.class);
			}
			
			if (m_hotelDetailsInfo != null) {
				// When both Baidu coordinates are 0 but the raw ones are not, the raw pair is
				// stored as the bd09 pair of a new CoordinatesInfo. For example, Latitude 31.2 and
				// Longitude 121.4 with zero Baidu values become latbd09 31.2 and lngbd09 121.4.
				if (m_hotelDetailsInfo.getBaiduLatitude() == 0
						&& m_hotelDetailsInfo.getBaiduLongitude() == 0
						&& m_hotelDetailsInfo.Latitude != 0
						&& m_hotelDetailsInfo.Longitude != 0) {
					CoordinatesInfo hotelLocationInfo = new CoordinatesInfo();
					hotelLocationInfo.setLatbd09(m_hotelDetailsInfo.Latitude);
					hotelLocationInfo.setLngbd09(m_hotelDetailsInfo.Longitude);
					m_hotelDetailsInfo.setHotelLocationInfo(hotelLocationInfo);
				}

				isFrom = getIntent().getIntExtra("isFromWhere", 0);
				isSearchByMyLocation = getIntent().getBooleanExtra("isSearchByMyLocation", false);
				isFromSheShiJiaoTong = getIntent().getBooleanExtra("isFromSheShiJiaoTong", false);
				areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
				// Casts the area's tag to HotelFilterInfo and tests its type id. A null areaInfo
				// gives false without touching the tag.
				hasPOI = areaInfo != null && ((HotelFilterInfo) areaInfo.getTag()).getTypeId() == 6;
				
				// Order matters here: drawHotelOverlay sets m_hotelPoint, which
				// showHotelLocationInfo and the route branches below need.
				initMapView();
				drawHotelOverlay();
				gpRouteView = findViewById(R.id.rg_route);
				gpRouteView.setVisibility(View.INVISIBLE);

				mPopView = getLayoutInflater().inflate(
						R.layout.hotel_detail_map_popview, null);
				mMyLocation = getLayoutInflater().inflate(
						R.layout.map_mylocation, null);
				// Binds the tab widgets and radio buttons that expandJiaoTongView and the route
				// branches below use.
				initView();
				showHotelLocationInfo();
				View back = findViewById(R.id.common_head_back);
				// This activity implements View.OnClickListener, so this test is always true and
				// every header button gets an OnClickListenerAgent that wraps this activity.
				if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
					back.setOnClickListener(
							new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
				} else {
					back.setOnClickListener(HotelDetailsMapActivity.this);
				}
				View home = findViewById(R.id.common_head_home);
				if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
					home.setOnClickListener(
							new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
				} else {
					home.setOnClickListener(HotelDetailsMapActivity.this);
				}
				View call = findViewById(R.id.common_head_call);
				if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
					call.setOnClickListener(
							new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
				} else {
					call.setOnClickListener(HotelDetailsMapActivity.this);
				}

				View hotel_detail_map_list = findViewById(R.id.hotel_detail_map_list);
				if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
					hotel_detail_map_list.setOnClickListener(
							new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
				} else {
					hotel_detail_map_list.setOnClickListener(HotelDetailsMapActivity.this);
				}
				boolean isFromHotelOrder = getIntent().getBooleanExtra(
						"from_hotelorder", false);
				int actionType = getIntent().getIntExtra("actiontype_hotelorder",
						0);

				// Only the hotel-order entry schedules work on s_handler. The search-view action
				// posts a nearby search immediately; any other action posts MESSAGE_POPUPWINDOW
				// after POPUPWINDOW_DELAY.
				if (isFromHotelOrder) {
					s_handler = new Handler(this);

					if (actionType == ACTIONTYPE_SEARCHVIEW) {
						s_handler.sendEmptyMessage(MESSAGE_NEARBY_SEARCH);
					} else {
						s_handler.sendEmptyMessageDelayed(MESSAGE_POPUPWINDOW,
								POPUPWINDOW_DELAY);
					}
				}

				// Only one initial view runs, in this priority order: transit panel, then area POI
				// route, then a route from the current location.
				if (isFromSheShiJiaoTong) {
					expandJiaoTongView();
				}
				else if(hasPOI)
				{
					drawPoiInfo();
				}
				else if(isSearchByMyLocation)
				{
					gpRouteView.setVisibility(View.VISIBLE);
					LatLng my_point = BDLocationManager.getInstance().getLocation();
					// DistanceUtil returns metres. For example, 1500 m is at most 2000, so a
					// walking route is chosen; 2500 m gives driving. The radio buttons are set to
					// match.
					if(DistanceUtil.getDistance(m_hotelPoint, my_point) <= 2000){
						searchRouteByType(ROUTE_TYPE_WALKING);
						hotel_map_route_walking.setChecked(true);
						hotel_map_route_driving.setChecked(false);
					}else{
						searchRouteByType(ROUTE_TYPE_DRIVING);
						hotel_map_route_walking.setChecked(false);
						hotel_map_route_driving.setChecked(true);
					}
				}

			}
		}
	}
	
	private void initMapView()
	{
		// Only draws the current-location marker; that method returns early when no location fix
		// has succeeded.
		updateMyLacationOverlay();
	}
	
	@Override
	protected void initContentView() {
		// The no-title feature has to be requested before setContentView, so the order of these
		// two calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_detail_mapview);
	}

	/**
	 * Looks up the tab, transit and route widgets and sends all their clicks through
	 * OnClickListenerAgent to onClick.
	 */
	private void initView()
	{
		 // 图层按钮
		hotel_detail_map_places = findViewById(R.id.hotel_detail_map_places);
		hotel_detail_map_places_img = (ImageView)findViewById(R.id.hotel_detail_map_places_img);
		hotel_detail_map_places_txt = (TextView)findViewById(R.id.hotel_detail_map_places_txt);

		hotel_detail_map_food = findViewById(R.id.hotel_detail_map_food);
		hotel_detail_map_food_img = (ImageView)findViewById(R.id.hotel_detail_map_food_img);
		hotel_detail_map_food_txt = (TextView)findViewById(R.id.hotel_detail_map_food_txt);

		hotel_detail_map_airportstation = findViewById(R.id.hotel_detail_map_airportstation);
		hotel_detail_map_airportstation_img = (ImageView)findViewById(R.id.hotel_detail_map_airportstation_img);
		hotel_detail_map_airportstation_txt = (TextView)findViewById(R.id.hotel_detail_map_airportstation_txt);

		hotel_detail_map_entertainment = findViewById(R.id.hotel_detail_map_entertainment);
		hotel_detail_map_entertainment_img = (ImageView)findViewById(R.id.hotel_detail_map_entertainment_img);
		hotel_detail_map_entertainment_txt = (TextView)findViewById(R.id.hotel_detail_map_entertainment_txt);

		hotel_detail_map_shopping = findViewById(R.id.hotel_detail_map_shopping);
		hotel_detail_map_shopping_img = (ImageView)findViewById(R.id.hotel_detail_map_shopping_img);
		hotel_detail_map_shopping_txt = (TextView)findViewById(R.id.hotel_detail_map_shopping_txt);
		
		hotel_detail_map_navigation = findViewById(R.id.hotel_detail_map_navigation);
		
		hotel_detail_map_mylocationn = findViewById(R.id.hotel_detail_map_mylocationn);
		hotel_detail_map_hotellocationn = findViewById(R.id.hotel_detail_map_hotellocationn);
		
		// Same always-true instanceof test as in onCreate, so each listener below is an agent
		// wrapping this activity.
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_places.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_places.setOnClickListener(HotelDetailsMapActivity.this);
		}

		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_food.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_food.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_airportstation.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_airportstation.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_entertainment.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_entertainment.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_shopping.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_shopping.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_navigation.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_navigation.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_mylocationn.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_mylocationn.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_detail_map_hotellocationn.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_detail_map_hotellocationn.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		line_1 = findViewById(R.id.hotel_detail_line_1);
		line_2 = findViewById(R.id.hotel_detail_line_2);
		
		layoutJiaoTongBack = (LinearLayout)findViewById(R.id.mapview_places_jiaotong_back);
		
		txt_gongjiao = (TextView)findViewById(R.id.hotel_detail_map_gongjiao);
		txt_ditie = (TextView)findViewById(R.id.hotel_detail_map_ditie);
		txt_huoche = (TextView)findViewById(R.id.hotel_detail_map_huoche);
		txt_jichang = (TextView)findViewById(R.id.hotel_detail_map_jichang);
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			txt_gongjiao.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			txt_gongjiao.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			txt_ditie.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			txt_ditie.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			txt_huoche.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			txt_huoche.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			txt_jichang.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			txt_jichang.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		// The radio buttons use click listeners, not checked-change listeners, so calling
		// setChecked in code never starts a route search.
		hotel_map_route_walking = (RadioButton)findViewById(R.id.rb_route_walking);
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_map_route_walking.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_map_route_walking.setOnClickListener(HotelDetailsMapActivity.this);
		}
		
		hotel_map_route_driving = (RadioButton)findViewById(R.id.rb_route_driving);
		if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
			hotel_map_route_driving.setOnClickListener(
					new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
		} else {
			hotel_map_route_driving.setOnClickListener(HotelDetailsMapActivity.this);
		}
	}
	
	/**
	 * Shows the hotel's name and address in an info window above the hotel point. It does nothing
	 * unless the point, the details and a non-empty name are all present.
	 */
	private void showHotelLocationInfo()
	{
		if (m_hotelPoint != null&&m_hotelDetailsInfo!=null&&!TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName()))
		 {
			 View popupView;
			 
			 TextView txt_title;
			 TextView txt_details;
			 
			 // isFrom 1 uses the booking layout. A "hotelFullOrUnsign" of 0 makes the button
			 // clickable, handled by onClick's hotel_details_map_to_yuding_1 case; any other value
			 // shows it disabled with the text 满房 (fully booked).
			 if (isFrom == 1)
			 {
				 popupView = getLayoutInflater().inflate(R.layout.hotel_detail_map_popview_with_yuding, null);
				 txt_title = (TextView)popupView.findViewById(R.id.hotel_list_map_hotel_name);
				 txt_details = (TextView) popupView.findViewById(R.id.hotel_list_map_hotel_details);

				 TextView hotelYuDing = (TextView) popupView.findViewById(R.id.hotel_details_map_to_yuding_1);
				 //判断是否为满房, 0可预订, 其他为满房
				 if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0)
				 {
					 if (HotelDetailsMapActivity.this instanceof View.OnClickListener) {
						 hotelYuDing.setOnClickListener(
								new OnClickListenerAgent(HotelDetailsMapActivity.this, "com.velralio.android.hotel"));
					 } else {
						 hotelYuDing.setOnClickListener(HotelDetailsMapActivity.this);
					 }
				 }
				 else
				 {
					 hotelYuDing.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
					 hotelYuDing.setText("满房");
				 }
			 }
			 else
			 {
				 popupView = getLayoutInflater().inflate(R.layout.hotel_details_map_marker_popinfo, null);
				 txt_title = (TextView)popupView.findViewById(R.id.hotel_details_map_pop_title);
				 txt_details = (TextView) popupView.findViewById(R.id.hotel_details_map_pop_detail);
			 }
			 
			 // A layout lacking the title view shows nothing. The details view is assumed to exist
			 // whenever the title does.
			 if (txt_title != null)
			 {
				 txt_title.setText(m_hotelDetailsInfo.getHotelName());
				 txt_details.setText(m_hotelDetailsInfo.getAddress());
				 // bd only gates the call: the InfoWindow below takes the view itself, not the
				 // bitmap.
				 BitmapDescriptor bd = BitmapDescriptorFactory.fromView(popupView);
				 if (bd != null) {
						InfoWindow mInfoWindow = new InfoWindow(popupView, m_hotelPoint, dip2px(HotelDetailsMapActivity.this, INFOWINDOW_Y_OFFSET));
						mBaiduMap.showInfoWindow(mInfoWindow);
					} 
			 }
		}
	}
	
	private void initMKSearch() {
		// Creates the step list and both search clients. The POI listener draws results on
		// success; on error or a null result it shows a "nothing nearby" toast and clears
		// mStepsData.
		poiOverlays = new ArrayList<View>();
		mStepsData = new ArrayList<HashMap<String, String>>();
		mPoiSearch = PoiSearch.newInstance();
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
		mPoiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener()
		{
			@Override
			public void onGetPoiResult(PoiResult poiresult) {
				if (poiresult == null
						|| poiresult.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(HotelDetailsMapActivity.this,
							R.string.hotel_map_nonearby, Toast.LENGTH_SHORT)
							.show();
					if (mStepsData != null) {
						mStepsData.clear();
					}
				} else {
					// Drawing failures are logged instead of propagating out of the search
					// callback.
					try {
						drawPoiOverlayV2(poiresult);
					} catch (Exception e) {
						LogWriter.logException(
								"RequestPOIListener", "", e);
					}
				}
			}
		});
	}

	/***
	 * 
	 * <b>方法说明: 处理结果</b>
	 * 
	 * @param result
	 */
	private void processSearchResult(SearchResult result) {
		// A null result returns early, leaving the route-list entry's visibility unchanged.
		if (result == null) {
			return;
		}
		// Takes the first line of a walking, driving or transit result. Any other result type
		// leaves route null, so no steps are added.
		RouteLine route = null;
		if (result instanceof WalkingRouteResult) {
			WalkingRouteResult walkingRouteResult = (WalkingRouteResult) result;
			route = walkingRouteResult.getRouteLines().get(0);
		} else if (result instanceof DrivingRouteResult) {
			DrivingRouteResult drivingRouteResult = (DrivingRouteResult) result;
			route = drivingRouteResult.getRouteLines().get(0);
		} else if (result instanceof TransitRouteResult) {
			TransitRouteResult transitRouteResult = (TransitRouteResult) result;
			route = transitRouteResult.getRouteLines().get(0);
		}
		if (route != null) {
			mTotalDistance = route.getDistance();
			List<RouteStep> steps = route.getAllStep();
			// One map per step. Steps that are none of the three known types still add an empty
			// map, so the list length always equals the step count.
			for (RouteStep step : steps) {
				HashMap<String, String> data = new HashMap<String, String>();
				if (step instanceof WalkingRouteLine.WalkingStep) {
					data.put("text",
							((WalkingRouteLine.WalkingStep) step)
									.getInstructions());
				} else if (step instanceof DrivingRouteLine.DrivingStep) {
					data.put("text",
							((DrivingRouteLine.DrivingStep) step)
									.getInstructions());
				} else if (step instanceof TransitRouteLine.TransitStep) {
					data.put("text",
							((TransitRouteLine.TransitStep) step)
									.getInstructions());
				}
				// Steps are appended rather than replacing earlier ones, which is why callers
				// clear mStepsData before starting a search.
				mStepsData.add(data);
			}
		}
		// The route-list entry is shown even when no route line was found.
		findViewById(R.id.hotel_detail_map_list).setVisibility(View.VISIBLE);
	}

	/***
	 * 
	 * <b>方法说明: 隐藏路线列表入口</b>
	 * 
	 */
	private void clearRouteOverlays() {
	    // Called at the end of SearchButtonProcess, so the entry stays GONE until
	    // processSearchResult makes it visible again.
	    findViewById(R.id.hotel_detail_map_list).setVisibility(View.GONE);
	}

	@Override
	public void popHotelDetailsInfo() {
		// Builds the hotel popup like showHotelLocationInfo, with two differences: a non-booking
		// layout when isFrom is not 1, and an inline booking listener. It also re-centres the map
		// on the hotel.
		if (m_hotelDetailsInfo != null&&!TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {
			View popupView;
			if (isFrom == 1) {
				// 点击覆盖层要跳转原页面订房
				popupView = getLayoutInflater().inflate(
						R.layout.hotel_detail_map_popview_with_yuding, null);

			} else {
				// 不跳转原页面订房
				popupView = getLayoutInflater().inflate(
						R.layout.hotel_detail_map_popview, null);
			}
			TextView txt_title = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_name);
			TextView txt_details = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_details);

			if (isFrom == 1) {
				TextView hotelYuDing = (TextView) popupView
						.findViewById(R.id.hotel_details_map_to_yuding_1);

				if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {// 判断是否为满房, 0可预订, 其他为满房
					// A booking tap returns ACTIVITY_TO_YU_DING to the caller and closes this
					// screen, the same effect as onClick's booking case.
					View.OnClickListener o = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
							back();
						}
					};

					// Always true for an anonymous View.OnClickListener, so the click goes through
					// OnClickListenerAgent.
					if (o instanceof View.OnClickListener) {
						hotelYuDing.setOnClickListener(
								new OnClickListenerAgent(o, "com.velralio.android.hotel"));
					} else {
						hotelYuDing.setOnClickListener(o);
					}
				} else {
					hotelYuDing
							.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
					hotelYuDing.setText("满房");
				}
			}
			if (txt_title != null) {
				txt_title.setText(m_hotelDetailsInfo.getHotelName());
				txt_details.setText(m_hotelDetailsInfo.getAddress());
				InfoWindow mInfoWindow = new InfoWindow(popupView, m_hotelPoint, dip2px(HotelDetailsMapActivity.this, INFOWINDOW_Y_OFFSET));
				mBaiduMap.showInfoWindow(mInfoWindow);
				// 让infowindow 显示居中
				animateToPoint(m_hotelPoint);
			}
		}
	}

	@Override
	public void popNormalInfo(String str, LatLng point) {

		// An empty label shows nothing. Otherwise the map centres on the given point below the
		// popup.
		if (!TextUtils.isEmpty(str)) {
			View popupView = getLayoutInflater().inflate(
					R.layout.hotel_list_map_destination, null);
			TextView txt_title = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_name);
			if (txt_title != null) {

				txt_title.setText(str);
				InfoWindow mInfoWindow = new InfoWindow(popupView,
						point, dip2px(HotelDetailsMapActivity.this, INFOWINDOW_Y_OFFSET));
				mBaiduMap.showInfoWindow(mInfoWindow);
				animateToPoint(point);
			}
		}
	}

	private void drawHotelOverlay() {
		// 绘制酒店位置
		try {
			// If the details are null, m_hotelPoint stays null, and the exception raised further
			// down is caught and logged, skipping the rest of the method.
			if (m_hotelDetailsInfo != null) {
				m_hotelPoint = new LatLng(
						m_hotelDetailsInfo.getBaiduLatitude(),
						m_hotelDetailsInfo.getBaiduLongitude());
			}
			
			// Defaults for navigation: from "my location" to the hotel. Later clicks on nearby
			// results or the search paths overwrite them.
			m_endPoint = m_hotelPoint;
			mStartPlace = getString(R.string.hotel_map_mylocation);
			mEndPlace = m_hotelDetailsInfo.getHotelName();
			animateToPoint(m_hotelPoint);
			mHotelView = getLayoutInflater().inflate(
					R.layout.hotel_detail_map_hotel_overlay, null);
			// The hotel marker is drawn from the freshly inflated mHotelView, which
			// drawPoiOverlayV2 reuses later.
			drawHotelDetailsOverlay(m_hotelPoint, mHotelView);

			BDLocation mCurrentLocation = BDLocationManager.getInstance().mCurrentLocation;
			
			// Level 16 matches the zoom that hotelLocation uses when it returns to the hotel.
			zoomToLevel(16);
		} catch (Exception e) {

			LogWriter.logException("HotelDetailsMapActivity", "", e);
		}
	}

	// 点击操作
	@Override
	public void onClick(View v) {
		// Ignores clicks while the base class reports the window as locked, and ignores null
		// views.
		if (isWindowLocked() || v == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.rb_route_driving:
			searchRouteByType(ROUTE_TYPE_DRIVING);
			break;
		case R.id.rb_route_walking:
			searchRouteByType(ROUTE_TYPE_WALKING);
			break;
		case R.id.common_head_back:
			// The header back button calls finish directly, so unlike back() it does not purge
			// s_handler messages.
			finish();
			break;
		// The booking button in the hotel popup: it records the click, returns ACTIVITY_TO_YU_DING
		// to the caller and closes the screen.
		case R.id.hotel_details_map_to_yuding_1:
			//yu ding
			MVTTools.recordClickEvent("hotelPositionPage", "quyuding");
			setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
			back();
			break;
		case R.id.common_head_home:
			Intent intent = new Intent(HotelDetailsMapActivity.this,
					TabHomeActivity.class);
			// CLEAR_TOP brings an existing home activity forward and drops the activities above
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.common_head_call:
			// 电话
			if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(HotelDetailsMapActivity.this,
							"4000000000");
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsMapActivity",
							"", e);
				}
			}
			break;
		case R.id.hotel_detail_map_mylocationn:
			// onPermissionsGranted and onPermissionsDenied switch on this request code.
			if(!ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
				ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
			}else {
				MVTTools.recordClickEvent("hotelPositionPage", "mylocation");
				myLocation();
			}
			break;
		case R.id.hotel_detail_map_hotellocationn:
			MVTTools.recordClickEvent("hotelPositionPage", "hotellocation");
			// Returns to the hotel view. In my-location mode without an area POI it then picks
			// walking or driving with the same 2000 m rule used in onCreate.
			hotelLocation();
			if(!hasPOI && isSearchByMyLocation)
			{
				gpRouteView.setVisibility(View.VISIBLE);
				//比较我的位置和酒店的距离, 决定显示步行还是开车
				LatLng my_point = BDLocationManager.getInstance().getLocation();
				if(DistanceUtil.getDistance(m_hotelPoint, my_point) <= 2000){
					searchRouteByType(ROUTE_TYPE_WALKING);
					hotel_map_route_walking.setChecked(true);
					hotel_map_route_driving.setChecked(false);
				}else{
					searchRouteByType(ROUTE_TYPE_DRIVING);
					hotel_map_route_walking.setChecked(false);
					hotel_map_route_driving.setChecked(true);
				}
			}
			break;
		case R.id.hotel_detail_map_navigation:
			// With an area POI the navigation popup gets both the hotel and the POI; otherwise it
			// gets only the hotel.
			if(hasPOI)
			{
				HotelNavigationUtils.showPopupWindow(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName(), m_poiPoint, m_poiName);
			}
			else
			{
				HotelNavigationUtils.showPopupWindow(this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName());
			}
			MVTTools.recordClickEvent("hotelPositionPage", "navigation"); 
			break;
		case R.id.hotel_detail_map_places:
			// 景点
			closeJiaoTongView();
			changeViewState(POI.PLACS.toString());
			searchNearby(POI.PLACS.toString());
			animateToPoint(m_hotelPoint);
			removeRoute();// 清楚路线图
			mBaiduMap.hideInfoWindow();
			MVTTools.recordClickEvent("hotelPositionPage", "scenery");
			break;
		case R.id.hotel_detail_map_food:
			// 美食
			closeJiaoTongView();
			changeViewState(POI.FOOD.toString());
			searchNearby(POI.FOOD.toString());
			animateToPoint(m_hotelPoint);
			removeRoute();// 清楚路线图
			mBaiduMap.hideInfoWindow();
			MVTTools.recordClickEvent("hotelPositionPage", "food");
			break;
		case R.id.hotel_detail_map_airportstation:
			// 交通
			expandJiaoTongView();
			MVTTools.recordClickEvent("hotelPositionPage", "station");
			break;
		case R.id.hotel_detail_map_entertainment:
			// 娱乐
			closeJiaoTongView();
			changeViewState(POI.ENTERTAINMENT.toString());
			searchNearby(POI.ENTERTAINMENT.toString());
			animateToPoint(m_hotelPoint);
			removeRoute();// 清楚路线图
			mBaiduMap.hideInfoWindow();
			MVTTools.recordClickEvent("hotelPositionPage", "entertainment");
			break;
		case R.id.hotel_detail_map_shopping:
			// 购物
			closeJiaoTongView();
			changeViewState(POI.SHOPPING.toString());
			searchNearby(POI.SHOPPING.toString());
			animateToPoint(m_hotelPoint);
			removeRoute();// 清楚路线图
			mBaiduMap.hideInfoWindow();
			MVTTools.recordClickEvent("hotelPositionPage", "shopping");
			break;
		case R.id.hotel_detail_map_gongjiao:
			// 公交
			if(!isClickGongJiao)
			{
				changJiaoTongViewGongJiao();
				
				changeViewState(POI.AIRPORTSTATION.toString());
				searchNearby(POI.AIRPORTSTATION.toString());
				animateToPoint(m_hotelPoint);
				removeRoute();// 清楚路线图
				mBaiduMap.hideInfoWindow();
			}
			break;
		case R.id.hotel_detail_map_ditie:
			// 地铁
			if(!isClickDiTie)
			{
				changJiaoTongViewToDitie();
				
				changeViewState(POI.DITIE.toString());
				searchNearby(POI.DITIE.toString());
				animateToPoint(m_hotelPoint);
				removeRoute();// 清楚路线图
				mBaiduMap.hideInfoWindow();
			}
			break;
		case R.id.hotel_detail_map_huoche:
			// 火车站
			if(!isClickHuoChe)
			{
				changJiaoTongViewHuoChe();
				
				changeViewState(POI.HUOCHE.toString());
				searchNearby(POI.HUOCHE.toString());
				animateToPoint(m_hotelPoint);
				removeRoute();// 清楚路线图
				mBaiduMap.hideInfoWindow();
			}
			break;
		case R.id.hotel_detail_map_jichang:
			// 机场
			if(!isClickJiChang)
			{
				changJiaoTongViewJiChang();
				
				changeViewState(POI.JICHANG.toString());
				searchNearby(POI.JICHANG.toString());
				animateToPoint(m_hotelPoint);
				removeRoute();// 清楚路线图
				mBaiduMap.hideInfoWindow();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Turns on the current-location layer, redraws its marker, and then shows the address
		// popup that the user asked for before the permission dialog appeared.
		switch (requestCode) {
			case RP_LOCATION: {
				mBaiduMap.setMyLocationEnabled(true);
				updateMyLacationOverlay();
				// 权限获取成功
				myLocation();
				break;
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Turns off the current-location layer. If the user denied permanently, a dialog offers
		// the app settings page, since asking again would show nothing.
		switch (requestCode) {
			case RP_LOCATION: {
				mBaiduMap.setMyLocationEnabled(false);
				updateMyLacationOverlay();
				// 权限获取失败
				if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
					// 如果用户拒绝了某些权限,并且选择'不在询问',则弹窗提示引导用户去设置页面,对当前应用授权
					new AppSettingsDialog.Builder(this)
							.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
							.setTitle("应用需要授权")
							.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
							.setNegativeButton(android.R.string.cancel)
							.setPositiveButton(android.R.string.ok)
							.build()
							.show();
				}
				break;
			}
		}
	}

	/**
	 * Used both at startup and by the transit tab: it searches bus stops around the hotel, then
	 * shows the sub-panel, which selects bus and removes the markers in overlayList.
	 */
	private void expandJiaoTongView()
	{
		// 交通
		changeViewState(POI.AIRPORTSTATION.toString());
		searchNearby(POI.AIRPORTSTATION.toString());
		animateToPoint(m_hotelPoint);
		removeRoute();// 清楚路线图
		mBaiduMap.hideInfoWindow();
		showJiaoTongView();
	}

	public void popupRoutePlanWindow() {
	}
	
	/**
	 * Starts from the device location when mStartPlace is the "my location" text, otherwise from
	 * m_startPoint. It ends at the hotel point or, without one, at the hotel name in its city. The
	 * clicked view's id chooses navigation, a transit search or a walking search.
	 */
	final void SearchButtonProcess(View v) {
		if (mStepsData != null) {
			mStepsData.clear();
		}
		
		PlanNode stNode = null;
		PlanNode enNode = null;

		if (getString(R.string.hotel_map_mylocation).equals(mStartPlace.trim())) {
			stNode = PlanNode.withLocation(BDLocationManager.getInstance()
                    .getLocation());
			m_startPoint = BDLocationManager.getInstance().getLocation();
		} else {
			stNode = PlanNode.withLocation(m_startPoint);
		}

		if (m_hotelPoint != null) {
			enNode = PlanNode.withLocation(m_hotelPoint);
			m_endPoint = m_hotelPoint;
		} else {
			enNode = PlanNode
					.withCityNameAndPlaceName(m_hotelDetailsInfo.getCityName(),
							m_hotelDetailsInfo.getHotelName());
		}

		// Falls back to an empty city name when the location manager has none.
		String cityName = "";
		if (!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName)) {
			cityName = BDLocationManager.getInstance().mCityName;
		}
		int id = v.getId();
		switch (id) {
		case R.id.drive:
			startNavigate(cityName, stNode, enNode);
			break;
		case R.id.transit:
			mRoutePlanSearch.transitSearch(new TransitRoutePlanOption().city(
                    cityName).from(stNode).to(enNode).policy(
					TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
			break;
		case R.id.walk:
			mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(
                    stNode).to(enNode));
			break;
		}
		// Hides the route-list entry after the search starts; processSearchResult shows it again.
		clearRouteOverlays();
	}

	private void startNavigate(String cityName, PlanNode stNode, PlanNode enNode) {
		// Navigation reads its endpoints and names from the fields set by the callers, not from
		// the nodes passed in.
		NaviParaOption para = new NaviParaOption().startPoint(m_startPoint)
                  .startName(mStartPlace).endPoint(m_endPoint).endName(mEndPlace);
         
		try {
			// Hands off to the Baidu map app. If the app is missing or too old, a dialog offers
			// web navigation with the same options; invalid arguments, such as missing
			// coordinates, show a "location missing" dialog instead.
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			LogWriter.logException("HotelDetailsMapActivity", "", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击使用网页导航？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					BaiduMapNavigation.openWebBaiduMapNavi(para, HotelDetailsMapActivity.this);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.create().show();
		} catch (IllegalNaviArgumentException ex) {
			ex.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("地理位置信息缺失,暂时无法导航!" );
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	@Override
	public void onValueSelected(int id, Object... values) {

	}

	@Override
	public void back() {

		// Purges the delayed popup and nearby-search messages so neither fires after the screen is
		// left.
		if (s_handler != null) {
			s_handler.removeMessages(MESSAGE_POPUPWINDOW);
			s_handler.removeMessages(MESSAGE_NEARBY_SEARCH);
		}

		super.back();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Callback for s_handler. Returning false for unknown codes lets Handler fall back to its
		// own handleMessage.
		boolean result = true;

		switch (msg.what) {
		case MESSAGE_POPUPWINDOW:
			popupRoutePlanWindow();
			break;
		case MESSAGE_NEARBY_SEARCH:
			closeJiaoTongView();
			changeViewState(POI.PLACS.toString());
			searchNearby(POI.PLACS.toString());
			animateToPoint(m_hotelPoint);
			mBaiduMap.hideInfoWindow();
			break;
		default:
			result = false;
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The popups are dismissed only when the activity is not finishing.
		if (!isFinishing() && routePlanWindow != null
				&& routePlanWindow.isShowing()) {
			routePlanWindow.dismiss();
		}
		if (!isFinishing() && routeStepsWindow != null
				&& routeStepsWindow.isShowing()) {
			routeStepsWindow.dismiss();
		}
		// The navigation chooser is a static field in HotelNavigationUtils, so it is dismissed and
		// nulled here to release this activity.
		if(HotelNavigationUtils.navigatioonChooseWindow != null && HotelNavigationUtils.navigatioonChooseWindow.isShowing())
		{
			HotelNavigationUtils.navigatioonChooseWindow.dismiss();
			HotelNavigationUtils.navigatioonChooseWindow = null;
		}
		// The search clients are static, so they are destroyed and nulled here; a new instance
		// recreates them in initMKSearch.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
			mPoiSearch = null;
		}
		if (mRoutePlanSearch != null) {
			mRoutePlanSearch.destroy();
			mRoutePlanSearch = null;
		}
		if (s_handler != null) {
			s_handler.removeCallbacksAndMessages(null);
			s_handler = null;
		}
		mPopView = null;
		mHotelView = null;
		mMyLocation = null;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void updateMyLacationOverlay() {
		// Does nothing until the location manager reports a successful fix.
		if (!BDLocationManager.getInstance().isLocateSuccess()) {
			return;
		}
		BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
		// Accuracy comes from the fix's radius; the direction is fixed at 100 degrees.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		BitmapDescriptor bitmapdes = BitmapDescriptorFactory
				.fromView(getLayoutInflater().inflate(
						R.layout.hotel_detail_map_mylocation_overlay, null));
		// NORMAL mode keeps the map from following the user. true enables the direction arrow. The
		// icon is rendered from a layout.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, bitmapdes));
		mBaiduMap.setMyLocationData(locData);
		// Tapping the current-location marker shows its address popup. Returning false leaves the
		// event unconsumed.
		mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
			@Override
			public boolean onMyLocationClick() {
				myLocation();
				return false;
			}
		});

	}
	
	/**
	 * Replaces the nearby-search markers with new ones from a POI result and redraws the hotel
	 * marker last. An empty or null POI list returns before the hotel marker is redrawn.
	 */
	private void drawPoiOverlayV2(PoiResult res)
	{
		for (View overlay : poiOverlays) {
			mMapView.removeView(overlay);
		}

		if (mNearbySearchType == NEARBY_SEARCH_BUS) {
			List<PoiInfo> results = res.getAllPoi();
			if (results == null || results.size() < 1) {
				return;
			}
			for (final PoiInfo item : results) {

				final String name = item.name;
				final LatLng point = item.location;
				View view = getLayoutInflater().inflate(
						R.layout.hotel_detail_map_common_overlay, null);
				view.setTag(overlayTag);
				// Tapping a result's view makes it the navigation target, with the hotel as the
				// start.
				View.OnClickListener o = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_startPoint = m_hotelPoint;
						m_endPoint = point;
						mStartPlace = m_hotelDetailsInfo.getHotelName();
						mEndPlace = name;
					}
				};
				if (o instanceof View.OnClickListener) {
					view.setOnClickListener(new OnClickListenerAgent(o,
							"com.velralio.android.hotel"));
				} else {
					view.setOnClickListener(o);
				}
				// Base-class overload that takes a name and a point; its markers are not added to
				// overlayList.
				drawNormalItemOverlay(name, point, view);
			}
			this.animateToPoint(m_hotelPoint);
		} else {//show all POIs
			final List<PoiInfo> points = res.getAllPoi();
			if (points == null || points.size() < 1) {
				return;
			}
			int zoomCount = 0;
			for (final PoiInfo item : points) {
				final String name = item.name;
				final LatLng point = item.location;
				View view = getLayoutInflater().inflate(
						R.layout.hotel_detail_map_common_overlay, null);
				view.setTag(overlayTag);
				View.OnClickListener o = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_startPoint = m_hotelPoint;
						m_endPoint = point;
						mStartPlace = m_hotelDetailsInfo.getHotelName();
						mEndPlace = name;
					}
				};
				if (o instanceof View.OnClickListener) {
					view.setOnClickListener(new OnClickListenerAgent(o,
							"com.velralio.android.hotel"));
				} else {
					view.setOnClickListener(o);
				}
				// 按第一个POI与酒店的距离调整缩放级别
				if (zoomCount < 1) {
					zoomCount++;
					double distance = DistanceUtil.getDistance(item.location, m_hotelPoint);
					if (distance <= 500) {
						zoomToLevel(16);
					} else if (distance > 500 && distance <= 1000) {
						zoomToLevel(15);
					} else if (distance > 1000 && distance <= 2000) {
						zoomToLevel(14);
					} else if (distance > 2000 && distance <= 5000) {
						zoomToLevel(13);
					} else if (distance > 5000 && distance <= 10000) {
						zoomToLevel(12);
					} else if (distance > 10000 && distance <= 20000) {
						zoomToLevel(11);
					} else if (distance > 20000 && distance <= 25000) {
						zoomToLevel(10);
					} else {
						zoomToLevel(9);
					}
				}
				// This class's overload: it tags the marker NORMAL so a tap opens its detail, and
				// keeps it in overlayList for later removal.
				drawNormalItemOverlay(item,view,HotelDetailsMapActivity.HOTELDETAIL_OVERLAY_TYPE_NORMAL);
			}
		}
		drawHotelDetailsOverlay(m_hotelPoint, mHotelView);
	}

	/***
	 * 
	 * <b>方法说明: 根据关键字搜索附近</b>
	 * 
	 */
	private void searchNearby(String key) {
		// Does nothing without a hotel point. Otherwise it removes the previous markers and
		// searches up to 15 results within 5000 m of the hotel; results reach the listener set in
		// initMKSearch.
		if (m_hotelPoint != null) {
			//clean overlay
			for (Overlay ol : overlayList) {
				ol.remove();
			}
			
			mPoiSearch.searchNearby(new PoiNearbySearchOption()
			  .keyword(key).location(m_hotelPoint).radius(5000) 
			  .pageCapacity(15));
		}
	}

	/***
	 * 
	 * <b>方法说明: 我的位置</b>
	 * 
	 */
	private void myLocation() {
		View popupView = getLayoutInflater().inflate(
				R.layout.hotel_list_map_destination, null);
		TextView txt_title = (TextView) popupView
				.findViewById(R.id.hotel_list_map_hotel_name);
		TextView txt_details = (TextView) popupView
				.findViewById(R.id.hotel_list_map_hotel_details);
		// Uses the address text from the location manager as the title and hides the details line.
		String address = BDLocationManager.getInstance().getAddressName();
		txt_title.setText(address);
		txt_details.setVisibility(View.GONE);
		// The popup appears only when a location is available, using a smaller -20 dp offset than
		// the other popups.
		if (BDLocationManager.getInstance().getLocation() != null
				&& popupView != null) {
			InfoWindow mInfoWindow = new InfoWindow(popupView,
					BDLocationManager.getInstance().getLocation(), dip2px(HotelDetailsMapActivity.this, -20));
            mBaiduMap.showInfoWindow(mInfoWindow);
			animateToPoint(BDLocationManager.getInstance().getLocation());
		}
	}

	/***
	 * 
	 * <b>方法说明: 返回酒店</b>
	 * 
	 */
	private void hotelLocation() {

		// Resets the tabs, clears the result markers, redraws the area POI (which also restarts
		// its route), then animates to the hotel at zoom 16 and reshows its marker and popup.
		cleanAllState();

		for (Overlay ol : overlayList) {
			ol.remove();
		}
		
		if(hasPOI)
		{
			drawPoiInfo();
		}
		
		if (mBaiduMap != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					m_hotelPoint, 16.0f);
			mBaiduMap.animateMapStatus(u);
		}

		mHotelView = getLayoutInflater().inflate(
				R.layout.hotel_detail_map_hotel_overlay, null);
		drawHotelDetailsOverlay(m_hotelPoint, mHotelView);

		showHotelLocationInfo();
	}

	protected void drawNormalItemOverlay(PoiInfo item, View view,int overLayType) {
		// A null mBaiduMap draws nothing. A returned overlay is kept so the clear paths can remove
		// it.
		if (mBaiduMap != null) {
			Overlay overlay = mBaiduMap.addOverlay(createCustumizeOverlay(item, view,overLayType));
			if(overlay != null){
				overlayList.add(overlay);
			}
			
		}
		
	}

	//事件监听
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The base handler runs first. Only NORMAL markers open a detail popup here, and the
		// method returns false either way.
		super.onMarkerClick(marker);
		//根据覆盖和的type不一样弹出不同的popupwindow
		Bundle extraInfo = marker.getExtraInfo();
		if (null != extraInfo) {
			if (extraInfo.getInt("OverlayType") == HOTELDETAIL_OVERLAY_TYPE_NORMAL) {
				popNormalDetailInfo(marker, marker.getPosition());
			}
		}
		return false;
	}
	
	public static final OverlayOptions createCustumizeOverlay(PoiInfo poiInfo,View overlayView,int overType)
	{
		// A null PoiInfo gives a null options object.
		if(poiInfo == null)
		{
			return null;
		}
		String title = poiInfo.name;
		LatLng point = poiInfo.location;
		String address = poiInfo.address;
		String phone = poiInfo.phoneNum;
		
		// The marker icon is a bitmap rendered from the view, so click listeners set on that view
		// are not part of the marker. Each bitmap is also added to BDMapUtils.BITMAP_LIST when
		// that list exists.
		BitmapDescriptor bitmapdes = BitmapDescriptorFactory
				.fromView(overlayView);
		if (BDMapUtils.BITMAP_LIST != null) {
			BDMapUtils.BITMAP_LIST.add(bitmapdes);
		}

		// The extras carry the overlay type that onMarkerClick reads and the address that
		// popNormalDetailInfo shows.
		Bundle bundle = new Bundle();
		bundle.putInt("OverlayType", overType);
		bundle.putString("address", address);
		bundle.putString("phoneNum", phone);
		OverlayOptions option = new MarkerOptions().position(point)
				.title(title).icon(bitmapdes).extraInfo(bundle);
		return option;
	}
	
	/**
	 * 显示覆盖层的详情
	 * 
	 * @param marker
	 * @param point
	 */
	public void popNormalDetailInfo(Marker marker, LatLng point) {
		// Title comes from the marker and the address from its extras. An empty address leaves the
		// details view with its layout text.
		if (marker != null) {
			MVTTools.recordClickEvent("hotelPositionPage", "tagdetail");
			View popupView = getLayoutInflater().inflate(
					R.layout.hotel_list_map_destination, null);
			TextView txt_title = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_name);
			TextView txt_details = (TextView) popupView
					.findViewById(R.id.hotel_list_map_hotel_details);
			String address ="";
			Bundle bundle = marker.getExtraInfo();
			if(bundle != null)
			{
				address = bundle.getString("address");
			}
			txt_title.setText(marker.getTitle());
			if (!HotelUtils.isEmptyString(address)) {
				txt_details.setText(address);
			}
			InfoWindow mInfoWindow = new InfoWindow(popupView, point, dip2px(HotelDetailsMapActivity.this, INFOWINDOW_Y_OFFSET));
			mBaiduMap.showInfoWindow(mInfoWindow);
			animateToPoint(point);
		}
	}

	/***
	 * 
	 * <b>方法说明: 开始导航</b>
	 * 
	 */
	private void navigate() {
		// Resolves the start and end exactly as SearchButtonProcess does, updating m_startPoint
		// and m_endPoint, and then always opens navigation.
		if (mStepsData != null) {
			mStepsData.clear();
		}

		PlanNode stNode = null;
		PlanNode enNode = null;

		if (getString(R.string.hotel_map_mylocation).equals(mStartPlace.trim())) {
			stNode = PlanNode.withLocation(BDLocationManager.getInstance().getLocation());
			m_startPoint = BDLocationManager.getInstance().getLocation();
		} else {
			stNode = PlanNode.withLocation(m_startPoint);
		}

		if (m_hotelPoint != null) {
			enNode = PlanNode.withLocation(m_hotelPoint);
			m_endPoint = m_hotelPoint;
		} else {
			enNode = PlanNode.withCityNameAndPlaceName(
					m_hotelDetailsInfo.getCityName(),
					m_hotelDetailsInfo.getHotelName());
		}

		String cityName = "";
		if (!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName)) {
			cityName = BDLocationManager.getInstance().mCityName;
		}
		
		startNavigate(cityName, stNode, enNode);
	}

	/***
	 * 
	 * <b>方法说明: 改变视图状态</b>
	 * 
	 */
	private void changeViewState(String key) {
		// Resets every tab to grey, then highlights the tab whose keyword matches. A keyword with
		// no branch leaves all five grey. Ends by re-centring on the hotel.
		cleanAllState();
		
		if (key.equals(POI.PLACS.toString())) {
			hotel_detail_map_places_img
					.setImageResource(R.drawable.hotel_detail_map_places_blue);
			hotel_detail_map_places_txt.setTextColor(Color
					.parseColor("#4499ff"));
		} else if (key.equals(POI.FOOD.toString())) {
			hotel_detail_map_food_img
					.setImageResource(R.drawable.hotel_detail_map_food_blue);
			hotel_detail_map_food_txt.setTextColor(Color.parseColor("#4499ff"));
		} else if (key.equals(POI.AIRPORTSTATION.toString())) {
			hotel_detail_map_airportstation_img
					.setImageResource(R.drawable.hotel_detail_map_traffic_blue);
			hotel_detail_map_airportstation_txt.setTextColor(Color
					.parseColor("#4499ff"));
		} else if (key.equals(POI.ENTERTAINMENT.toString())) {
			hotel_detail_map_entertainment_img
					.setImageResource(R.drawable.hotel_detail_map_entertainment_blue);
			hotel_detail_map_entertainment_txt.setTextColor(Color
					.parseColor("#4499ff"));
		} else if (key.equals(POI.SHOPPING.toString())) {
			hotel_detail_map_shopping_img
					.setImageResource(R.drawable.hotel_detail_map_shopping_blue);
			hotel_detail_map_shopping_txt.setTextColor(Color
					.parseColor("#4499ff"));
		}
		
		animateToPoint(m_hotelPoint);
	
	}

	/***
	 * 
	 * <b>方法说明: 清理所有视图</b>
	 * 
	 */
	private void cleanAllState() {
		// Grey icons and #858585 labels for all five category tabs; changeViewState runs this
		// before highlighting a tab.
		hotel_detail_map_places_img
				.setImageResource(R.drawable.hotel_detail_map_places_black);
		hotel_detail_map_places_txt.setTextColor(Color.parseColor("#858585"));
		hotel_detail_map_food_img
				.setImageResource(R.drawable.hotel_detail_map_food_back);
		hotel_detail_map_food_txt.setTextColor(Color.parseColor("#858585"));
		hotel_detail_map_airportstation_img
				.setImageResource(R.drawable.hotel_detail_map_traffic_black);
		hotel_detail_map_airportstation_txt.setTextColor(Color
				.parseColor("#858585"));

		hotel_detail_map_entertainment_img
				.setImageResource(R.drawable.hotel_detail_map_entertainment_black);
		hotel_detail_map_entertainment_txt.setTextColor(Color
				.parseColor("#858585"));

		hotel_detail_map_shopping_img
				.setImageResource(R.drawable.hotel_detail_map_shopping_black);
		hotel_detail_map_shopping_txt.setTextColor(Color.parseColor("#858585"));
	}

	public static int dip2px(Context context, float dpValue) {
		// Rounds by adding 0.5 and truncating. At density 3.0, 10 dp gives 30.5, so 30 px;
		// negative inputs truncate toward zero, for example -40 dp at 1.5 gives -59.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	protected void onResume______impl() {
		super.onResume();
		// Records a page-show event on each resume after the base resume runs.
		MVTTools.recordShowEvent("hotelPositionPage");
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		// Exposes the hotel read in onCreate; it is null when the extra could not be used.
		return m_hotelDetailsInfo;
	}
	
	/**
	 * 改变交通view状态为公交
	 */
	private void changJiaoTongViewGongJiao()
	{
		// Marks bus as selected, with blue text and a 49f stroke, and resets the other three
		// sub-tabs to black text and an 888 stroke.
		isClickGongJiao = true;
		isClickDiTie = false;
		isClickHuoChe = false;
		isClickJiChang = false;
		
		txt_gongjiao.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
		txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_49f));
		
		txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
		txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
		txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
		txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
	}
	
	/**
	 * 改变交通view状态为地铁
	 */
	private void changJiaoTongViewToDitie()
	{
		// Marks subway as selected and resets the other three sub-tabs.
		isClickGongJiao = false;
		isClickDiTie = true;
		isClickHuoChe = false;
		isClickJiChang = false;
		
		txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
		txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_ditie.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
		txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_49f));
		
		txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
		txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
		txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
	}
	
	/**
	 * 改变交通view状态为火车
	 */
	private void changJiaoTongViewHuoChe()
	{
		// Marks train as selected and resets the other three sub-tabs.
		isClickGongJiao = false;
		isClickDiTie = false;
		isClickHuoChe = true;
		isClickJiChang = false;
		
		txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
		txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
		txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_huoche.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
		txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_49f));
		
		txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
		txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
	}
	
	/**
	 * 改变交通view状态为机场
	 */
	private void changJiaoTongViewJiChang()
	{
		// Marks airport as selected and resets the other three sub-tabs.
		isClickGongJiao = false;
		isClickDiTie = false;
		isClickHuoChe = false;
		isClickJiChang = true;
		
		txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
		txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
		txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
		txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_888));
		
		txt_jichang.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
		txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_group_shape_stroke_49f));
	}
	
	/**
	 * 显示交通view
	 */
	private void showJiaoTongView()
	{
		// Shows both separators and the sub-panel, selects bus, and removes the markers in
		// overlayList from the map.
		line_1.setVisibility(View.VISIBLE);
		line_2.setVisibility(View.VISIBLE);
		layoutJiaoTongBack.setVisibility(View.VISIBLE);
		
		changJiaoTongViewGongJiao();//调整状态为显示公交
		//移除所有的覆盖层
		for (Overlay ol : overlayList) {
			ol.remove();
		}
	}
	
	/**
	 * 关闭交通view
	 */
	private void closeJiaoTongView()
	{
		// Hides line_1 and the sub-panel but leaves line_2 visible.
		line_1.setVisibility(View.GONE);
		line_2.setVisibility(View.VISIBLE);
		layoutJiaoTongBack.setVisibility(View.GONE);
	}
	
	
	/**
	 * Area filter item from the "hotelfilterinfo_area" extra; its tag supplies the POI that hasPOI
	 * depends on.
	 */
	private HotelSearchChildDataInfo areaInfo;
	/**
	 * 画POI
	 */
	private void drawPoiInfo()
	{
		// Needs both the filter info and its geo info. It marks the area POI, then routes from the
		// hotel to it: walking up to 2000 m, driving beyond that, with the radio buttons set to
		// match.
		if (areaInfo != null) {
			HotelFilterInfo info = (HotelFilterInfo) areaInfo.getTag();
			HotelGeoInfo geoinfo = ((HotelFilterInfo) areaInfo.getTag()).getPoiInfo();
			if (info != null && geoinfo != null) {
				gpRouteView.setVisibility(View.VISIBLE);
				m_poiPoint = new LatLng(geoinfo.lat, geoinfo.lng);
				m_poiName = info.getNameCn();
				PoiInfo poi = new PoiInfo();
				poi.address = info.getNameCn();
				poi.location = m_poiPoint;

				View view = getLayoutInflater().inflate(R.layout.hotel_detail_map_poi_overlay, null);
				TextView txt_title = (TextView) view.findViewById(R.id.hotel_detail_map_poi_txt);
				txt_title.setText(info.getNameCn());
				txt_title.setVisibility(View.VISIBLE);
				// Marked as the POI type, so onMarkerClick here opens no detail popup for it.
				drawNormalItemOverlay(poi, view, HotelDetailsMapActivity.HOTELDETAIL_OVERLAY_TYPE_POI);

				if (DistanceUtil.getDistance(m_hotelPoint, m_poiPoint) <= 2000) {
					searchRouteByType(ROUTE_TYPE_WALKING);
					hotel_map_route_walking.setChecked(true);
					hotel_map_route_driving.setChecked(false);
				} else {
					searchRouteByType(ROUTE_TYPE_DRIVING);
					hotel_map_route_walking.setChecked(false);
					hotel_map_route_driving.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// Only NO_ERROR does anything: it caches the first line and posts MSG_DRIVING after 250
		// ms. An ambiguous address or any other error leaves the cache untouched.
		if (drivingRouteResult != null
				&& drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
		}

		if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
		} else {
			if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
				m_driving_route_line = drivingRouteResult.getRouteLines().get(0);
				
				mHandler.sendEmptyMessageDelayed(MSG_DRIVING, 250);
			}
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		
	}

	@Override
	public void onGetMassTransitRouteResult(
			MassTransitRouteResult massTransitRouteResult) {
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		// Same handling as the driving callback, caching the walking line and posting MSG_WALKING.
		if (walkingRouteResult != null
				&& walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
		}

		if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
		} else {
			if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
				m_walking_route_line = walkingRouteResult.getRouteLines().get(0);
				mHandler.sendEmptyMessageDelayed(MSG_WALKING, 250);
			}
		}
	}

	private void drawWalkingRoute()
	{
		// 画路线
		drawWalkingRouteOverlay(m_walking_route_line);
			
		hotel_map_route_driving.setChecked(false);
		hotel_map_route_walking.setChecked(true);
		
		if (hasPOI) {
			zoomWalkingRoute(m_walking_route_line.getAllStep(), m_poiPoint,m_hotelPoint);
		} else if (isSearchByMyLocation) {
			zoomWalkingRoute(m_walking_route_line.getAllStep(),
					BDLocationManager.getInstance().getLocation(), m_hotelPoint);
		}
	}
	
	private void drawDrivingRoute()
	{
		//画路线
		drawDrivingRouteOverlay(m_driving_route_line);
			
		hotel_map_route_driving.setChecked(true);
		hotel_map_route_walking.setChecked(false);
			
		if (hasPOI) {
			zoomDrivingRoute(m_driving_route_line.getAllStep(), m_poiPoint, m_hotelPoint);
		} else if (isSearchByMyLocation) {
			zoomDrivingRoute(m_driving_route_line.getAllStep(),
					BDLocationManager.getInstance().getLocation(), m_hotelPoint);
		}
	}

	//交通路线
	private void searchRouteByType(int type)
	{
		
		PlanNode stNode = null;
		PlanNode enNode = null;

		// POI mode routes from the hotel (or the hotel's name in its city) to the POI. Otherwise,
		// in my-location mode, it routes from the current location to the hotel. In neither mode
		// the nodes stay null and nothing is searched.
		if (hasPOI) {
			if (m_poiPoint == null) {
				return;
			}
			enNode = PlanNode.withLocation(m_poiPoint);
			if (m_hotelPoint != null) {
				stNode = PlanNode.withLocation(m_hotelPoint);
				m_endPoint = m_hotelPoint;
			} else {
				stNode = PlanNode
						.withCityNameAndPlaceName(m_hotelDetailsInfo.getCityName(),
								m_hotelDetailsInfo.getHotelName());
			}
		}
		else if(isSearchByMyLocation){
			stNode = PlanNode.withLocation(BDLocationManager.getInstance().getLocation());
			if (m_hotelPoint != null) {
				enNode = PlanNode.withLocation(m_hotelPoint);
				m_endPoint = m_hotelPoint;
			} else {
				enNode = PlanNode
						.withCityNameAndPlaceName(m_hotelDetailsInfo.getCityName(),
								m_hotelDetailsInfo.getHotelName());
			}
		}

		if(stNode == null || enNode == null)
		{
			return;
		}
		
		switch (type) {
		
		case ROUTE_TYPE_DRIVING:// 开车
			// A cached line with steps is redrawn at once; a fresh search only happens when no
			// cached line exists.
			if (m_driving_route_line != null
					&& m_driving_route_line.getAllStep() != null
					&& m_driving_route_line.getAllStep().size() > 0) {
				mHandler.sendEmptyMessage(MSG_DRIVING);
			}
			else
			{
				mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
			}
			break;
		case ROUTE_TYPE_WALKING:// 步行
			if (m_walking_route_line != null
					&& m_walking_route_line.getAllStep() != null
					&& m_walking_route_line.getAllStep().size() > 0) {
				mHandler.sendEmptyMessage(MSG_WALKING);
			}
			else
			{
				mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
			}
			break;
		}
	}
	
	/**
	 * Adds the extra points to the bounds and jumps, without animation, to a view that fits them.
	 * A null map leaves the view as it is.
	 */
	private void zoomRoute(LatLngBounds.Builder builder, LatLng... points) {
		if (mBaiduMap != null) {
			for (LatLng point : points) {
				builder.include(point);
			}
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

	private void zoomDrivingRoute(List<DrivingRouteLine.DrivingStep> drivingSteps, LatLng ... points)
	{
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (DrivingRouteLine.DrivingStep drivingStep : drivingSteps) {
			// Uses each step's entrance location as a bounds point before the endpoints are added.
			builder.include(drivingStep.getEntrance().getLocation());
		}
		zoomRoute(builder, points);
	}
	
	private void zoomWalkingRoute(List<WalkingRouteLine.WalkingStep> walkingSteps, LatLng ... points)
	{
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (WalkingRouteLine.WalkingStep walkingStep : walkingSteps) {
			// Uses each walking step's entrance location as a bounds point, as for driving.
			builder.include(walkingStep.getEntrance().getLocation());
		}
		
		zoomRoute(builder, points);
	}
	
	private void removeRoute()
	{
		// The base class clears the drawn route; the walking/driving buttons are hidden until
		// another route is shown.
		super.removeRouteOverlay();
		
		gpRouteView.setVisibility(View.INVISIBLE);
	}

	/**
	 * @param savedInstanceState
	 * @see com.velralio.hotel.base.BaseMapActivity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the real setup first, then notifies OnCreateListenerAgent with the package string.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}

	/**
	 * @see com.velralio.hotel.base.BaseMapActivity#onResume()
	 */
	protected void onResume() {
		// Runs the resume work first, then notifies OnResumeListenerAgent.
		onResume______impl();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}

}
