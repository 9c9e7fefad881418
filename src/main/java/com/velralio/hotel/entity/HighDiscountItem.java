/*
 * Fastjson model of one discount entry with an id, a text and a color, each bound by JSONField to
 * the key of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 最高优惠
 */
public class HighDiscountItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing id reads as 0 and cannot be told apart from a real 0.
	 */
	private int id;
	private String describe;
	/**
	 * Kept as the raw string from the payload; no color format is checked.
	 */
	private String color;

	@JSONField(name = "id")
	public int getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "describe")
	public String getDescribe() {
		return describe;
	}

	@JSONField(name = "describe")
	public void setDescribe(String describe) {
		this.describe = describe;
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
