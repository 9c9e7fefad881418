/*
 * Serializable latitude and longitude pair for a map point; both default to 0.0, and toString
 * prints them.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 酒店地图经纬度信息
 *
 */
public class HotelGeoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public double lat;
    public double lng;

    @Override
    public String toString() {
        return "HotelGeoInfo [lat=" + lat + ", lng=" + lng + "]";
    }
}
