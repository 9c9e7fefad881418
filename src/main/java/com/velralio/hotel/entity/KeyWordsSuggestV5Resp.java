/*
 * Holds a keyword-suggestion reply as two independent lists, free-text suggestions and region
 * matches, each bound to its JSON key through @JSONField. Either list stays null when its key is
 * missing from the reply, so callers must check both before iterating.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词联想返回
 */
public class KeyWordsSuggestV5Resp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<KeyWordSuggestV5> suggestList;
	private List<RegionResult> regionSuggestList;

	@JSONField(name = "suggestList")
	public List<KeyWordSuggestV5> getSuggestList() {
		return suggestList;
	}

	@JSONField(name = "suggestList")
	public void setSuggestList(List<KeyWordSuggestV5> suggestList) {
		this.suggestList = suggestList;
	}

	@JSONField(name = "regionSuggestList")
	public List<RegionResult> getRegionSuggestList() {
		return regionSuggestList;
	}

	@JSONField(name = "regionSuggestList")
	public void setRegionSuggestList(List<RegionResult> regionSuggestList) {
		this.regionSuggestList = regionSuggestList;
	}

}
