/*
 * Plain address holder with province and city names and ids, a detail line, and two sets of
 * coordinates kept as strings.
 */
package com.velralio.hotel.entity;

public class TicketAddress {
    public String provinceName;

    public int provinceId;

    public String cityName;

    public int cityId;

    /**
     * 详细地址
     * */
    public String addressDesc;

    public String baiduLat;

    public String baiduLon;

    public String googleLat;

    public String googleLon;

}
