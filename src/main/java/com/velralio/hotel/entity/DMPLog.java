/*
 * Serializable record of one user-behaviour log entry for DMP. It holds the brand, city, hotel and
 * user identifiers as strings, the int type and userAction codes, and a free-form params map. Each
 * accessor pair is bound by JSONField to the key matching its field name, so the serialized names
 * stay fixed when the code is refactored.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;

/**
 * DMP 用户行为日志
 */
public class DMPLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandId;
	private String cityId;
	private String cityName;
	private String hotelId;
	private String hotelName;
	/**
	 * type and userAction are bare int codes that default to 0, and this class gives them no
	 * meaning.
	 */
	private int type;
	private String userId;
	private int userAction;
	/**
	 * The setter stores the map it is given and the getter returns that same map, so changes the
	 * caller makes later appear in the log. Its Object values are serialized as whatever they
	 * hold.
	 */
	private HashMap<String, Object> params;

	@JSONField(name = "brandId")
	public String getBrandId() {
		return brandId;
	}

	@JSONField(name = "brandId")
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	@JSONField(name = "cityId")
	public String getCityId() {
		return cityId;
	}

	@JSONField(name = "cityId")
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	@JSONField(name = "cityName")
	public String getCityName() {
		return cityName;
	}

	@JSONField(name = "cityName")
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@JSONField(name = "hotelId")
	public String getHotelId() {
		return hotelId;
	}

	@JSONField(name = "hotelId")
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	@JSONField(name = "hotelName")
	public String getHotelName() {
		return hotelName;
	}

	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "userId")
	public String getUserId() {
		return userId;
	}

	@JSONField(name = "userId")
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@JSONField(name = "userAction")
	public int getUserAction() {
		return userAction;
	}

	@JSONField(name = "userAction")
	public void setUserAction(int userAction) {
		this.userAction = userAction;
	}

	@JSONField(name = "params")
	public HashMap<String, Object> getParams() {
		return params;
	}

	@JSONField(name = "params")
	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

}
