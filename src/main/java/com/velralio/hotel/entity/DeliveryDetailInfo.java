/*
 * Plain holder of one delivery progress entry: when it was handled, the carrier name, the stage
 * and a description, all strings that stay null until set. It does not implement Serializable and
 * carries no JSON annotations.
 */
package com.velralio.hotel.entity;

/**
 * 填写配送方式详情
 */
public class DeliveryDetailInfo {
	private String DealTime;
	private String DeleveryName;
	private String DeliveryStage;
	private String Desc;

	public DeliveryDetailInfo() {
		super();
	}

	public String getDealTime() {
		return DealTime;
	}

	public void setDealTime(String dealTime) {
		DealTime = dealTime;
	}

	public String getDeleveryName() {
		return DeleveryName;
	}

	public void setDeleveryName(String deleveryName) {
		DeleveryName = deleveryName;
	}

	public String getDeliveryStage() {
		return DeliveryStage;
	}

	public void setDeliveryStage(String deliveryStage) {
		DeliveryStage = deliveryStage;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

}
