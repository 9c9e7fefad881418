/*
 * Draws a walking route on a Baidu map by giving the shared route-line overlay the two end nodes
 * of each walking step.
 */
package com.velralio.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * The line of a walking route.
 */
public class WalkingRouteOverlay extends RouteLineOverlay<WalkingRouteLine.WalkingStep, WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    RouteNode[] ends(WalkingRouteLine.WalkingStep step) {
        // The entrance always comes first and the exit second, in a new two-element array for each
        // step.
        return new RouteNode[] { step.getEntrance(), step.getExit() };
    }
}
