/*
 * Base for hotel map screens that wires a Baidu map into any layout holding R.id.mapView.
 * setContentView initialises the SDK, takes the map from the view, and registers the activity for
 * marker clicks, map clicks and long presses. Subclasses draw hotel, hotel-detail, normal and
 * destination overlays and walking, driving or transit routes through the protected helpers. They
 * also override the pop* hooks, which onMarkerClick selects by each marker's "OverlayType" extra.
 * Hotel overlays are collected in mHotelItemsOnMap and released together on back and onDestroy,
 * while the destination and route overlays are held one at a time and replaced when drawn again.
 */
package com.velralio.hotel.base;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.HotelOverlayManager;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的百度地图操作类
 */
public abstract class BaseMapActivity extends BaseVolleyActivity<IResponse<?>> implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener {

    public static final float ZOOM_LEVEL_DRAW_POINT_VIEW = 12.5f;
    public static final int ZOOM_LEVEL_HOTEL_LIST = 12;
    public static final int ZOOM_LEVEL_HOTEL_DETAILS = 16;
    public static final int OVERLAY_TYPE_DESTINATION = 0;
    public static final int OVERLAY_TYPE_HOTELITEM = 1;
    public static final int OVERLAY_TYPE_HOTELDETAILS = 2;
    public static final int OVERLAY_TYPE_NORMAL = 3;
    protected static final int ADVANCED_SEARCH_NUM = 3; // 进入高级搜索的搜索#
    protected static final int INFOWINDOW_Y_OFFSET = -130; // InfoWindow的Y偏移值

    /**
     * Null until setContentView finds R.id.mapView and again after onDestroy; most helpers check
     * it before drawing.
     */
    protected BaiduMap mBaiduMap = null;
    protected MapView mMapView = null;
    protected Overlay mDestinationOverlay = null;
    /**
     * Holds the current route so a new route or removeRouteOverlay can take the old one off the
     * map.
     */
    protected HotelOverlayManager routeOverlay = null; // 路线规划层

    /**
     * Created in setContentView, set to null by recycleHotelItemsMarker, and recreated on demand
     * by drawHotelItemOverlay.
     */
    protected List<Overlay> mHotelItemsOnMap = null; // 点击上坐标的覆盖物

    /**
     * The empty override replaces the superclass body, so no content setup happens here; map setup
     * is done in setContentView.
     */
    @Override
    protected void initContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The SDK is initialised before super.setContentView inflates the layout, because the
        // layout contains a MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.setContentView(layoutResID);
        mMapView = (MapView) findViewById(R.id.mapView);
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMapLongClickListener(this);
            mBaiduMap.setOnMapClickListener(this);
            // The my-location layer is turned on only if fine location permission is granted when
            // the layout is set; later grants do not change it here.
            mBaiduMap.setMyLocationEnabled(ElongPermissions.hasPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }));
            mMapView.showZoomControls(false);
            // Every call starts a fresh list, dropping references to overlays tracked by an
            // earlier layout.
            mHotelItemsOnMap = new ArrayList<Overlay>();
        }
    }

    /**
     * 百度地图跳转到对应点的经纬度
     * 
     * @param centerPoint
     */
    protected void animateToPoint(LatLng centerPoint) {
        if (mBaiduMap != null) {
            // 百度地图手动设置更新底图
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(centerPoint).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * 根据传入的缩放级数等级缩放地图，原点为屏幕中心
     * 
     * @param level 1-18 级别越大，缩放级别越大
     */
    protected void zoomToLevel(float level) {
        if (mBaiduMap != null) {
            // 百度地图手动设置更新底图
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(level).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * 根据范围距离设置新的缩放级像
     * 
     * @param distance
     */
    protected void zoomToLevelFromDistance(double distance) {
        // Picks the first band whose upper bound holds the distance: 1500 falls in (1000, 2000]
        // and gives 14, 30000 passes every band and gives 9, and 0 or a negative value gives 16.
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

    /**
     * 列表底部显示progress，直到更多数据加载完
     */
    protected void addRefreshBlockView(View footerView) {
        // A spinner is inserted at index 0 only when the first child is not already a ProgressBar,
        // so repeated calls add at most one; views that are not ViewGroups are left alone.
        if (footerView instanceof ViewGroup && !(((ViewGroup) footerView).getChildAt(0) instanceof ProgressBar)) {
            ((ViewGroup) footerView).addView(new ProgressBar(this), 0);
        }
    }

    /**
     * 更新自己当前位置
     */
    protected void updateMyLacationOverlay() {
        // Runs only after a successful fix; accuracy comes from the location radius and the
        // heading is fixed at 100.
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // 百度地图点击空白处，InfoWindow消失
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi point)
    {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker markerInfo) {
        // Markers without extra info skip every branch and return false.
        Bundle extraInfo = markerInfo.getExtraInfo();
        if (extraInfo != null) {
            int overlayType = extraInfo.getInt("OverlayType");
            // Type 2 uses the marker's z-index as the hotel index, matching the index passed to
            // drawHotelItemOverlay, and returns true to consume the click; types 3 and 4 call
            // their hooks but still return false.
            if (overlayType == 2) {
                popHotelItemInfo(markerInfo.getZIndex());
                return true;
            } else if (overlayType == 3) {
                popHotelDetailsInfo();
            } else if (overlayType == 4) {
                popNormalInfo(markerInfo.getTitle(), markerInfo.getPosition());
            }
        }
        return false;
    }

    /**
     * 点击酒店处显示信息
     * 
     * @param index
     */
    public void popHotelItemInfo(int index) {
    }

    /**
     * 点击普通覆盖物处显示信息，由子类实现
     */
    public void popNormalInfo(String title, LatLng pos) {

    }

    /**
     * 点击酒店详情，显示信息
     */
    public void popHotelDetailsInfo() {
    }

    /**
     * 添加酒店覆盖物
     * 
     * @param coord
     * @param v
     * @param index 覆盖物zindex，可用掩藏控件和显示InfoWindow取回
     */
    protected void drawHotelItemOverlay(LatLng coord, View v, int index) {
        // The list may have been nulled by recycleHotelItemsMarker, so it is recreated before the
        // new overlay is recorded.
        if (mHotelItemsOnMap == null) {
            mHotelItemsOnMap = new ArrayList<Overlay>();
        }
        // Each hotel overlay is recorded so recycleHotelItemsMarker can remove it later.
        mHotelItemsOnMap.add(mBaiduMap.addOverlay(BDMapUtils.createHotelItemOverlay(coord, v, index)));
    }

    /**
     * 添加酒店详情覆盖物/Z值最小
     * 
     * @param coord
     * @param v
     */
    protected void drawHotelDetailsOverlay(LatLng coord, View v) {
        if (mBaiduMap != null) {
            mBaiduMap.addOverlay(BDMapUtils.createHotelDetailsOverlay(coord, v));
        }
    }

    /**
     * 普通覆盖物
     * 
     * @param title
     * @param pos
     * @param v
     */
    protected void drawNormalItemOverlay(String title, LatLng pos, View v) {
        if (mBaiduMap != null) {
            mBaiduMap.addOverlay(BDMapUtils.createCustumizeOverlay(title, pos, v));
        }
    }

    /**
     * 添加目的地图标
     * 
     * @param coord
     * @param v
     */
    protected void drawDestinationOverlay(LatLng coord, View v) {
        // The old destination is removed first, so at most one is shown; a null coord or view
        // simply leaves none.
        if (mDestinationOverlay != null) {
            mDestinationOverlay.remove();
            mDestinationOverlay = null;
        }
        if (coord == null || v == null) {
            mDestinationOverlay = null;
        } else {
            mDestinationOverlay = mBaiduMap.addOverlay(BDMapUtils.createDestinationOverlay(coord, v));
        }
    }

    /**
     * 释放酒店标点所对应OverLay
     * 第一步释放所有点击过的Item Overlay，其次清空图标缓存
     */
    protected void recycleHotelItemsMarker() {
        // Only a non-empty list is processed: each overlay is removed, the list is cleared and
        // dropped, and then BDMapUtils.recycleMarkers runs.
        if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > 0) {
            for (Overlay ol : mHotelItemsOnMap) {
                if (ol != null) {
                    ol.remove();
                }
            }
            mHotelItemsOnMap.clear();
            mHotelItemsOnMap = null;
            BDMapUtils.recycleMarkers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void back() {
        // Hotel markers are released before the superclass handles the back action.
        recycleHotelItemsMarker();
        super.back();
    }

    @Override
    protected void onDestroy() {
        // Markers are removed before the map view is destroyed, while their overlays still belong
        // to a live map.
        recycleHotelItemsMarker();
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Clearing these turns the null-checked helpers into no-ops after destruction.
        mMapView = null;
        mBaiduMap = null;
        mDestinationOverlay = null;
    }

    /**
     * 添加驾车路线覆盖物
     * 
     * @param route
     */
    protected void drawDrivingRouteOverlay(DrivingRouteLine route) {
        drawRouteOverlay(route);
    }

    /**
     * 添加地铁路线覆盖物
     * 
     * @param route
     */
    protected void drawSubWayRouteOverlay(TransitRouteLine route) {
        drawRouteOverlay(route);
    }

    /**
     * 添加步行路线覆盖物
     * 
     * @param route
     */
    protected void drawWalkingRouteOverlay(WalkingRouteLine route) {
        drawRouteOverlay(route);
    }

    protected void drawDrivingRouteOverlay(DrivingRouteLine route, int color, int width) {
        drawRouteOverlay(route, color, width);
    }

    protected void drawWalkingRouteOverlay(WalkingRouteLine route, int color, int width) {
        drawRouteOverlay(route, color, width);
    }

    private void drawRouteOverlay(RouteLine route) {
        // The one-argument forms pass 0 for both colour and width.
        drawRouteOverlay(route, 0, 0);
    }

    private void drawRouteOverlay(RouteLine route, int color, int width) {
        // Any existing route is taken off the map first, so only the newly drawn one remains
        // visible.
        removeRouteOverlay();
        if (route instanceof WalkingRouteLine) {
            routeOverlay = MapUtils.createWalkingRouteOverlay(mBaiduMap, (WalkingRouteLine) route);
        } else if (route instanceof DrivingRouteLine) {
            routeOverlay = MapUtils.createDrivingRouteOverlay(mBaiduMap, (DrivingRouteLine) route);
        } else if (route instanceof TransitRouteLine) {
            routeOverlay = MapUtils.createTransitRouteOverlay(mBaiduMap, (TransitRouteLine) route);
        }
        // Colour and width are set before addToMap so the line is drawn with them.
        routeOverlay.setLineColor(color);
        routeOverlay.setLineWidth(width);
        // 通过覆盖物，添加到地图上
        routeOverlay.addToMap();
    }

    /**
     * 清除路线覆盖物
     */
    protected void removeRouteOverlay() {
        // The overlay leaves the map, but routeOverlay keeps its reference until the next route
        // replaces it.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

}
