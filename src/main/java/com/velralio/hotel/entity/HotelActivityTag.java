/*
 * Maps one hotel activity tag from the JSON keys Id, PriotyLevel and TagName. The annotations sit
 * on the getters and setters, not on the fields, so the keys are bound through the accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店活动实体
 * 
 */
public class HotelActivityTag implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int priotyLevel;
	private String tagName;

	@JSONField(name = "Id")
	public int getId() {
		return id;
	}

	@JSONField(name = "Id")
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The key keeps the spelling PriotyLevel, which matches the accessor names.
	 */
	@JSONField(name = "PriotyLevel")
	public int getPriotyLevel() {
		return priotyLevel;
	}

	@JSONField(name = "PriotyLevel")
	public void setPriotyLevel(int priotyLevel) {
		this.priotyLevel = priotyLevel;
	}

	@JSONField(name = "TagName")
	public String getTagName() {
		return tagName;
	}

	@JSONField(name = "TagName")
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
