/*
 * Holds a longitude and latitude pair, bound to the capitalized Longitude and Latitude keys shown
 * in the sample above.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

// ”Coordinates” : {
// “Longitude”: 120.2536588754,
// “Latitude”: 30.260645757
// }

public class Coordinates {

	private double Longitude;
	private double Latitude;

	/**
	 * The only constructor takes longitude first, then latitude, so the sample above is new
	 * Coordinates(120.2536588754, 30.260645757).
	 */
	public Coordinates(double longitude,double latitude){
		this.Longitude = longitude;
		this.Latitude = latitude;
	}
	
	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

}
