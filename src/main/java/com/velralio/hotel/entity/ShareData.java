/*
 * Holds three identifiers for a user session. The annotations pin fastjson keys to the field names
 * even where accessor names differ.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String unionId;
	private String openId;
	private String accessToken;
	
	@JSONField(name = "unionId")
	public String getUnionId() {
		return unionId;
	}
	@JSONField(name = "unionId")
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	@JSONField(name = "openId")
	public String getOpenid() {
		return openId;
	}
	@JSONField(name = "openId")
	public void setOpenid(String openid) {
		this.openId = openid;
	}
	/**
	 * The accessors are named after a session token but read and write the accessToken field under
	 * the accessToken key.
	 */
	@JSONField(name = "accessToken")
	public String getSessionToken() {
		return accessToken;
	}
	@JSONField(name = "accessToken")
	public void setSessionToken(String sessionToken) {
		this.accessToken = sessionToken;
	}
	
	

}
