/*
 * Event payload with two string fields, istoday and islocal, mapped to JSON keys of the same names
 * through annotated getters and setters. The empty constructor leaves both null, and the
 * two-argument constructor fills both.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelFastFilterShowInfoEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 今日房量 */
	public String istoday;
	/** 周边房量 */
	public String islocal;
	public HotelFastFilterShowInfoEvent() {

	}

	public HotelFastFilterShowInfoEvent(String istoday, String islocal) {
		this.istoday = istoday;
		this.islocal = islocal;
	}
	@JSONField(name="istoday")
	public String getIstoday() {
		return istoday;
	}
	@JSONField(name="istoday")
	public void setIstoday(String istoday) {
		this.istoday = istoday;
	}
	@JSONField(name="islocal")	
	public String getIslocal() {
		return islocal;
	}
	@JSONField(name="islocal")		
	public void setIslocal(String islocal) {
		this.islocal = islocal;
	}
}
