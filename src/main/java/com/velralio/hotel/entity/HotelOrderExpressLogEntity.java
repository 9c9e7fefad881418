/*
 * Fastjson wrapper around one list of DeliveryDetailInfo entries under key deliveryList; the list
 * is stored and returned by reference and stays null when the key is absent.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 发票快递物流
 */
public class HotelOrderExpressLogEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DeliveryDetailInfo> deliveryList;

	@JSONField(name = "deliveryList")
	public List<DeliveryDetailInfo> getDeliveryList() {
		return deliveryList;
	}

	@JSONField(name = "deliveryList")
	public void setDeliveryList(List<DeliveryDetailInfo> deliveryList) {
		this.deliveryList = deliveryList;
	}

}
