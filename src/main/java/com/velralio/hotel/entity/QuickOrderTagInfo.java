/*
 * Describes a quick-order tag with a name, a description and a separate coupon description, all
 * strings bound by @JSONField to keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 快速下单标签
 */
public class QuickOrderTagInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * The coupon text is kept apart from description and is not derived from it; either can be
	 * null when its key is missing.
	 */
	private String couponDescription;

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}

	@JSONField(name = "couponDescription")
	public String getCouponDescription() {
		return couponDescription;
	}

	@JSONField(name = "couponDescription")
	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}

}
