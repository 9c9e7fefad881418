/*
 * Draws a driving route as one polyline by giving the base route overlay each driving step's
 * entrance and exit.
 */
package com.velralio.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * The line of a driving route.
 */
public class DrivingRouteOverlay extends RouteLineOverlay<DrivingRouteLine.DrivingStep, DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    RouteNode[] ends(DrivingRouteLine.DrivingStep step) {
        // The order is entrance, then exit. The base skips null or location-less nodes, and a
        // point equal to the previous one is not added twice.
        return new RouteNode[] { step.getEntrance(), step.getExit() };
    }
}
