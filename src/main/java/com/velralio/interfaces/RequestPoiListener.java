package com.velralio.interfaces;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;

/**
 * Told the result of a search for places around a point.
 */
public abstract class RequestPoiListener implements OnGetPoiSearchResultListener {
}
