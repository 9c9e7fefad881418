/*
 * Carries one direct discount: an int type code and a double discountAmount, each bound to the
 * JSON key of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 通用直减优惠
 */
public class CommonDirectDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	/**
	 * As a binary double, an amount such as 0.1 is not exact, so sums of amounts may drift from
	 * whole cents.
	 */
	private double discountAmount;

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "discountAmount")
	public double getDiscountAmount() {
		return discountAmount;
	}

	@JSONField(name = "discountAmount")
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

}
