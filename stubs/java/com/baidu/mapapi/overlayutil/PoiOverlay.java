/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.overlayutil.PoiOverlay: holds the places of a
 * search result for a map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {

    private PoiResult poiResult;

    /** Nothing is drawn on the map: the app's overlays only keep the result. */
    public PoiOverlay(BaiduMap baiduMap) {
    }

    public void setData(PoiResult result) {
        this.poiResult = result;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    /** Called when the place at index is tapped; true when handled. Nothing is done here. */
    public boolean onPoiClick(int index) {
        return false;
    }
}
