/*
 * Holds a latitude, a longitude and a float accuracy, each bound to a lower-case JSON key of the
 * same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Coords implements Serializable {

	private static final long serialVersionUID = 1L;

	private double latitude;

	private double longitude;

	/**
	 * Accuracy is a float, not a double like the coordinates, and defaults to 0 when unset.
	 */
	private float accuracy;
	
	@JSONField(name = "accuracy")
	public float getAccuracy() {
		return accuracy;
	}
	@JSONField(name = "accuracy")
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	@JSONField(name = "latitude")
	public double getLatitude() {
		return latitude;
	}
	@JSONField(name = "latitude")
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	@JSONField(name = "longitude")
	public double getLongitude() {
		return longitude;
	}
	@JSONField(name = "longitude")
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	
}
