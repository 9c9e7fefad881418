/*
 * Fastjson model of one invoice record: id and title, type codes, amount, delivery contact and
 * status, several flags, status text with its color, expected date, available and changeable
 * types, remarks, related orders and dedicated invoice data. Every field sits behind a getter and
 * setter pair whose JSONField name equals the field name. Nothing is computed or validated, and
 * arrays and lists are stored and returned by reference, so a caller's changes to them show up in
 * this object.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 发票记录。invoiceClass/invoiceMold：0 普通纸质，1 电子，2 增值税专用
 */
public class InvoiceRecord implements Serializable {

	/**
	 * Fixed serialization id, so Java serialization does not derive one from the class shape and
	 * adding a field does not by itself stop older serialized copies from reading.
	 */
	private static final long serialVersionUID = 1L;

	private String invoiceId;
	private String invoiceTitle;
	/**
	 * A String here, while InvoiceOpenType keeps an int under the same key name invoiceType, so
	 * values cannot be passed between the two classes without conversion.
	 */
	private String invoiceType;
	/**
	 * Primitive ints: a missing key reads as 0, the same as a real 0, which by the class note
	 * means a plain paper invoice.
	 */
	private int invoiceClass;
	private int invoiceMold;
	/**
	 * BigDecimal keeps the amount exact with no binary floating rounding; it stays null when the
	 * key is absent, so callers must check before calling add or compareTo.
	 */
	private BigDecimal invoiceMoney;
	private String deliveryName;
	private String deliveryAddr;
	private String deliveryPhone;
	/**
	 * Delivery status is a string as received; this class does not map it to any states.
	 */
	private String deliveryStatus;
	/**
	 * The three flags are primitive booleans read through get-prefixed getters; a missing key
	 * reads as false, and JSONField fixes each key, including isInvoiceHoldRemark with its is
	 * prefix.
	 */
	private boolean deliveryDetailFlag;
	private boolean invoiceModifyFlag;
	private boolean isInvoiceHoldRemark;
	private String invoiceStatusDesc;
	/**
	 * Kept as a raw string with no color format check.
	 */
	private String invoiceStatusDescColor;
	/**
	 * Text, not a Date, so it is shown or parsed by the caller.
	 */
	private String expectedInvoiceDate;
	/**
	 * Two separate arrays; nothing here ties them together or checks that their lengths match, so
	 * code that indexes one by the other's position must check both lengths first.
	 */
	private String[] availableInvoiceType;
	private String[] availableInvoiceTypeDes;
	/**
	 * Reuses InvoiceOpenType, which holds an int code and its text.
	 */
	private List<InvoiceOpenType> canChangeType;
	private List<InvoiceRemark> invoiceRemark;
	/**
	 * Order records under key orderList; null when the key is absent.
	 */
	private List<OrderInfo> orderList;
	/**
	 * Null unless the payload carries a dedicatedInvoiceInfo object, so check before reading it.
	 */
	private DedicatedInvoiceItem dedicatedInvoiceInfo;

	@JSONField(name = "invoiceId")
	public String getInvoiceId() {
		return invoiceId;
	}

	@JSONField(name = "invoiceId")
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	@JSONField(name = "invoiceTitle")
	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	@JSONField(name = "invoiceTitle")
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	@JSONField(name = "invoiceType")
	public String getInvoiceType() {
		return invoiceType;
	}

	@JSONField(name = "invoiceType")
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	@JSONField(name = "invoiceClass")
	public int getInvoiceClass() {
		return invoiceClass;
	}

	@JSONField(name = "invoiceClass")
	public void setInvoiceClass(int invoiceClass) {
		this.invoiceClass = invoiceClass;
	}

	@JSONField(name = "invoiceMold")
	public int getInvoiceMold() {
		return invoiceMold;
	}

	@JSONField(name = "invoiceMold")
	public void setInvoiceMold(int invoiceMold) {
		this.invoiceMold = invoiceMold;
	}

	@JSONField(name = "invoiceMoney")
	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	@JSONField(name = "invoiceMoney")
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	@JSONField(name = "deliveryName")
	public String getDeliveryName() {
		return deliveryName;
	}

	@JSONField(name = "deliveryName")
	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}

	@JSONField(name = "deliveryAddr")
	public String getDeliveryAddr() {
		return deliveryAddr;
	}

	@JSONField(name = "deliveryAddr")
	public void setDeliveryAddr(String deliveryAddr) {
		this.deliveryAddr = deliveryAddr;
	}

	@JSONField(name = "deliveryPhone")
	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	@JSONField(name = "deliveryPhone")
	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	@JSONField(name = "deliveryStatus")
	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	@JSONField(name = "deliveryStatus")
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	@JSONField(name = "deliveryDetailFlag")
	public boolean getDeliveryDetailFlag() {
		return deliveryDetailFlag;
	}

	@JSONField(name = "deliveryDetailFlag")
	public void setDeliveryDetailFlag(boolean deliveryDetailFlag) {
		this.deliveryDetailFlag = deliveryDetailFlag;
	}

	@JSONField(name = "invoiceModifyFlag")
	public boolean getInvoiceModifyFlag() {
		return invoiceModifyFlag;
	}

	@JSONField(name = "invoiceModifyFlag")
	public void setInvoiceModifyFlag(boolean invoiceModifyFlag) {
		this.invoiceModifyFlag = invoiceModifyFlag;
	}

	@JSONField(name = "isInvoiceHoldRemark")
	public boolean getIsInvoiceHoldRemark() {
		return isInvoiceHoldRemark;
	}

	@JSONField(name = "isInvoiceHoldRemark")
	public void setIsInvoiceHoldRemark(boolean isInvoiceHoldRemark) {
		this.isInvoiceHoldRemark = isInvoiceHoldRemark;
	}

	@JSONField(name = "invoiceStatusDesc")
	public String getInvoiceStatusDesc() {
		return invoiceStatusDesc;
	}

	@JSONField(name = "invoiceStatusDesc")
	public void setInvoiceStatusDesc(String invoiceStatusDesc) {
		this.invoiceStatusDesc = invoiceStatusDesc;
	}

	@JSONField(name = "invoiceStatusDescColor")
	public String getInvoiceStatusDescColor() {
		return invoiceStatusDescColor;
	}

	@JSONField(name = "invoiceStatusDescColor")
	public void setInvoiceStatusDescColor(String invoiceStatusDescColor) {
		this.invoiceStatusDescColor = invoiceStatusDescColor;
	}

	@JSONField(name = "expectedInvoiceDate")
	public String getExpectedInvoiceDate() {
		return expectedInvoiceDate;
	}

	@JSONField(name = "expectedInvoiceDate")
	public void setExpectedInvoiceDate(String expectedInvoiceDate) {
		this.expectedInvoiceDate = expectedInvoiceDate;
	}

	@JSONField(name = "availableInvoiceType")
	public String[] getAvailableInvoiceType() {
		return availableInvoiceType;
	}

	@JSONField(name = "availableInvoiceType")
	public void setAvailableInvoiceType(String[] availableInvoiceType) {
		this.availableInvoiceType = availableInvoiceType;
	}

	@JSONField(name = "availableInvoiceTypeDes")
	public String[] getAvailableInvoiceTypeDes() {
		return availableInvoiceTypeDes;
	}

	@JSONField(name = "availableInvoiceTypeDes")
	public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
		this.availableInvoiceTypeDes = availableInvoiceTypeDes;
	}

	@JSONField(name = "canChangeType")
	public List<InvoiceOpenType> getCanChangeType() {
		return canChangeType;
	}

	@JSONField(name = "canChangeType")
	public void setCanChangeType(List<InvoiceOpenType> canChangeType) {
		this.canChangeType = canChangeType;
	}

	@JSONField(name = "invoiceRemark")
	public List<InvoiceRemark> getInvoiceRemark() {
		return invoiceRemark;
	}

	@JSONField(name = "invoiceRemark")
	public void setInvoiceRemark(List<InvoiceRemark> invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	@JSONField(name = "orderList")
	public List<OrderInfo> getOrderList() {
		return orderList;
	}

	@JSONField(name = "orderList")
	public void setOrderList(List<OrderInfo> orderList) {
		this.orderList = orderList;
	}

	@JSONField(name = "dedicatedInvoiceInfo")
	public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
		return dedicatedInvoiceInfo;
	}

	@JSONField(name = "dedicatedInvoiceInfo")
	public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
		this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
	}

}
