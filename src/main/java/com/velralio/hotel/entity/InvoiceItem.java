/*
 * Holds one invoice from order data and binds it to JSON through fastjson. Most properties are
 * annotated on both field and accessors with a PascalCase key such as InvoiceNo, while later ones
 * use camelCase keys such as invoiceCategory. Five fields carry no field annotation and rely on
 * their accessors. No accessor validates or derives anything.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * 发票信息实体
 * 
 */
public class InvoiceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 发票号 */
	@JSONField(name = "InvoiceNo")
	private String invoiceNo;

	/** 是否已经开发票 */
	@JSONField(name = "IsInvoiced")
	private boolean isInvoiced;

	/** 发票金额 */
	@JSONField(name = "Amount")
	private BigDecimal amount;

	/** 发票抬头 */
	@JSONField(name = "Title")
	private String title;

	/** 发票类型 */
	@JSONField(name = "InvoiceType")
	private String invoiceType;

	/** 地址信息 */
	@JSONField(name = "Address")
	private String address;
	/** 描述信息 */
	@JSONField(name = "Desc")
	private String desc;
	/** 接受者姓名 */
	@JSONField(name = "RecevierName")
	private String recevierName;

	/** 接受者电话 */
	@JSONField(name = "RecevierPhone")
	private String recevierPhone;

	/** 发票创建时间 */
	@JSONField(name = "InvoiceCreateDate")
	private String invoiceCreateDate;

	/** 是否添加备注 */
	@JSONField(name = "IsInvoiceHoldRemark")
	private Boolean isInvoiceHoldRemark;

	/**
	 * The setter keeps the given list itself, so later changes to that list show through
	 * getInvoiceRemark; it is null when the key is absent.
	 */
	@JSONField(name = "InvoiceRemark")
	private List<OrderInvoiceRemark> invoiceRemark;

	/**
	 * Boolean rather than boolean, so it stays null when the key is missing, and unboxing it
	 * without a check throws NullPointerException.
	 */
	@JSONField(name = "IsMergeInvoice")
	private Boolean isMergeInvoice;

	/** 发票Id id */
	@JSONField(name = "InvoiceId")
	private int invoiceId;

	/** 发票类型 普票，增票 */
	@JSONField(name = "invoiceCategory")
	private int invoiceCategory;

	/** 微信卡包地址 */
	@JSONField(name = "urlForWeixinCardPack")
	private String urlForWeixinCardPack;

	/** 增票数据 inProcess状态使用 */
	private DedicatedInvoiceItem dedicatedInvoiceInfo;

	// 是否显示发票配送信息
	private boolean deliveryDetailFlag;

	/**
	 * userEmail, processStatus and urlForPDF get their JSON keys from the annotated accessors
	 * below, which use the same camelCase names.
	 */
	private String userEmail;
	
	/**
	 * Because this is an int, a payload without processStatus reads back as 0, the same as an
	 * explicit 0.
	 */
	private int processStatus;

	private String urlForPDF;

	/**
	 * Named get rather than is, so the bean property is deliveryDetailFlag; with no annotation,
	 * its JSON key follows that name.
	 */
	public boolean getDeliveryDetailFlag() {
		return deliveryDetailFlag;
	}

	public void setDeliveryDetailFlag(boolean deliveryDetailFlag) {
		this.deliveryDetailFlag = deliveryDetailFlag;
	}

	@JSONField(name = "InvoiceNo")
	public String getInvoiceNo() {
		return invoiceNo;
	}

	@JSONField(name = "InvoiceNo")
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	/**
	 * The accessors are isInvoiced and setInvoiced, and the annotation fixes the key as
	 * IsInvoiced, so the bean name invoiced is not used.
	 */
	@JSONField(name = "IsInvoiced")
	public boolean isInvoiced() {
		return isInvoiced;
	}

	@JSONField(name = "IsInvoiced")
	public void setInvoiced(boolean isInvoiced) {
		this.isInvoiced = isInvoiced;
	}

	/**
	 * Amount stays null until set; no scale or rounding is applied here.
	 */
	@JSONField(name = "Amount")
	public BigDecimal getAmount() {
		return amount;
	}

	@JSONField(name = "Amount")
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "Title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "InvoiceType")
	public String getInvoiceType() {
		return invoiceType;
	}

	@JSONField(name = "InvoiceType")
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return address;
	}

	@JSONField(name = "Address")
	public void setAddress(String address) {
		this.address = address;
	}

	@JSONField(name = "Desc")
	public String getDesc() {
		return desc;
	}

	@JSONField(name = "Desc")
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * The key is spelled RecevierName, like RecevierPhone; binding matches only this exact
	 * spelling, so keep it in step with the payload.
	 */
	@JSONField(name = "RecevierName")
	public String getRecevierName() {
		return recevierName;
	}

	@JSONField(name = "RecevierName")
	public void setRecevierName(String recevierName) {
		this.recevierName = recevierName;
	}

	@JSONField(name = "RecevierPhone")
	public String getRecevierPhone() {
		return recevierPhone;
	}

	@JSONField(name = "RecevierPhone")
	public void setRecevierPhone(String recevierPhone) {
		this.recevierPhone = recevierPhone;
	}

	@JSONField(name = "InvoiceCreateDate")
	public String getInvoiceCreateDate() {
		return invoiceCreateDate;
	}

	@JSONField(name = "InvoiceCreateDate")
	public void setInvoiceCreateDate(String invoiceCreateDate) {
		this.invoiceCreateDate = invoiceCreateDate;
	}

	/**
	 * Returns the Boolean wrapper, which is null when IsInvoiceHoldRemark was absent, so test for
	 * null before using it in a condition.
	 */
	@JSONField(name = "IsInvoiceHoldRemark")
	public Boolean getIsInvoiceHoldRemark() {
		return isInvoiceHoldRemark;
	}

	@JSONField(name = "IsInvoiceHoldRemark")
	public void setIsInvoiceHoldRemark(Boolean isInvoiceHoldRemark) {
		this.isInvoiceHoldRemark = isInvoiceHoldRemark;
	}

	@JSONField(name = "InvoiceRemark")
	public List<OrderInvoiceRemark> getInvoiceRemark() {
		return invoiceRemark;
	}

	@JSONField(name = "InvoiceRemark")
	public void setInvoiceRemark(List<OrderInvoiceRemark> invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	@JSONField(name = "IsMergeInvoice")
	public Boolean getIsMergeInvoice() {
		return isMergeInvoice;
	}

	@JSONField(name = "IsMergeInvoice")
	public void setIsMergeInvoice(Boolean isMergeInvoice) {
		this.isMergeInvoice = isMergeInvoice;
	}

	/**
	 * Primitive int, so a missing InvoiceId reads as 0.
	 */
	@JSONField(name = "InvoiceId")
	public int getInvoiceId() {
		return invoiceId;
	}

	@JSONField(name = "InvoiceId")
	public void setInvoiceId(int invoiceId) {
		this.invoiceId = invoiceId;
	}

	/**
	 * invoiceCategory uses a camelCase key, unlike the PascalCase keys above; both spellings must
	 * match the payload.
	 */
	@JSONField(name = "invoiceCategory")
	public int getInvoiceCategory() {
		return invoiceCategory;
	}

	@JSONField(name = "invoiceCategory")
	public void setInvoiceCategory(int invoiceCategory) {
		this.invoiceCategory = invoiceCategory;
	}

	@JSONField(name = "urlForWeixinCardPack")
	public String getUrlForWeixinCardPack() {
		return urlForWeixinCardPack;
	}

	@JSONField(name = "urlForWeixinCardPack")
	public void setUrlForWeixinCardPack(String urlForWeixinCardPack) {
		this.urlForWeixinCardPack = urlForWeixinCardPack;
	}

	/**
	 * dedicatedInvoiceInfo gets its key only from these accessor annotations, and the setter
	 * stores the given DedicatedInvoiceItem by reference.
	 */
	@JSONField(name = "dedicatedInvoiceInfo")
	public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
		return dedicatedInvoiceInfo;
	}

	@JSONField(name = "dedicatedInvoiceInfo")
	public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
		this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
	}

	@JSONField(name = "urlForPDF")
	public String getUrlForPDF() {
		return urlForPDF;
	}

	@JSONField(name = "urlForPDF")
	public void setUrlForPDF(String urlForPDF) {
		this.urlForPDF = urlForPDF;
	}

	@JSONField(name = "processStatus")
	public int getProcessStatus() {
		return processStatus;
	}

	@JSONField(name = "processStatus")
	public void setProcessStatus(int processStatus) {
		this.processStatus = processStatus;
	}

	@JSONField(name = "userEmail")
	public String getUserEmail() {
		return userEmail;
	}

	@JSONField(name = "userEmail")
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

}
