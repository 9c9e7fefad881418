package com.velralio.hotel.baidulbs.MapBean;

import com.baidu.mapapi.model.LatLng;

/**
 * 路线规划的起终点
 */
public class PointBean {

	private LatLng latLng;
	private String name;
	private String city;

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
