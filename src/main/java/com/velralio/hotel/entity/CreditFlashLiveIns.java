/*
 * Serializable text for a credit-stay entry: a channelId plus title, content and buttonDes
 * strings, each read and written through JSONField under its field name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 信用住入口信息
 */
public class CreditFlashLiveIns implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four fields start null and stay null for any key the reply leaves out.
	 */
	private String channelId;
	private String title;
	private String content;
	private String buttonDes;

	@JSONField(name = "channelId")
	public String getChannelId() {
		return channelId;
	}

	@JSONField(name = "channelId")
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "buttonDes")
	public String getButtonDes() {
		return buttonDes;
	}

	@JSONField(name = "buttonDes")
	public void setButtonDes(String buttonDes) {
		this.buttonDes = buttonDes;
	}

}
