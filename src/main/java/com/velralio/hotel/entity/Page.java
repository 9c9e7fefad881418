/*
 * Pairs a page key with its list of info entries, each bound by @JSONField. The list is stored and
 * returned as given, with no copy and no null check.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 广告页
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private List<Info> infos;

	@JSONField(name = "key")
	public String getKey() {
		return key;
	}

	@JSONField(name = "key")
	public void setKey(String key) {
		this.key = key;
	}

	@JSONField(name = "infos")
	public List<Info> getInfos() {
		return infos;
	}

	@JSONField(name = "infos")
	public void setInfos(List<Info> infos) {
		this.infos = infos;
	}

}
