/*
 * Wraps the contentList of ResourceContent items. It is null, not empty, when the reply lacks that
 * key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 内容资源返回结果
 */
public class ContentResourceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ResourceContent> contentList;

	@JSONField(name = "contentList")
	public List<ResourceContent> getContentList() {
		return contentList;
	}

	@JSONField(name = "contentList")
	public void setContentList(List<ResourceContent> contentList) {
		this.contentList = contentList;
	}

}
