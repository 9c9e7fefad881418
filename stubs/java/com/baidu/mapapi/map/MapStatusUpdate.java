/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of map status
 * that the map applies to its current status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height, LatLng target, float zoom) {
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * The status after this update. viewWidth/viewHeight is the room the map has (its size less
     * its padding); bounds are fitted into the size given to the factory, or else into that room.
     */
    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (status != null) {
            return status;
        }
        if (bounds != null) {
            int w = width > 0 ? width : viewWidth;
            int h = height > 0 ? height : viewHeight;
            return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(fitZoom(bounds, w, h)).build();
        }
        if (target != null) {
            return new MapStatus.Builder(current).target(target).zoom(zoom).build();
        }
        return current;
    }

    /**
     * The largest zoom at which the box fits into w x h pixels, on a Web-Mercator map whose world
     * is 256 * 2^zoom pixels wide.
     */
    private static float fitZoom(LatLngBounds b, int w, int h) {
        w = Math.max(w, 256);
        h = Math.max(h, 256);
        double lngSpan = Math.abs(b.northeast.longitude - b.southwest.longitude) / 360.0;
        double latSpan = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude)) / (2 * Math.PI);
        double zoomX = lngSpan > 0 ? log2(w / (256.0 * lngSpan)) : 21;
        double zoomY = latSpan > 0 ? log2(h / (256.0 * latSpan)) : 21;
        return (float) Math.min(zoomX, zoomY);
    }

    private static double mercatorY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
