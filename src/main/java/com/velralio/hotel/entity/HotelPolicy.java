/*
 * Fastjson model of one policy entry: a type code with a name and a value text, each bound to the
 * JSON key of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店政策
 */
public class HotelPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so a missing type stays null, and unboxing it without a null check throws
	 * NullPointerException.
	 */
	private Integer type;
	private String name;
	private String value;

	@JSONField(name = "type")
	public Integer getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(Integer type) {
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

	@JSONField(name = "value")
	public String getValue() {
		return value;
	}

	@JSONField(name = "value")
	public void setValue(String value) {
		this.value = value;
	}

}
