/*
 * Holds the outcome of an order price check: currency, original and converted totals, the amount
 * to pay, first-day totals, guarantee and prepay rules, and a price-change note. JSON keys are
 * fixed by @JSONField on the fields, mostly capitalized forms of the field names. The accessors
 * themselves are plain, except the price-change pair, which repeats its key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单校验结果实体
 */
public class HotelOrderCheckResultInfo {
	
	/** 币种的国际代码 消费币种 */
	@JSONField(name = "Currency")
	private String currency;
	/** 客户端原始总价 */
	@JSONField(name = "ClientOriginalTotalPrice")
	private BigDecimal clientOriginalTotalPrice;
	/** 客户端总价(人民币) */
	@JSONField(name = "ClientTotalPriceRmb")
	private BigDecimal clientTotalPriceRmb;
	/** 原总价 */
	@JSONField(name = "OriginalTotalPrice")
	private double originalTotalPrice;
	/** 总房费(人民币) */
	@JSONField(name = "TotalPriceRmb")
	private double totalPriceRmb;
	/** 订单酒店房间总要付的款总额 */
	@JSONField(name = "ClientPayAmount")
	private BigDecimal clientPayAmount;
	/** 订单酒店房间总要付的款总额 */
	@JSONField(name = "PayAmount")
	private double payAmount;
	/** 房价变更信息 */
	@JSONField(name = "ctripOrderPriceChangeInfo")
	private String ctripOrderPriceChangeInfo;
	/** 担保类型 */
	@JSONField(name = "VouchSet")
	private VouchSet vouchSet;
	/**
	 * Stays null until set, since no default list is assigned; its key is PrepayRules.
	 */
	@JSONField(name = "PrepayRules")
	private List<PrepayRule> prepayRules;
	@JSONField(name = "Description")
	private String description;
	/** 首日房费总价(客户消费币种) */
	@JSONField(name = "FirstDaySumPrice")
	private BigDecimal firstDaySumPrice;
	/** 首日房费总价(人民币) */
	@JSONField(name = "FirstDayPriceSumRmb")
	private BigDecimal firstDayPriceSumRmb;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * The client amounts are BigDecimal, so compare them with compareTo rather than equals: 100.0
	 * and 100.00 differ under equals only because of scale.
	 */
	public BigDecimal getClientOriginalTotalPrice() {
		return clientOriginalTotalPrice;
	}

	public void setClientOriginalTotalPrice(BigDecimal clientOriginalTotalPrice) {
		this.clientOriginalTotalPrice = clientOriginalTotalPrice;
	}

	public BigDecimal getClientTotalPriceRmb() {
		return clientTotalPriceRmb;
	}

	public void setClientTotalPriceRmb(BigDecimal clientTotalPriceRmb) {
		this.clientTotalPriceRmb = clientTotalPriceRmb;
	}

	/**
	 * Primitive double, so it stays 0.0 when the key is absent and a missing amount cannot be told
	 * from a zero one, unlike the BigDecimal totals, which stay null.
	 */
	public double getOriginalTotalPrice() {
		return originalTotalPrice;
	}

	public void setOriginalTotalPrice(double originalTotalPrice) {
		this.originalTotalPrice = originalTotalPrice;
	}

	public double getTotalPriceRmb() {
		return totalPriceRmb;
	}

	public void setTotalPriceRmb(double totalPriceRmb) {
		this.totalPriceRmb = totalPriceRmb;
	}

	public BigDecimal getClientPayAmount() {
		return clientPayAmount;
	}

	public void setClientPayAmount(BigDecimal clientPayAmount) {
		this.clientPayAmount = clientPayAmount;
	}

	/**
	 * Pairs with ClientPayAmount: this amount is a double and the client one is a BigDecimal,
	 * though their fields share the same comment.
	 */
	public double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public VouchSet getVouchSet() {
		return vouchSet;
	}

	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}

	public List<PrepayRule> getPrepayRules() {
		return prepayRules;
	}

	public void setPrepayRules(List<PrepayRule> prepayRules) {
		this.prepayRules = prepayRules;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getFirstDaySumPrice() {
		return firstDaySumPrice;
	}

	public void setFirstDaySumPrice(BigDecimal firstDaySumPrice) {
		this.firstDaySumPrice = firstDaySumPrice;
	}

	public BigDecimal getFirstDayPriceSumRmb() {
		return firstDayPriceSumRmb;
	}

	public void setFirstDayPriceSumRmb(BigDecimal firstDayPriceSumRmb) {
		this.firstDayPriceSumRmb = firstDayPriceSumRmb;
	}

	@JSONField(name = "ctripOrderPriceChangeInfo")
	public String getCtripOrderPriceChangeInfo() {
		return ctripOrderPriceChangeInfo;
	}

	@JSONField(name = "ctripOrderPriceChangeInfo")
	public void setCtripOrderPriceChangeInfo(String ctripOrderPriceChangeInfo) {
		this.ctripOrderPriceChangeInfo = ctripOrderPriceChangeInfo;
	}

}
