/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Pixels. */
    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    /**
     * This stub builds a line from null or fewer than two points, whereas the SDK's own
     * PolylineOptions throws when a polyline has under two points.
     */
    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.points = points;
        line.color = color;
        line.width = width;
        return line;
    }
}
