/*
 * Holds one day's entry in a ticket price calendar: the date string, cost, selling and market
 * prices, and a bookable flag, read and written as JSON by fastjson.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门票日历
 */
public class GetTicketPriceCalendar implements Serializable {
    /**
     * 门票日期
     */
    private String date = "";
    /**
     * 门票底价
     */
    private BigDecimal costPrice = BigDecimal.ZERO;
    /**
     * 门票售价
     */
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * 是否可订
     */
    private boolean isBookable = false;
    /**
     * 门票市场价
     */
    private BigDecimal marketPrice  = BigDecimal.ZERO;

    @JSONField(name = "date")
    public String getDate() {
        return date;
    }

    @JSONField(name = "date")
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * costPrice, price and marketPrice start at BigDecimal.ZERO, so an entry parsed without those
     * keys reads as zero rather than null. A JSON null for any of them still overwrites the
     * default.
     */
    @JSONField(name = "costPrice")
    public BigDecimal getCostPrice() {
        return costPrice;
    }

    @JSONField(name = "costPrice")
    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    @JSONField(name = "price")
    public BigDecimal getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The JSONField name keeps the key isBookable; from the isBookable/setBookable pair alone,
     * fastjson would derive the key bookable.
     */
    @JSONField(name = "isBookable")
    public boolean isBookable() {
        return isBookable;
    }

    @JSONField(name = "isBookable")
    public void setBookable(boolean isBookable) {
        this.isBookable = isBookable;
    }

    @JSONField(name = "marketPrice")
    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    @JSONField(name = "marketPrice")
    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }
}
