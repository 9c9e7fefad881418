/*
 * Draws a transit route on a Baidu map by giving the shared route-line overlay the two end nodes
 * of each transit step.
 */
package com.velralio.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * The line of a transit route.
 */
public class TransitRouteOverlay extends RouteLineOverlay<TransitRouteLine.TransitStep, TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    RouteNode[] ends(TransitRouteLine.TransitStep step) {
        // The entrance always comes first and the exit second, in a new two-element array for each
        // step.
        return new RouteNode[] { step.getEntrance(), step.getExit() };
    }
}
