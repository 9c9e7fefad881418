/*
 * Carries a detain type code and its text description, mapped to JSON keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 个性化促单类型
 */
public class PersonalizedDetainType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing key reads as 0; no range is enforced here.
	 */
	private int detainType;
	private String desc;

	@JSONField(name = "detainType")
	public int getDetainType() {
		return detainType;
	}

	@JSONField(name = "detainType")
	public void setDetainType(int detainType) {
		this.detainType = detainType;
	}

	@JSONField(name = "desc")
	public String getDesc() {
		return desc;
	}

	@JSONField(name = "desc")
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
