/*
 * Wraps a single long base order ID, which is 0 until set.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class CanBeExtendedInfo implements Serializable {
	private long BaseOrderId;

	public long getBaseOrderId() {
		return BaseOrderId;
	}

	public void setBaseOrderId(long baseOrderId) {
		BaseOrderId = baseOrderId;
	}
	
}
