/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.IndoorRouteResult. The app never
 * plans this kind of route, so it only appears in OnGetRoutePlanResultListener.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
