/*
 * Holds one pre-invoice input type as an int code together with the display text for that type,
 * read and written only through plain getters and setters.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 预开发票 输入类型列表实体
 * 
 * 
 */
public class PreInvoiceType implements Serializable {

	/**
	 * 显示类型
	 */
	private int invoiceType;

	/**
	 * 当前显示类型的文案内容
	 */
	private String typeContent;

	/**
	 * The code attaches no meaning to any particular value, and it stays 0 until set.
	 */
	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getTypeContent() {
		return typeContent;
	}

	public void setTypeContent(String typeContent) {
		this.typeContent = typeContent;
	}

}
