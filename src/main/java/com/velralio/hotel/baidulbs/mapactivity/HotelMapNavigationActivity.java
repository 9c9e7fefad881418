/*
 * Shows one chosen route on a Baidu map: the RouteBean passed in the intent fills a summary panel
 * and a step list, start and end markers are drawn, and once the map has loaded the matching route
 * line from the intent is drawn and framed. route_type (0 driving, 1 transit, 2 walking,
 * defaulting to 0) selects which route-line field is filled and which MapUtils zoom helper runs.
 * Tapping the summary panel toggles the step list and re-pads and re-zooms the map around it.
 * Tapping the location button checks fine-location permission first, then shows the user's
 * position either directly or from the grant callback.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.adapter.RouteLineStepRecyAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.List;

public class HotelMapNavigationActivity extends BaseMapActivity implements ElongPermissions.PermissionCallbacks {
    /**
     * Request code tying the location permission request in onClick to the granted and denied
     * callbacks.
     */
    private final int RP_LOCATION = 0;
    private Intent intent;
    private RelativeLayout rl_info;
    private ImageView iv_location;
    private ImageView iv_arrow;
    private RecyclerView recy_route_item;
    private RouteBean routeBean;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_distance;
    private TextView tv_other;
    private View view_line;
    /**
     * Set once from the intent; getRouteLine and setZoomLevel both switch on it, and any value
     * other than 0, 1 or 2 draws and zooms nothing.
     */
    private int route_type;
    private DrivingRouteLine drivingRouteLine;
    private TransitRouteLine transitRouteLine;
    private WalkingRouteLine walkingRouteLine;
    private MapView mapView;
    private BaiduMap map;
    private static final String PAGE = "navigationPage";

    @Override
    protected void initContentView() {
        super.initContentView();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hotel_map_navigation);
        // Order matters: views are looked up first, the intent is read next because initData needs
        // routeBean, and the listener set last needs the map that initView fetched.
        initView();
        initIntent();
        initData();
        initListener();
    }

    private void initIntent() {
        intent = getIntent();
        route_type = intent.getIntExtra("route_type", 0);
        // May be null when the extra is absent; initData and the map-loaded callback both check
        // for that.
        routeBean = getIntent().getParcelableExtra("naviga_data");
    }

    /**
     * 通过线路类型来获取对应的线路对象
     */
    public void getRouteLine() {
        switch (route_type) {
            case 0:
                drivingRouteLine = intent.getParcelableExtra("route_line");
                drawDrivingRouteOverlay(drivingRouteLine);
                break;
            case 1:
                transitRouteLine = intent.getParcelableExtra("route_line");
                drawSubWayRouteOverlay(transitRouteLine);
                break;
            case 2:
                walkingRouteLine = intent.getParcelableExtra("route_line");
                drawWalkingRouteOverlay(walkingRouteLine);
                break;
        }
        // Bottom padding equals the summary panel plus MapUtils.dp2px(this, 150), the area the
        // open step list takes; the zoom height is the map height minus twice that, so a 1600 px
        // map, a 200 px panel and a dp2px result of 450 give padding 650 and height 300.
        map.setPadding(0, 0, 0, rl_info.getHeight() + MapUtils.dp2px(this, 150));
        setZoomLevel(mapView.getHeight() - (rl_info.getHeight() + MapUtils.dp2px(this, 150)) * 2);

    }

    private void initListener() {
        iv_location.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        rl_info.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        // Route drawing and framing wait for the map-loaded callback and are skipped entirely when
        // no RouteBean arrived.
        map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (routeBean != null) {
                    getRouteLine();
                }
            }
        });
    }

    private void initData() {
        // Without a RouteBean the panel keeps its layout text and no markers or step list are set
        // up.
        if (routeBean != null) {
            MVTTools.recordShowEvent(PAGE);
            tv_distance.setText(routeBean.getDistance());
            // Same duration rule as the route list: above 60 minutes via MapUtils.minute2hour in
            // hours, otherwise raw minutes.
            if (routeBean.getTime() > 60) {
                tv_time.setText(MapUtils.minute2hour(routeBean.getTime()) + "小时");
            } else {
                tv_time.setText(routeBean.getTime() + "分钟");
            }
            tv_title.setText(routeBean.getInfo());

            setWalkingDistance();

            drawStartPoint();
            drawEndPoint();

            // The step list gets the route type and the same step list that setWalkingDistance
            // sums.
            RouteLineStepRecyAdapter routeLineStepRecyAdapter = new RouteLineStepRecyAdapter(this, route_type, routeBean.getInfoList());
            recy_route_item.setAdapter(routeLineStepRecyAdapter);

        }
    }

    /**
     * For transit routes, this sums walk_distance over every step, whatever its type. Below 1000
     * the total is shown in metres and from 1000 up in kilometres. Other route types hide the line.
     */
    private void setWalkingDistance() {
        // route type 1: transit route
        if (route_type == 1) {
            List<RouteBean.DataBean> infoList = routeBean.getInfoList();
            int walk_distance = 0;
            for (int i = 0; i < infoList.size(); i++) {
                walk_distance += infoList.get(i).getWalk_distance();
            }
            // A total of zero matches neither branch, so the walking line keeps whatever
            // visibility the layout gave it.
            if (walk_distance > 0 && walk_distance < 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + walk_distance + "米");
            } else if (walk_distance >= 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + MapUtils.formatDistance(walk_distance / 1000.0) + "千米");
            }
        } else {
            tv_other.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制路线坐标点的起始点
     */
    private void drawStartPoint() {
        View view = getLayoutInflater().inflate(R.layout.new_hotel_detail_map_poi_overlay, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.naviga_start_point);
        drawHotelDetailsOverlay(routeBean.getStartLatlng(), view);
        // The camera moves here at zoom 16; getRouteLine later pads the map and calls the MapUtils
        // zoom helper once the map loads.
        animateToPoint(routeBean.getStartLatlng());
        zoomToLevel(16);
    }

    /**
     * 绘制路线坐标的终点
     */
    private void drawEndPoint() {
        View view = getLayoutInflater().inflate(R.layout.new_hotel_detail_map_poi_overlay, null);
        drawHotelDetailsOverlay(routeBean.getEndLatlng(), view);
        animateToPoint(routeBean.getStartLatlng());
        zoomToLevel(16);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        mapView = (MapView) findViewById(R.id.mapView);
        map = mapView.getMap();
        iv_location = (ImageView) findViewById(R.id.iv_location);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_other = (TextView) findViewById(R.id.tv_other);

        view_line = findViewById(R.id.view_line);

        recy_route_item = (RecyclerView) findViewById(R.id.recy_route_item);
        recy_route_item.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_location:
                // Without fine-location permission this asks for it and returns; the same
                // collapse-and-locate steps then run from onPermissionsGranted.
                if(!ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    return;
                }
                // Hides the step list and flips the arrow before the location overlay is shown.
                recy_route_item.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.drawable.arrow_top);
                updateMyLacationOverlay();
                break;
            case R.id.rl_info:
                setRecyVisible();
                break;
        }
    }

    private void setRecyVisible() {
        // Toggles on the list's current visibility: hiding pads the map by the panel height alone
        // and zooms to the map height minus twice that; showing restores the larger padding used
        // in getRouteLine.
        int visibility = recy_route_item.getVisibility();
        if (visibility == View.VISIBLE) {
            recy_route_item.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.drawable.arrow_top);
            map.setPadding(0, 0, 0, rl_info.getHeight());
            setZoomLevel(mapView.getHeight() - rl_info.getHeight() * 2);
        } else {
            recy_route_item.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.drawable.arrow_bottom);
            map.setPadding(0, 0, 0, rl_info.getHeight() + MapUtils.dp2px(this, 150));
            setZoomLevel(mapView.getHeight() - (rl_info.getHeight() + MapUtils.dp2px(this, 150)) * 2);
        }
    }

    @Override
    protected void updateMyLacationOverlay() {
        // Does nothing until BDLocationManager reports a successful fix; the accuracy circle uses
        // the fix radius and the marker icon is drawn from an inflated layout.
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            BitmapDescriptor bitmapdes = BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.hotel_detail_map_mylocation_overlay, null));
            map.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, bitmapdes));
            map.setMyLocationData(locData);
            animateToPoint(BDLocationManager.getInstance().getLocation());
        }
    }

    /**
     * height is the map height left after padding; each case runs only once getRouteLine has
     * stored its route line, so calls before the map loads leave the camera unchanged.
     */
    public void setZoomLevel(int height) {
        switch (route_type) {
            case 0:
                if (drivingRouteLine != null) {
                    MapUtils.zoomDrivingRoute(height, mapView, map, drivingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
            case 1:
                if (transitRouteLine != null) {
                    MapUtils.zoomTransitRoute(height, mapView, map, transitRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
            case 2:
                if (walkingRouteLine != null) {
                    MapUtils.zoomWalkingRoute(height, mapView, map, walkingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode){
            case RP_LOCATION:
                // Turns on the my-location layer before updating the overlay, then collapses the
                // list as the button handler does.
                mBaiduMap.setMyLocationEnabled(true);
                recy_route_item.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.drawable.arrow_top);
                updateMyLacationOverlay();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode){
            case RP_LOCATION:
                mBaiduMap.setMyLocationEnabled(false);
                // The settings dialog appears only when a denial is permanent; otherwise the
                // button can ask again on the next tap.
                if(ElongPermissions.somePermissionPermanentlyDenied(this, perms)){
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports creation to OnCreateListenerAgent with the package name also passed to the click
        // agents.
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume the same way, after the base class has resumed.
        OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
    }
}
