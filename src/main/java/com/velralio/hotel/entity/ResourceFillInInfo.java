/*
 * Pairs a ticket type string, which defaults to empty, with the DynamicTemplate used for the
 * passenger form. The fields are public and also have plain accessors, and passengerTemplate stays
 * null until it is set.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 奖励酒店填写单据信息
 */
public class ResourceFillInInfo implements Serializable {
	/** 单据类型 */
	public String ticketType = "";
	/** 乘客单据信息 */
	public DynamicTemplate passengerTemplate;

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public DynamicTemplate getPassengerTemplate() {
		return passengerTemplate;
	}

	public void setPassengerTemplate(DynamicTemplate passengerTemplate) {
		this.passengerTemplate = passengerTemplate;
	}

}
