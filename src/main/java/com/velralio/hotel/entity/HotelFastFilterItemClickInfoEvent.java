/*
 * Event payload with three string fields, istoday, islocal and cspot. Each has a getter and setter
 * whose JSONField name matches the field name, so fastjson reads and writes the same keys. The
 * no-argument constructor leaves all three null, and the other constructor sets them in one call.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelFastFilterItemClickInfoEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 今日点击业绩 */
	public String istoday;
	/** 周边点击业绩 */
	public String islocal;
	
	public String cspot;
	
	@JSONField(name = "cspot")
	public String getCspot() {
		
		return cspot;
	}
	@JSONField(name = "cspot")	
	public void setCspot(String cspot) {
		this.cspot = cspot;
	}
	public HotelFastFilterItemClickInfoEvent() {

	}

	public HotelFastFilterItemClickInfoEvent(String istoday, String islocal, String cspot) {
		this.istoday = istoday;
		this.islocal = islocal;
		this.cspot = cspot;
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
