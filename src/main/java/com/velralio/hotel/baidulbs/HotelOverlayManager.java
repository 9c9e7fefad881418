package com.velralio.hotel.baidulbs;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of overlays that is put on a map and taken off it as a whole, such as a route line.
 * Subclasses say what the layer draws; a line colour or width of 0 means the subclass default.
 */
public abstract class HotelOverlayManager {

    protected final BaiduMap mBaiduMap;
    protected int lineColor;
    protected int lineWidth;
    private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public HotelOverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * What the layer draws.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    /**
     * Puts the layer on the map, replacing what this layer drew before.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    /**
     * Takes what this layer drew off the map.
     */
    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }
}
