/*
 * Pairs a room, by its index, with the guests staying in it; it is Java-serialisable and mapped to
 * the JSON keys index and customerList.
 */
package com.velralio.hotel.activity.fillin;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.entity.HotelCustomerEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房间与入住人的对应关系
 */
public class HotelCustomerRoomRelationEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;
	/**
	 * Null until it is set; the getter hands out this list itself, so changes made through it
	 * alter the entity.
	 */
	private ArrayList<HotelCustomerEntity> customerList;

	@JSONField(name = "index")
	public int getIndex() {
		return index;
	}

	@JSONField(name = "index")
	public void setIndex(int index) {
		this.index = index;
	}

	@JSONField(name = "customerList")
	public ArrayList<HotelCustomerEntity> getCustomerList() {
		return customerList;
	}

	@JSONField(name = "customerList")
	public void setCustomerList(ArrayList<HotelCustomerEntity> customerList) {
		this.customerList = customerList;
	}

}
