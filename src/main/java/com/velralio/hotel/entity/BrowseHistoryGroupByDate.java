/*
 * Groups browsed hotels under one date. The date stays the string that was received and is never
 * parsed, and hotels holds that day's HotelListItem entries, both bound to keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 按浏览日期分组的浏览历史
 */
public class BrowseHistoryGroupByDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private List<HotelListItem> hotels;

	@JSONField(name = "date")
	public String getDate() {
		return date;
	}

	@JSONField(name = "date")
	public void setDate(String date) {
		this.date = date;
	}

	@JSONField(name = "hotels")
	public List<HotelListItem> getHotels() {
		return hotels;
	}

	@JSONField(name = "hotels")
	public void setHotels(List<HotelListItem> hotels) {
		this.hotels = hotels;
	}

}
