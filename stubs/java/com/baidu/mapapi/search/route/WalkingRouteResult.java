/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.WalkingRouteResult.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    List<WalkingRouteLine> routeLines;

    /** Null when no route was found. */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
