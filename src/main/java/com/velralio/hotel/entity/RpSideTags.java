/*
 * Side tag for a rate plan, holding an id, a name, a description and a color string, each bound by
 * fastjson from the key of the same name through annotated getters and setters.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RpSideTags implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int tagId;
	
	private String tagName;
	
	private String tagDes;
	
	/**
	 * Kept as the raw string from the response; nothing here parses or checks its format.
	 */
	private String color;

	@JSONField(name = "tagId")
	public int getTagId() {
		return tagId;
	}
	@JSONField(name = "tagId")
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	@JSONField(name = "tagName")
	public String getTagName() {
		return tagName;
	}
	@JSONField(name = "tagName")
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	@JSONField(name = "tagDes")
	public String getTagDes() {
		return tagDes;
	}
	@JSONField(name = "tagDes")
	public void setTagDes(String tagDes) {
		this.tagDes = tagDes;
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
