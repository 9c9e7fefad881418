package com.velralio.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.velralio.hotel.baidulbs.HotelOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route as one line from its start through each step's entrance and exit to its end. The
 * screens draw their own start and end markers.
 */
abstract class RouteLineOverlay<S extends RouteStep, L extends RouteLine<S>> extends HotelOverlayManager {

    private static final int DEFAULT_COLOR = 0xAA3A8EE6;
    private static final int DEFAULT_WIDTH = 10;

    private L route;

    RouteLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L route) {
        this.route = route;
    }

    /**
     * The entrance and exit of the given step.
     */
    abstract RouteNode[] ends(S step);

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (route == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        add(points, route.getStarting());
        for (S step : route.getAllStep()) {
            for (RouteNode node : ends(step)) {
                add(points, node);
            }
        }
        add(points, route.getTerminal());
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points)
                    .color(lineColor != 0 ? lineColor : DEFAULT_COLOR)
                    .width(lineWidth != 0 ? lineWidth : DEFAULT_WIDTH));
        }
        return options;
    }

    /**
     * Adds the node's point unless it repeats the last one.
     */
    private static void add(List<LatLng> points, RouteNode node) {
        if (node == null || node.getLocation() == null) {
            return;
        }
        LatLng p = node.getLocation();
        if (!points.isEmpty()) {
            LatLng last = points.get(points.size() - 1);
            if (last.latitude == p.latitude && last.longitude == p.longitude) {
                return;
            }
        }
        points.add(p);
    }
}
