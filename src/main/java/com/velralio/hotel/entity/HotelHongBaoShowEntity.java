/*
 * Fastjson model of one key and value text pair under JSON keys key and value; both are plain
 * strings, checked for neither null nor uniqueness.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 红包说明条目
 */
public class HotelHongBaoShowEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	@JSONField(name = "key")
	public String getKey() {
		return key;
	}

	@JSONField(name = "key")
	public void setKey(String key) {
		this.key = key;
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
