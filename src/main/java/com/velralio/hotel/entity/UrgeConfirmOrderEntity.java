/*
 * Response of the urge-confirm call, holding only a message string that fastjson maps under the
 * key message.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 催确认返回
 */
public class UrgeConfirmOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;

	@JSONField(name = "message")
	public String getMessage() {
		return message;
	}

	@JSONField(name = "message")
	public void setMessage(String message) {
		this.message = message;
	}

}
