/*
 * Describes one day's price entry for fastjson: a date string, a price, a separate RmbPrice, a
 * breakfast flag and a breakfast count.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductDayPriceInfo implements Serializable {

	public static final long serialVersionUID = 1L;

    /**
     * Each annotation keeps the capitalized key, so the JSON uses Date, Price and so on rather
     * than fastjson's default lower-camel names.
     */
    @JSONField(name = "Date")
	private String Date;

    @JSONField(name = "Price")
	private double Price;

    @JSONField(name = "HasBreakFast")
	private boolean HasBreakFast;

    @JSONField(name = "BreakFastNumber")
	private int BreakFastNumber;

    /**
     * RmbPrice is stored separately from Price; nothing here derives one from the other.
     */
    @JSONField(name = "RmbPrice")
    private double RmbPrice;

    @JSONField(name = "Date")
	public String getDate() {
		return Date;
	}

    @JSONField(name = "Date")
	public void setDate(String date) {
		Date = date;
	}

    @JSONField(name = "Price")
	public double getPrice() {
		return Price;
	}

    @JSONField(name = "Price")
	public void setPrice(double price) {
		Price = price;
	}

    /**
     * Without this annotation fastjson would derive the key hasBreakFast from the is-prefixed
     * getter; here it stays HasBreakFast.
     */
    @JSONField(name = "HasBreakFast")
	public boolean isHasBreakFast() {
		return HasBreakFast;
	}

    @JSONField(name = "HasBreakFast")
	public void setHasBreakFast(boolean hasBreakFast) {
		HasBreakFast = hasBreakFast;
	}

    @JSONField(name = "BreakFastNumber")
	public int getBreakFastNumber() {
		return BreakFastNumber;
	}

    @JSONField(name = "BreakFastNumber")
	public void setBreakFastNumber(int breakFastNumber) {
		BreakFastNumber = breakFastNumber;
	}

    @JSONField(name = "RmbPrice")
    public double getRmbPrice() {
        return RmbPrice;
    }

    @JSONField(name = "RmbPrice")
    public void setRmbPrice(double rmbPrice) {
        RmbPrice = rmbPrice;
    }


}
