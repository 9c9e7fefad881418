/*
 * Describes one insurance offer for fastjson binding: an id, a name, two prices, two claim tips
 * and a flag kept out of JSON output. Annotations on both fields and accessors fix each JSON key
 * to the field's own spelling, so renaming a Java member does not change the wire format. The kind
 * codes below are strings, so compare them with equals rather than ==.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 保险
 * 
 */
public class Insurance implements Serializable {

	private static final long serialVersionUID = 1L;

//	1	取消险
//	21	取消险（房券）
//	31	取消险（全免）
//	32	取消险（房券）（全免）
	
	public final static String INSURANCE_KIND_CANCEL = "1";
	/**
	 * The kind codes are only declared here; no field of this class holds a kind.
	 */
	public final static String INSURANCE_KIND_CANCEL_VOUCH = "21";
	public final static String INSURANCE_KIND_CANCEL_FREE = "31";
	public final static String INSURANCE_KIND_CANCEL_VOUCH_FREE = "32";
	
	/** 保险Id */
	@JSONField(name = "insuranceId")
	private String insuranceId;

	/** 保险名称 */
	@JSONField(name = "insuranceName")
	private String insuranceName;

	/** 国内人民币保险优惠后价格(老) */
	@JSONField(name = "insurancePriceC")
	private BigDecimal insurancePriceC;

	/** 外汇最终价格(老) */
	@JSONField(name = "insurancePrice")
	private BigDecimal insurancePrice;

	/** 是否作为默认保险返回 */
	@JSONField(serialize = false)
	private boolean isDefaultInsuranceBack;
	
	/**
	 * Paired with claimTipC the way insurancePrice pairs with insurancePriceC; both tips are
	 * passed through unchanged.
	 */
	@JSONField(name = "claimTip")
	private String claimTip;
	@JSONField(name = "claimTipC")
	private String claimTipC;
	@JSONField(name = "insuranceId")
	public String getInsuranceId() {
		return insuranceId;
	}

	@JSONField(name = "insuranceId")
	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	@JSONField(name = "insuranceName")
	public String getInsuranceName() {
		return insuranceName;
	}

	@JSONField(name = "insuranceName")
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	/**
	 * BigDecimal keeps the amount exact; it stays null until set.
	 */
	@JSONField(name = "insurancePriceC")
	public BigDecimal getInsurancePriceC() {
		return insurancePriceC;
	}

	@JSONField(name = "insurancePriceC")
	public void setInsurancePriceC(BigDecimal insurancePriceC) {
		this.insurancePriceC = insurancePriceC;
	}

	@JSONField(name = "insurancePrice")
	public BigDecimal getInsurancePrice() {
		return insurancePrice;
	}

	@JSONField(name = "insurancePrice")
	public void setInsurancePrice(BigDecimal insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	/**
	 * serialize = false leaves this flag out of generated JSON, but deserialization keeps its
	 * default, so incoming JSON can still set it through setDefaultInsuranceBack.
	 */
	@JSONField(serialize = false)
	public boolean isDefaultInsuranceBack() {
		return isDefaultInsuranceBack;
	}

	@JSONField(serialize = false)
	public void setDefaultInsuranceBack(boolean isDefaultInsuranceBack) {
		this.isDefaultInsuranceBack = isDefaultInsuranceBack;
	}

	@JSONField(name = "claimTip")
	public String getClaimTip() {
		return claimTip;
	}

	@JSONField(name = "claimTip")
	public void setClaimTip(String claimTip) {
		this.claimTip = claimTip;
	}

	@JSONField(name = "claimTipC")
	public String getClaimTipC() {
		return claimTipC;
	}

	@JSONField(name = "claimTipC")
	public void setClaimTipC(String claimTipC) {
		this.claimTipC = claimTipC;
	}

}
