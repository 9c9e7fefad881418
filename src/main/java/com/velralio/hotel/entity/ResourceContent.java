/*
 * Holds one piece of content keyed by page and position, with all three values as strings bound to
 * JSON keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 内容资源
 */
public class ResourceContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String page;
	private String positionId;
	/**
	 * The content is stored exactly as received, with no parsing or escaping here.
	 */
	private String content;

	@JSONField(name = "page")
	public String getPage() {
		return page;
	}

	@JSONField(name = "page")
	public void setPage(String page) {
		this.page = page;
	}

	@JSONField(name = "positionId")
	public String getPositionId() {
		return positionId;
	}

	@JSONField(name = "positionId")
	public void setPositionId(String positionId) {
		this.positionId = positionId;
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
