/*
 * Result of a deposit check: a description text and the depositMoney amount as a double, both
 * bound to JSON keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 押金校验结果
 */
public class DepositCheckResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	/**
	 * When the reply leaves this out it stays 0.0, which looks the same as a zero deposit.
	 */
	private double depositMoney;

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}

	@JSONField(name = "depositMoney")
	public double getDepositMoney() {
		return depositMoney;
	}

	@JSONField(name = "depositMoney")
	public void setDepositMoney(double depositMoney) {
		this.depositMoney = depositMoney;
	}

}
