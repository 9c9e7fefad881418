/*
 * Invoice details for a hotel order, kept in private fields and exposed through getter and setter
 * pairs whose fastjson annotations map each one to a JSON key spelled like its field. It
 * implements Serializable so the whole object can be passed along in one piece. Money is held as
 * BigDecimal, and three int constants name the invoice delivery modes.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 获得酒店发票实体Bean
 */

public class HotelInvoiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int Source;// 0客户或自己打印，1艺龙物流

	private String InvoiceNo;// 发票的快递单号

	private boolean IsInvoiced;// 是否已开发票

	/**
	 * BigDecimal keeps the scale it is given, so 3.00 and 3.0 are not equal under equals; use
	 * compareTo when comparing amounts.
	 */
	private BigDecimal Amount;// 发票税费合计 比如 129.6 或者 3.00
	
	private String Title;// 发票抬头 比如 xxx公司

	/**
	 * Several codes share one comma-separated string, for example "3,30" holds codes 3 and 30, and
	 * any splitting is left to the caller.
	 */
	private String InvoiceType;// 发票类型（代码格式：3,30 3代表住宿费，30代表服务费)

	private String Address;// 物流江都、分行取票地址

	private String Desc;// 描述

	private String RecevierName;// 收票人

	private String RecevierPhone;// 收票人电话

	private String InvoiceCreateDate;// 开发票时间
	
	/**
	 * Primitive, so it reads as 0 when the JSON has no such key.
	 */
	private int InvoiceOpType;
	
	/**
	 * A Boolean wrapper, like IsMergeInvoice, stays null when absent, unlike the primitive
	 * IsInvoiced which falls back to false; check for null before unboxing.
	 */
	private Boolean IsInvoiceHoldRemark;
	
	/**
	 * The field shares its name with its element type; Java keeps type names and field names
	 * apart, so List<InvoiceRemark> still refers to the class.
	 */
	private List<InvoiceRemark> InvoiceRemark;
	
	private Boolean IsMergeInvoice;
	
	private BigDecimal InvoiceMoney;
			
	/**
	 * An Integer, so an absent ID is null instead of 0.
	 */
	private Integer InvoiceId;

	/******************************** getter/setter ********************************************/
	
	@JSONField(name = "Source")
	public int getSource() {
		return Source;
	}

	@JSONField(name = "Source")
	public void setSource(int source) {
		Source = source;
	}
	
	@JSONField(name = "InvoiceNo")
	public String getInvoiceNo() {
		return InvoiceNo;
	}
	
	@JSONField(name = "InvoiceNo")
	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}
	
	@JSONField(name = "IsInvoiced")
	public boolean isIsInvoiced() {
		return IsInvoiced;
	}
	
	@JSONField(name = "IsInvoiced")
	public void setIsInvoiced(boolean isInvoiced) {
		IsInvoiced = isInvoiced;
	}
	
	@JSONField(name = "Amount")
	public BigDecimal getAmount() {
		return Amount;
	}

	@JSONField(name = "Amount")
	public void setAmount(BigDecimal amount) {
		Amount = amount;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}

	@JSONField(name = "Title")
	public void setTitle(String title) {
		Title = title;
	}

	@JSONField(name = "InvoiceType")
	public String getInvoiceType() {
		return InvoiceType;
	}

	@JSONField(name = "InvoiceType")
	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}
	
	@JSONField(name = "Address")
	public void setAddress(String address) {
		Address = address;
	}

	@JSONField(name = "Desc")
	public String getDesc() {
		return Desc;
	}

	@JSONField(name = "Desc")
	public void setDesc(String desc) {
		Desc = desc;
	}
	
	@JSONField(name = "RecevierName")
	public String getRecevierName() {
		return RecevierName;
	}

	@JSONField(name = "RecevierName")
	public void setRecevierName(String recevierName) {
		RecevierName = recevierName;
	}
	
	@JSONField(name = "RecevierPhone")
	public String getRecevierPhone() {
		return RecevierPhone;
	}
	
	@JSONField(name = "RecevierPhone")
	public void setRecevierPhone(String recevierPhone) {
		RecevierPhone = recevierPhone;
	}
	
	@JSONField(name = "InvoiceCreateDate")
	public String getInvoiceCreateDate() {
		return InvoiceCreateDate;
	}
	
	@JSONField(name = "InvoiceCreateDate")
	public void setInvoiceCreateDate(String invoiceCreateDate) {
		InvoiceCreateDate = invoiceCreateDate;
	}

	@JSONField(name = "InvoiceOpType")
	public int getInvoiceOpType() {
		return InvoiceOpType;
	}

	@JSONField(name = "InvoiceOpType")
	public void setInvoiceOpType(int invoiceOpType) {
		InvoiceOpType = invoiceOpType;
	}

	@JSONField(name = "IsInvoiceHoldRemark")
	public Boolean getIsInvoiceHoldRemark() {
		return IsInvoiceHoldRemark;
	}

	@JSONField(name = "IsInvoiceHoldRemark")
	public void setIsInvoiceHoldRemark(Boolean isInvoiceHoldRemark) {
		IsInvoiceHoldRemark = isInvoiceHoldRemark;
	}

	@JSONField(name = "InvoiceRemark")
	public List<InvoiceRemark> getInvoiceRemark() {
		return InvoiceRemark;
	}

	@JSONField(name = "InvoiceRemark")
	public void setInvoiceRemark(List<InvoiceRemark> invoiceRemark) {
		InvoiceRemark = invoiceRemark;
	}

	@JSONField(name = "IsMergeInvoice")
	public Boolean getIsMergeInvoice() {
		return IsMergeInvoice;
	}

	@JSONField(name = "IsMergeInvoice")
	public void setIsMergeInvoice(Boolean isMergeInvoice) {
		IsMergeInvoice = isMergeInvoice;
	}

	@JSONField(name = "InvoiceMoney")
	public BigDecimal getInvoiceMoney() {
		return InvoiceMoney;
	}

	@JSONField(name = "InvoiceMoney")
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		InvoiceMoney = invoiceMoney;
	}
	
	@JSONField(name="InvoiceId")
	public Integer getInvoiceId() {
		return InvoiceId;
	}
	
	@JSONField(name="InvoiceId")
	public void setInvoiceId(Integer invoiceId) {
		this.InvoiceId = invoiceId;
	}
	
	/**
	 * Plain int constants; nothing in this class checks that a field holds one of these values.
	 */
	public static final int INVOICE_MODE_NO = 0;// 不开发票
	public static final int INVOICE_MODE_ELONG = 1;// 艺龙配送
	public static final int INVOICE_MODE_HOTEL = 2;// 酒店配送

}
