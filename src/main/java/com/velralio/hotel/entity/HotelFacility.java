/*
 * Fastjson model of one facility: an int type code, a name and whether it is provided.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店设施
 */
public class HotelFacility implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This class gives type no meaning; a missing key reads as 0.
	 */
	private int type;
	private String name;
	/**
	 * Read through getIsProvide rather than an is-getter; the JSONField name pins the key to
	 * isProvide.
	 */
	private boolean isProvide;

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "isProvide")
	public boolean getIsProvide() {
		return isProvide;
	}

	@JSONField(name = "isProvide")
	public void setIsProvide(boolean isProvide) {
		this.isProvide = isProvide;
	}

}
