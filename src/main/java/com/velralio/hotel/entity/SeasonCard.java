/*
 * Carries a product's name, title, detail text, price and reduced amounts, status text and refund
 * details, plus a list of ScRightDetailsBean items, on top of the fields inherited from
 * AdditionProductCommon. fastjson fills and reads it through the accessors. Each field and its
 * getter and setter carry the same JSONField name, so the JSON keys stay fixed even if a Java name
 * is changed. No accessor validates or converts anything: values pass through unchanged, keys
 * missing from a payload leave references null, and ableRefund stays false.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SeasonCard extends AdditionProductCommon implements Serializable {

	@JSONField(name = "productName")
	private String productName;

	@JSONField(name = "productTitle")
	private String productTitle;

	@JSONField(name = "productDetail")
	private String productDetail;

	/**
	 * BigDecimal keeps decimal amounts exact, unlike double; the value is null when the key is
	 * absent.
	 */
	@JSONField(name = "productAmount")
	private BigDecimal productAmount;

	/**
	 * Stored as given; nothing here derives it from productAmount or checks it against that
	 * amount.
	 */
	@JSONField(name = "productReduceAmount")
	private BigDecimal productReduceAmount;

	@JSONField(name = "productStatusDesc")
	private String productStatusDesc;

	/**
	 * Set independently of canRefundAmount; this class keeps no relation between the two amounts.
	 */
	@JSONField(name = "refundAmount")
	private BigDecimal refundAmount;

	@JSONField(name = "operator")
	private String operator;

	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	@JSONField(name = "refundTime")
	private String refundTime;

	/**
	 * A primitive boolean, so a payload without this key leaves false rather than null.
	 */
	@JSONField(name = "ableRefund")
	private boolean ableRefund;

	@JSONField(name = "refundReasonCode")
	private String refundReasonCode;

	@JSONField(name = "refundReasonDesc")
	private String refundReasonDesc;

	@JSONField(name = "canRefundAmount")
	private BigDecimal canRefundAmount;

	/**
	 * Null until set; the order and contents of the list come straight from the payload.
	 */
	@JSONField(name = "scRightDetails")
	private List<ScRightDetailsBean> scRightDetails;

	@JSONField(name = "productName")
	public String getProductName() {
		return productName;
	}

	@JSONField(name = "productName")
	public void setProductName(String productName) {
		this.productName = productName;
	}

	@JSONField(name = "productTitle")
	public String getProductTitle() {
		return productTitle;
	}

	@JSONField(name = "productTitle")
	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	@JSONField(name = "productDetail")
	public String getProductDetail() {
		return productDetail;
	}

	@JSONField(name = "productDetail")
	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	@JSONField(name = "productAmount")
	public BigDecimal getProductAmount() {
		return productAmount;
	}

	@JSONField(name = "productAmount")
	public void setProductAmount(BigDecimal productAmount) {
		this.productAmount = productAmount;
	}

	@JSONField(name = "productReduceAmount")
	public BigDecimal getProductReduceAmount() {
		return productReduceAmount;
	}

	@JSONField(name = "productReduceAmount")
	public void setProductReduceAmount(BigDecimal productReduceAmount) {
		this.productReduceAmount = productReduceAmount;
	}

	@JSONField(name = "productStatusDesc")
	public String getProductStatusDesc() {
		return productStatusDesc;
	}

	@JSONField(name = "productStatusDesc")
	public void setProductStatusDesc(String productStatusDesc) {
		this.productStatusDesc = productStatusDesc;
	}

	@JSONField(name = "refundAmount")
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}

	@JSONField(name = "refundAmount")
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}

	@JSONField(name = "operator")
	public String getOperator() {
		return operator;
	}

	@JSONField(name = "operator")
	public void setOperator(String operator) {
		this.operator = operator;
	}

	@JSONField(name = "refundTime")
	public String getRefundTime() {
		return refundTime;
	}

	@JSONField(name = "refundTime")
	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	/**
	 * The annotation fixes the key as ableRefund for this is-prefixed getter, the same key the
	 * setter uses.
	 */
	@JSONField(name = "ableRefund")
	public boolean isAbleRefund() {
		return ableRefund;
	}

	@JSONField(name = "ableRefund")
	public void setAbleRefund(boolean ableRefund) {
		this.ableRefund = ableRefund;
	}

	@JSONField(name = "refundReasonCode")
	public String getRefundReasonCode() {
		return refundReasonCode;
	}

	@JSONField(name = "refundReasonCode")
	public void setRefundReasonCode(String refundReasonCode) {
		this.refundReasonCode = refundReasonCode;
	}

	@JSONField(name = "refundReasonDesc")
	public String getRefundReasonDesc() {
		return refundReasonDesc;
	}

	@JSONField(name = "refundReasonDesc")
	public void setRefundReasonDesc(String refundReasonDesc) {
		this.refundReasonDesc = refundReasonDesc;
	}

	@JSONField(name = "canRefundAmount")
	public BigDecimal getCanRefundAmount() {
		return canRefundAmount;
	}

	@JSONField(name = "canRefundAmount")
	public void setCanRefundAmount(BigDecimal canRefundAmount) {
		this.canRefundAmount = canRefundAmount;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	@JSONField(name = "scRightDetails")
	public List<ScRightDetailsBean> getScRightDetails() {
		return scRightDetails;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	@JSONField(name = "scRightDetails")
	public void setScRightDetails(List<ScRightDetailsBean> scRightDetails) {
		this.scRightDetails = scRightDetails;
	}

}
