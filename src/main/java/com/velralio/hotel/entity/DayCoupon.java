/*
 * Holds one day's cashback amount as a double under the coupon key, and it reads 0.0 when the key
 * is missing.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 每日返现
 */
public class DayCoupon implements Serializable {

	private static final long serialVersionUID = 1L;

	private double coupon;

	@JSONField(name = "coupon")
	public double getCoupon() {
		return coupon;
	}

	@JSONField(name = "coupon")
	public void setCoupon(double coupon) {
		this.coupon = coupon;
	}

}
