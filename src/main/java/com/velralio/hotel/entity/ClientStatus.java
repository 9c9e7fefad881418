/*
 * Holds how the client shows an order's status: a status id, status text, description, payment
 * note, colour and the list of actions offered. Each accessor is annotated with its exact key,
 * mostly capitalized, so fastjson maps Status, StatusDes and the rest rather than lower-case bean
 * names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的客户端状态信息
 */
public class ClientStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int StatusId;
	private String OrderPayDes;
	private String Status;
	private String StatusDes;
	/**
	 * 状态描述类型 0-普通文字描述 1-带倒计时取消时间描述
	 */
	private int statusDesType;
	private String ColorHex;
	/**
	 * Stays null when the JSON has no Actions key.
	 */
	private List<OrderStatusAction> Actions;

	@JSONField(name = "Status")
	public String getStatus() {
		return Status;
	}

	@JSONField(name = "Status")
	public void setStatus(String status) {
		Status = status;
	}

	@JSONField(name = "StatusDes")
	public String getStatusDes() {
		return StatusDes;
	}

	@JSONField(name = "StatusDes")
	public void setStatusDes(String statusDes) {
		StatusDes = statusDes;
	}

	@JSONField(name = "ColorHex")
	public String getColorHex() {
		return ColorHex;
	}

	@JSONField(name = "ColorHex")
	public void setColorHex(String colorHex) {
		ColorHex = colorHex;
	}

	@JSONField(name = "Actions")
	public List<OrderStatusAction> getActions() {
		return Actions;
	}

	@JSONField(name = "Actions")
	public void setActions(List<OrderStatusAction> actions) {
		Actions = actions;
	}

	@JSONField(name = "OrderPayDes")
	public String getOrderPayDes() {
		return OrderPayDes;
	}

	@JSONField(name = "OrderPayDes")
	public void setOrderPayDes(String orderPayDes) {
		OrderPayDes = orderPayDes;
	}

	/**
	 * StatusId is a primitive, so a missing value reads as 0.
	 */
	@JSONField(name = "StatusId")
	public int getStatusId() {
		return StatusId;
	}

	@JSONField(name = "StatusId")
	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	/**
	 * Unlike the other keys, this one is lower camel case: statusDesType.
	 */
	@JSONField(name = "statusDesType")
	public int getStatusDesType() {
		return statusDesType;
	}

	@JSONField(name = "statusDesType")
	public void setStatusDesType(int statusDesType) {
		this.statusDesType = statusDesType;
	}
}
