/*
 * Holds one room-upgrade reason: a message plus two RoomAdditionInfo items, one for the upgraded
 * facility and one for the original, which fastjson binds from the recMsg, upgrFacItem and
 * orgFacItem keys.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 升级理由
 */
public class RoomUpgradeReason implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "recMsg")
	private String recMsg;
	@JSONField(name = "upgrFacItem")
	private RoomAdditionInfo upgrFacItem;
	@JSONField(name = "orgFacItem")
	private RoomAdditionInfo orgFacItem;

	public String getRecMsg() {
		return recMsg;
	}
	public void setRecMsg(String recMsg) {
		this.recMsg = recMsg;
	}
	public RoomAdditionInfo getUpgrFacItem() {
		return upgrFacItem;
	}
	public void setUpgrFacItem(RoomAdditionInfo upgrFacItem) {
		this.upgrFacItem = upgrFacItem;
	}
	public RoomAdditionInfo getOrgFacItem() {
		return orgFacItem;
	}
	public void setOrgFacItem(RoomAdditionInfo orgFacItem) {
		this.orgFacItem = orgFacItem;
	}
	


}
