/*
 * Carries one remark line of an invoice, with the hotel name, check-in and check-out dates and
 * room count, read and written by fastjson under the key named in each accessor's @JSONField. The
 * dates stay plain strings; nothing here parses them or checks their format.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 发票备注：一张发票所含订单的酒店、入离日期与房间数
 */
public class InvoiceRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelName;
	private String checkInDate;
	private String checkOutDate;
	/**
	 * Primitive int, so a remark whose JSON lacks roomNum reads back as 0 rather than null.
	 */
	private int roomNum;

	@JSONField(name = "hotelName")
	public String getHotelName() {
		return hotelName;
	}

	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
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

	@JSONField(name = "roomNum")
	public int getRoomNum() {
		return roomNum;
	}

	@JSONField(name = "roomNum")
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

}
