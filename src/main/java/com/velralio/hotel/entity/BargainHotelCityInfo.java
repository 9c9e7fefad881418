/*
 * Serializable value for a bargain-hotel city: its cityName plus the jianPin, firstLetter and
 * pinYin strings. Each getter and setter is pinned by JSONField to a key equal to its field name,
 * so fastjson uses these keys even if the methods are renamed.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 特价酒店城市信息
 */
public class BargainHotelCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private String jianPin;
	private String firstLetter;
	/**
	 * No check ties firstLetter or jianPin to pinYin, and all four values are stored as received.
	 */
	private String pinYin;

	@JSONField(name = "cityName")
	public String getCityName() {
		return cityName;
	}

	@JSONField(name = "cityName")
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@JSONField(name = "jianPin")
	public String getJianPin() {
		return jianPin;
	}

	@JSONField(name = "jianPin")
	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	@JSONField(name = "firstLetter")
	public String getFirstLetter() {
		return firstLetter;
	}

	@JSONField(name = "firstLetter")
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	@JSONField(name = "pinYin")
	public String getPinYin() {
		return pinYin;
	}

	@JSONField(name = "pinYin")
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

}
