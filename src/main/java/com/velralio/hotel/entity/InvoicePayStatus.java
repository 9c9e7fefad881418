/*
 * Carries the payment and refund state of one invoice transaction for fastjson binding. The fields
 * are unannotated, and each getter and setter pair names its JSON key, which is identical to the
 * field name. Accessors store and return values without validation or arithmetic.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoicePayStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 交易Id */
	private int orderId;

	/** 交易详细类型 */
	private int detailType;

	/** 发票交易流程 */
	private int transactionProcessType;

	/** 交易状态 */
	private int transactionStatus;

	/** 可退金额 */
	private BigDecimal canRefundAmount;
	
	/** 已退款金额 */
	private BigDecimal alreadyRefundAmount;

	/** 交易金额 */
	private BigDecimal transactionAmount;

	/** 退款失败原因 */
	private String failReason;

	/** 操作备注 */
	private String notes;

	/**
	 * orderId is an int, so a missing key reads back as 0, as do detailType,
	 * transactionProcessType and transactionStatus.
	 */
	@JSONField(name = "orderId")
	public int getOrderId() {
		return orderId;
	}

	@JSONField(name = "orderId")
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * detailType has no named constants here.
	 */
	@JSONField(name = "detailType")
	public int getDetailType() {
		return detailType;
	}

	@JSONField(name = "detailType")
	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}

	@JSONField(name = "transactionProcessType")
	public int getTransactionProcessType() {
		return transactionProcessType;
	}

	@JSONField(name = "transactionProcessType")
	public void setTransactionProcessType(int transactionProcessType) {
		this.transactionProcessType = transactionProcessType;
	}

	/**
	 * transactionStatus is a bare int code; this class defines no constants for it.
	 */
	@JSONField(name = "transactionStatus")
	public int getTransactionStatus() {
		return transactionStatus;
	}

	@JSONField(name = "transactionStatus")
	public void setTransactionStatus(int transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * The amounts are BigDecimal and null until set. Nothing here keeps canRefundAmount,
	 * alreadyRefundAmount and transactionAmount consistent with each other, so callers must make
	 * any such check.
	 */
	@JSONField(name = "canRefundAmount")
	public BigDecimal getCanRefundAmount() {
		return canRefundAmount;
	}

	@JSONField(name = "canRefundAmount")
	public void setCanRefundAmount(BigDecimal canRefundAmount) {
		this.canRefundAmount = canRefundAmount;
	}

	@JSONField(name = "alreadyRefundAmount")
	public BigDecimal getAlreadyRefundAmount() {
		return alreadyRefundAmount;
	}

	@JSONField(name = "alreadyRefundAmount")
	public void setAlreadyRefundAmount(BigDecimal alreadyRefundAmount) {
		this.alreadyRefundAmount = alreadyRefundAmount;
	}

	@JSONField(name = "transactionAmount")
	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	@JSONField(name = "transactionAmount")
	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	/**
	 * failReason and notes are free text passed through unchanged, and null when absent.
	 */
	@JSONField(name = "failReason")
	public String getFailReason() {
		return failReason;
	}

	@JSONField(name = "failReason")
	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	@JSONField(name = "notes")
	public String getNotes() {
		return notes;
	}

	@JSONField(name = "notes")
	public void setNotes(String notes) {
		this.notes = notes;
	}

}
