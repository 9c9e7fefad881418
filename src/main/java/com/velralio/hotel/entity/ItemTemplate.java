/*
 * Pairs a document type code with its display name for fastjson binding. Both are plain strings,
 * so the code is handled as text, and nothing here limits which codes are allowed.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 证件类型模板项
 */
public class ItemTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;

	@JSONField(name = "type")
	public String getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(String type) {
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

}
