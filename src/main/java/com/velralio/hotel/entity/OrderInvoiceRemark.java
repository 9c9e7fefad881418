/*
 * Invoice remark request built on BaseParam, holding hotel, room count and stay dates, which are
 * reachable through public fields and fastjson-mapped accessors alike.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

///<summary>
/// 获取填写订单发票备注对象
///</summary>
public class OrderInvoiceRemark extends BaseParam {

	private static final long serialVersionUID = 1L;

	public String hotelName;// 酒店名称
	/**
	 * Boxed Integer, so a missing count stays null instead of becoming zero.
	 */
	public Integer roomNum; //订单的间数（***间）
	/**
	 * Kept as a plain string; no date parsing or format check happens here.
	 */
	public String checkInDate;// 入住日期 yyyy-MM-dd格式
	public String checkOutDate;// 退房日期 yyyy-MM-dd格式

	/**
	 * Annotated accessors fix the JSON keys to the field names.
	 */
	@JSONField(name = "hotelName")
	public String getHotelName() {
		return hotelName;
	}

	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	@JSONField(name = "roomNum")
	public Integer getRoomNum() {
		return roomNum;
	}

	@JSONField(name = "roomNum")
	public void setRoomNum(Integer roomNum) {
		this.roomNum = roomNum;
	}

	@JSONField(name = "checkInDate")
	public String getCheckInDate() {
		return checkInDate;
	}

	@JSONField(name = "checkInDate")
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	@JSONField(name = "checkOutDate")
	public String getCheckOutDate() {
		return checkOutDate;
	}

	@JSONField(name = "checkOutDate")
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

}
