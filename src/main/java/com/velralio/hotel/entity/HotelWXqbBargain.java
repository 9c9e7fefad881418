/*
 * Holds the wallet-bargain pricing for hotel details: a flag, a base amount, a discount amount,
 * rate and limit, a promotion type code and a bargain status code. Accessors carry @JSONField
 * names that match the field names, and values are only stored and returned.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 酒店详情砍价实体
 */
public class HotelWXqbBargain implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 微信钱包客户端是否可总低价
	 */
	private boolean isWxqbBargain;
	/**
	 * 微信钱包底价金额
	 */
	private BigDecimal amount;

	/**
	 * 微信或支付宝钱包折扣价格
	 */
	private BigDecimal discountAmount;

	/**
	 *@Fields discountRate :微信钱包折扣数
	 */
	private BigDecimal discountRate;

	/**
	 *@Fields discountLimit :达到规定房间天数打折
	 */
	private BigDecimal discountLimit;

	/**
	 * 促销类型枚举串。10: 普通的微信钱包促销或者支付宝钱包促销; 11:专用打折
	 */
	private int promotionType;

	/**
	 * 砍价状态 0 默认无状态, 1:砍价页面跳转过来展示不同的砍价信息,2:砍价成功(800、701/702), 3:砍价失败(801)
	 */
	public int bargainStatus;

	/**
	 * The getter is isWxqbBargain and the setter is setWxqbBargain, so default bean naming would
	 * give the key "wxqbBargain"; the annotations keep it "isWxqbBargain" in both directions.
	 */
	@JSONField(name = "isWxqbBargain")
	public boolean isWxqbBargain() {
		return isWxqbBargain;
	}

	@JSONField(name = "isWxqbBargain")
	public void setWxqbBargain(boolean isWxqbBargain) {
		this.isWxqbBargain = isWxqbBargain;
	}

	@JSONField(name = "amount")
	public BigDecimal getAmount() {
		return amount;
	}

	@JSONField(name = "amount")
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@JSONField(name = "discountAmount")
	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	@JSONField(name = "discountAmount")
	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	@JSONField(name = "discountRate")
	public BigDecimal getDiscountRate() {
		return discountRate;
	}

	@JSONField(name = "discountRate")
	public void setDiscountRate(BigDecimal discountRate) {
		this.discountRate = discountRate;
	}

	@JSONField(name = "discountLimit")
	public BigDecimal getDiscountLimit() {
		return discountLimit;
	}

	@JSONField(name = "discountLimit")
	public void setDiscountLimit(BigDecimal discountLimit) {
		this.discountLimit = discountLimit;
	}

	@JSONField(name = "promotionType")
	public int getPromotionType() {
		return promotionType;
	}

	@JSONField(name = "promotionType")
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	/**
	 * bargainStatus is public and also has accessors; writes through either path reach the same
	 * field.
	 */
	@JSONField(name = "bargainStatus")
	public int getBargainStatus() {
		return bargainStatus;
	}

	@JSONField(name = "bargainStatus")
	public void setBargainStatus(int bargainStatus) {
		this.bargainStatus = bargainStatus;
	}

}
