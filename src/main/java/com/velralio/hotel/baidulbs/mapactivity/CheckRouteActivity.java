/*
 * Shows route options between a start point and an end point on Baidu maps, with the end normally
 * taken from a hotel-details extra and the start from whichever intent extra is present. Any
 * change to either point goes through reverse(), which reverse-geocodes both coordinates, joins
 * their street names, and only then fires driving, walking and transit searches on a shared
 * RoutePlanSearch. The route-result callbacks store the raw lines and, for the mode held in
 * route_type, turn them into RouteBeans shown by RouteRecyAdapter; tapping a row opens
 * HotelMapNavigationActivity with the matching line. The start and end PointBeans, route_type and
 * clickFrom are shared state read and written by the click handler, the bottom dialog, the
 * map-pick result and the permission callbacks.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.ActionSheetDialog;
import com.velralio.hotel.baidulbs.MapBean.PointBean;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.baidulbs.adapter.RouteRecyAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives route-plan results as OnGetRoutePlanResultListener and location-permission outcomes as
 * PermissionCallbacks; of the route callbacks only driving, transit and walking do any work, the
 * mass-transit, indoor and biking ones are empty.
 */
public class CheckRouteActivity extends
        BaseVolleyActivity<IResponse<?>> implements OnGetRoutePlanResultListener, ElongPermissions.PermissionCallbacks {
    /**
     * Each endpoint row has a bright TextView, which gets a click listener and shows the user's
     * choice, and a gray TextView used as a fixed label; exchange toggles which of the paired
     * LinearLayouts is visible.
     */
    private TextView tv_naviga_start_bright;
    private TextView tv_naviga_start_gray;
    private TextView tv_naviga_end_bright;
    private TextView tv_naviga_end_gray;
    private LinearLayout ll_start_position_bright;
    private LinearLayout ll_start_position_gray;
    private LinearLayout ll_end_position_bright;
    private LinearLayout ll_end_position_gray;
    /**
     * Shown while geocoding and searching are in progress, and hidden by whichever result callback
     * renders or reports no result.
     */
    private TextView tv_loading;
    private LinearLayout ll_navigation;
    private ImageView iv_exchange;
    private RadioButton rb_route_driving;
    private RadioButton rb_route_subway;
    private RadioButton rb_route_walking;
    private RecyclerView recy_trip_mode;
    //添加点击的坐标点bean
    PointBean startPointBean = new PointBean();
    /**
     * endPointBean starts from the hotel details; exchange swaps the start and end beans by
     * reference, so later setters mutate whichever object currently plays that role.
     */
    PointBean endPointBean = new PointBean();
    /**
     * Temporary holder for the swap in exchange; afterwards it aliases the new start bean.
     */
    PointBean exchangeBean = new PointBean();
    /**
     * Holds the start POI passed in, or the last map pick after onActivityResult; the dialog
     * offers it and setPoiData and setMapSelectData copy it into the start or end bean.
     */
    PointBean poiBean = new PointBean();

    /**
     * Text for the no-result panel, used when the selected mode returns no lines or when neither
     * endpoint resolved to a street.
     */
    private static final String NO_RESULT = "当前交通方式未找到合适路线，请切换成其他交通方式查看路线";
    private RouteRecyAdapter routeRecyAdapter;
    /**
     * Raw lines from the latest result of each mode, kept so the row click can forward the Baidu
     * line object at the tapped position.
     */
    private List<DrivingRouteLine> drivingRouteLines;
    private List<TransitRouteLine> transitRouteLines;
    private List<WalkingRouteLine> walkingRouteLines;
    private TextView tv_no_result;
    private LinearLayout ll_no_result;
    private HotelFilterInfo hotelFilterInfo;
    private HotelGeoInfo hotelGeoInfo;
    private LatLng my_location;
    private static RoutePlanSearch mRoutePlanSearch = null;
    private String streetInfo;
    /**
     * One bean per mode, rebuilt on each rendered result and added to routeBeanList.
     */
    private RouteBean walkingRouteBean;
    private RouteBean drivingRouteBean;
    private RouteBean subwayRouteBean;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private String exchangeText = null;
    /**
     * Codes for searchRouteByType; they differ from the 0/1/2 scheme of route_type, so onClick
     * maps one to the other, and the result callbacks compare route_type with 0, 1 and
     * ROUTE_TYPE_WALKING, whose value 2 is the same in both schemes.
     */
    private static final int ROUTE_TYPE_DRIVING = 1;
    private static final int ROUTE_TYPE_WALKING = 2;
    private static final int ROUTE_TYPE_SUBWAY = 3;
    /**
     * Request code for SelectPositionActivity, matched in onActivityResult.
     */
    private static final int SELECT_POSITION_REQUEST = 17;
    // 当前选中的交通方式：0 驾车，1 公交，2 步行
    private int route_type;
    /**
     * Text for the no-result panel when either endpoint has no coordinate.
     */
    private static final String NO_START_POINT = "未找到合适路线，请先选择出发地";
    /**
     * Set only by initLatLng from the extra that supplied the start, and never both; they pick the
     * items of showBottomDialog and the popup form used by goToNavigation.
     */
    private boolean isPoi = false;
    private boolean isLocation = false;
    /**
     * This one list instance is handed to RouteRecyAdapter; result callbacks clear and refill it,
     * and the row click indexes into it.
     */
    private List<RouteBean> routeBeanList = new ArrayList<>();
    /**
     * Last location and address returned from SelectPositionActivity; both stay null until a pick
     * with a non-empty address succeeds.
     */
    private LatLng select_latlng;
    private String select_addr;
    /**
     * 0 means the start row opened the dialog, 1 the end row; set in onClick before
     * showBottomDialog and read by the setters and the permission callback to pick the bean to
     * change.
     */
    private int clickFrom = 0;
    /**
     * Start POI from the poi_point extra, used only when neither the hotel filter nor my_location
     * extra is present.
     */
    private PoiInfo poi_point;
    /**
     * Request code for the fine-location permission, matched in both permission callbacks.
     */
    private final int RP_LOCATION = 0;
    /**
     * Page name passed to the show and click tracking events.
     */
    private static final String PAGE = "viewRoadPage";

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_check_route);
        // Extras must be read before initRouteType and initData use them, and views must be bound
        // before initRouteType, initListener and initData touch them.
        initIntent();
        initView();
        initRouteType();
        initListener();
        initData();
    }

    private void initData() {
        HotelMVTTools.recordShowEvent(PAGE);
        // The end point must be filled before initLatLng copies its name into the end label.
        initHotelPointData();
        // The planner instance is static. Each call to initData replaces it and binds its results
        // to the newest activity. onDestroy releases it.
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        // True only when none of the three start sources was passed, in which case there is
        // nothing to geocode yet.
        boolean isEmpty = initLatLng();
        //第一次进页面请求查询
        if (isEmpty) {
            // No geocoding or search is attempted; the user has to pick a start from the start row
            // first.
            ll_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(NO_START_POINT);
            Toast.makeText(CheckRouteActivity.this, "请选择出发地", Toast.LENGTH_SHORT).show();
        } else {
            reverse();
        }
    }

    /**
     * Set by the start and end reverse-geocode callbacks; the route search waits until both are
     * true, in whichever order the callbacks arrive.
     */
    private boolean isStart = false;
    private boolean isEnd = false;

    /**
     * Runs after every change of either endpoint: it clears the flags and street text of the
     * previous round, shows the loading text, then starts both reverse-geocodes; the route search
     * itself is started from the second callback to finish.
     */
    public void reverse() {
        isStart = false;
        isEnd = false;
        streetInfo = null;
        tv_loading.setVisibility(View.VISIBLE);
        ll_no_result.setVisibility(View.GONE);
        // A null coordinate makes reverseLatlng do nothing, so that side's flag stays false and
        // this round never reaches the search, leaving the loading text shown.
        reverseLatlng("start", startPointBean.getLatLng());
        reverseLatlng("end", endPointBean.getLatLng());
    }

    /**
     * Without the end_point extra the end bean keeps its empty state, so its name, coordinate and
     * city stay unset until the user picks one.
     */
    private void initHotelPointData() {
        if (m_hotelDetailsInfo != null) {
            endPointBean.setLatLng(new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude()));
            endPointBean.setName(m_hotelDetailsInfo.getHotelName());
            endPointBean.setCity(m_hotelDetailsInfo.getCityName());
        }
    }

    /**
     * Checks the radio that matches route_type 0, 1 or 2; any other value leaves all three
     * unchecked, and the result callbacks then render nothing.
     */
    private void initRouteType() {
        switch (route_type) {
            case 0:
                rb_route_driving.setChecked(true);
                break;
            case 1:
                rb_route_subway.setChecked(true);
                break;
            case 2:
                rb_route_walking.setChecked(true);
                break;
        }
    }

    /**
     * Fills the start from the first available source, in the order hotel filter info, current
     * location, poi_point; for example with only start_location passed, the start becomes the
     * device fix named as my location and isLocation is set.
     */
    private boolean initLatLng() {
        boolean isEmpty = false;
        if (endPointBean != null) {
            tv_naviga_end_gray.setText(endPointBean.getName());
        }
        // This branch also reads hotelGeoInfo and m_hotelDetailsInfo, so the start_poi_latlng and
        // end_point extras are expected along with start_poi_info.
        if (hotelFilterInfo != null) {
            isPoi = true;
            tv_naviga_start_bright.setText(hotelFilterInfo.getNameCn());
            startPointBean.setName(hotelFilterInfo.getNameCn());
            startPointBean.setLatLng(new LatLng(hotelGeoInfo.lat, hotelGeoInfo.lng));
            startPointBean.setCity(m_hotelDetailsInfo.getCityName());
            // poiBean mirrors the start so the dialog can offer the original POI again after the
            // user has switched the start elsewhere.
            poiBean.setName(hotelFilterInfo.getNameCn());
            poiBean.setLatLng(new LatLng(hotelGeoInfo.lat, hotelGeoInfo.lng));
            poiBean.setCity(m_hotelDetailsInfo.getCityName());
        } else if (my_location != null) {
            isLocation = true;
            tv_naviga_start_bright.setText("我的位置");
            startPointBean.setLatLng(my_location);
            startPointBean.setName("我的位置");
            startPointBean.setCity(BDLocationManager.getInstance().getCityName());
        } else if (poi_point != null) {
            isPoi = true;
            tv_naviga_start_bright.setText(poi_point.name);
            startPointBean.setName(poi_point.name);
            startPointBean.setLatLng(poi_point.location);
            startPointBean.setCity(poi_point.city);
            poiBean.setName(poi_point.name);
            poiBean.setLatLng(poi_point.location);
            poiBean.setCity(poi_point.city);
        } else {
            tv_naviga_start_bright.setText("地图上选择");
            isEmpty = true;
        }
        return isEmpty;
    }

    //开始百度路线搜索
    private void searchRoute() {
        // All three searches go out together; each result is stored, but only the one matching
        // route_type is rendered, which is why switching modes in onClick sends a fresh search for
        // just that mode.
        searchRouteByType(ROUTE_TYPE_DRIVING);
        searchRouteByType(ROUTE_TYPE_WALKING);
        searchRouteByType(ROUTE_TYPE_SUBWAY);
    }


    /**
     * Reverse-geocodes one endpoint and, when both sides have reported, either starts searchRoute
     * or shows the no-result panel; type is start or end and only records which side finished.
     */
    private void reverseLatlng(final String type, LatLng latLng) {
        if (latLng != null) {
            // MapUtils.reverseGeoParse takes longitude before latitude here.
            MapUtils.reverseGeoParse(latLng.longitude, latLng.latitude, new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // Streets are joined into one line, for example start on street A and end on
                    // street B gives the prefix plus A, the joiner and B, while the same street on
                    // both sides is added only once.
                    if (result.getAddressDetail() != null) {
                        String street = result.getAddressDetail().street;
                        if (!TextUtils.isEmpty(street)) {
                            if (streetInfo == null)
                                streetInfo = "途经" + street;
                            else {
                                // contains is a substring test, so a second street whose name is
                                // part of the first one is not appended.
                                if (!streetInfo.contains(street))
                                    streetInfo = streetInfo + "和" + street;
                            }
                        }
                    }
                    // Any type other than start counts as the end side.
                    if (type.equals("start")) {
                        isStart = true;
                    } else {
                        isEnd = true;
                    }
                    // With both sides reported, an empty streetInfo, meaning neither point
                    // resolved to a street, is treated as no route and no search is sent.
                    if (isEnd && isStart)
                        if (!TextUtils.isEmpty(streetInfo)) {
                            searchRoute();
                        } else {
                            recy_trip_mode.setVisibility(View.GONE);
                            tv_loading.setVisibility(View.GONE);
                            ll_no_result.setVisibility(View.VISIBLE);
                            tv_no_result.setText(NO_RESULT);
                        }
                }
            });
        }
    }

    /**
     * Builds plan nodes from the current bean coordinates and sends the request for one mode;
     * nothing is sent if the planner has been released or a node could not be built.
     */
    private void searchRouteByType(int type) {
        PlanNode enNode = null;
        if (endPointBean != null) {
            enNode = PlanNode.withLocation(endPointBean.getLatLng());
        }
        if (startPointBean != null) {
            PlanNode stNode = PlanNode.withLocation(startPointBean.getLatLng());
            // Only the transit search takes a city, and it uses the start bean's city.
            String city = startPointBean.getCity();
            if (stNode != null && enNode != null && mRoutePlanSearch != null) {
                switch (type) {
                    case ROUTE_TYPE_DRIVING:
                        mRoutePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(stNode)
                                .to(enNode));
                        break;
                    case ROUTE_TYPE_WALKING:
                        mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                                .from(stNode)
                                .to(enNode));
                        break;
                    case ROUTE_TYPE_SUBWAY:
                        mRoutePlanSearch.transitSearch((new TransitRoutePlanOption())
                                .from(stNode)
                                .to(enNode)
                                .city(city));
                        break;
                }
            }
        }
    }

    private void initIntent() {
        // Every extra except route_type may be absent and then leaves its field null; route_type
        // falls back to 0, the driving mode.
        Intent intent = getIntent();
        m_hotelDetailsInfo = (HotelDetailsResponse) intent.getSerializableExtra("end_point");
        hotelGeoInfo = (HotelGeoInfo) intent.getSerializableExtra("start_poi_latlng");
        hotelFilterInfo = (HotelFilterInfo) intent.getSerializableExtra("start_poi_info");
        my_location = intent.getParcelableExtra("start_location");
        route_type = intent.getIntExtra("route_type", 0);
        poi_point = intent.getParcelableExtra("poi_point");
    }

    private void initListener() {
        // Each of the seven clickable views gets an OnClickListenerAgent wrapping this activity
        // with the same package string, and the clicks end up in onClick below.
        if (this instanceof View.OnClickListener) {
            ll_navigation.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            ll_navigation.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            tv_naviga_start_bright.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            tv_naviga_start_bright.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            tv_naviga_end_bright.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            tv_naviga_end_bright.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            iv_exchange.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            iv_exchange.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            rb_route_driving.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            rb_route_driving.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            rb_route_subway.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            rb_route_subway.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            rb_route_walking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            rb_route_walking.setOnClickListener(this);
        }
    }

    private void initView() {
        tv_naviga_start_bright = (TextView) findViewById(R.id.tv_naviga_start_bright);
        tv_naviga_start_gray = (TextView) findViewById(R.id.tv_naviga_start_gray);
        tv_naviga_end_bright = (TextView) findViewById(R.id.tv_naviga_end_bright);
        tv_naviga_end_gray = (TextView) findViewById(R.id.tv_naviga_end_gray);
        ll_start_position_bright = (LinearLayout) findViewById(R.id.ll_start_position_bright);
        ll_start_position_gray = (LinearLayout) findViewById(R.id.ll_start_position_gray);
        ll_end_position_bright = (LinearLayout) findViewById(R.id.ll_end_position_bright);
        ll_end_position_gray = (LinearLayout) findViewById(R.id.ll_end_position_gray);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        ll_no_result = (LinearLayout) findViewById(R.id.ll_no_result);

        tv_loading = (TextView) findViewById(R.id.tv_loading);
        ll_navigation = (LinearLayout) findViewById(R.id.ll_navigation);
        iv_exchange = (ImageView) findViewById(R.id.iv_exchange);
        rb_route_driving = (RadioButton) findViewById(R.id.rb_route_driving);
        rb_route_subway = (RadioButton) findViewById(R.id.rb_route_subway);
        rb_route_walking = (RadioButton) findViewById(R.id.rb_route_walking);
        recy_trip_mode = (RecyclerView) findViewById(R.id.recy_trip_mode);
        // The layout manager is set here so setAdapter can attach the adapter later without
        // further setup.
        recy_trip_mode.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click, before the switch on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_navigation:
                // Opens the navigation popup anchored at the tapped view.
                if (v != null) {
                    goToNavigation(v);
                }
                break;
            case R.id.tv_naviga_start_bright:
                MVTTools.recordClickEvent(PAGE, "chooseStartPoint");
                // Remember that the start row asked, so whatever the dialog chooses is written to
                // the start bean.
                clickFrom = 0;
                showBottomDialog();
                break;
            case R.id.iv_exchange:
                exchange();
                break;
            case R.id.tv_naviga_end_bright:
                clickFrom = 1;
                showBottomDialog();
                break;
            case R.id.rb_route_driving:
                // Each mode button follows the same steps: emptySearch guards against a missing
                // endpoint, route_type is set before the request so the matching callback renders
                // it, and the list stays hidden behind the loading text until the result arrives.
                boolean isEmptySearch = emptySearch();
                if (!isEmptySearch) {
                    route_type = 0;
                    tv_loading.setVisibility(View.VISIBLE);
                    recy_trip_mode.setVisibility(View.GONE);
                    ll_no_result.setVisibility(View.GONE);
                    searchRouteByType(ROUTE_TYPE_DRIVING);
                }
                break;
            case R.id.rb_route_subway:
                if (!emptySearch()) {
                    route_type = 1;
                    tv_loading.setVisibility(View.VISIBLE);
                    recy_trip_mode.setVisibility(View.GONE);
                    ll_no_result.setVisibility(View.GONE);
                    searchRouteByType(ROUTE_TYPE_SUBWAY);
                }
                break;
            case R.id.rb_route_walking:
                if (!emptySearch()) {
                    route_type = 2;
                    tv_loading.setVisibility(View.VISIBLE);
                    recy_trip_mode.setVisibility(View.GONE);
                    ll_no_result.setVisibility(View.GONE);
                    searchRouteByType(ROUTE_TYPE_WALKING);
                }
                break;
        }
    }

    //交换起点和终点
    private void exchange() {
        // A visible bright start row means the layout is in its initial form, with the user's
        // start on top and the fixed end below; the else branch undoes an earlier swap.
        if (ll_start_position_bright.getVisibility() == View.VISIBLE) {
            // The swap runs if either visible label has text; with both empty nothing changes.
            if (!TextUtils.isEmpty(tv_naviga_start_bright.getText().toString()) || !TextUtils.isEmpty(tv_naviga_end_gray.getText().toString())) {
                ll_start_position_bright.setVisibility(View.GONE);
                ll_start_position_gray.setVisibility(View.VISIBLE);
                ll_end_position_gray.setVisibility(View.GONE);
                ll_end_position_bright.setVisibility(View.VISIBLE);
                // The fixed end label moves to the gray start row and the user's start text moves
                // to the bright end row.
                exchangeText = tv_naviga_end_gray.getText().toString();
                tv_naviga_end_bright.setText(tv_naviga_start_bright.getText().toString());
                tv_naviga_start_gray.setText(exchangeText);
                exchangeBean = null;
                exchangeBean = endPointBean;
                // Swapping references keeps each bean's name, coordinate and city together; later
                // setters now write to the moved objects.
                endPointBean = startPointBean;
                startPointBean = exchangeBean;
                if (startPointBean.getLatLng() != null && endPointBean.getLatLng() != null) {
                    reverse();
                } else {
                    // After this swap the user's former start is the end, so a missing coordinate
                    // there is reported as a missing destination.
                    Toast.makeText(CheckRouteActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!TextUtils.isEmpty(tv_naviga_start_gray.getText().toString()) || !TextUtils.isEmpty(tv_naviga_end_bright.getText().toString())) {
                ll_start_position_bright.setVisibility(View.VISIBLE);
                ll_start_position_gray.setVisibility(View.GONE);
                ll_end_position_gray.setVisibility(View.VISIBLE);
                ll_end_position_bright.setVisibility(View.GONE);
                exchangeText = tv_naviga_end_bright.getText().toString();
                tv_naviga_end_gray.setText(tv_naviga_start_gray.getText().toString());
                tv_naviga_start_bright.setText(exchangeText);
                exchangeBean = null;
                exchangeBean = endPointBean;
                endPointBean = startPointBean;
                startPointBean = exchangeBean;
                if (startPointBean.getLatLng() != null && endPointBean.getLatLng() != null) {
                    reverse();
                } else {
                    // After swapping back the user's point is the start again, so the missing
                    // coordinate is reported as a missing start.
                    Toast.makeText(CheckRouteActivity.this, "请选择出发地", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true and shows the missing-point message when either bean lacks a coordinate;
     * otherwise hides the no-result panel and returns false.
     */
    private boolean emptySearch() {
        boolean empty = false;
        if (startPointBean.getLatLng() == null || endPointBean.getLatLng() == null) {
            ll_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(NO_START_POINT);
            empty = true;
        } else {
            ll_no_result.setVisibility(View.GONE);
        }
        return empty;
    }

    /**
     * 跳转到地图导航页面
     *
     * @param v      view
     */
    private void goToNavigation(View v) {
        // Any exception from building or showing the popup is only printed, so a failed popup
        // leaves the page as it was.
        try {
            // With a POI start the popup gets both endpoints and their names; otherwise it gets
            // only the end coordinate and city, and nothing is shown if the end has no coordinate.
            if (isPoi) {
                HotelNavigationUtils.showPopupWindow(CheckRouteActivity.this, v, startPointBean.getLatLng(), startPointBean.getName(), endPointBean.getLatLng(), endPointBean.getName());
            } else if (endPointBean.getLatLng() != null) {
                HotelNavigationUtils.showPopupWindow(CheckRouteActivity.this, v, endPointBean.getLatLng(), endPointBean.getCity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置POI
    private void setPoiData() {
        // Copies poiBean into the bean of the row that opened the dialog; the city comes from the
        // hotel details, not from poiBean.
        if (clickFrom == 0) {
            if (poiBean != null) {
                tv_naviga_start_bright.setText(poiBean.getName());
                startPointBean.setName(poiBean.getName());
                startPointBean.setLatLng(poiBean.getLatLng());
                startPointBean.setCity(m_hotelDetailsInfo.getCityName());
                reverse();
            }
        } else {
            if (poiBean != null) {
                tv_naviga_end_bright.setText(poiBean.getName());
                endPointBean.setName(poiBean.getName());
                endPointBean.setLatLng(poiBean.getLatLng());
                endPointBean.setCity(m_hotelDetailsInfo.getCityName());
                reverse();
            }
        }
    }

    //设置我的位置
    private void setMyLocationData() {
        // Without the permission this only requests it; onPermissionsGranted then applies the same
        // location update for the row in clickFrom.
        if (!ElongPermissions.hasPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        } else {
            if (clickFrom == 0) {
                // With no current fix nothing is changed and no search runs.
                if (BDLocationManager.getInstance().getLocation() != null) {
                    tv_naviga_start_bright.setText("我的位置");
                    startPointBean.setLatLng(BDLocationManager.getInstance().getLocation());
                    startPointBean.setName("我的位置");
                    startPointBean.setCity(BDLocationManager.getInstance().getCityName());
                    reverse();
                }
            } else {
                if (BDLocationManager.getInstance().getLocation() != null) {
                    tv_naviga_end_bright.setText("我的位置");
                    endPointBean.setLatLng(BDLocationManager.getInstance().getLocation());
                    endPointBean.setName("我的位置");
                    endPointBean.setCity(BDLocationManager.getInstance().getCityName());
                    reverse();
                }
            }
        }
    }

    //设置地图选择数据
    public void setMapSelectData() {
        // poiBean holds the last map pick once onActivityResult has run, so this re-applies that
        // pick to the row that opened the dialog.
        if (clickFrom == 0) {
            tv_naviga_start_bright.setText(poiBean.getName());
            startPointBean.setName(poiBean.getName());
            startPointBean.setLatLng(poiBean.getLatLng());
            startPointBean.setCity(m_hotelDetailsInfo.getCityName());
        } else {
            tv_naviga_end_bright.setText(poiBean.getName());
            endPointBean.setName(poiBean.getName());
            endPointBean.setLatLng(poiBean.getLatLng());
            endPointBean.setCity(m_hotelDetailsInfo.getCityName());
        }
        reverse();
    }

    //弹出底部选择列表
    private void showBottomDialog() {
        // Items depend on how the start was first set: with a POI start, the first item is the
        // last map pick if there is one, else the original POI; my location is added only in the
        // cases below; map selection is always last.
        if (isPoi) {
            // My location is offered only when the hotel city equals the located city and a fix
            // exists; for example a hotel in another city gives just the pick or POI and map
            // selection.
            if (m_hotelDetailsInfo.getCityName().equals(BDLocationManager.getInstance().mCityName)
                    && BDLocationManager.getInstance().getLocation() != null) {
                if (select_addr != null && select_latlng != null) {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem(select_addr, ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setMapSelectData();
                                        }
                                    })
                            .addSheetItem("我的位置", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setMyLocationData();
                                        }
                                    })
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                } else {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem(poiBean.getName(), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setPoiData();
                                        }
                                    })
                            .addSheetItem("我的位置", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setMyLocationData();
                                        }
                                    })
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                }
            } else {
                if (select_addr != null && select_latlng != null) {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem(select_addr, ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setMapSelectData();
                                        }
                                    })
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                } else {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem(poiBean.getName(), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setPoiData();
                                        }
                                    })
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                }
            }
        } else if (isLocation) {
            // A start from the current location offers the last map pick when there is one, then
            // my location, then map selection.
            if (select_latlng != null && select_addr != null) {
                new ActionSheetDialog(this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem(select_addr, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setMapSelectData();
                                    }
                                })
                        .addSheetItem("我的位置", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setMyLocationData();
                                    }
                                })
                        .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startSelectPositionActivity();
                                    }
                                })
                        .show();
            } else {
                // Without a map pick, my location is offered only when a fix exists; otherwise map
                // selection is the only item.
                if (BDLocationManager.getInstance().getLocation() != null) {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("我的位置", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            setMyLocationData();
                                        }
                                    })
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                } else {
                    new ActionSheetDialog(this).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startSelectPositionActivity();
                                        }
                                    })
                            .show();
                }
            }
        } else {
            // With no start source at all, only the last map pick, if any, and map selection are
            // offered.
            if (select_addr != null && select_latlng != null) {
                new ActionSheetDialog(this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false).addSheetItem(select_addr, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                setMapSelectData();
                            }
                        })
                        .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startSelectPositionActivity();
                                    }
                                })
                        .show();
            } else {
                new ActionSheetDialog(this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startSelectPositionActivity();
                                    }
                                })
                        .show();
            }
        }
    }

    //跳到地图选点
    private void startSelectPositionActivity() {
        // The map picker is centred on the start coordinate when known, else on the end one, and
        // gets no standard_latlng extra when neither is set.
        Intent intent = new Intent(CheckRouteActivity.this, SelectPositionActivity.class);
        if (startPointBean.getLatLng() != null) {
            intent.putExtra("standard_latlng", startPointBean.getLatLng());
        } else if (endPointBean.getLatLng() != null) {
            intent.putExtra("standard_latlng", endPointBean.getLatLng());
        }
        startActivityForResult(intent, SELECT_POSITION_REQUEST);
    }

    //地图坐标选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the map picker is handled; cancelling leaves both points
        // unchanged.
        if (requestCode == SELECT_POSITION_REQUEST && resultCode == Activity.RESULT_OK) {
            select_latlng = data.getParcelableExtra("select_latlng");
            select_addr = data.getStringExtra("select_addr");
            // A pick without a location or with an empty address is ignored, leaving select_latlng
            // and select_addr holding that incomplete result.
            if (select_latlng != null && !TextUtils.isEmpty(select_addr)) {
                if (clickFrom == 0) {
                    tv_naviga_start_bright.setText(select_addr);
                    startPointBean.setLatLng(select_latlng);
                    startPointBean.setName(select_addr);
                    // Without hotel details the bean keeps its previous city.
                    startPointBean.setCity(m_hotelDetailsInfo != null ? m_hotelDetailsInfo.getCityName() : startPointBean.getCity());
                } else {
                    tv_naviga_end_bright.setText(select_addr);
                    endPointBean.setLatLng(select_latlng);
                    endPointBean.setName(select_addr);
                    endPointBean.setCity(m_hotelDetailsInfo != null ? m_hotelDetailsInfo.getCityName() : endPointBean.getCity());
                }
                // poiBean is overwritten with the pick, so the original start POI is no longer
                // offered by the dialog from now on.
                poiBean.setName(select_addr);
                poiBean.setLatLng(select_latlng);
                reverse();
            }
        }
    }

    /**
     * 从百度地图SDK处获取的路线规划数据实体
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Lines are stored even when walking is not the selected mode, so a later row click can
        // still read them.
        walkingRouteLines = result.getRouteLines();
        if (route_type == ROUTE_TYPE_WALKING) {
            if (walkingRouteLines == null) {
                recy_trip_mode.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(NO_RESULT);
            } else {
                routeBeanList.clear();
                walkingRouteBean = new RouteBean();
                // Only the first line becomes a bean, so the walking list shows one row; seconds
                // are divided by 60 with truncation, for example 3599 seconds gives 59 minutes.
                int duration = walkingRouteLines.get(0).getDuration() / 60;
                int dis = walkingRouteLines.get(0).getDistance();
                String distance;
                // Below 1000 metres the raw metres are shown, for example 850 gives 850m;
                // otherwise kilometres are passed to MapUtils.formatDistance, for example 2345
                // becomes 2.345 before formatting.
                if (dis < 1000) {
                    distance = dis + "m";
                } else {
                    distance = MapUtils.formatDistance(dis / 1000.0) + "km";
                }
                List<WalkingRouteLine.WalkingStep> allStep = walkingRouteLines.get(0).getAllStep();
                List<RouteBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < allStep.size(); i++) {
                    RouteBean.DataBean dataBean = new RouteBean.DataBean();
                    String instructions = allStep.get(i).getInstructions();
                    dataBean.setNavigationInfo(instructions);
                    list.add(dataBean);
                }
                walkingRouteBean.setDistance(distance);
                walkingRouteBean.setTime(duration);
                // The street text gathered by reverse() becomes the row summary for walking and
                // driving.
                walkingRouteBean.setInfo(streetInfo);
                walkingRouteBean.setInfoList(list);
                walkingRouteBean.setStartLatlng(startPointBean.getLatLng());
                walkingRouteBean.setEndLatlng(endPointBean.getLatLng());
                routeBeanList.add(walkingRouteBean);
                recy_trip_mode.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.GONE);
                setAdapter();
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        transitRouteLines = result.getRouteLines();
        // 1 is the transit value of route_type, not ROUTE_TYPE_SUBWAY.
        if (route_type == 1) {
            if (transitRouteLines == null) {
                recy_trip_mode.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(NO_RESULT);
            } else {
                routeBeanList.clear();
                // Unlike walking and driving, every transit line becomes its own row, so row
                // positions line up with transitRouteLines.
                for (int i = 0; i < transitRouteLines.size(); i++) {
                    subwayRouteBean = new RouteBean();
                    List<RouteBean.DataBean> list = new ArrayList<>();
                    List<TransitRouteLine.TransitStep> allStep = transitRouteLines.get(i).getAllStep();
                    String title = null;
                    // Each step keeps its instruction and step type; bus and subway steps add
                    // their vehicle title to a dash-joined summary, for example two rides give
                    // first title, dash, second title.
                    for (int j = 0; j < allStep.size(); j++) {
                        RouteBean.DataBean dataBean = new RouteBean.DataBean();
                        String instructions = allStep.get(j).getInstructions();
                        dataBean.setNavigationInfo(instructions);
                        String name = allStep.get(j).getStepType().name();
                        if (!TextUtils.isEmpty(name)) {
                            dataBean.setType(name);
                            if (name.equals("BUSLINE") || name.equals("SUBWAY")) {
                                VehicleInfo vehicleInfo = allStep.get(j).getVehicleInfo();
                                if (vehicleInfo != null) {
                                    if (TextUtils.isEmpty(title)) {
                                        title = allStep.get(j).getVehicleInfo().getTitle();
                                    } else {
                                        title = title + "-" + allStep.get(j).getVehicleInfo().getTitle();
                                    }
                                }
                            } else if (name.equals("WAKLING")) {
                                dataBean.setWalk_distance(allStep.get(j).getDistance());
                            }
                        }
                        // Set on every step, so the bean ends with the title built after the last
                        // step, or null when the line has no bus or subway step.
                        subwayRouteBean.setInfo(title);
                        list.add(dataBean);
                    }
                    int duration = transitRouteLines.get(i).getDuration() / 60;
                    int dis = transitRouteLines.get(i).getDistance();
                    String distance;
                    if (dis < 1000) {
                        distance = dis + "m";
                    } else {
                        distance = MapUtils.formatDistance(dis / 1000.0) + "km";
                    }
                    subwayRouteBean.setDistance(distance);
                    subwayRouteBean.setTime(duration);
                    subwayRouteBean.setInfoList(list);
                    subwayRouteBean.setEndLatlng(endPointBean.getLatLng());
                    subwayRouteBean.setStartLatlng(startPointBean.getLatLng());
                    routeBeanList.add(subwayRouteBean);
                }
                recy_trip_mode.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.GONE);
                setAdapter();
            }
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Stored regardless of mode for use by the row click; rendered only when route_type is 0,
        // the driving value.
        drivingRouteLines = result.getRouteLines();
        if (route_type == 0) {
            if (drivingRouteLines == null) {
                recy_trip_mode.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(NO_RESULT);
            } else {
                routeBeanList.clear();
                drivingRouteBean = new RouteBean();
                // Only the first driving line is turned into a row, with the same minute and
                // distance rules as walking.
                int duration = drivingRouteLines.get(0).getDuration() / 60;
                int dis = drivingRouteLines.get(0).getDistance();
                List<DrivingRouteLine.DrivingStep> allStep = drivingRouteLines.get(0).getAllStep();
                String distance;
                if (dis < 1000) {
                    distance = dis + "m";
                } else {
                    distance = MapUtils.formatDistance(dis / 1000.0) + "km";
                }
                List<RouteBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < allStep.size(); i++) {
                    RouteBean.DataBean dataBean = new RouteBean.DataBean();
                    String instructions = allStep.get(i).getInstructions();
                    dataBean.setNavigationInfo(instructions);
                    list.add(dataBean);
                }
                drivingRouteBean.setDistance(distance);
                drivingRouteBean.setTime(duration);
                drivingRouteBean.setInfo(streetInfo);
                drivingRouteBean.setInfoList(list);
                drivingRouteBean.setStartLatlng(startPointBean.getLatLng());
                drivingRouteBean.setEndLatlng(endPointBean.getLatLng());
                routeBeanList.add(drivingRouteBean);
                recy_trip_mode.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.GONE);
                setAdapter();
            }
        }
    }

    private void setAdapter() {
        // The first render creates the adapter around routeBeanList with the current mode and
        // attaches the row-click listener; later renders pass the refilled list and the mode to
        // setNotifyData.
        if (routeRecyAdapter == null) {
            routeRecyAdapter = new RouteRecyAdapter(CheckRouteActivity.this, routeBeanList, route_type);
            recy_trip_mode.setAdapter(routeRecyAdapter);
            routeRecyAdapter.setPoiRecyItemClickListener(new MyRouteLineOnItemClickListener());
        } else {
            routeRecyAdapter.setNotifyData(routeBeanList, route_type);
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Applies the current location to the row stored in clickFrom, the same update
        // setMyLocationData makes when the permission was already held; without a fix nothing
        // happens.
        switch (requestCode) {
            case RP_LOCATION:
                if (clickFrom == 0) {
                    if (BDLocationManager.getInstance().getLocation() != null) {
                        tv_naviga_start_bright.setText("我的位置");
                        startPointBean.setLatLng(BDLocationManager.getInstance().getLocation());
                        startPointBean.setName("我的位置");
                        startPointBean.setCity(BDLocationManager.getInstance().getCityName());
                        reverse();
                    }
                } else {
                    if (BDLocationManager.getInstance().getLocation() != null) {
                        tv_naviga_end_bright.setText("我的位置");
                        endPointBean.setLatLng(BDLocationManager.getInstance().getLocation());
                        endPointBean.setName("我的位置");
                        endPointBean.setCity(BDLocationManager.getInstance().getCityName());
                        reverse();
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // A plain denial does nothing; only a permanent denial shows the dialog that points to the
        // app settings.
        switch (requestCode) {
            case RP_LOCATION:
                // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
                // This will display a dialog directing them to enable the permission in app settings.
                if (ElongPermissions.somePermissionPermanentlyDenied(this, permissions)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
        }
    }

    /**
     * Opens the navigation page for a tapped row, passing the route mode, the raw Baidu line at
     * the same position and the row bean.
     */
    private class MyRouteLineOnItemClickListener implements PoiRecyItemClickListener {
        @Override
        public void onItemClick(View v, final int position) {
            // Position indexes both routeBeanList and the raw line list of the current mode; for
            // driving and walking only position 0 exists, since one row is built from the first
            // line.
            RouteBean routeBean = routeBeanList.get(position);
            Intent intent = new Intent(CheckRouteActivity.this, HotelMapNavigationActivity.class);
            // The receiver gets the 0/1/2 value of route_type, not the search constants.
            intent.putExtra("route_type", route_type);
            switch (route_type) {
                case 0:
                    DrivingRouteLine drivingRouteLine = drivingRouteLines.get(position);
                    intent.putExtra("route_line", drivingRouteLine);
                    break;
                case ROUTE_TYPE_WALKING:
                    WalkingRouteLine walkingRouteLine = walkingRouteLines.get(position);
                    intent.putExtra("route_line", walkingRouteLine);
                    break;
                case 1:
                    TransitRouteLine transitRouteLine = transitRouteLines.get(position);
                    intent.putExtra("route_line", transitRouteLine);
                    break;
            }
            intent.putExtra("naviga_data", routeBean);
            startActivity(intent);
        }
    }

    /**
     * The shared popup is dismissed if showing and its reference is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != HotelNavigationUtils.navigatioonChooseWindow) {
            if (HotelNavigationUtils.navigatioonChooseWindow.isShowing()) {
                HotelNavigationUtils.navigatioonChooseWindow.dismiss();
            }
            HotelNavigationUtils.navigatioonChooseWindow = null;
        }
        // Clearing the static field makes searchRouteByType skip its request instead of calling a
        // destroyed planner.
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the creation to OnCreateListenerAgent with the same package string used for the
        // click agents.
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume to OnResumeListenerAgent with the same package string.
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
