/*
 * Serializable fastjson bean holding price figures checked before an order is created. It carries
 * cost and sale prices with their front-end variants, a final price with its RMB counterpart, and
 * an availability date. The same @JSONField name sits on each field and on its accessors, so each
 * key is used exactly as written, including "finalPirceInRMB". Renaming a field or method alone
 * does not change the JSON.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VerifyProductBeforeCreateOrderPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 成本价
	 */
	@JSONField(name = "realPrice")
	private double realPrice;

	/**
	 * 前台实际成本价
	 */
	@JSONField(name = "realCost")
	private double realCost;
	/**
	 * 售价
	 */
	@JSONField(name = "misPrice")
	private double misPrice;

	/**
	 * 前台成本价
	 */
	@JSONField(name = "misCost")
	private double misCost;

	/**
	 * Kept as the raw string from JSON; nothing here parses it as a date.
	 */
	@JSONField(name = "availableDate")
	private String availableDate;

	/**
	 * A primitive double, so a missing key leaves 0.0, which cannot be told apart from a real zero
	 * price.
	 */
	@JSONField(name = "finalPrice")
	private double finalPrice;

	/**
	 * The key matches this spelling exactly, so its getter and setter carry the same spelling too.
	 */
	@JSONField(name = "finalPirceInRMB")
	private double finalPirceInRMB;

	@JSONField(name = "availableDate")
	public String getAvailableDate() {
		return availableDate;
	}

	@JSONField(name = "availableDate")
	public void setAvailableDate(String availableDate) {
		this.availableDate = availableDate;
	}

	/**
	 * Must use the same key string as the field, or fastjson would see two different properties.
	 */
	@JSONField(name = "finalPirceInRMB")
	public double getFinalPirceInRMB() {
		return finalPirceInRMB;
	}

	@JSONField(name = "finalPirceInRMB")
	public void setFinalPirceInRMB(double finalPirceInRMB) {
		this.finalPirceInRMB = finalPirceInRMB;
	}

	@JSONField(name = "finalPrice")
	public double getFinalPrice() {
		return finalPrice;
	}

	@JSONField(name = "finalPrice")
	public void setFinalPrice(double finalPrice) {
		this.finalPrice = finalPrice;
	}

	@JSONField(name = "misCost")
	public double getMisCost() {
		return misCost;
	}

	@JSONField(name = "misCost")
	public void setMisCost(double misCost) {
		this.misCost = misCost;
	}

	@JSONField(name = "misPrice")
	public double getMisPrice() {
		return misPrice;
	}

	@JSONField(name = "misPrice")
	public void setMisPrice(double misPrice) {
		this.misPrice = misPrice;
	}

	@JSONField(name = "realCost")
	public double getRealCost() {
		return realCost;
	}

	@JSONField(name = "realCost")
	public void setRealCost(double realCost) {
		this.realCost = realCost;
	}

	@JSONField(name = "realPrice")
	public double getRealPrice() {
		return realPrice;
	}

	@JSONField(name = "realPrice")
	public void setRealPrice(double realPrice) {
		this.realPrice = realPrice;
	}
}
