/*
 * Holds a list of orders with error fields, a TotalCount, a hasNext flag for further pages and an
 * int mark. Only Orders carries @JSONField, fixing its key to Orders; the other keys come from
 * fastjson's default naming of the accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetHotelOrderListResp {

	// 错误编码
	private String ErrorCode;
	// 错误描述
	private String ErrorMessage;
	// 是否异常
	private boolean IsError;
	// 加载是否多页
	private boolean hasNext;
	/**
	 * An int with no derived meaning here; it is stored and returned unchanged and is 0 until set.
	 */
	private int mark;
	// 酒店订单
	private List<HotelOrderEntity> Orders;


	private boolean useETOrderList;

	/**
	 * Set separately from Orders, so it need not equal the size of that list.
	 */
	private int TotalCount;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	/**
	 * Uses get rather than is for a boolean, so its bean name comes from getIsError and setIsError
	 * together.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	@JSONField(name = "Orders")
	public List<HotelOrderEntity> getOrders() {
		return Orders;
	}

	@JSONField(name = "Orders")
	public void setOrders(List<HotelOrderEntity> Orders) {
		this.Orders = Orders;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int TotalCount) {
		this.TotalCount = TotalCount;
	}

	public boolean isUseETOrderList() {
		return useETOrderList;
	}

	public void setUseETOrderList(boolean useETOrderList) {
		this.useETOrderList = useETOrderList;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

}
