/*
 * Models one content entry of a guide with a title, a description and an image string, each mapped
 * to the JSON key of the same name. The fields start null and only the setters fill them, so an
 * absent key leaves the entry partly empty.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 锦囊内容条目
 */
public class KitsinfoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String image;

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}

	@JSONField(name = "image")
	public String getImage() {
		return image;
	}

	@JSONField(name = "image")
	public void setImage(String image) {
		this.image = image;
	}

}
