/*
 * Holds a single reply, with its id, its content and its creation time as a string. The fields are
 * public and also exposed through accessors whose JSONField names keep the capitalized keys,
 * including the ReplayId spelling.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReplyMe implements Serializable
{

	private static final long serialVersionUID = 1L;

	public int ReplayId;
	public String Content;
	public String CreateTime;

	@JSONField(name = "ReplayId")
	public int getReplayId() {
		return ReplayId;
	}

	@JSONField(name = "ReplayId")
	public void setReplayId(int replayId) {
		ReplayId = replayId;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	@JSONField(name = "Content")
	public void setContent(String content) {
		Content = content;
	}

	@JSONField(name = "CreateTime")
	public String getCreateTime() {
		return CreateTime;
	}

	@JSONField(name = "CreateTime")
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
