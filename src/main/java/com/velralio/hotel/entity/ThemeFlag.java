/*
 * Holds a single theme name, which fastjson maps under the key name through the annotated getter
 * and setter.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 主题标识
 */
public class ThemeFlag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

}
