/*
 * Describes a room in a reviewable order: its type id, count and name under capitalized JSON keys,
 * plus a travel type.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentRoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 房间ID
	 */
	private String RoomTypeId;

	/**
	 * 房间数量
	 */
	private String RoomNum;

	/**
	 * 房间名字
	 */
	private String RoomTypeName;

	private int travelType;

	/**
	 * The room count is kept as a String, not an int, so it holds exactly the text received.
	 */
	@JSONField(name = "RoomNum")
	public String getRoomNum() {
		return RoomNum;
	}

	@JSONField(name = "RoomNum")
	public void setRoomNum(String roomNum) {
		RoomNum = roomNum;
	}

	@JSONField(name = "RoomTypeId")
	public String getRoomTypeId() {
		return RoomTypeId;
	}

	@JSONField(name = "RoomTypeId")
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	@JSONField(name = "RoomTypeName")
	public String getRoomTypeName() {
		return RoomTypeName;
	}

	@JSONField(name = "RoomTypeName")
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	public int getTravelType() {
		return travelType;
	}

	public void setTravelType(int travelType) {
		this.travelType = travelType;
	}

}
