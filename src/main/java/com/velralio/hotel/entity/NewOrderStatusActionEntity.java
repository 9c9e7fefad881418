/*
 * Describes one order action button with an id, its label and a position number, bound to JSON
 * keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 订单操作按钮
 */
public class NewOrderStatusActionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * actionId and position are primitive ints, so a missing key reads as 0; this class gives
	 * neither value a meaning or a range.
	 */
	private int actionId;
	private String actionName;
	private int position;

	@JSONField(name = "actionId")
	public int getActionId() {
		return actionId;
	}

	@JSONField(name = "actionId")
	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	@JSONField(name = "actionName")
	public String getActionName() {
		return actionName;
	}

	@JSONField(name = "actionName")
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	@JSONField(name = "position")
	public int getPosition() {
		return position;
	}

	@JSONField(name = "position")
	public void setPosition(int position) {
		this.position = position;
	}

}
