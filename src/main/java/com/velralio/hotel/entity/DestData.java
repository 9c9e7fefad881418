/*
 * Holds a destination's cityId as a string, read from and written to the cityId JSON key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 目的地城市
 */
public class DestData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityId;

	@JSONField(name = "cityId")
	public String getCityId() {
		return cityId;
	}

	@JSONField(name = "cityId")
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

}
