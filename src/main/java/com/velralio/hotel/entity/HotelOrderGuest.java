/*
 * Serializable guest record with two public fields; only Name has a getter, and OrderItemID has
 * none.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 订单入住人
 */
public class HotelOrderGuest implements Serializable {

	private static final long serialVersionUID = 1L;

	public String Name;
	public String OrderItemID;

	public String getName() {
		return Name;
	}

}
