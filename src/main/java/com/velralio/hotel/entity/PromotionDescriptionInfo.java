/*
 * Pairs a promotion text with its color string, both bound by @JSONField. The color is stored as
 * text and never parsed here, and a missing key leaves either field null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销描述
 */
public class PromotionDescriptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String des;
	private String color;

	@JSONField(name = "des")
	public String getDes() {
		return des;
	}

	@JSONField(name = "des")
	public void setDes(String des) {
		this.des = des;
	}

	@JSONField(name = "color")
	public String getColor() {
		return color;
	}

	@JSONField(name = "color")
	public void setColor(String color) {
		this.color = color;
	}

}
