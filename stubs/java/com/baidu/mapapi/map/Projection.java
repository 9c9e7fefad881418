/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection: turns map points into pixels
 * of the MapView and back, for the map's current status, on a Web-Mercator map whose world is
 * 256 * 2^zoom pixels wide. The map uses it to find what a tap hit.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        MapStatus s = map.getMapStatus();
        double world = 256 * Math.pow(2, s.zoom);
        double x = (worldX(point) - worldX(s.target)) * world + map.centerX();
        double y = (worldY(point) - worldY(s.target)) * world + map.centerY();
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = map.getMapStatus();
        double world = 256 * Math.pow(2, s.zoom);
        double wx = worldX(s.target) + (p.x - map.centerX()) / world;
        double wy = worldY(s.target) + (p.y - map.centerY()) / world;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    /** 0..1 from west to east. */
    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** 0..1 from north to south. */
    private static double worldY(LatLng p) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + r / 2)) / Math.PI) / 2;
    }
}
