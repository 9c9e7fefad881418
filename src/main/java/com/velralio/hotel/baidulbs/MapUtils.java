/*
 * Static helpers for the map screens: building route overlays from route lines, formatting numbers
 * to one decimal, converting dp to pixels, running one-off reverse geocodes, and zooming the map
 * to fit a route. The zoom helpers for each route kind gather every step's entrance location into
 * a bounds builder. They then hand it to one of the two zoomRoute variants, which add any extra
 * points and animate the map. formatDistance and minute2hour share one lazily created
 * DecimalFormat.
 */
package com.velralio.hotel.baidulbs;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.hotel.baidulbs.overlay.DrivingRouteOverlay;
import com.velralio.hotel.baidulbs.overlay.TransitRouteOverlay;
import com.velralio.hotel.baidulbs.overlay.WalkingRouteOverlay;

import java.text.DecimalFormat;
import java.util.List;

public class MapUtils {

    /**
     * Shared by every format call and created on first use with pattern "#.0". Output therefore
     * keeps exactly one decimal and no leading zero, e.g. 2.34 formats as "2.3" and 0.56 as ".6".
     */
    private static DecimalFormat df;

    /**
     * 创建公交路线创建覆盖物
     *
     * @param mBaiduMap
     * @param transitRouteLine
     * @return
     */
    public static final TransitRouteOverlay createTransitRouteOverlay(BaiduMap mBaiduMap, TransitRouteLine transitRouteLine) {
        // Only construction and setData happen here; anything else the overlay needs before it
        // shows is left to the caller.
        TransitRouteOverlay transitRouteOverlay = new TransitRouteOverlay(mBaiduMap);
        transitRouteOverlay.setData(transitRouteLine);
        return transitRouteOverlay;
    }

    /**
     * 创建驾车路线创建覆盖物
     *
     * @param mBaiduMap
     * @param drivingRouteLine
     * @return
     */
    public static final DrivingRouteOverlay createDrivingRouteOverlay(BaiduMap mBaiduMap, DrivingRouteLine drivingRouteLine) {
        // Same two steps as the transit version, for a driving route line.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
        drivingRouteOverlay.setData(drivingRouteLine);
        return drivingRouteOverlay;
    }

    /**
     * 创建步行路线创建覆盖物
     *
     * @param mBaiduMap
     * @param walkingRouteLine
     * @return
     */
    public static final WalkingRouteOverlay createWalkingRouteOverlay(BaiduMap mBaiduMap, WalkingRouteLine walkingRouteLine) {
        // Same two steps as the transit version, for a walking route line.
        WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(mBaiduMap);
        walkingRouteOverlay.setData(walkingRouteLine);
        return walkingRouteOverlay;
    }

    /**
     * 格式化距离
     *
     * @param second
     */
    public static String formatDistance(double second) {
        if (df == null) {
            df = new DecimalFormat("#.0");
        }
        return df.format(second);
    }

    /**
     * 把dp转化为px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        // 获取屏幕密度
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: at density 1.5,
        // 19dp gives 28.5 + 0.5 = 29 px rather than 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将分钟转化成小时
     *
     * @param second
     * @return
     */
    public static String minute2hour(int second) {
        // Divides the argument by 60 and formats it with one decimal through the shared pattern,
        // e.g. 90 gives 1.5 and prints "1.5", while 30 prints ".5".
        return formatDistance(second / 60.0);
    }

    /**
     * 根据反地理编码，从经纬度中取得具体信息
     *
     * @param lng
     * @param lat
     * @param listener
     */
    public static void reverseGeoParse(double lng, double lat, OnGetGeoCoderResultListener listener) {
        // A coder per lookup: lookups made together (a route's two ends) each reach their own listener.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        final OnGetGeoCoderResultListener callback = listener;
        // Both callbacks forward to the caller's listener and then destroy this coder in finally,
        // so it is released even if the listener throws. The coder must not be used again after
        // its first result.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                try {
                    callback.onGetGeoCodeResult(result);
                } finally {
                    geoCoder.destroy();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    callback.onGetReverseGeoCodeResult(result);
                } finally {
                    geoCoder.destroy();
                }
            }
        });
        // LatLng takes latitude first while this method takes longitude first, so the two
        // arguments are put back in latitude, longitude order here.
        LatLng ll = new LatLng(lat, lng);
        // A false return means the request did not start and no result is waited for, so the coder
        // is destroyed at once.
        if (!geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll))) {
            geoCoder.destroy();
        }
    }

    /**
     * 自适应显示完整公交图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomTransitRoute(BaiduMap mBaiduMap, List<TransitRouteLine.TransitStep> entrances, LatLng... points) {
        // Each step's entrance location is added, so every step must have a non-null entrance; the
        // extra points are added afterwards inside zoomRoute.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TransitRouteLine.TransitStep transitStep : entrances) {
            builder.include(transitStep.getEntrance().getLocation());
        }
        zoomRoute(mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整公交图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomTransitRoute(int paddingBottom, MapView mapView, BaiduMap mBaiduMap, List<TransitRouteLine.TransitStep> entrances, LatLng... points) {
        // Same bounds gathering as the form above; only the final zoom differs, fitting the bounds
        // into a sized area.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TransitRouteLine.TransitStep transitStep : entrances) {
            builder.include(transitStep.getEntrance().getLocation());
        }
        zoomRoute(paddingBottom, mapView, mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整驾车图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomDrivingRoute(BaiduMap mBaiduMap, List<DrivingRouteLine.DrivingStep> entrances, LatLng... points) {
        // The driving and walking pairs mirror the transit pair, differing only in step type.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep drivingStep : entrances) {
            builder.include(drivingStep.getEntrance().getLocation());
        }
        zoomRoute(mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整驾车图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomDrivingRoute(int paddingBottom, MapView mapView, BaiduMap mBaiduMap, List<DrivingRouteLine.DrivingStep> entrances, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep drivingStep : entrances) {
            builder.include(drivingStep.getEntrance().getLocation());
        }
        zoomRoute(paddingBottom, mapView, mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整步行图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomWalkingRoute(BaiduMap mBaiduMap, List<WalkingRouteLine.WalkingStep> entrances, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep walkingStep : entrances) {
            builder.include(walkingStep.getEntrance().getLocation());
        }
        zoomRoute(mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整步行图
     *
     * @param mBaiduMap
     * @param entrances
     * @param points
     */
    public static void zoomWalkingRoute(int paddingBottom, MapView mapView, BaiduMap mBaiduMap, List<WalkingRouteLine.WalkingStep> entrances, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep walkingStep : entrances) {
            builder.include(walkingStep.getEntrance().getLocation());
        }
        zoomRoute(paddingBottom, mapView, mBaiduMap, builder, points);
    }

    /**
     * 自适应显示完整路线
     *
     * @param mBaiduMap
     * @param builder
     * @param points
     */
    public static void zoomRoute(BaiduMap mBaiduMap, LatLngBounds.Builder builder, LatLng... points) {
        // With no map nothing happens, not even adding the extra points to the builder. Otherwise
        // the map animates to bounds covering all steps and points.
        if (mBaiduMap != null) {
            for (LatLng p : points) {
                builder.include(p);
            }
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 自适应显示完整路线
     *
     * @param mBaiduMap
     * @param builder
     * @param points
     */
    public static void zoomRoute(int paddingBottom, MapView mapView, BaiduMap mBaiduMap, LatLngBounds.Builder builder, LatLng... points) {
        if (mBaiduMap != null) {
            for (LatLng p : points) {
                builder.include(p);
            }
            // The view's current width and paddingBottom are passed as the width and height of the
            // area the bounds are fitted into. mapView must therefore be non-null and laid out
            // whenever the map is non-null.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), paddingBottom);
            mBaiduMap.animateMapStatus(u);
        }
    }
}
