/*
 * Fastjson model carrying one int action code under key actionType; a missing key reads as 0, and
 * the class gives no value a meaning.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 继续下单信息
 */
public class HotelOrderContinueInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int actionType;

	@JSONField(name = "actionType")
	public int getActionType() {
		return actionType;
	}

	@JSONField(name = "actionType")
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

}
