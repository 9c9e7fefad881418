/*
 * Fastjson model of one invoice type option: an int code and its text, under keys invoiceType and
 * typeContent.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 可开发票类型
 */
public class InvoiceOpenType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing key reads as 0; codes are not checked against any list.
	 */
	private int invoiceType;
	private String typeContent;

	@JSONField(name = "invoiceType")
	public int getInvoiceType() {
		return invoiceType;
	}

	@JSONField(name = "invoiceType")
	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	@JSONField(name = "typeContent")
	public String getTypeContent() {
		return typeContent;
	}

	@JSONField(name = "typeContent")
	public void setTypeContent(String typeContent) {
		this.typeContent = typeContent;
	}

}
