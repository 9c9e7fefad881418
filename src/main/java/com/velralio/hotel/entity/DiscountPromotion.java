/*
 * Holds one discount promotion's id, type, amount and rate, each mapped to a capitalized JSON key
 * that is repeated on the field and on both accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DiscountPromotion extends BaseParam{

	private static final long serialVersionUID = 1L;

	/**
	 * 促销id
	 */
	@JSONField(name ="PromotionID")
	private Long promotionID;
	
	/**
	 * 折扣金额
	 */
	@JSONField(name ="DiscountAmount")
	private double discountAmount;
	
	/**
	 * 折扣率
	 */
	@JSONField(name ="DiscountRate")
	private double discountRate;

	/**
	 * 促销类型
	 */
	@JSONField(name ="PromotionType")
	private int promotionType;
	
	/**
	 * Amount and rate are separate doubles, and nothing here derives one from the other.
	 */
	@JSONField(name ="DiscountAmount")
	public double getDiscountAmount() {
		return discountAmount;
	}

	@JSONField(name ="DiscountAmount")
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@JSONField(name ="DiscountRate")
	public double getDiscountRate() {
		return discountRate;
	}

	@JSONField(name ="DiscountRate")
	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	/**
	 * The id is a boxed Long, so unlike the other values it can be null when the key is missing,
	 * and unboxing it then throws NullPointerException.
	 */
	@JSONField(name ="PromotionID")
	public Long getPromotionID() {
		return promotionID;
	}

	@JSONField(name ="PromotionID")
	public void setPromotionID(Long promotionID) {
		this.promotionID = promotionID;
	}
	
	@JSONField(name ="PromotionType")
	public int getPromotionType() {
		return promotionType;
	}

	@JSONField(name ="PromotionType")
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	
}
