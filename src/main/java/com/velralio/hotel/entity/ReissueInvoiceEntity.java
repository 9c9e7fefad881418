/*
 * Describes one order that can have an invoice reissued: hotel, amounts, stay dates, room count
 * and order number, plus the local selection state. It also carries the allowed invoice classes as
 * a list of InvoiceOpenType. JSON keys come from JSONField on the setters, and for invoiceMoney
 * also on the field and getter. creditChannelId, paymentFlowType and isChecked carry no
 * annotations.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 补开发票的数据模型
 */
public class ReissueInvoiceEntity implements Serializable {

	private String hotelName;
	private BigDecimal payMoney;
	/**
	 * invoiceMoney is annotated on the field, the getter and the setter with the same key, so all
	 * three agree on "invoiceMoney".
	 */
	@JSONField(name = "invoiceMoney")
	private BigDecimal invoiceMoney;
	private String checkInDate;
	private String checkOutDate;
	private int roomNum;
	private String orderNo;
	
	/**
	 * Defaults to "" rather than null, so reading it before a set never yields null.
	 */
	private String creditChannelId = "";
	private boolean isChecked;
	
	/**
	 * There is no default here, so this list is null until setInvoiceClass is called.
	 */
	private List<InvoiceOpenType> invoiceClass;
	
	// 补开发票操作的交易流水类型
	private int paymentFlowType = 0;

	public int getPaymentFlowType() {
		return paymentFlowType;
	}
	public void setPaymentFlowType(int paymentFlowType) {
		this.paymentFlowType = paymentFlowType;
	}
	public String getCreditChannelId() {
		return creditChannelId;
	}
	public void setCreditChannelId(String creditChannelId) {
		this.creditChannelId = creditChannelId;
	}
	public String getHotelName() {
		return hotelName;
	}

	/**
	 * Only the setters carry JSONField here, and the key they give matches the name the getter
	 * implies, so reading and writing use the same key.
	 */
	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public BigDecimal getPayMoney() {
		return payMoney;
	}

	@JSONField(name = "payMoney")
	public void setPayMoney(BigDecimal payMoney) {
		this.payMoney = payMoney;
	}

	@JSONField(name = "invoiceMoney")
	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	@JSONField(name = "invoiceMoney")
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	@JSONField(name = "checkInDate")
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	@JSONField(name = "checkOutDate")
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public int getRoomNum() {
		return roomNum;
	}

	@JSONField(name = "roomNum")
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public String getOrderNo() {
		return orderNo;
	}

	@JSONField(name = "orderNo")
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * The accessors are isChecked and setChecked rather than names built from the field, so
	 * bindings must use the property name "checked".
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public List<InvoiceOpenType> getInvoiceClass() {
		return invoiceClass;
	}
	public void setInvoiceClass(List<InvoiceOpenType> invoiceClass) {
		this.invoiceClass = invoiceClass;
	}
	
}
