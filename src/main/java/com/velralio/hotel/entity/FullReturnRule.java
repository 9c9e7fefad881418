/*
 * Describes one full-return rule as a pair of float bounds, leftValue and rightValue, plus a
 * Description text, each mapped to a fixed JSON key. An instance built without those keys holds 0,
 * 0 and an empty string rather than null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FullReturnRule implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The key is named on both the field and its accessors; renaming it means changing all three
	 * annotations together.
	 */
	@JSONField(name="leftValue")
	private float leftValue = 0;
	
	@JSONField(name="rightValue")
	private float rightValue = 0;
	
	@JSONField(name="Description")
	private String description = "";

	@JSONField(name="leftValue")
	public float getLeftValue() {
		return leftValue;
	}

	@JSONField(name="leftValue")
	public void setLeftValue(float leftValue) {
		this.leftValue = leftValue;
	}

	@JSONField(name="rightValue")
	public float getRightValue() {
		return rightValue;
	}

	@JSONField(name="rightValue")
	public void setRightValue(float rightValue) {
		this.rightValue = rightValue;
	}

	@JSONField(name="Description")
	public String getDescription() {
		return description;
	}

	@JSONField(name="Description")
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
