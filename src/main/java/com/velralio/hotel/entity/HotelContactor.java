/*
 * Fastjson model of a contact name and mobile number.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 订单联系人
 */
public class HotelContactor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String mobilePhone;

	/**
	 * The JSON keys are capitalized, Name and MobilePhone, unlike the lowercase fields; these
	 * JSONField names are what make that mapping work.
	 */
	@JSONField(name = "Name")
	public String getName() {
		return name;
	}

	@JSONField(name = "Name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "MobilePhone")
	public String getMobilePhone() {
		return mobilePhone;
	}

	@JSONField(name = "MobilePhone")
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

}
