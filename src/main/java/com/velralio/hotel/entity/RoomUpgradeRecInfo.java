/*
 * Carries an upgrade type code and its list of RoomUpgradeReason entries, bound by fastjson from
 * the roomUpgradeType and roomUpgradeReasonList keys.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomUpgradeRecInfo implements Serializable {
	/**
	 * 升房信息
	 * "roomUpgradeType":       #升级类型
	 * "roomUpgradeReasonList": #升级理由list
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, unlike the list; the accessors repeat the same JSON key, so the field and
	 * the methods map to one property.
	 */
	@JSONField(name = "roomUpgradeType")
	int roomUpgradeType;
	@JSONField(name = "roomUpgradeReasonList")
	private List<RoomUpgradeReason> roomUpgradeReasonList;
	@JSONField(name = "roomUpgradeType")
	public int getRoomUpgradeType() {
		return roomUpgradeType;
	}
	@JSONField(name = "roomUpgradeType")
	public void setRoomUpgradeType(int roomUpgradeType) {
		this.roomUpgradeType = roomUpgradeType;
	}
	@JSONField(name = "roomUpgradeReasonList")
	public List<RoomUpgradeReason> getRoomUpgradeReasonList() {
		return roomUpgradeReasonList;
	}
	@JSONField(name = "roomUpgradeReasonList")
	public void setRoomUpgradeReasonList(
			List<RoomUpgradeReason> roomUpgradeReasonList) {
		this.roomUpgradeReasonList = roomUpgradeReasonList;
	}
}
