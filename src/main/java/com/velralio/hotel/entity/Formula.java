/*
 * Holds two float rates, commissionRate and hongBaoRate, as plain mutable fields that stay 0 until
 * set.
 */
package com.velralio.hotel.entity;

public class Formula {

	private float commissionRate;
	private float hongBaoRate;

	public float getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(float commissionRate) {
		this.commissionRate = commissionRate;
	}

	public float getHongBaoRate() {
		return hongBaoRate;
	}

	public void setHongBaoRate(float hongBaoRate) {
		this.hongBaoRate = hongBaoRate;
	}
	
}
