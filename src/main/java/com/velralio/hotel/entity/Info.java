/*
 * Fastjson model of one ad slot: page type, name, picture, jump target and jump type, skin
 * template and end date, each bound by JSONField to its own key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 广告位内容
 */
public class Info implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageType;
	private String adName;
	private String picUrl;
	private String jumpLink;
	/**
	 * An int code kept alongside jumpLink; this class gives neither one a meaning.
	 */
	private int jumpType;
	private String skinTemplate;
	/**
	 * The end date is kept as text, not parsed, so any date comparison needs parsing by the
	 * caller.
	 */
	private String putEndDate;
	/**
	 * A public field with no JSONField name or accessor, unlike the other fields; fastjson maps it
	 * by its field name.
	 */
	public boolean needsession;

	@JSONField(name = "pageType")
	public int getPageType() {
		return pageType;
	}

	@JSONField(name = "pageType")
	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	@JSONField(name = "adName")
	public String getAdName() {
		return adName;
	}

	@JSONField(name = "adName")
	public void setAdName(String adName) {
		this.adName = adName;
	}

	@JSONField(name = "picUrl")
	public String getPicUrl() {
		return picUrl;
	}

	@JSONField(name = "picUrl")
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	@JSONField(name = "jumpLink")
	public String getJumpLink() {
		return jumpLink;
	}

	@JSONField(name = "jumpLink")
	public void setJumpLink(String jumpLink) {
		this.jumpLink = jumpLink;
	}

	@JSONField(name = "jumpType")
	public int getJumpType() {
		return jumpType;
	}

	@JSONField(name = "jumpType")
	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	@JSONField(name = "skinTemplate")
	public String getSkinTemplate() {
		return skinTemplate;
	}

	@JSONField(name = "skinTemplate")
	public void setSkinTemplate(String skinTemplate) {
		this.skinTemplate = skinTemplate;
	}

	@JSONField(name = "putEndDate")
	public String getPutEndDate() {
		return putEndDate;
	}

	@JSONField(name = "putEndDate")
	public void setPutEndDate(String putEndDate) {
		this.putEndDate = putEndDate;
	}

}
