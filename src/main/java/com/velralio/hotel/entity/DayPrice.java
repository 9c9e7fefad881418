/*
 * Pairs a date string with that day's room price as a double. The date is never parsed here, so
 * its format is whatever the response sends.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 每日房价
 */
public class DayPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private double price;

	@JSONField(name = "date")
	public String getDate() {
		return date;
	}

	@JSONField(name = "date")
	public void setDate(String date) {
		this.date = date;
	}

	@JSONField(name = "price")
	public double getPrice() {
		return price;
	}

	@JSONField(name = "price")
	public void setPrice(double price) {
		this.price = price;
	}

}
