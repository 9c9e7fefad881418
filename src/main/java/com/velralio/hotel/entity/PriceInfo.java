/*
 * Holds one room price quote as stored values: average, total, original and first-day prices, each
 * paired with an RMB copy, plus exchange rate, currency, guest type and coupon-reduced figures.
 * Nothing is computed here, and each getter returns exactly what its field holds. Fastjson maps
 * most accessors to capitalized JSON keys through @JSONField. Several fields are public and can be
 * read or written directly as well.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 价格信息
 * 
 * 
 */
public class PriceInfo implements Serializable {

	/**
	 * Fixed so Java serialization does not derive a new version id when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private double AveragePrice;

	/**
	 * Public and also wrapped by annotated accessors, so code may set it either way; both paths
	 * reach the same field.
	 */
	public double AveragePriceRmb;

	public double TotalPrice;

	public double TotalPriceRmb;

	private double OriginalPrice;

	private double OriginalPriceRmb;

	private double LongCuiOriginalPrice;

	private double LongCuiOriginalPriceRmb;

	/**
	 * Stored only; no field here is derived from it, so the RMB values and the sale-currency
	 * values are whatever the caller supplied.
	 */
	private double ExchangeRate;

	public double AveragePriceSubTotal;

	private int GuestType;

	private String Currency;

	// 首日底价
	public double FirstDayPrice;
	// 首日底价价格-rmb
	public double FirstDayPriceRmb;

	/**
	 * Unlike the double fields, which start at 0.0, this BigDecimal stays null until set or
	 * deserialized.
	 */
	private BigDecimal AveragePriceSubCouponTotal;

	/**
	 * The JSON key is this exact spelling on the field and on both accessors, so renaming only one
	 * of them would split the mapping.
	 */
	@JSONField(name = "avergeSaleCost")
	private BigDecimal avergeSaleCost;

	/**
	 * Starts as an empty string, so the getter returns "" rather than null until a setter or JSON
	 * assigns another value.
	 */
	private String minPriceCutdownDes = "";// 底价减免描述

	@JSONField(name = "isBlackListPriceCutdown")
	private boolean isBlackListPriceCutdown; // 是否是底价减免

	/**
	 * Bean naming would drop "is" from this getter and "set" from the setter below, giving the key
	 * "blackListPriceCutdown"; the annotations pin both to "isBlackListPriceCutdown".
	 */
	@JSONField(name = "isBlackListPriceCutdown")
	public boolean isBlackListPriceCutdown() {
		return isBlackListPriceCutdown;

	}

	@JSONField(name = "isBlackListPriceCutdown")
	public void setBlackListPriceCutdown(boolean blackListPriceCutdown) {
		isBlackListPriceCutdown = blackListPriceCutdown;
	}

	@JSONField(name = "minPriceCutdownDes")
	public String getMinPriceCutdownDes() {
		return minPriceCutdownDes;
	}

	@JSONField(name = "minPriceCutdownDes")
	public void setMinPriceCutdownDes(String minPriceCutdownDes) {
		this.minPriceCutdownDes = minPriceCutdownDes;
	}

	/**
	 * 均团卷后的价格
	 */
	@JSONField(name = "avergeSaleCost")
	public BigDecimal getAvergeSaleCost() {
		return avergeSaleCost;
	}

	/**
	 * 均团卷后的价格
	 */
	@JSONField(name = "avergeSaleCost")
	public void setAvergeSaleCost(BigDecimal avergeSaleCost) {
		this.avergeSaleCost = avergeSaleCost;
	}

	@JSONField(name = "AveragePriceSubCouponTotal")
	public BigDecimal getAveragePriceSubCouponTotal() {
		return AveragePriceSubCouponTotal;
	}

	@JSONField(name = "AveragePriceSubCouponTotal")
	public void setAveragePriceSubCouponTotal(
			BigDecimal averagePriceSubCouponTotal) {
		AveragePriceSubCouponTotal = averagePriceSubCouponTotal;
	}

	@JSONField(name = "AveragePriceRmb")
	public double getAveragePriceRmb() {
		return AveragePriceRmb;
	}

	@JSONField(name = "AveragePriceRmb")
	public void setAveragePriceRmb(double averagePriceRmb) {
		AveragePriceRmb = averagePriceRmb;
	}

	@JSONField(name = "TotalPriceRmb")
	public double getTotalPriceRmb() {
		return TotalPriceRmb;
	}

	@JSONField(name = "TotalPriceRmb")
	public void setTotalPriceRmb(double totalPriceRmb) {
		TotalPriceRmb = totalPriceRmb;
	}

	@JSONField(name = "FirstDayPriceRmb")
	public double getFirstDayPriceRmb() {
		return FirstDayPriceRmb;
	}

	@JSONField(name = "FirstDayPriceRmb")
	public void setFirstDayPriceRmb(double firstDayPriceRmb) {
		FirstDayPriceRmb = firstDayPriceRmb;
	}

	@JSONField(name = "LongCuiOriginalPriceRmb")
	public double getLongCuiOriginalPriceRmb() {
		return LongCuiOriginalPriceRmb;
	}

	@JSONField(name = "LongCuiOriginalPriceRmb")
	public void setLongCuiOriginalPriceRmb(double longCuiOriginalPriceRmb) {
		LongCuiOriginalPriceRmb = longCuiOriginalPriceRmb;
	}

	@JSONField(name = "OriginalPriceRmb")
	public double getOriginalPriceRmb() {
		return OriginalPriceRmb;
	}

	@JSONField(name = "OriginalPriceRmb")
	public void setOriginalPriceRmb(double originalPriceRmb) {
		OriginalPriceRmb = originalPriceRmb;
	}

	@JSONField(name = "AveragePriceSubTotal")
	public double getAveragePriceSubTotal() {
		return AveragePriceSubTotal;
	}

	@JSONField(name = "AveragePriceSubTotal")
	public void setAveragePriceSubTotal(double averagePriceSubTotal) {
		AveragePriceSubTotal = averagePriceSubTotal;
	}

	@JSONField(name = "OriginalPrice")
	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	@JSONField(name = "LongCuiOriginalPrice")
	public void setLongCuiOriginalPrice(double longCuiOriginalPrice) {
		LongCuiOriginalPrice = longCuiOriginalPrice;
	}

	public double getLongCuiOriginalPrice() {
		return LongCuiOriginalPrice;
	}

	public double getOriginalPrice() {
		return OriginalPrice;
	}

	@JSONField(name = "AveragePrice")
	public double getAveragePrice() {
		return AveragePrice;
	}

	@JSONField(name = "AveragePrice")
	public void setAveragePrice(double AveragePrice) {
		this.AveragePrice = AveragePrice;
	}

	@JSONField(name = "Currency")
	public String getCurrency() {
		return Currency;
	}

	@JSONField(name = "Currency")
	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	@JSONField(name = "ExchangeRate")
	public double getExchangeRate() {
		return ExchangeRate;
	}

	@JSONField(name = "ExchangeRate")
	public void setExchangeRate(double ExchangeRate) {
		this.ExchangeRate = ExchangeRate;
	}

	@JSONField(name = "GuestType")
	public int getGuestType() {
		return GuestType;
	}

	@JSONField(name = "GuestType")
	public void setGuestType(int GuestType) {
		this.GuestType = GuestType;
	}

	/**
	 * 第一天价格
	 */
	@JSONField(name = "FirstDayPrice")
	public void setFirstDayPrice(double firstDayPrice) {
		// The field is public and has only this setter, so readers access FirstDayPrice directly.
		FirstDayPrice = firstDayPrice;
	}

	/**
	 * 总价格
	 */
	@JSONField(name = "TotalPrice")
	public void setTotalPrice(double totalPrice) {
		// TotalPrice likewise has only a setter here and is read through the public field.
		TotalPrice = totalPrice;
	}

}
