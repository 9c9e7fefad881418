/*
 * Carries a detailed and a short text describing a prepay rule, both public fields that fastjson
 * binds under the keys "Description" and "ShortDescription".
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 底价预付规则
 */
public class PrepayRule implements Serializable {

	/**
	 * Fixed so Java serialization does not compute a new version id when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	// 详细描述底价预付政策
	public String Description;
	// 简短描述底价预付政策
	public String ShortDescription;

	/**
	 * 详细描述底价预付政策
	 */
	@JSONField(name = "Description")
	public void setDescription(String description) {
		// Assigns the public field, which callers can also read or write directly.
		Description = description;
	}

	/**
	 * 简短描述底价预付政策
	 */
	@JSONField(name = "ShortDescription")
	public String getShortDescription() {
		return ShortDescription;
	}

	/**
	 * 简短描述底价预付政策
	 */
	@JSONField(name = "ShortDescription")
	public void setShortDescription(String shortDescription) {
		ShortDescription = shortDescription;
	}

}
