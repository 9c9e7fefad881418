/*
 * Serializable mapping that pairs one local city id with a cross-border city id and name. All
 * three are Strings that are stored and returned unchanged.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 跨境 城市信息
 */
public class SkipGlobalHotelCity implements Serializable {
	private static final long serialVersionUID = 1L;
	int INJECT_LSY_ELONG_ONRESUME28;
	int INJECT_LSY_ELONG_CLICKLISTENER29;
	private String cityId;  //ELong城市id
	/**
	 * The global id and name are set separately, and nothing keeps them in step with each other or
	 * with cityId.
	 */
	private String globalCityId;
	private String globalCityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getGlobalCityId() {
		return globalCityId;
	}

	public void setGlobalCityId(String globalCityId) {
		this.globalCityId = globalCityId;
	}

	public String getGlobalCityName() {
		return globalCityName;
	}

	public void setGlobalCityName(String globalCityName) {
		this.globalCityName = globalCityName;
	}

}
