/*
 * Shows one hotel's position on a Baidu map and lets the user browse nearby facilities or see a
 * route to the hotel. onCreate reads the hotel from the Intent, as an object or a JSON string,
 * builds the hotel point, draws its marker and info window, and wires the click listeners. The
 * initial route or transport view starts only after the map reports it has loaded. Category taps
 * run a nearby PoiSearch whose listener fills a RecyclerView and markers kept in step through
 * flagList, markerList and selectedCourierMarker. RoutePlanSearch results are cached in three
 * route-line fields and drawn through mHandler only for the mode held in routeType.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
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
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.baidulbs.MapBean.SelectBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.baidulbs.adapter.PoiRecyAdapter;
import com.velralio.hotel.baidulbs.mapactivity.CheckRouteActivity;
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

/**
 * Acts as its own listener for view clicks, for s_handler messages (Handler.Callback), for Baidu
 * route-plan results and for runtime permission results, so most flows enter through one of those
 * callbacks.
 */
public class NewHotelDetailsMapActivity extends BaseMapActivity implements View.OnClickListener,
                                                                           IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener,
                                                                           ElongPermissions.PermissionCallbacks

{

    /*********************** UI *********************/

    private ImageView iv_hotel_detail_map_airportation,
            iv_hotel_detail_map_entertainment, iv_hotel_detail_map_food,
            iv_hotel_detail_map_place, iv_hotel_detail_map_shopping;

    /**
     * Spinner and text in the list area; poiLoading shows both, and the PoiSearch listener or
     * drawPoiOverlayV2 either hides them or leaves an error text.
     */
    private ProgressBar progress_bar;
    private TextView tv_loading;
    private RelativeLayout rl_recy;
    private LinearLayout ll_hotel_detail_map_airportstation,
            ll_hotel_detail_map_place, ll_hotel_detail_map_food,
            ll_hotel_detail_map_entertainment, ll_hotel_detail_map_shopping;
    /**
     * Bottom bar whose measured height is the base bottom padding given to setMapView in every
     * layout state.
     */
    private LinearLayout mapview_trans;

    private TextView hotel_detail_map_places_txt,
            hotel_detail_map_food_txt, hotel_detail_map_airportstation_txt,
            hotel_detail_map_entertainment_txt, hotel_detail_map_shopping_txt;
    private View hotel_detail_map_navigation, hotel_detail_map_mylocationn;

    private RecyclerView recy_interest_point;

    /**
     * Static, so shared by every instance of this activity; set in initPopuwindow and nulled in
     * onDestroy.
     */
    static View mPopView = null;
    static View mHotelView = null;

    /**
     * Shared by all instances because it is static; the latest initMKSearch replaces it, and any
     * instance's onDestroy destroys and nulls it.
     */
    private static PoiSearch mPoiSearch = null;
    /**
     * Same static lifetime as mPoiSearch; its result listener is this activity, set in
     * initMKSearch.
     */
    private static RoutePlanSearch mRoutePlanSearch = null;
    static View mMyLocation = null;
    private PopupWindow routePlanWindow;
    private PopupWindow routeStepsWindow;

    /**
     * Read from the "actiontype_hotelorder" extra; ACTIONTYPE_SEARCHVIEW (1) makes onCreate queue
     * an automatic nearby scenic search when the page is opened from an order.
     */
    private int actionType;  //从酒店订单进入时的动作类型

    /********** 数据 ***********/
    private HotelDetailsResponse m_hotelDetailsInfo;

    /**
     * Built from the hotel's Baidu latitude and longitude in drawHotelOverlay; searchNearby,
     * clearPoi and the route searches all check it for null before use.
     */
    private LatLng m_hotelPoint = null;
    /**
     * Start and end points and names handed to startNavigate; the marker click listeners in
     * drawPoiOverlayV2 reset them to hotel-to-POI.
     */
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    /**
     * Location of the area POI passed in the Intent; set by drawPoiInfo and used as the route
     * start when hasPOI is true.
     */
    private LatLng m_poiPoint = null;
    /**
     * Set to the hotel point in showHotelLocationInfo and given to PoiRecyAdapter as the reference
     * point of the list.
     */
    private LatLng datum_mark = null; // 确定POI点
    private String m_poiName = "";

    /**
     * Replaced by each successful nearby search; the list item listener indexes it with the same
     * position it uses for markerList.
     */
    private List<PoiInfo> poiResultList = new ArrayList<PoiInfo>();
    private final String TAG = "NewHotelDetailsMapActivity";
    private String mStartPlace = ""; // 出发点
    private String mEndPlace = ""; // 终点

    private static final int POPUPWINDOW_DELAY = 1000;
    private static final int MESSAGE_POPUPWINDOW = 0;
    /**
     * The only message what-value handled by handleMessage; back() removes any pending copy so the
     * search does not fire after leaving.
     */
    private static final int MESSAGE_NEARBY_SEARCH = 1;
    private final static String PAGE = "hotelMapPage";
    /**
     * drawPoiOverlayV2 branches on it: NEARBY_SEARCH_BUS draws markers only, any other value also
     * fills the list and fits the camera.
     */
    private int mNearbySearchType = NEARBY_SEARCH_WINDOW;
    private static final int NEARBY_SEARCH_WINDOW = 0;
    private static final int NEARBY_SEARCH_BUS = 3;
    /**
     * Static handler created with this activity as its Callback, and only when the page is opened
     * from a hotel order; back() and onDestroy drop its messages.
     */
    private static Handler s_handler;

    /**
     * Tag put on every inflated POI marker view in drawPoiOverlayV2.
     */
    public static final String overlayTag = "myoverlay";

    /**
     * Created on the first non-empty list result and afterwards refreshed with setData, so its
     * click listener is attached only once.
     */
    private PoiRecyAdapter poiRecyAdapter;
    /**
     * One SelectBean per current result, in result order; updataItemState keeps at most one of
     * them selected.
     */
    private List<SelectBean> flagList;

    /**
     * Cleared on a failed nearby search and at the start of SearchButtonProcess.
     */
    private ArrayList<HashMap<String, String>> mStepsData;
    /**
     * Every overlay added through drawNormalItemOverlay; clearPoi and showJiaoTongView call
     * remove() on each entry to take it off the map.
     */
    private List<Overlay> overlayList = new ArrayList<Overlay>();

    /**
     * First route line of the last successful search for each mode; searchRouteByType reuses a
     * cached line that has steps instead of searching again.
     */
    private WalkingRouteLine m_walking_route_line = null;
    private DrivingRouteLine m_driving_route_line = null;
    private TransitRouteLine m_subway_route_line = null;
    /**
     * Area filter from the "hotelfilterinfo_area" extra; its tag is cast to HotelFilterInfo, whose
     * type id decides hasPOI and whose POI info gives the route start.
     */
    private HotelSearchChildDataInfo areaInfo;
    /**
     * intent_type:2交通枢纽 3景点 4美食 5娱乐 7购物
     */

    private int intent_type = 0;

    /**
     * Runs on the main thread; route result callbacks post here 250 ms later and searchRouteByType
     * posts here at once when a cached line can be drawn.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DRIVING:
                    drawDrivingRoute();
                    break;
                case MSG_WALKING:
                    drawWalkingRoute();
                    break;
                case MSG_SUBWAY:
                    drawSubwayRoute();
                    break;
            }
        }
    }; // 规划路线

    /**
     * Divider views; showJiaoTongView shows all three, closeJiaoTongView hides only line_3.
     */
    private View line_1 = null;
    private View line_2 = null;
    private View line_3 = null;

    private TextView txt_gongjiao = null;
    private TextView txt_ditie = null;
    private TextView txt_huoche = null;
    private TextView txt_jichang = null;
    private LinearLayout layoutJiaoTongBack = null;

    /**
     * Used both as mHandler message codes and as the type argument of searchRouteByType.
     */
    private static final int MSG_DRIVING = 1;
    private static final int MSG_WALKING = 2;
    private static final int MSG_SUBWAY = 3;

    // 判断是否点击了事件处理
    private boolean isClickGongJiao = false;
    /**
     * Exactly one of these four is true while a transport sub-button is selected, so a second tap
     * on the same button collapses instead of searching.
     */
    private boolean isClickDiTie = false;
    private boolean isClickHuoChe = false;
    private boolean isClickJiChang = false;
    /**
     * Together with hasPOI and isFromSheShiJiaoTong this picks the initial view in initOrignView
     * and revertView, tested in the order transport, POI, then my location.
     */
    private boolean isSearchByMyLocation = false;
    /**
     * True only when areaInfo exists and its filter type id is 6, 812 or 99; it then makes the
     * area POI the route start.
     */
    private boolean hasPOI = false;
    private boolean isFromSheShiJiaoTong = false;
    private int isFrom = 0; // 0为正常列表进入地图，1:从预订页面过来
    /**
     * Expand flags for the five categories; clearClickState resets all of them before a category
     * sets its own, so at most one is true at a time.
     */
    private boolean isTransExp = false; // 是否展开交通枢纽
    private boolean isScenicExp = false; // 是否展开景点
    private boolean isCateExp = false; // 是否展开美食
    private boolean isAmuseExp = false; // 是否展开娱乐
    private boolean isShoppingExp = false; // 是否展开购物
    /**
     * Views removed from mMapView at the start of drawPoiOverlayV2.
     */
    private ArrayList<View> poiOverlays;
    /**
     * Values written as "OverlayType" into marker extras; onMarkerClick reacts to the normal type
     * by selecting the list row and marker.
     */
    public static final int HOTELDETAIL_OVERLAY_TYPE_NORMAL = 110;
    public static final int HOTELDETAIL_OVERLAY_TYPE_POI = 112;
    public static final int ACTIONTYPE_SEARCHVIEW = 1;

    /**
     * Markers of the current list results, in result order, so index i matches row i; markers
     * drawn with a negative position are not added.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Vertical offset in dp for info windows, converted with MapUtils.dp2px before use.
     */
    protected static final int INFOWINDOW_Y_OFFSET = -40;
    /**
     * Currently highlighted marker; selectMarker swaps icons between the old and new one, and
     * clearPoiState resets it to null.
     */
    private Marker selectedCourierMarker;
    // 0:驾车 1:公交 2:步行
    private int routeType = 0;
    private static final int ROUTE_TYPE_DRIVING = 1;
    private static final int ROUTE_TYPE_WALKING = 2;
    private static final int ROUTE_TYPE_SUBWAY = 3;
    private RadioButton hotel_map_route_driving;
    private RadioButton hotel_map_route_walking;
    private RadioButton hotel_map_route_subway;
    /**
     * Route mode radio group; its height is used as the map's top padding in setMapView.
     */
    private View gpRouteView;

    // 组件的标记---------------
    private boolean isFromHotelOrder;
    /**
     * Request code for the location permission, matched in onPermissionsGranted and
     * onPermissionsDenied.
     */
    private final int RP_LOCATION = 0;

    /**
     * Called from onCreate. initMKSearch runs first so both searches exist before any view can
     * start one. If the extra cannot be read as Serializable the page goes back at once. The init
     * calls are ordered: initIntent sets flags used later, drawHotelOverlay sets m_hotelPoint,
     * which showHotelLocationInfo needs, and initView must fill the view fields before
     * initListener attaches to them.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.common_head_title)).setText("酒店位置");
        initMKSearch();
        Serializable obj;
        // Reading the extra can throw ClassCastException; the page then leaves through back() and
        // stops setup.
        try {
            obj = getIntent().getSerializableExtra(
                    "m_hotelDetailsInfoWithoutRoomGroup");
        } catch (ClassCastException ex) {
            back();
            return;
        }
        // A missing extra also leads to back(), and none of the setup below runs.
        if (obj == null) {
            back();
        } else {
            if (obj instanceof HotelDetailsResponse) {
                m_hotelDetailsInfo = (HotelDetailsResponse) obj;
            } else if (obj instanceof String) {
                // A String extra is treated as JSON and parsed into HotelDetailsResponse with
                // fastjson.
                m_hotelDetailsInfo = JSONObject.parseObject((String) obj,
                        HotelDetailsResponse.class);
            }
            if (m_hotelDetailsInfo != null) {
                // When both Baidu coordinates are 0 but the raw Latitude and Longitude are both
                // non-zero, the raw values are put into a CoordinatesInfo's bd09 fields and
                // attached to the details.
                if(m_hotelDetailsInfo.getBaiduLatitude() == 0 && m_hotelDetailsInfo.getBaiduLongitude() == 0
                        && m_hotelDetailsInfo.Latitude != 0 && m_hotelDetailsInfo.Longitude !=0){
                    CoordinatesInfo hotelLocationInfo = new CoordinatesInfo();
                    hotelLocationInfo.setLatbd09(m_hotelDetailsInfo.Latitude);
                    hotelLocationInfo.setLngbd09(m_hotelDetailsInfo.Longitude);
                    m_hotelDetailsInfo.setHotelLocationInfo(hotelLocationInfo);
                }
                initIntent();
                drawHotelOverlay();
                initPopuwindow();
                initView();
                initListener();
                showHotelLocationInfo();

                // Only the hotel-order entry creates s_handler; sendEmptyMessage queues the nearby
                // search, so it runs after onCreate has returned and the views exist.
                if (isFromHotelOrder) {
                    // 从酒店订单点击地址过来
                    s_handler = new Handler(this);
                    if (actionType == ACTIONTYPE_SEARCHVIEW) {
                        s_handler.sendEmptyMessage(MESSAGE_NEARBY_SEARCH);
                    }
                }
            }
        }
    }

    /**
     * Inflates the two static views; onDestroy sets them back to null.
     */
    private void initPopuwindow() {
        mPopView = this.getLayoutInflater().inflate(
                R.layout.hotel_detail_map_popview, null);
        mMyLocation = this.getLayoutInflater().inflate(
                R.layout.map_mylocation, null);
    }

    /**
     * Reads every Intent flag with a default: isFromWhere 0, the booleans false, actiontype 0.
     * hasPOI casts areaInfo's tag to HotelFilterInfo three times to compare the type id.
     */
    private void initIntent() {
        isFrom = getIntent().getIntExtra("isFromWhere", 0);
        isSearchByMyLocation = getIntent().getBooleanExtra(
                "isSearchByMyLocation", false);
        isFromSheShiJiaoTong = getIntent().getBooleanExtra(
                "isFromSheShiJiaoTong", false);
        areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
        hasPOI = (areaInfo != null
                && (((HotelFilterInfo) areaInfo.getTag()).getTypeId() == 6
                || ((HotelFilterInfo) areaInfo.getTag()).getTypeId() == 812
                || ((HotelFilterInfo) areaInfo.getTag()).getTypeId() == 99));
        isFromHotelOrder = getIntent().getBooleanExtra("from_hotelorder", false);
        actionType = getIntent().getIntExtra("actiontype_hotelorder", 0);
    }

    /**
     * 把路线起点信息放入查看路线页面的Intent
     */
    public void searchType(Intent intent) {
        if (hasPOI) {
            if (areaInfo != null) {
                HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) areaInfo.getTag();
                HotelGeoInfo poiInfo = ((HotelFilterInfo) areaInfo.getTag()).getPoiInfo();
                if (hotelFilterInfo != null && poiInfo != null) {
                    intent.putExtra("start_poi_latlng", poiInfo);
                    intent.putExtra("start_poi_info", hotelFilterInfo);
                }
            }
        } else if (isSearchByMyLocation) {
            intent.putExtra("start_location", BDLocationManager.getInstance().getLocation());
        }
    }

    /**
     * 初始化界面
     */
    public void initOrignView() {
        if (isFromSheShiJiaoTong) {
            expandJiaoTongView();
        } else if (hasPOI) {
            // 显示坐标
            drawPoiInfo(true);
        } else if (isSearchByMyLocation) {
            // 我的位置
            LatLng my_point = BDLocationManager.getInstance().getLocation();
            // DistanceUtil returns metres, so 2000 is the walking threshold in metres.
            if (DistanceUtil.getDistance(m_hotelPoint, my_point) <= 2000) {
                // routeType is set before the searches so that their result callbacks draw only
                // the walking route.
                routeType = 2;
                searchRouteByType(MSG_WALKING);
                searchRouteByType(MSG_DRIVING);
                searchRouteByType(MSG_SUBWAY);
                hotel_map_route_walking.setChecked(true);
                hotel_map_route_driving.setChecked(false);
            } else {
                routeType = 0;
                searchRouteByType(MSG_WALKING);
                searchRouteByType(MSG_DRIVING);
                searchRouteByType(MSG_SUBWAY);
                hotel_map_route_walking.setChecked(false);
                hotel_map_route_driving.setChecked(true);
            }
        }
    }

    /**
     * Sets up the my-location layer if a location fix is already available.
     */
    private void initMapView() {
        updateMyLacationOverlay();
    }

    @Override
    protected void initContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_hotel_details_map);
        MVTTools.recordShowEvent(PAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPopView = null;
        mHotelView = null;
        mMyLocation = null;
        if (!isFinishing() && routePlanWindow != null
                && routePlanWindow.isShowing()) {
            routePlanWindow.dismiss();
        }
        if (!isFinishing() && routeStepsWindow != null
                && routeStepsWindow.isShowing()) {
            routeStepsWindow.dismiss();
        }
        // The navigation chooser window is held statically in HotelNavigationUtils, so it is
        // dismissed and nulled here.
        if (HotelNavigationUtils.navigatioonChooseWindow != null
                && HotelNavigationUtils.navigatioonChooseWindow.isShowing()) {
            HotelNavigationUtils.navigatioonChooseWindow.dismiss();
            HotelNavigationUtils.navigatioonChooseWindow = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (s_handler != null) {
            s_handler.removeCallbacksAndMessages(null);
            s_handler = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
    }

    /**
     * Looks up all views; it must run before initListener, which uses these fields.
     */
    private void initView() {
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        rl_recy = (RelativeLayout) findViewById(R.id.rl_recy);
        mapview_trans = (LinearLayout) findViewById(R.id.mapview_trans);
        iv_hotel_detail_map_airportation = (ImageView) findViewById(R.id.iv_hotel_detail_map_airportation);
        iv_hotel_detail_map_place = (ImageView) findViewById(R.id.iv_hotel_detail_map_place);
        iv_hotel_detail_map_food = (ImageView) findViewById(R.id.iv_hotel_detail_map_food);
        iv_hotel_detail_map_entertainment = (ImageView) findViewById(R.id.iv_hotel_detail_map_entertainment);
        iv_hotel_detail_map_shopping = (ImageView) findViewById(R.id.iv_hotel_detail_map_shopping);
        ll_hotel_detail_map_airportstation = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_airportstation);
        ll_hotel_detail_map_place = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_place);
        ll_hotel_detail_map_food = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_food);
        ll_hotel_detail_map_entertainment = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_entertainment);
        ll_hotel_detail_map_shopping = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_shopping);
        hotel_detail_map_places_txt = (TextView) findViewById(R.id.hotel_detail_map_places_txt);
        hotel_detail_map_food_txt = (TextView) findViewById(R.id.hotel_detail_map_food_txt);
        hotel_detail_map_airportstation_txt = (TextView) findViewById(R.id.hotel_detail_map_airportstation_txt);
        hotel_detail_map_entertainment_txt = (TextView) findViewById(R.id.hotel_detail_map_entertainment_txt);
        hotel_detail_map_shopping_txt = (TextView) findViewById(R.id.hotel_detail_map_shopping_txt);
        hotel_detail_map_navigation = findViewById(R.id.hotel_detail_map_navigation);
        hotel_detail_map_mylocationn = findViewById(R.id.hotel_detail_map_mylocationn);
        recy_interest_point = (RecyclerView) findViewById(R.id.recy_interest_point);
        recy_interest_point.setLayoutManager(new LinearLayoutManager(this));

        /*********************************** 自定义布局 *************************************/
        line_1 = findViewById(R.id.hotel_detail_line_1);
        line_2 = findViewById(R.id.hotel_detail_line_2);
        line_3 = findViewById(R.id.hotel_detail_line_3);
        layoutJiaoTongBack = (LinearLayout) findViewById(R.id.mapview_places_jiaotong_back);
        txt_gongjiao = (TextView) findViewById(R.id.hotel_detail_map_gongjiao);
        txt_ditie = (TextView) findViewById(R.id.hotel_detail_map_ditie);
        txt_huoche = (TextView) findViewById(R.id.hotel_detail_map_huoche);
        txt_jichang = (TextView) findViewById(R.id.hotel_detail_map_jichang);
        hotel_map_route_walking = (RadioButton) findViewById(R.id.rb_route_walking);
        hotel_map_route_driving = (RadioButton) findViewById(R.id.rb_route_driving);
        hotel_map_route_subway = (RadioButton) findViewById(R.id.rb_route_subway);
        gpRouteView = findViewById(R.id.rg_route);
        // INVISIBLE rather than GONE keeps the group laid out with its height, which setMapView
        // uses as the map's top padding.
        gpRouteView.setVisibility(View.INVISIBLE);
    }

    /**
     * Every button gets the same handling. Because the class implements View.OnClickListener, each
     * instanceof check is true and the wrapping OnClickListenerAgent branch is the one taken, with
     * this activity and the package string. The last step registers the map-loaded callback that
     * starts the initial view.
     */
    public void initListener() {
        View headBack = findViewById(R.id.common_head_back);
        if (this instanceof View.OnClickListener) {
            headBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            headBack.setOnClickListener(this);
        }
        View headHome = findViewById(R.id.common_head_home);
        if (this instanceof View.OnClickListener) {
            headHome.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            headHome.setOnClickListener(this);
        }
        View headCall = findViewById(R.id.common_head_call);
        if (this instanceof View.OnClickListener) {
            headCall.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            headCall.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            ll_hotel_detail_map_airportstation.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_hotel_detail_map_airportstation.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            ll_hotel_detail_map_place.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_hotel_detail_map_place.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            ll_hotel_detail_map_food.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_hotel_detail_map_food.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            ll_hotel_detail_map_shopping.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_hotel_detail_map_shopping.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            ll_hotel_detail_map_entertainment.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_hotel_detail_map_entertainment.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_detail_map_navigation.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_detail_map_navigation.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_detail_map_mylocationn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_detail_map_mylocationn.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_map_route_walking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_map_route_walking.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_map_route_driving.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_map_route_driving.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_map_route_subway.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_map_route_subway.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            txt_gongjiao.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            txt_gongjiao.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            txt_ditie.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            txt_ditie.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            txt_huoche.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            txt_huoche.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            txt_jichang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            txt_jichang.setOnClickListener(this);
        }
        // Starting the map work only in onMapLoaded means view heights such as mapview_trans have
        // been measured before they are used as padding.
        mBaiduMap.setOnMapLoadedCallback(new MyMapLoadCallback());
    }

    /**
     * On map load: padding is set from the measured bottom bar, then the my-location layer is set
     * up, then the initial route or transport view is chosen.
     */
    private class MyMapLoadCallback implements BaiduMap.OnMapLoadedCallback {

        @Override
        public void onMapLoaded() {
            setMapView(mapview_trans.getHeight());
            initMapView();
            initOrignView();
        }
    }

    /***
     * 显示酒店位置信息
     */
    private void showHotelLocationInfo() {
        if (m_hotelPoint == null || m_hotelDetailsInfo == null
                || TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {

        } else {
            datum_mark = m_hotelPoint;
            final View popupView;
            TextView tv_title;
            TextView tv_details;
            if (isFrom == 1) {
                popupView = getLayoutInflater().inflate(
                        R.layout.new_hotel_detail_map_popview_with_yuding, null);
                tv_title = (TextView) popupView
                        .findViewById(R.id.hotel_list_map_hotel_name);
                TextView tv_checkroute = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_to_check_route);
                tv_details = (TextView) popupView
                        .findViewById(R.id.hotel_list_map_hotel_details);
                TextView tv_yuding = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_to_yuding_1);
                if (this instanceof View.OnClickListener) {
                    tv_checkroute.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                } else {
                    tv_checkroute.setOnClickListener(this);
                }
                // An intent value of 0 enables booking; any other value changes the booking
                // button's background and text and leaves it without a listener.
                if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
                    // 去预订
                    if (this instanceof View.OnClickListener) {
                        tv_yuding.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                    } else {
                        tv_yuding.setOnClickListener(this);
                    }
                } else {
                    tv_yuding
                            .setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
                    tv_yuding.setText("满房");
                }
            } else {
                // 正常从列表进入地图
                popupView = getLayoutInflater().inflate(
                        R.layout.hotel_details_map_marker_popinfo, null);
                tv_title = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_pop_title);
                tv_details = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_pop_detail);
            }

            if (tv_title != null) {
                tv_title.setText(m_hotelDetailsInfo.getHotelName());
                tv_details.setText(m_hotelDetailsInfo.getAddress());
                // The bitmap is only checked for null; the info window itself is built from
                // popupView.
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(popupView);
                if (bitmap != null) {

                    InfoWindow mInfoWindow = new InfoWindow(popupView,
                            m_hotelPoint, MapUtils.dp2px(this,
                            INFOWINDOW_Y_OFFSET));
                    mBaiduMap.showInfoWindow(mInfoWindow);

                }
            }

        }

    }

    /**
     * Creates the step list, the overlay view list and both search objects, and registers this
     * activity for route results. The nearby-search listener handles three cases: network error,
     * other failure or no result, and success.
     */
    private void initMKSearch() {
        poiOverlays = new ArrayList<View>();
        mStepsData = new ArrayList<HashMap<String, String>>();
        mPoiSearch = PoiSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener() {

            @Override
            public void onGetPoiResult(PoiResult poiresult) {
                if (poiresult == null
                        || poiresult.error != SearchResult.ERRORNO.NO_ERROR) {
                    // A failed search clears the step data and ends the loading state with a
                    // message; on a network error no Toast is shown.
                    if (mStepsData != null) {
                        mStepsData.clear();
                    }
                    if (poiresult != null && poiresult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                        progress_bar.setVisibility(View.GONE);
                        tv_loading.setText("抱歉，当前网络异常");
                    } else {
                        Toast.makeText(NewHotelDetailsMapActivity.this, R.string.hotel_map_nonearby, Toast.LENGTH_SHORT).show();
                        progress_bar.setVisibility(View.GONE);
                        tv_loading.setText("抱歉，暂未获取到该类信息");
                    }
                } else {
                    // On success the result list and marker selection are reset before drawing, so
                    // older indexes are not used against the new results. Drawing errors are
                    // caught and logged.
                    try {
                        poiResultList = poiresult.getAllPoi();
                        selectedCourierMarker = null;
                        drawPoiOverlayV2(poiresult);
                    } catch (Exception e) {
                        LogWriter.logException("RequestPOIListener", "", e);
                    }
                }
            }

        });

    }

    @Override
    public void popHotelDetailsInfo() {
        if (m_hotelDetailsInfo == null
                || TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {

        } else {
            View popupView;
            if (isFrom == 1) {
                popupView = getLayoutInflater()
                        .inflate(
                                R.layout.new_hotel_detail_map_popview_with_yuding,
                                null);
            } else {
                popupView = getLayoutInflater().inflate(
                        R.layout.hotel_detail_map_popview, null);
            }
            TextView tv_title = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_name);
            TextView tv_details = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_details);

            if (isFrom == 1) {
                TextView tv_yuding = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_to_yuding_1);
                TextView tv_checkroute = (TextView) popupView
                        .findViewById(R.id.hotel_details_map_to_check_route);
                if (this instanceof View.OnClickListener) {
                    tv_checkroute.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                } else {
                    tv_checkroute.setOnClickListener(this);
                }
                if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
                    // 去预订
                    View.OnClickListener yudingListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result code must be set before back() finishes the activity, or
                            // the caller never sees it.
                            setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
                            back();
                        }
                    };
                    if (yudingListener instanceof View.OnClickListener) {
                        tv_yuding.setOnClickListener(new OnClickListenerAgent(yudingListener, "com.velralio.android.hotel"));
                    } else {
                        tv_yuding.setOnClickListener(yudingListener);
                    }
                } else {
                    tv_yuding
                            .setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
                    tv_yuding.setText("满房");
                }
            }

            if (tv_title != null) {
                tv_title.setText(m_hotelDetailsInfo.getHotelName());
                tv_details.setText(m_hotelDetailsInfo.getAddress());
                InfoWindow mInfoWindow = new InfoWindow(popupView,
                        m_hotelPoint, MapUtils.dp2px(this,
                        INFOWINDOW_Y_OFFSET));
                mBaiduMap.showInfoWindow(mInfoWindow);
                animateToPoint(m_hotelPoint);
            }
        }
    }

    /**
     * Keeps the current map status but moves the target to the point at zoom level 16; nothing
     * happens if the map is null.
     */
    private void animateToPointAndZoom(LatLng point) {
        if (mBaiduMap != null) {
            MapStatus mMapStatus = new MapStatus.Builder(
                    mBaiduMap.getMapStatus()).target(
                    point).zoom(16)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public void popNormalInfo(String address, LatLng point) {
        if (TextUtils.isEmpty(address)) {

        } else {
            View popupView = getLayoutInflater().inflate(
                    R.layout.new_hotel_list_map_destination, null);
            TextView tv_title = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_name);
            if (tv_title != null) {
                tv_title.setText(address);
                InfoWindow mInfoWindow = new InfoWindow(popupView, point,
                        MapUtils.dp2px(this, INFOWINDOW_Y_OFFSET));
                mBaiduMap.showInfoWindow(mInfoWindow);
                animateToPoint(point);
            }
        }
    }

    /***
     * 获取酒店的坐标---绘制酒店的坐标
     */
    private void drawHotelOverlay() {
        try {
            if (m_hotelDetailsInfo != null) {
                m_hotelPoint = new LatLng(
                        m_hotelDetailsInfo.getBaiduLatitude(),
                        m_hotelDetailsInfo.getBaiduLongitude());
            }
            m_endPoint = m_hotelPoint;
            mStartPlace = getString(R.string.hotel_map_mylocation);
            mEndPlace = m_hotelDetailsInfo.getHotelName();
            mHotelView = getLayoutInflater().inflate(
                    R.layout.hotel_detail_map_hotel_overlay, null);
            drawHotelDetailsOverlay(m_hotelPoint, mHotelView);
            animateToPoint(m_hotelPoint);
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            zoomToLevel(16);
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    @Override
    public void onClick(final View v) {
        if (isWindowLocked()) { // 是否处于窗口锁定状态
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.rb_route_driving:
                routeType = 0;
                searchRouteByType(MSG_DRIVING);
                //开车
                MVTTools.recordClickEvent(PAGE, "choosedrive");
                break;
            case R.id.rb_route_subway:
                routeType = 1;
                searchRouteByType(MSG_SUBWAY);
                //公交
                MVTTools.recordClickEvent(PAGE, "choosebus");
                break;
            case R.id.rb_route_walking:
                routeType = 2;
                searchRouteByType(MSG_WALKING);
                //步行
                MVTTools.recordClickEvent(PAGE, "choosewalk");
                break;
            case R.id.common_head_home:
                Intent intent = new Intent(NewHotelDetailsMapActivity.this,
                        TabHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.common_head_call:
                // When the auto-test flag is on, the service call is skipped.
                if (!IConfig.getAutoTestOn()) {
                    try {
                        HotelUtils.callServerPhone(this, "4000000000");
                    } catch (Exception e) {
                        LogWriter.logException(TAG, "", e);
                    }
                }
                break;
            case R.id.hotel_detail_map_navigation:
                // With an area POI the navigation chooser also gets the POI point and name, so it
                // can offer the POI as an endpoint; otherwise only the hotel.
                if (hasPOI) {
                    HotelNavigationUtils.showPopupWindow(NewHotelDetailsMapActivity.this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName(),
                            m_poiPoint, m_poiName);
                } else {
                    HotelNavigationUtils.showPopupWindow(NewHotelDetailsMapActivity.this, v, m_hotelPoint, m_hotelDetailsInfo.getHotelName());
                }
                MVTTools.recordClickEvent("hotelPositionPage", "navigation");
                break;
            case R.id.ll_hotel_detail_map_airportstation:
                // 展开或隐藏交通枢纽
                expandJiaoTongView();
                MVTTools.recordClickEvent("hotelPositionPage", "station");
                break;
            case R.id.ll_hotel_detail_map_place:
                // 展开或隐藏景点view
                if (isScenicExp) {
                    setFirstLevelStatus();
                    isScenicExp = false;
                } else {
                    intent_type = 3;
                    poiLoading();
                    clearClickState();
                    closeJiaoTongView();
                    changeViewState(POI.PLACS.toString());
                    searchNearby(POI.PLACS.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                    MVTTools.recordClickEvent("hotelPositionPage", "scenery");
                    isScenicExp = true;
                }
                break;
            case R.id.ll_hotel_detail_map_food:
                if (isCateExp) {
                    setFirstLevelStatus();
                    isCateExp = false;
                } else {
                    intent_type = 4;
                    poiLoading();
                    clearClickState();
                    closeJiaoTongView();
                    changeViewState(POI.FOOD.toString());
                    searchNearby(POI.FOOD.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                    MVTTools.recordClickEvent("hotelPositionPage", "food");
                    isCateExp = true;
                }
                break;
            case R.id.ll_hotel_detail_map_entertainment:
                if (isAmuseExp) {
                    setFirstLevelStatus();
                    isAmuseExp = false;
                } else {
                    intent_type = 5;
                    poiLoading();
                    clearClickState();
                    closeJiaoTongView();
                    changeViewState(POI.ENTERTAINMENT.toString());
                    searchNearby(POI.ENTERTAINMENT.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                    MVTTools.recordClickEvent("hotelPositionPage", "entertainment");
                    isAmuseExp = true;
                }
                break;
            case R.id.ll_hotel_detail_map_shopping:
                if (isShoppingExp) {
                    setFirstLevelStatus();
                    isShoppingExp = false;
                } else {
                    intent_type = 7;
                    poiLoading();
                    clearClickState();
                    closeJiaoTongView();
                    changeViewState(POI.SHOPPING.toString());
                    searchNearby(POI.SHOPPING.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                    MVTTools.recordClickEvent("hotelPositionPage", "shopping");
                    isShoppingExp = true;
                }
                break;
            case R.id.hotel_detail_map_gongjiao:
                // The transport sub-buttons toggle the same way. On select the bottom padding also
                // includes the transport row: mapview_trans height + layoutJiaoTongBack height +
                // dp2px(70 * 3).
                if (isClickGongJiao) {
                    setSecondLevelGoneStatus();
                } else {
                    poiLoading();
                    changJiaoTongViewGongJiao();
                    changeViewState(POI.AIRPORTSTATION.toString());
                    setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dp2px(this, 70 * 3));
                    searchNearby(POI.AIRPORTSTATION.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                }
                break;
            case R.id.hotel_detail_map_ditie:
                if (isClickDiTie) {
                    setSecondLevelGoneStatus();
                } else {
                    poiLoading();
                    changJiaoTongViewToDitie();
                    changeViewState(POI.DITIE.toString());
                    setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dp2px(this, 70 * 3));
                    searchNearby(POI.DITIE.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                }
                break;
            case R.id.hotel_detail_map_huoche:
                if (isClickHuoChe) {
                    setSecondLevelGoneStatus();
                } else {
                    poiLoading();
                    changJiaoTongViewHuoChe();
                    changeViewState(POI.HUOCHE.toString());
                    setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dp2px(this, 70 * 3));
                    searchNearby(POI.HUOCHE.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                }
                break;
            case R.id.hotel_detail_map_jichang:
                if (isClickJiChang) {
                    setSecondLevelGoneStatus();
                } else {
                    poiLoading();
                    changJiaoTongViewJiChang();
                    changeViewState(POI.JICHANG.toString());
                    setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dp2px(this, 70 * 3));
                    searchNearby(POI.JICHANG.toString());
                    animateToPoint(m_hotelPoint);
                    removeRoute();
                }
                break;
            case R.id.hotel_detail_map_mylocationn:
                // Without fine location permission a request is made and the result arrives in
                // onPermissionsGranted or onPermissionsDenied; with it, the current location popup
                // is shown at once.
                if (!ElongPermissions.hasPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                } else {
                    MVTTools.recordClickEvent("hotelPositionPage", "mylocation");
                    myLocation();
                }
                break;
            case R.id.hotel_details_map_to_yuding_1:
                // 去预订
                MVTTools.recordClickEvent("hotelPositionPage", "quyuding");
                setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
                back();
                break;
            case R.id.hotel_details_map_to_check_route:
                // 查看路线
                if (m_hotelDetailsInfo == null
                        || TextUtils.isEmpty(m_hotelDetailsInfo.getHotelName())) {

                } else {
                    setMvtInfo(1);
                    Intent gotoCheckRouteActivity = new Intent(this, CheckRouteActivity.class);
                    searchType(gotoCheckRouteActivity);
                    gotoCheckRouteActivity.putExtra("end_point", m_hotelDetailsInfo);
                    gotoCheckRouteActivity.putExtra("route_type", routeType);
                    startActivity(gotoCheckRouteActivity);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 再次点击已选中的交通子项，取消选中并返回原始状态
     */
    private void setSecondLevelGoneStatus() {
        recy_interest_point.setVisibility(View.GONE);
        rl_recy.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight());
        cancelViewSelect();
        cleanAllState();
        revertOrginView();
    }

    /**
     * 再次点击已展开的设施分类，收起列表并返回原始状态
     */
    private void setFirstLevelStatus() {
        recy_interest_point.setVisibility(View.GONE);
        rl_recy.setVisibility(View.GONE);
        setMapView(mapview_trans.getHeight());
        cleanAllState();
        revertOrginView();
    }

    /**
     * poi加载数据
     */

    private void poiLoading() {
        showHotelLocationInfo();
        gpRouteView.setVisibility(View.GONE);
        recy_interest_point.setVisibility(View.GONE);
        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText("加载中...");
        progress_bar.setVisibility(View.VISIBLE);
        setMapView(mapview_trans.getHeight() + MapUtils.dp2px(this, 70 * 3));

    }

    /**
     * Removes POI markers, re-shows the centred hotel popup, then restores the entry-specific
     * view.
     */
    private void revertOrginView() {
        clearPoi();
        popHotelDetailsInfo();
        revertView();
    }

    /**
     * Follows the same order as initOrignView, but drawPoiInfo(false) keeps the current routeType.
     * The route searches here usually hit the cached lines, so the current mode is redrawn through
     * mHandler without a new request. Without any start source the hotel is centred at zoom 16.
     */
    private void revertView() {
        if (isFromSheShiJiaoTong) {
            expandJiaoTongView();
        } else if (hasPOI) {
            // 显示坐标
            drawPoiInfo(false);
            gpRouteView.setVisibility(View.VISIBLE);
        } else if (isSearchByMyLocation) {
            // 我的位置
            searchRouteByType(MSG_WALKING);
            searchRouteByType(MSG_DRIVING);
            searchRouteByType(MSG_SUBWAY);
            gpRouteView.setVisibility(View.VISIBLE);
        } else {
            gpRouteView.setVisibility(View.INVISIBLE);
            animateToPointAndZoom(m_hotelPoint);
        }
    }

    /**
     * Resets the transport sub-selection and all five expand flags before a new category opens.
     */
    private void clearClickState() {
        clearTransView();
        isShoppingExp = false;
        isAmuseExp = false;
        isCateExp = false;
        isScenicExp = false;
        isTransExp = false;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        switch (requestCode) {
            case RP_LOCATION:
                mBaiduMap.setMyLocationEnabled(true);
                updateMyLacationOverlay();
                myLocation();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RP_LOCATION:
                mBaiduMap.setMyLocationEnabled(false);
                updateMyLacationOverlay();
                if (ElongPermissions.somePermissionPermanentlyDenied(this,
                        perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(
                                    android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok).build()
                            .show();
                }
                break;
        }
    }

    /**
     * 展开交通枢纽展示
     */
    private void expandJiaoTongView() {
        if (isTransExp) {
            recy_interest_point.setVisibility(View.GONE);
            rl_recy.setVisibility(View.GONE);
            closeJiaoTongView();
            cleanAllState();
            setMapView(mapview_trans.getHeight());
            isTransExp = false;
            revertOrginView();
        } else {
            intent_type = 2;
            showJiaoTongView();
            poiLoading();
            clearClickState();
            changeViewState(POI.AIRPORTSTATION.toString());
            changJiaoTongViewGongJiao();
            setMapView(mapview_trans.getHeight() + layoutJiaoTongBack.getHeight() + MapUtils.dp2px(this, 70 * 3));
            searchNearby(POI.AIRPORTSTATION.toString());
            animateToPoint(m_hotelPoint);
            removeRoute();
            isTransExp = true;
        }
    }

    /**
     * Builds start and end nodes from the clicked view's id. The start is the current location
     * when mStartPlace equals the my-location string, otherwise m_startPoint; the end is the hotel
     * point, or city and hotel name when the point is null. Transit uses the location manager's
     * city with EBUS_TIME_FIRST, drive opens navigation, walk runs a walking search.
     */
    private void SearchButtonProcess(View v) {
        if (mStepsData != null) {
            mStepsData.clear();
        }
        final PlanNode stNode;
        if (getString(R.string.hotel_map_mylocation).equals(mStartPlace.trim())) {
            stNode = PlanNode
                    .withLocation(BDLocationManager.getInstance().getLocation());
            m_startPoint = BDLocationManager.getInstance().getLocation();
        } else {
            stNode = PlanNode.withLocation(m_startPoint);
        }
        PlanNode enNode;
        if (m_hotelPoint != null) {
            enNode = PlanNode.withLocation(m_hotelPoint);
            m_endPoint = m_hotelPoint;
        } else {
            enNode = PlanNode.withCityNameAndPlaceName(m_hotelDetailsInfo
                    .getCityName(), m_hotelDetailsInfo.getHotelName());
        }
        String cityName = "";
        if (!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName)) {
            cityName = BDLocationManager.getInstance().mCityName;
        }

        final int id = v.getId();
        final PlanNode stdNode = stNode;
        final PlanNode enhNode = enNode;
        switch (id) {
            case R.id.transit:
                mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
                        .city(cityName).from(stdNode).to(enhNode)
                        .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
                break;
            case R.id.drive:
                startNavigate(cityName, stdNode, enhNode);
                break;
            case R.id.walk:
                mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(stdNode).to(enhNode));
                break;
            default:
                break;
        }
    }

    /**
     * Tries the installed Baidu Map app first. If the app is missing or too old, a dialog offers
     * web navigation with the same options; invalid coordinates show an information dialog
     * instead.
     */
    private void startNavigate(String cityName, final PlanNode stdNode,
                               final PlanNode enhNode) {
        NaviParaOption para = new NaviParaOption().startPoint(m_startPoint)
                .startName(mStartPlace).endPoint(m_endPoint).endName(mEndPlace);

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            LogWriter.logException(TAG, "", e);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击使用网页导航？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaiduMapNavigation.openWebBaiduMapNavi(para,
                            NewHotelDetailsMapActivity.this);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } catch (IllegalNaviArgumentException ex) {
            ex.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("地理位置信息缺失,暂时无法导航!");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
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
        if (s_handler != null) {
            s_handler.removeMessages(MESSAGE_NEARBY_SEARCH);
        }
        super.back();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_NEARBY_SEARCH:
                // 从酒店订单进入，触发附近景点搜索
                intent_type = 3;
                closeJiaoTongView();
                changeViewState(POI.PLACS.toString());
                searchNearby(POI.PLACS.toString());
                animateToPoint(m_hotelPoint);
                isScenicExp = true;
                return true;
        }
        return false;
    }

    @Override
    protected void updateMyLacationOverlay() {
        // 更新经纬度
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // 构造我的位置覆盖物
            View rootView = getLayoutInflater().inflate(
                    R.layout.hotel_detail_map_mylocation_overlay, null);
            BitmapDescriptor bitmapdes = BitmapDescriptorFactory
                    .fromView(rootView);
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    bitmapdes);
            mBaiduMap.setMyLocationConfigeration(configuration);
            
            mBaiduMap.setMyLocationData(locData);

            mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {

                @Override
                public boolean onMyLocationClick() {
                    myLocation();
                    clearPoiState();
                    return false;
                }
            });
        }
    }

    /**
     * 清除poi 搜索背后的状态
     */
    private void clearPoiState() {
        recy_interest_point.smoothScrollToPosition(0);
        setMarkerSelection(selectedCourierMarker, false);
        selectedCourierMarker = null;
        updataItemState(-1);
    }

    /*****
     * 获取搜索接口过来的坐标---绘制搜索接口过来的坐标
     *
     * @param res
     */
    private void drawPoiOverlayV2(PoiResult res) {
        for (View view : poiOverlays) {
            mMapView.removeView(view);
        }
        if (mNearbySearchType == NEARBY_SEARCH_BUS) {
            final List<PoiInfo> results = res.getAllPoi();
            initFlagList(results);
            if (results == null || results.size() < 1) {
                return;
            }
            for (final PoiInfo item : results) {
                final String name = item.name;
                final LatLng point = item.location;
                View poiOverlay = getLayoutInflater().inflate(
                        R.layout.hotel_detail_map_common_overlay, null);
                poiOverlay.setTag(overlayTag);

                // Tapping a marker view sets a hotel-to-POI route for navigation: the hotel is the
                // start, the POI the end.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_startPoint = m_hotelPoint;
                        m_endPoint = point;
                        mStartPlace = m_hotelDetailsInfo.getHotelName();
                        mEndPlace = name;
                    }
                };
                if (listener instanceof View.OnClickListener) {
                    poiOverlay.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
                } else {
                    poiOverlay.setOnClickListener(listener);
                }
                drawNormalItemOverlay(name, point, poiOverlay);
            }
            animateToPoint(m_hotelPoint);
        } else {
            final List<PoiInfo> results = res.getAllPoi();
            if (results == null || results.size() < 1) {
                tv_loading.setVisibility(View.VISIBLE);
                tv_loading.setText("抱歉，暂未获取到该类信息");
                progress_bar.setVisibility(View.GONE);
                return;
            }
            recy_interest_point.setVisibility(View.VISIBLE);
            rl_recy.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            setMapView(mapview_trans.getHeight() + MapUtils.dp2px(this, 70 * 3));
            initFlagList(results);
            recy_interest_point.smoothScrollToPosition(0);
            // The first result creates the adapter and its item listener; later results only swap
            // data, flags and the category type.
            if (poiRecyAdapter == null) {
                poiRecyAdapter = new PoiRecyAdapter(this, results, flagList,
                        datum_mark, m_hotelDetailsInfo, intent_type);
                recy_interest_point.setAdapter(poiRecyAdapter);
                recy_interest_point.smoothScrollToPosition(0);
                poiRecyAdapter.setPoiRecyItemClickListener(new MyPoiRecyOnItemClickListener());
            } else {
                poiRecyAdapter.setData(results, flagList, intent_type);
            }

            List<LatLng> latLngs = new ArrayList<>();

            for (int i = 0; i < results.size(); i++) {
                final PoiInfo item = results.get(i);
                final String name = item.name;
                final LatLng point = item.location;
                View poiOverlay = getLayoutInflater().inflate(
                        R.layout.hotel_detail_map_common_overlay, null);
                poiOverlay.setTag(overlayTag);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_startPoint = m_hotelPoint;
                        m_endPoint = point;
                        mStartPlace = m_hotelDetailsInfo.getHotelName();
                        mEndPlace = name;
                    }
                };
                if (listener instanceof View.OnClickListener) {
                    poiOverlay.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
                } else {
                    poiOverlay.setOnClickListener(listener);
                }
                // The camera fit collects every result location; results are known to be non-empty
                // here.
                latLngs.add(item.location);
                drawNormalItemOverlay(item, i, poiOverlay, HOTELDETAIL_OVERLAY_TYPE_NORMAL);

            }

            zoomPoi(latLngs);
        }

        drawHotelDetailsOverlay(m_hotelPoint, mHotelView);

    }

    /**
     * 缩放到多个marker范围内
     *
     * @param points
     */
    public void zoomPoi(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(
                builder.build(), mMapView.getWidth(), mMapView.getHeight() - recy_interest_point.getHeight()
                - layoutJiaoTongBack.getHeight() - mapview_trans.getHeight());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 初始化Flag显示状态
     *
     * @param results
     */
    private void initFlagList(List<PoiInfo> results) {
        if (flagList == null) {
            flagList = new ArrayList<SelectBean>();
        }
        flagList.clear();
        for (int i = 0; i < results.size(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelected(false);
            flagList.add(selectBean);
        }
    }

    /*****
     * 根据关键字搜索酒店附近的设施列表
     */
    private void searchNearby(String poi) {
        if (m_hotelPoint != null) {
            clearPoi();
            mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(poi).location(m_hotelPoint).radius(5000).pageCapacity(15));
        }
    }

    /**
     * Removes POI overlays from the map and empties markerList, so new markers are indexed from 0
     * again.
     */
    private void clearPoi() {
        if (m_hotelPoint != null) {
            for (Overlay overlay : overlayList) {
                overlay.remove();
            }
            markerList.clear();
        }
    }

    /*****
     * 在当前位置弹出显示地址的信息窗口
     */
    private void myLocation() {
        View popupView = getLayoutInflater().inflate(
                R.layout.new_hotel_list_map_destination, null);
        TextView title = (TextView) popupView
                .findViewById(R.id.hotel_list_map_hotel_name);
        TextView detail = (TextView) popupView
                .findViewById(R.id.hotel_list_map_hotel_details);
        String address = BDLocationManager.getInstance().getAddressName();
        title.setText(address);
        detail.setVisibility(View.GONE);
        if (BDLocationManager.getInstance().getLocation() != null
                && popupView != null) {
            InfoWindow mInfoWindow = new InfoWindow(
                    popupView,
                    BDLocationManager.getInstance().getLocation(),
                    MapUtils.dp2px(this, -20));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(BDLocationManager.getInstance().getLocation());
        }
    }

    /*******
     * 绘制常用地址markOverlay
     *
     * @param item
     * @param position
     * @param poiOverlay
     * @param type
     */
    protected void drawNormalItemOverlay(PoiInfo item, int position,
            View poiOverlay, int type) {
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(createCustumizeOverlay(item,
                    position, poiOverlay, type));
            if (position >= 0) {
                Marker m = (Marker) overlay;
                markerList.add(m);
            }
            if (overlay != null) {
                overlayList.add(overlay);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);
        Bundle b = marker.getExtraInfo();
        if (b != null) {
            int overlayType = b.getInt("OverlayType");

            if (overlayType == HOTELDETAIL_OVERLAY_TYPE_NORMAL) {
                int position = b.getInt("position");
                recy_interest_point.smoothScrollToPosition(position);
                selectMarker(marker);
                updataItemState(position);
                popNormalDetailInfo(marker, marker.getPosition());
            } else if (overlayType == 3) {
                clearPoiState();
            }

        }
        return false;
    }

    /**
     * Static builder: returns null for a null item, otherwise a marker whose icon is the given
     * view. Its extras carry the type, address, phone and position that onMarkerClick and
     * popNormalDetailInfo read back.
     */
    public static final OverlayOptions createCustumizeOverlay(PoiInfo item,
            int position, View view, int type) {
        if (item == null) {
            return null;
        }
        final String title = item.name;
        LatLng point = item.location;
        String address = item.address;
        String phoneNum = item.phoneNum;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        // Each created bitmap is added to BDMapUtils.BITMAP_LIST when that list exists.
        if (BDMapUtils.BITMAP_LIST != null) {
            BDMapUtils.BITMAP_LIST.add(bitmap);
        }
        Bundle b = new Bundle();
        b.putInt("OverlayType", type);
        b.putString("address", address);
        b.putString("phoneNum", phoneNum);
        b.putInt("position", position);
        return new MarkerOptions().position(point).title(title).icon(bitmap)
                .extraInfo(b);
    }

    /**
     * Shows a marker's title and, if present, the address from its extras, then centres on the
     * given point; a null marker shows nothing.
     */
    public void popNormalDetailInfo(Marker marker, LatLng point) {
        if (marker != null) {
            MVTTools.recordClickEvent("hotelPositionPage", "tagdetail");
            View popupView = getLayoutInflater().inflate(
                    R.layout.hotel_list_map_destination, null);
            TextView title = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_name);
            TextView detail = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_details);
            Bundle b = marker.getExtraInfo();
            String address = "";
            if (b != null) {
                address = b.getString("address");
            }
            title.setText(marker.getTitle());
            if (!HotelUtils.isEmptyString(address)) {
                detail.setText(address);
            }
            InfoWindow mInfoWindow = new InfoWindow(popupView, point,
                    MapUtils.dp2px(this, INFOWINDOW_Y_OFFSET));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(point);
        }
    }

    /**
     * List-row version of the popup: the name and address come from the PoiInfo itself, with a
     * null address treated as empty.
     */
    public void popNormalDetailInfo(PoiInfo poiInfo) {
        if (poiInfo != null) {
            MVTTools.recordClickEvent("hotelPositionPage", "tagdetail");
            View popupView = getLayoutInflater().inflate(
                    R.layout.hotel_list_map_destination, null);
            TextView title = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_name);
            TextView detail = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_details);
            String address = "";
            if (poiInfo.address != null) {
                address = poiInfo.address;
            }
            title.setText(poiInfo.name);
            if (!HotelUtils.isEmptyString(address)) {
                detail.setText(address);
            }
            InfoWindow mInfoWindow = new InfoWindow(popupView, poiInfo.location,
                    MapUtils.dp2px(this, INFOWINDOW_Y_OFFSET));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(poiInfo.location);
        }
    }

    /**
     * 加粗选中分类的文字并显示其指示图标
     *
     * @param string
     */

    private void changeViewState(String string) {
        cleanAllState();
        if (string.equals(POI.PLACS.toString())) {
            hotel_detail_map_places_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_place.setVisibility(View.VISIBLE);
        } else if (string.equals(POI.FOOD.toString())) {
            hotel_detail_map_food_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_food.setVisibility(View.VISIBLE);
        } else if (string.equals(POI.AIRPORTSTATION.toString())) {
            hotel_detail_map_airportstation_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_airportation.setVisibility(View.VISIBLE);
        } else if (string.equals(POI.ENTERTAINMENT.toString())) {
            hotel_detail_map_entertainment_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_entertainment.setVisibility(View.VISIBLE);
        } else if (string.equals(POI.SHOPPING.toString())) {
            hotel_detail_map_shopping_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_shopping.setVisibility(View.VISIBLE);
        } else {
            hotel_detail_map_airportstation_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_hotel_detail_map_airportation.setVisibility(View.VISIBLE);
        }

        animateToPoint(m_hotelPoint);
    }

    /**
     * 首先把所有与设施相关的字都恢复为普通字形 其次把指示图标转为不显示状态
     */
    private void cleanAllState() {
        hotel_detail_map_shopping_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        hotel_detail_map_places_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        hotel_detail_map_food_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        hotel_detail_map_airportstation_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        hotel_detail_map_entertainment_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        iv_hotel_detail_map_airportation.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_shopping.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_entertainment.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_place.setVisibility(View.INVISIBLE);
        iv_hotel_detail_map_food.setVisibility(View.INVISIBLE);
    }

    /**
     * Each constant's toString is its keyword, which is the text searchNearby sends and
     * changeViewState compares, so the keywords must stay distinct.
     */
    enum POI {
        PLACS("景点"), FOOD("美食"), AIRPORTSTATION("公交站"), ENTERTAINMENT("娱乐"), SHOPPING(
                "购物"), DITIE("地铁"), HUOCHE("火车站"), JICHANG("机场"), ;
        private String value;

        POI(String str) {
            this.value = str;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Called from onResume; passes this page's name to MVTTools.recordShowEvent.
     */
    protected void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("hotelPositionPage");
    }

    /**
     * 改变交通view 显示背景色
     */
    private void changJiaoTongViewGongJiao() {
        isClickGongJiao = true;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_white));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_select));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
    }

    /**
     * Resets all four sub-buttons and their flags; clearTransView below does the same.
     */
    public void cancelViewSelect() {
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
    }

    private void clearTransView() {
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
    }

    /**
     * Same pattern as changJiaoTongViewGongJiao with the ditie button selected.
     */
    private void changJiaoTongViewToDitie() {
        isClickGongJiao = false;
        isClickDiTie = true;
        isClickHuoChe = false;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_white));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_select));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
    }

    private void changJiaoTongViewHuoChe() {
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = true;
        isClickJiChang = false;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_white));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_select));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_black));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
    }

    private void changJiaoTongViewJiChang() {
        isClickGongJiao = false;
        isClickDiTie = false;
        isClickHuoChe = false;
        isClickJiChang = true;
        txt_gongjiao.setTextColor(getResources().getColor(R.color.common_black));
        txt_gongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_ditie.setTextColor(getResources().getColor(R.color.common_black));
        txt_ditie.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_huoche.setTextColor(getResources().getColor(R.color.common_black));
        txt_huoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_unselect));
        txt_jichang.setTextColor(getResources().getColor(R.color.common_white));
        txt_jichang.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_map_trans_child_select));
    }

    /**
     * Opens the transport row and takes every tracked overlay off the map.
     */
    private void showJiaoTongView() {
        line_1.setVisibility(View.VISIBLE);
        line_2.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.VISIBLE);
        layoutJiaoTongBack.setVisibility(View.VISIBLE);
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
    }

    /**
     * Hides the transport row and the third divider; the first two stay visible.
     */
    private void closeJiaoTongView() {
        line_1.setVisibility(View.VISIBLE);
        line_2.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.GONE);
        layoutJiaoTongBack.setVisibility(View.GONE);
    }

    /**
     * Draws the area POI as a start-point marker with position -1 and the POI type, so it is not
     * in markerList and its tap is not treated as a list marker. All three route searches are
     * started. Only on the first call is the mode chosen from the distance: for example 1800 m
     * preselects walking (routeType 2), 2600 m driving (routeType 0).
     */
    private void drawPoiInfo(boolean isFirst) {

        if (areaInfo != null) {
            HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) areaInfo.getTag();
            HotelGeoInfo poiInfo = ((HotelFilterInfo) areaInfo.getTag()).getPoiInfo();
            if (hotelFilterInfo != null && poiInfo != null) {
                m_poiPoint = new LatLng(poiInfo.lat, poiInfo.lng);
                m_poiName = hotelFilterInfo.getNameCn();
                PoiInfo poi = new PoiInfo();
                poi.address = hotelFilterInfo.getNameCn();
                poi.location = m_poiPoint;
                View poiOverlay = getLayoutInflater().inflate(R.layout.new_hotel_detail_map_poi_overlay, null);
                TextView txt = (TextView) poiOverlay.findViewById(R.id.hotel_detail_map_poi_txt);
                ImageView iv = (ImageView) poiOverlay.findViewById(R.id.iv_icon);
                iv.setImageResource(R.drawable.naviga_start_point);
                txt.setText(hotelFilterInfo.getNameCn());
                txt.setVisibility(View.VISIBLE);
                drawNormalItemOverlay(poi, -1, poiOverlay, HOTELDETAIL_OVERLAY_TYPE_POI);

                double distance = DistanceUtil.getDistance(m_hotelPoint, m_poiPoint);
                searchRouteByType(MSG_WALKING);
                searchRouteByType(MSG_DRIVING);
                searchRouteByType(MSG_SUBWAY);
                if (isFirst) {
                    if (distance <= 2000.0f) {
                        routeType = 2;
                        hotel_map_route_walking.setChecked(true);
                        hotel_map_route_driving.setChecked(false);
                    } else {
                        routeType = 0;
                        hotel_map_route_walking.setChecked(false);
                        hotel_map_route_driving.setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    /**
     * On failure the route is removed only when driving is the current mode. On success the first
     * line is cached and its duration in seconds, integer-divided by 60, becomes the button label:
     * 754 s shows 12 minutes. The drawing is posted after 250 ms and only for the current mode.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (routeType == 0) {
                removeRoute();
            }
        } else {
                if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                        && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    m_driving_route_line = result.getRouteLines().get(0);
                    int time = result.getRouteLines().get(0).getDuration() / 60;
                    hotel_map_route_driving.setText(time + "分钟");
                    if (routeType == 0) {
                        mHandler.sendEmptyMessageDelayed(
                                MSG_DRIVING, 250);
                    }
                }
            }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    /**
     * Transit counterpart of the driving callback, tied to routeType 1 and MSG_SUBWAY.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (routeType == 1) {
                removeRoute();
            }
        } else {
                if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                        && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    m_subway_route_line = result.getRouteLines().get(0);
                    int time = result.getRouteLines().get(0).getDuration() / 60;
                    hotel_map_route_subway.setText(time + "分钟");
                    if (routeType == 1) {
                        mHandler.sendEmptyMessageDelayed(
                                MSG_SUBWAY, 250);
                    }
                }
            }
    }

    /**
     * Walking counterpart, tied to routeType 2 and MSG_WALKING.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (routeType == 2) {
                removeRoute();
            }
        } else {
            if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                    && result.error == SearchResult.ERRORNO.NO_ERROR) {
                m_walking_route_line = result.getRouteLines().get(0);
                int time = result.getRouteLines().get(0).getDuration() / 60;
                hotel_map_route_walking.setText(time + "分钟");
                if (routeType == 2) {
                    mHandler.sendEmptyMessageDelayed(
                            MSG_WALKING, 250);
                }
            }
        }
    }

    /**
     * Draws the cached walking line and checks only the walking button. The camera then fits the
     * steps together with the start and the hotel; the start is the area POI when hasPOI, else the
     * current location.
     */
    private void drawWalkingRoute() {
        gpRouteView.setVisibility(View.VISIBLE);
        drawWalkingRouteOverlay(m_walking_route_line);
        hotel_map_route_driving.setChecked(false);
        hotel_map_route_walking.setChecked(true);
        hotel_map_route_subway.setChecked(false);
        if (hasPOI) {
            MapUtils.zoomWalkingRoute(mBaiduMap, m_walking_route_line.getAllStep(), m_poiPoint, m_hotelPoint);
        } else if (isSearchByMyLocation) {
            MapUtils.zoomWalkingRoute(mBaiduMap, m_walking_route_line.getAllStep(), BDLocationManager.getInstance().getLocation(), m_hotelPoint);
        }
    }

    /**
     * Driving version of drawWalkingRoute with the same start choice.
     */
    private void drawDrivingRoute() {
        drawDrivingRouteOverlay(m_driving_route_line);

        gpRouteView.setVisibility(View.VISIBLE);
        hotel_map_route_driving.setChecked(true);
        hotel_map_route_walking.setChecked(false);
        hotel_map_route_subway.setChecked(false);

        if (hasPOI) {
            MapUtils.zoomDrivingRoute(mBaiduMap, m_driving_route_line.getAllStep(), m_poiPoint, m_hotelPoint);
        } else if (isSearchByMyLocation) {
            MapUtils.zoomDrivingRoute(mBaiduMap, m_driving_route_line.getAllStep(), BDLocationManager.getInstance().getLocation(), m_hotelPoint);
        }
    }

    /**
     * Transit version of drawWalkingRoute with the same start choice.
     */
    private void drawSubwayRoute() {
        gpRouteView.setVisibility(View.VISIBLE);
        drawSubWayRouteOverlay(m_subway_route_line);
        hotel_map_route_driving.setChecked(false);
        hotel_map_route_walking.setChecked(false);
        hotel_map_route_subway.setChecked(true);

        if (hasPOI) {
            MapUtils.zoomTransitRoute(mBaiduMap, m_subway_route_line.getAllStep(), m_poiPoint, m_hotelPoint);
        } else if (isSearchByMyLocation) {
            MapUtils.zoomTransitRoute(mBaiduMap, m_subway_route_line.getAllStep(), BDLocationManager.getInstance().getLocation(), m_hotelPoint);
        }
    }

    /**
     * 查找路径
     * @param type
     */
    private void searchRouteByType(int type){
        PlanNode stNode = null;
        PlanNode enNode = null;
        String city = null;
        if (hasPOI) {
            if(m_poiPoint == null){
                return;
            }
            // Transit needs a city: the hotel's city in POI mode, the located city in my-location
            // mode.
            city = m_hotelDetailsInfo
                    .getCityName();
            stNode = PlanNode
                    .withLocation(m_poiPoint);
            if (m_hotelPoint != null) {
                enNode = PlanNode
                        .withLocation(m_hotelPoint);
                m_endPoint = m_hotelPoint;
            } else {
                enNode = PlanNode
                        .withCityNameAndPlaceName(
                                m_hotelDetailsInfo
                                        .getCityName(),
                                m_hotelDetailsInfo
                                        .getHotelName());
            }
        } else if (isSearchByMyLocation) {
            stNode = PlanNode
                    .withLocation(BDLocationManager.getInstance().getLocation());
            city = BDLocationManager.getInstance().getCityName();
            if (m_hotelPoint != null) {
                enNode = PlanNode
                        .withLocation(m_hotelPoint);
                m_endPoint = m_hotelPoint;
            } else {
                enNode = PlanNode
                        .withCityNameAndPlaceName(
                                m_hotelDetailsInfo
                                        .getCityName(),
                                m_hotelDetailsInfo
                                        .getHotelName());
            }
        }
        if(stNode == null || enNode == null || TextUtils.isEmpty(city)){
            return;
        }
        switch (type){
            case MSG_WALKING:
                if (m_walking_route_line == null
                        || m_walking_route_line.getAllStep() == null
                        || m_walking_route_line.getAllStep().size() <= 0) {
                    mRoutePlanSearch
                            .walkingSearch((new WalkingRoutePlanOption())
                                    .from(stNode).to(enNode));
                }else{
                    if (routeType == 2) {
                        mHandler.sendEmptyMessage(MSG_WALKING);
                    }
                }
                break;
            case MSG_DRIVING:
                if (m_driving_route_line == null
                        || m_driving_route_line.getAllStep() == null
                        || m_driving_route_line.getAllStep().size() <= 0) {
                    mRoutePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(stNode).to(enNode));
                }else{
                    if (routeType == 0) {
                        mHandler.sendEmptyMessage(MSG_DRIVING);
                    }
                }

                break;
            case MSG_SUBWAY:
                if (m_subway_route_line == null
                        || m_subway_route_line.getAllStep() == null
                        || m_subway_route_line.getAllStep().size() <= 0) {
                    mRoutePlanSearch
                            .transitSearch(new TransitRoutePlanOption()
                                    .from(stNode).to(enNode)
                                    .city(city));
                }else{
                    if (routeType == 1) {
                        mHandler.sendEmptyMessage(MSG_SUBWAY);
                    }
                }
                break;
        }
    }

    /**
     * Delegates to the base class to remove the drawn route overlay.
     */
    private void removeRoute() {
        super.removeRouteOverlay();
    }

    /**
     * 是否允许截屏
     */
    @Override
    public boolean isScreenshot() {
        return true;
    }

    /**
     * 返回酒店详情数据
     */
    @Override
    public HotelDetailsResponse getHotelDetailResponse() {
        return m_hotelDetailsInfo;
    }

    /**
     * Top padding is the route group's current height and bottom padding is the given value, so
     * markers and the camera centre avoid both overlays.
     */
    public void setMapView(int bottom) {
        mBaiduMap.setPadding(0, gpRouteView.getHeight(), 0, bottom);
    }

    /**
     * Deselects every row and then selects the given one; -1 leaves all rows unselected. The
     * adapter is refreshed only when flags exist.
     */
    public void updataItemState(int position) {
        if (flagList != null && flagList.size() > 0) {
            for (int i = 0; i < flagList.size(); i++) {
                flagList.get(i).setSelected(false);
            }
            if (position >= 0) {
                flagList.get(position).setSelected(true);
            }
            poiRecyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The row position indexes both poiResultList and markerList, which line up because clearPoi
     * empties markerList before each search and drawPoiOverlayV2 adds markers in result order.
     */
    private class MyPoiRecyOnItemClickListener implements PoiRecyItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (markerList.size() > 0 && poiResultList.size() > 0) {
                PoiInfo poiInfo = poiResultList.get(position);
                popNormalDetailInfo(poiInfo);
                updataItemState(position);
                selectMarker(markerList.get(position));
            }
        }

    }

    /**
     * Replaces the marker's icon with a freshly inflated selected or normal view; markers without
     * extras are left unchanged.
     */
    private void setMarkerSelection(Marker marker, boolean selection) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                Marker selectMarker = marker;
                selectMarker.setIcon(BitmapDescriptorFactory.fromView(createMakerView(selection)));
            }
        }
    }

    /**
     * Inflates the common POI marker layout and sets the selected or normal pin image.
     */
    private View createMakerView(boolean selection) {
        View markerView = View.inflate(this, R.layout.hotel_detail_map_common_overlay, null);
        ImageView iv_marker_select = (ImageView) markerView.findViewById(R.id.iv_marker_select);
        if (selection) {
            iv_marker_select.setImageResource(R.drawable.hotel_detail_map_hotel_overlay_selected);
        } else {
            iv_marker_select.setImageResource(R.drawable.hotel_detail_map_common_overlay);
        }
        return markerView;
    }

    /**
     * Does nothing if the marker is already selected. Otherwise it restores the old marker's icon,
     * highlights the new one and raises it above overlapping markers.
     */
    private void selectMarker(final Marker marker) {
        if (selectedCourierMarker != marker) {
            setMarkerSelection(selectedCourierMarker, false);
            selectedCourierMarker = marker;
            setMarkerSelection(marker, true);
            if (marker != null) {
                marker.setToTop();
            }
        }
    }

    /**
     * 进入路线页面
     */
    private void setMvtInfo(int pos) {
        InfoEvent event = new InfoEvent();
        event.put("postion", pos);
        MVTTools.recordInfoEvent(PAGE, "enterforroute", event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }


    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
