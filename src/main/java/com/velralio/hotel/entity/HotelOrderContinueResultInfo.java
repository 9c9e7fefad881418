/*
 * Fastjson model pairing an int action code with a description, under keys actionType and
 * description; the class gives the codes no meaning.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 继续下单校验结果
 */
public class HotelOrderContinueResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing key reads as 0.
	 */
	private int actionType;
	private String description;

	@JSONField(name = "actionType")
	public int getActionType() {
		return actionType;
	}

	@JSONField(name = "actionType")
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}

}
