/*
 * Carries one special-price tag as a description text and a color string; fastjson reads and
 * writes both through the annotated accessors under the keys tagDesc and color.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 特价标签
 */
public class TeJiaTagInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tagDesc;
	private String color;

	@JSONField(name = "tagDesc")
	public String getTagDesc() {
		return tagDesc;
	}

	@JSONField(name = "tagDesc")
	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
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
