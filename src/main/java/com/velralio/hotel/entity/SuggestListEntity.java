/*
 * One suggestion entry: an accept flag, a coordinate pair, a name, a properties id and an int
 * type. Only the getters carry fastjson JSONField names, which keep each key's capital first
 * letter to match the fields.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联想类
 */
public class SuggestListEntity {
	int INJECT_LSY_ELONG_ONRESUME34;
	int INJECT_LSY_ELONG_CLICKLISTENER35;
	private boolean Accept;
	/**
	 * Unset coordinates stay at the Java default 0.0, which is also a valid latitude and
	 * longitude, so a missing value cannot be told apart from a real one.
	 */
	private double Lat;
	private double Lng;
	private String Name;
	private String PropertiesId;
	private int Type;

	/**
	 * The boolean getter uses the "get" prefix instead of "is", and the annotation fixes its key
	 * as "Accept".
	 */
	@JSONField(name = "Accept")
	public boolean getAccept() {
		return Accept;
	}

	public void setAccept(boolean Accept) {
		this.Accept = Accept;
	}

	@JSONField(name = "Lat")
	public double getLat() {
		return Lat;
	}

	public void setLat(double Lat) {
		this.Lat = Lat;
	}

	@JSONField(name = "Lng")
	public double getLng() {
		return Lng;
	}

	public void setLng(double Lng) {
		this.Lng = Lng;
	}

	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	@JSONField(name = "PropertiesId")
	public String getPropertiesId() {
		return PropertiesId;
	}

	public void setPropertiesId(String PropertiesId) {
		this.PropertiesId = PropertiesId;
	}

	@JSONField(name = "Type")
	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}
}
