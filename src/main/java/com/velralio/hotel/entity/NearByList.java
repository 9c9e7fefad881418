/*
 * Groups nearby places under one type code. data holds transport positions and nearbyData holds
 * food or sightseeing entries; both are bound by @JSONField.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边分组：type 11 美食，12 不展示，13 景点，其余为交通（1 机场 … 7 医院）
 */
public class NearByList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	/**
	 * Declared as ArrayList rather than List, so the setter only accepts that concrete type.
	 */
	private ArrayList<PositionInfo> data;
	/**
	 * Nothing here ties which list is filled to the type code; both can be null, or both can be
	 * set at once.
	 */
	private List<PositionNearByMeiShiAndJingDian> nearbyData;

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "data")
	public ArrayList<PositionInfo> getData() {
		return data;
	}

	@JSONField(name = "data")
	public void setData(ArrayList<PositionInfo> data) {
		this.data = data;
	}

	@JSONField(name = "nearbyData")
	public List<PositionNearByMeiShiAndJingDian> getNearbyData() {
		return nearbyData;
	}

	@JSONField(name = "nearbyData")
	public void setNearbyData(List<PositionNearByMeiShiAndJingDian> nearbyData) {
		this.nearbyData = nearbyData;
	}

}
