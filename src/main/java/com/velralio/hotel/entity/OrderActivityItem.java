/*
 * Serializable advertisement entry with a name, a picture address and a jump target.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderActivityItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Only adName defaults to an empty string; picUrl and jumpLink stay null until set.
	 */
	private String adName = "";
	private String picUrl;
	private String jumpLink;
	
	/**
	 * Annotations on both getter and setter fix the JSON key, so renaming a method does not change
	 * the mapped name.
	 */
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
	

}
