/*
 * Stores a coordinate pair and a location type code for fastjson binding.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 经纬度信息
 */
public class LatAndLonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int locationType;
	/**
	 * The fields are primitives that default to 0, so missing keys read as the point 0, 0 rather
	 * than as absent.
	 */
	private double latitude;
	/**
	 * The JSON key is spelled longtitude, matching this field and its accessors; renaming either
	 * side breaks the binding.
	 */
	private double longtitude;

	@JSONField(name = "locationType")
	public int getLocationType() {
		return locationType;
	}

	@JSONField(name = "locationType")
	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	@JSONField(name = "latitude")
	public double getLatitude() {
		return latitude;
	}

	@JSONField(name = "latitude")
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	@JSONField(name = "longtitude")
	public double getLongtitude() {
		return longtitude;
	}

	@JSONField(name = "longtitude")
	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

}
