/*
 * Pairs a group ID with a bound flag. The @JSONField names on fields and accessors keep the JSON
 * keys capitalized as GroupID and IsBind.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 已绑定卡号实体
 */
public class BindGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	// Id
	@JSONField(name = "GroupID")
	int GroupID;

	// 绑定/未绑定
	@JSONField(name = "IsBind")
	boolean IsBind;

	@JSONField(name = "GroupID")
	public int getGroupID() {
		return GroupID;
	}

	@JSONField(name = "GroupID")
	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	/**
	 * Annotated so the key stays IsBind instead of a bean name derived from isIsBind.
	 */
	@JSONField(name = "IsBind")
	public boolean isIsBind() {
		return IsBind;
	}

	@JSONField(name = "IsBind")
	public void setIsBind(boolean isBind) {
		IsBind = isBind;
	}

}
