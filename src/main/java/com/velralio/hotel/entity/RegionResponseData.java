/*
 * Carries one region filter entry, with fastjson mapping each getter and setter to the JSON key of
 * the same name. Most fields pass through unchanged. The show type is stored as an int code but
 * read back only as a Chinese label, which is kept out of serialized output. The two name fields
 * start as empty strings, while the id fields start as null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RegionResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int filterType;

	private int filterId;

	private String composedName;

	private int hotelNum;

	private String regionId;

	/**
	 * Starts as an empty string, so an unset name reads as "" instead of null; calling the setter
	 * with null still overwrites it.
	 */
	private String regionNameCn = "";

	private String parentId;

	private String parentNameCn = "";

	private int regionType;

	/**
	 * Raw code, expected from 0 to 10, as given to the setter; no getter returns this number.
	 */
	private int regionShowType;

	@JSONField(name = "filterType")
	public int getFilterType() {
		return filterType;
	}

	@JSONField(name = "filterType")
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	@JSONField(name = "filterId")
	public int getFilterId() {
		return filterId;
	}

	@JSONField(name = "filterId")
	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	@JSONField(name = "composedName")
	public String getComposedName() {
		return composedName;
	}

	@JSONField(name = "composedName")
	public void setComposedName(String composedName) {
		this.composedName = composedName;
	}

	@JSONField(name = "hotelNum")
	public int getHotelNum() {
		return hotelNum;
	}

	@JSONField(name = "hotelNum")
	public void setHotelNum(int hotelNum) {
		this.hotelNum = hotelNum;
	}

	@JSONField(name = "regionId")
	public String getRegionId() {
		return regionId;
	}

	@JSONField(name = "regionId")
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	@JSONField(name = "regionNameCn")
	public String getRegionNameCn() {
		return regionNameCn;
	}

	@JSONField(name = "regionNameCn")
	public void setRegionNameCn(String regionNameCn) {
		this.regionNameCn = regionNameCn;
	}

	@JSONField(name = "parentId")
	public String getParentId() {
		return parentId;
	}

	@JSONField(name = "parentId")
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@JSONField(name = "parentNameCn")
	public String getParentNameCn() {
		return parentNameCn;
	}

	@JSONField(name = "parentNameCn")
	public void setParentNameCn(String parentNameCn) {
		this.parentNameCn = parentNameCn;
	}

	@JSONField(name = "regionType")
	public int getRegionType() {
		return regionType;
	}

	@JSONField(name = "regionType")
	public void setRegionType(int regionType) {
		this.regionType = regionType;
	}

	// 显示类型编号转为中文名称
	@JSONField(serialize = false)
	public String getRegionShowType() {
		// Checks the code in order from 0 upward: for example 3 yields "商圈" and 10 yields "机场/车站",
		// while any value outside 0 to 10, negatives included, falls through to "".
		return regionShowType == 0 ? "城市"
				: regionShowType == 1 ? "行政区"
						: regionShowType == 2 ? "景区"
								: regionShowType == 3 ? "商圈"
										: regionShowType == 4 ? "酒店"
												: regionShowType == 5 ? "地点"
														: regionShowType == 6 ? "医院"
																: regionShowType == 7 ? "学校"
																		: regionShowType == 8 ? "景点"
																				: regionShowType == 9 ? "地铁站"
																						: regionShowType == 10 ? "机场/车站"
																								: "";

	}

	/**
	 * Takes the int code although the getter returns a String label, so reading the property back
	 * never gives the number that was set.
	 */
	@JSONField(serialize = false)
	public void setRegionShowType(int regionShowType) {
		this.regionShowType = regionShowType;
	}

}
