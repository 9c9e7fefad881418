/*
 * Fastjson model with an error flag, a permission flag and a text, bound by JSONField to keys
 * IsError, permission and content.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 能否点评的返回
 */
public class HotelDetailCanCommentResponseContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The boolean getters use the get prefix; the JSONField names fix the keys no matter how each
	 * accessor is named.
	 */
	private boolean IsError;
	/**
	 * Primitive boolean, so a missing key reads as false.
	 */
	private boolean permission;
	private String content;

	@JSONField(name = "IsError")
	public boolean getIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	@JSONField(name = "permission")
	public boolean getPermission() {
		return permission;
	}

	@JSONField(name = "permission")
	public void setPermission(boolean permission) {
		this.permission = permission;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

}
