/*
 * Holds a customer's invoice request: the title, payer type, invoice kind, tax id, postal details,
 * e-mail addresses, phone, delivery options and fee, remarks and dedicated-invoice data. Most
 * values are public fields, and some also have fastjson-annotated accessors that fix their JSON
 * key, often in capitalized form. The invoice kind is the only private scalar and is read and
 * written only through its accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * 客户发票信息
 */
public class CustomerInvoice extends BaseParam {

	private static final long serialVersionUID = 1L;

	/**
	 * 客户发票信息
	 */
	public CustomerInvoice() {

	}

	/**
	 * 普通纸质发票
	 */
	public static final int LABEL_INVOICETYPE_PAPER = 0;
	/**
	 * 电子发票
	 */
	public static final int LABEL_INVOICETYPE_ELE = 1;
	/**
	 * 增值税专用发票
	 */
	public static final int LABEL_INVOICETYPE_SPECIAL = 2;
	
	/**
	 * 1-个人，2-单位
	 */
	public int userType;
	/**
	 * 抬头
	 */
	public String InvoiceTitle;
	/**
	 * 类型 0为报销凭证，1为报销凭证和发票均有，2为发票
	 */
	public String Type;

	/**
	 * 配送单标题
	 */
	public String delieverTypeFullName;

	/**
	 * 纳税人识别码
	 */
	public String ITIN;
	/**
	 * 省
	 */
	public String Province;
	/**
	 * 市
	 */
	public String City;
	/**
	 * 区域
	 */
	public String District;
	/**
	 * 配送地址
	 */
	public String Address;
	/**
	 * 邮编
	 */
	public String PostCode;
	/**
	 * 邮箱
	 */
	public String Email;
	/**
	 * 收件人
	 */
	public String Receiver;

	/**
	 * 接收电子发票的邮箱
	 */
	public String electronicInvoiceEmail;

	/**
	 * 发票配送方式 0是邮寄 1是站内配送
	 */
	public int delieverFeeType;

	/**
	 * 配送费
	 */
	public BigDecimal delieverFeeAmount;

	@JSONField(name = "delieverTypeInfos")
	public List<DelieverTypeInfo> getDelieverTypeInfos() {
		return delieverTypeInfos;
	}

	@JSONField(name = "delieverTypeInfos")
	public void setDelieverTypeInfos(List<DelieverTypeInfo> delieverTypeInfos) {
		this.delieverTypeInfos = delieverTypeInfos;
	}

	/**
	 * Declared after its accessors; the list is held by reference and is null until set.
	 */
	public List<DelieverTypeInfo> delieverTypeInfos;

	/**
	 * 发票类型, 0:普通纸质发票, 1:电子发票.2:增值税专用发票.
	 */
	@JSONField(name = "invoiceType")
	public int getInvoiceType() {
		return invoiceType;
	}

	@JSONField(name = "invoiceType")
	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	/**
	 * Kept private so the value travels only through the annotated accessors under the key
	 * invoiceType. Its codes match the LABEL_INVOICETYPE constants 0, 1 and 2, and an unset value
	 * reads 0, the paper kind.
	 */
	private int invoiceType;

	public List<OrderInvoiceRemark> invoiceRemark;

	@JSONField(name = "invoiceRemark")
	public List<OrderInvoiceRemark> getInvoiceRemark() {
		return invoiceRemark;
	}

	@JSONField(name = "invoiceRemark")
	public void setInvoiceRemark(List<OrderInvoiceRemark> invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	/**
	 * The title and address getters are annotated with capitalized keys, so serialized output uses
	 * InvoiceTitle, Province and so on rather than lowercase bean names; these fields have no
	 * setters and are filled directly.
	 */
	@JSONField(name = "InvoiceTitle")
	public String getInvoiceTitle() {
		return InvoiceTitle;
	}

	@JSONField(name = "Type")
	public String getType() {
		return Type;
	}

	@JSONField(name = "Province")
	public String getProvince() {
		return Province;
	}

	@JSONField(name = "City")
	public String getCity() {
		return City;
	}

	@JSONField(name = "District")
	public String getDistrict() {
		return District;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "PostCode")
	public String getPostCode() {
		return PostCode;
	}

	@JSONField(name = "Email")
	public String getEmail() {
		return Email;
	}

	@JSONField(name = "Receiver")
	public String getReceiver() {
		return Receiver;
	}
	
	/**
	 * 发票手机号信息
	 */
	@JSONField(name = "phone")
	public String phone;
	
	/**
	 * phone carries the same key on the field and on both accessors, so it maps to phone either
	 * way.
	 */
	@JSONField(name = "phone")
	public String getPhone() {
		return phone;
	}
	
	@JSONField(name = "phone")
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Nested dedicated-invoice details, null until set and held by reference, so edits made
	 * through the getter change this invoice.
	 */
	private DedicatedInvoiceItem dedicatedInvoiceInfo;
	
	@JSONField(name = "dedicatedInvoiceInfo")
	public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
		return dedicatedInvoiceInfo;
	}
	
	@JSONField(name = "dedicatedInvoiceInfo")
	public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
		this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
	}
	
	@JSONField(name = "electronicInvoiceEmail")
	public String getElectronicInvoiceEmail() {
        return electronicInvoiceEmail;
    }
    
	@JSONField(name = "electronicInvoiceEmail")
    public void setElectronicInvoiceEmail(String electronicInvoiceEmail) {
        this.electronicInvoiceEmail = electronicInvoiceEmail;
    }
}
