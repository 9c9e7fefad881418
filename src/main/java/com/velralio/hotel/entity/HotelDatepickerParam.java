/*
 * Plain public parameter holder for the date picker: start, check-in and check-out calendars,
 * holidays keyed by month, city type and a check-out flag. dateRange defaults to 90, and nothing
 * validates any field.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日历模块参数
 * 
 */
public class HotelDatepickerParam implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelDatepickerParam";

	public Calendar startDate = null;
	public int dateRange = 90;
	public Map<String, List<String>> holidaysOfMonth = null;
	public Calendar checkInDate = null;
	public Calendar checkOutDate = null;
	public int currentCityType;// 当前城市类型
	public boolean pickerFromCheckout = false;

}
