/*
 * Serializable holder for one comment's describe text, bound by JSONField to the describe key for
 * reading and writing.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 点评条目
 */
public class CommentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String describe;

	@JSONField(name = "describe")
	public String getDescribe() {
		return describe;
	}

	@JSONField(name = "describe")
	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
