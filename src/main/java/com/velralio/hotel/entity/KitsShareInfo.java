/*
 * Collects what sharing a guide needs: a title, a description, a link and a photo, all strings
 * bound by @JSONField to keys of the same name. The link and photo are kept as given, with no URL
 * checks here, and any key absent from the JSON leaves its field null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 锦囊分享信息
 */
public class KitsShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String link;
	private String photo;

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

	@JSONField(name = "link")
	public String getLink() {
		return link;
	}

	@JSONField(name = "link")
	public void setLink(String link) {
		this.link = link;
	}

	@JSONField(name = "photo")
	public String getPhoto() {
		return photo;
	}

	@JSONField(name = "photo")
	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
