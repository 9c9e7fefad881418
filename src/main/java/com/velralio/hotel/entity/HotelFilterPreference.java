/*
 * Plain serializable holder of filter infos, starcode, a CityAndPrices list and traveTypeId; lists
 * stay null until assigned.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 属性偏好
 *
 */
public class HotelFilterPreference implements Serializable {

    public List<HotelFilterInfo> hotelFilterInfo;
    public String starcode;
    public List<CityAndPrices> city;
    public int traveTypeId;
}
