/*
 * Fastjson response model pairing an error flag with browse history entries grouped by date. Keys
 * are fixed by the JSONField names on each accessor pair.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 用户在某城市的浏览历史
 */
public class GetMemBrowseHistoryByCityIdResp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Capitalized field with an isIsError getter; the JSONField name pins the key to IsError, so
	 * fastjson does not infer a key from the getter name.
	 */
	private boolean IsError;
	/**
	 * Null when the key is absent.
	 */
	private List<BrowseHistoryGroupByDate> browseHistoryGroup;

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	@JSONField(name = "browseHistoryGroup")
	public List<BrowseHistoryGroupByDate> getBrowseHistoryGroup() {
		return browseHistoryGroup;
	}

	@JSONField(name = "browseHistoryGroup")
	public void setBrowseHistoryGroup(List<BrowseHistoryGroupByDate> browseHistoryGroup) {
		this.browseHistoryGroup = browseHistoryGroup;
	}

}
