/*
 * Immutable latitude and longitude pair, fixed by the constructor with no range check on either
 * value.
 */
package com.velralio.hotel.entity;

/**
 * GPS 坐标点
 */
public class GPSPoint {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public GPSPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
