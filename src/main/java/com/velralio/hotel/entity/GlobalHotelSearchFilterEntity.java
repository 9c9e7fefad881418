/*
 * Adds a country and a global city name to the hotel list request it extends.
 */
package com.velralio.hotel.entity;

public class GlobalHotelSearchFilterEntity extends IHotelListV2Req {
	private static final long serialVersionUID = 1L;
	
	public String country;
	
	public String globalCityName;
}
