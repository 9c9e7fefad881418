/*
 * Wraps the list of fixed keyword suggestions. The @JSONField names keep the JSON key capitalized
 * as SuggestList, and the list stays null when that key is missing.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 下单中间页 固定推荐
 */
public class CitysSuggestList {
	// 固定推荐
	private List<HotelKeyword> SuggestList;

	@JSONField(name = "SuggestList")
	public List<HotelKeyword> getSuggestList() {
		return SuggestList;
	}
	@JSONField(name = "SuggestList")
	public void setSuggestList(List<HotelKeyword> suggestList) {
		SuggestList = suggestList;
	}



}
