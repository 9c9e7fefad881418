package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 *展示详单的发票详情 
 */
public class BookedInvoiceDetail implements Serializable {
	/**
	 * 发票类型
	 */
	public int invoiceType;
	/**
	 * 发票抬头
	 */
	public String invoiceTitle;
	/**
	 * 发票内容
	 */
	public String invoiceContent;
	/**
	 * 用户类型
	 */
	public int userType;
	/**
	 * 纳税人识别码
	 */
	public String taxPayerNum;
	/**
	 * 专票信息
	 */
	public DedicatedInvoiceItem dedicatedInvoiceInfo;
}
