/*
 * Fastjson model of share content: title, description, link, path and cover image, each a string
 * bound to the JSON key of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 分享模板
 */
public class HotelShareInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String desc;
	/**
	 * linkUrl and path are both kept as given; nothing here checks or builds either value.
	 */
	private String linkUrl;
	private String path;
	/**
	 * Holds whatever string the payload supplies; no format is checked.
	 */
	private String coverImage;

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "desc")
	public String getDesc() {
		return desc;
	}

	@JSONField(name = "desc")
	public void setDesc(String desc) {
		this.desc = desc;
	}

	@JSONField(name = "linkUrl")
	public String getLinkUrl() {
		return linkUrl;
	}

	@JSONField(name = "linkUrl")
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@JSONField(name = "path")
	public String getPath() {
		return path;
	}

	@JSONField(name = "path")
	public void setPath(String path) {
		this.path = path;
	}

	@JSONField(name = "coverImage")
	public String getCoverImage() {
		return coverImage;
	}

	@JSONField(name = "coverImage")
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

}
