/*
 * Plain holder of a supplier's name, hotline number and supplier-side order id, all Strings passed
 * through unchanged.
 */
package com.velralio.hotel.entity;

public class SupplierInfo {
	int INJECT_LSY_ELONG_ONRESUME36;
	int INJECT_LSY_ELONG_CLICKLISTENER37;
	/** 供应商名称 */
	private String partnerName;
	/** 供应商热线电话 */
	private String partnerKfTel;
	/** 供应商的订单号 */
	private String partnerOrderId;

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerKfTel() {
		return partnerKfTel;
	}

	public void setPartnerKfTel(String partnerKfTel) {
		this.partnerKfTel = partnerKfTel;
	}

	/**
	 * The order id is a String, so ids with leading zeros or letters survive unchanged.
	 */
	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

}
