/*
 * Holds one invoice being issued, reissued or amended, as exchanged through fastjson: title and
 * type, class code, amount, postal delivery fields, special-invoice details, remarks per stay and
 * the orders covered. Each JSON key is bound by the @JSONField on both the getter and the setter,
 * so renaming a Java property leaves the wire name unchanged. Besides the server data it carries
 * state for the fill-in page, namely the selectable class list and a checked flag, which pass
 * through the same kind of accessors. No accessor checks its argument, and lists are stored and
 * returned as the same objects.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 开具（补开/修改）的一张发票。invoiceClass：0 普通纸质，1 电子，2 增值税专用；
 * checkedInvoice 与 invoiceClassList 为填写页的界面状态
 */
public class IssueInvoice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceId;
	private String invoiceTitle;
	private String invoiceType;
	/**
	 * Primitive int, so an absent invoiceClass deserializes to 0, which the class comment assigns
	 * to the ordinary paper invoice.
	 */
	private int invoiceClass;
	/**
	 * BigDecimal keeps the amount exact; the field stays null when the JSON has no invoiceMoney.
	 */
	private BigDecimal invoiceMoney;
	private String deliveryName;
	private String deliveryProvince;
	private String deliveryCity;
	private String deliveryAddr;
	private String deliveryPhone;
	private String addrPhone;
	/**
	 * Nothing here ties this object to invoiceClass; setting one leaves the other as it was.
	 */
	private DedicatedInvoiceItem dedicatedInvoiceInfo;
	/**
	 * One remark per stay, kept in the order the JSON array lists them.
	 */
	private List<InvoiceRemark> invoiceRemark;
	private List<OrderInfo> orderList;
	/**
	 * Invoice classes the page can offer; page code sets this next to the server data, and it uses
	 * the same JSON key mapping.
	 */
	private List<InvoiceOpenType> invoiceClassList;
	public boolean checkedInvoice;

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

	@JSONField(name = "deliveryProvince")
	public String getDeliveryProvince() {
		return deliveryProvince;
	}

	@JSONField(name = "deliveryProvince")
	public void setDeliveryProvince(String deliveryProvince) {
		this.deliveryProvince = deliveryProvince;
	}

	@JSONField(name = "deliveryCity")
	public String getDeliveryCity() {
		return deliveryCity;
	}

	@JSONField(name = "deliveryCity")
	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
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

	@JSONField(name = "addrPhone")
	public String getAddrPhone() {
		return addrPhone;
	}

	@JSONField(name = "addrPhone")
	public void setAddrPhone(String addrPhone) {
		this.addrPhone = addrPhone;
	}

	@JSONField(name = "dedicatedInvoiceInfo")
	public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
		return dedicatedInvoiceInfo;
	}

	@JSONField(name = "dedicatedInvoiceInfo")
	public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
		this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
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

	@JSONField(name = "invoiceClassList")
	public List<InvoiceOpenType> getInvoiceClassList() {
		return invoiceClassList;
	}

	@JSONField(name = "invoiceClassList")
	public void setInvoiceClassList(List<InvoiceOpenType> invoiceClassList) {
		this.invoiceClassList = invoiceClassList;
	}

	public boolean isCheckedInvoice() {
		return checkedInvoice;
	}

	public void setCheckedInvoice(boolean checkedInvoice) {
		this.checkedInvoice = checkedInvoice;
	}

}
