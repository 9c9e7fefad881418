/*
 * Invoice options together with payment state for a hotel order, read and written by fastjson
 * through annotations on both the private fields and their accessors. Invoice data uses
 * capitalized keys such as Source and InvoiceItems, while payment data uses lowercase keys such as
 * tradeNo and payAmount. The accessors for hotel name, stay dates and room count are marked
 * serialize=false, and orderList has accessors with no annotation. It implements Serializable and
 * repeats the three invoice delivery mode constants.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HotelInvoiceInfoList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The key is named on both the field and its accessors, so a rename must change every
	 * annotation to keep them in step.
	 */
	@JSONField(name = "Source")
	private int source;// 0客户或自己打印，1艺龙物流;
	
	@JSONField(name = "InvoiceOpType")
	private int invoiceOpType;
	
	/**
	 * Kept as BigDecimal, while payAmount below is a double that stores decimals as the nearest
	 * binary value, for example 0.1 is not exact.
	 */
	@JSONField(name = "InvoiceMoney")
	private BigDecimal invoiceMoney;
	
	@JSONField(name = "InvoiceTypeList")
	private List<InvoiceType> invoiceTypeList;
	
	@JSONField(name = "InvoiceItems")
	private List<InvoiceItem> invoiceItems;
	
	public String hotelName;//酒店名称
	
	public String checkInDate;//入住时间
	
	public String checkOutDate;//离店时间
	
	public int roomCount;//房间数量
	
	/**
	 * Read and written through isAbleContinueToPay and setAbleContinueToPay; the annotations keep
	 * the leading "is" in the key, which bean naming would drop.
	 */
	private boolean isAbleContinueToPay;
	
	private String notifyUrl;
	
	private double payAmount;
	
	private String tradeNo;
	
	/**
	 * Null until set from JSON or by setInvoicePayStatus.
	 */
	private InvoicePayStatus invoicePayStatus;
	
	public int delieverFeeType;	//0：免费配送，1：配送费用当面付 ，2：配送费用到付
	public BigDecimal delieverFeeAmount;	//配送费用金额
	
	/**
	 * Has no JSON annotation, so its key comes from the accessor names, giving orderList.
	 */
	private List<OrderInfo> orderList;//单子列表	
	
	private int businessType;	//订单类型

	@JSONField(name = "Source")
	public int getSource() {
		return source;
	}

	@JSONField(name = "Source")
	public void setSource(int source) {
		this.source = source;
	}

	@JSONField(name = "InvoiceOpType")
	public int getInvoiceOpType() {
		return invoiceOpType;
	}

	@JSONField(name = "InvoiceOpType")
	public void setInvoiceOpType(int invoiceOpType) {
		this.invoiceOpType = invoiceOpType;
	}

	@JSONField(name = "InvoiceMoney")
	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	@JSONField(name = "InvoiceMoney")
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	@JSONField(name = "InvoiceTypeList")
	public List<InvoiceType> getInvoiceTypeList() {
		return invoiceTypeList;
	}

	@JSONField(name = "InvoiceTypeList")
	public void setInvoiceTypeList(List<InvoiceType> invoiceTypeList) {
		this.invoiceTypeList = invoiceTypeList;
	}

	@JSONField(name = "InvoiceItems")
	public List<InvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}

	@JSONField(name = "InvoiceItems")
	public void setInvoiceItems(List<InvoiceItem> invoiceItems) {
		this.invoiceItems = invoiceItems;
	}
	
	@JSONField(serialize=false)
	public String getHotelName() {
		return hotelName;
	}

	@JSONField(serialize=false)
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	
	@JSONField(serialize=false)
	public int getRoomCount() {
		return roomCount;
	}

	@JSONField(serialize=false)
	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}
	
	@JSONField(serialize=false)
	public String getCheckInDate() {
		return checkInDate;
	}

	@JSONField(serialize=false)
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}
	
	@JSONField(serialize=false)
	public String getCheckOutDate() {
		return checkOutDate;
	}

	@JSONField(serialize=false)
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	/**
	 * Returns the stored list itself; callers share it rather than receiving a copy.
	 */
	public List<OrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderInfo> orderList) {
		this.orderList = orderList;
	}

	@JSONField(name="isAbleContinueToPay")
	public boolean isAbleContinueToPay() {
		return isAbleContinueToPay;
	}
	
	@JSONField(name="isAbleContinueToPay")
	public void setAbleContinueToPay(boolean isAbleContinueToPay) {
		this.isAbleContinueToPay = isAbleContinueToPay;
	}
	
	@JSONField(name="notifyUrl")
	public String getNotifyUrl() {
		return notifyUrl;
	}
	
	@JSONField(name="notifyUrl")
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	
	@JSONField(name="payAmount")
	public double getPayAmount() {
		return payAmount;
	}
	
	@JSONField(name="payAmount")
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	
	@JSONField(name="tradeNo")
	public String getTradeNo() {
		return tradeNo;
	}

	@JSONField(name="tradeNo")
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	@JSONField(name="invoicePayStatus")
	public InvoicePayStatus getInvoicePayStatus() {
		return invoicePayStatus;
	}

	@JSONField(name="invoicePayStatus")
	public void setInvoicePayStatus(InvoicePayStatus invoicePayStatus) {
		this.invoicePayStatus = invoicePayStatus;
	}

	@JSONField(name="businessType")
	public int getBusinessType() {
		return businessType;
	}
	
	@JSONField(name="businessType")
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	
	/**
	 * Same values as in HotelInvoiceInfo; nothing here ties a field to them.
	 */
	public static final int INVOICE_MODE_NO = 0;// 不开发票
	public static final int INVOICE_MODE_ELONG = 1;// 艺龙配送
	public static final int INVOICE_MODE_HOTEL = 2;// 酒店配送
}
