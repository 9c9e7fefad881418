/*
 * Lists a hotel stay open for review: hotel, dates, order id, order status text, room type,
 * business type and whether the entry can be clicked, all as public fields.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 可评价的酒店列表
 */
public class CommentHotelInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 酒店ID
	 */
	public String HotelId;
	/**
	 * 酒店名字
	 */
	public String HotelName;
	/**
	 * 入住日期
	 */
	public Date ArriveDate;

	/**
	 * 离开日期
	 */
	public Date LeaveDate;
	/**
	 * 订单ID
	 */
	public String OrderID;

	public String orderStatusDesc;

	public String roomTypeName;

	public String businessType;
	
	public int ClickStatus; //1--可点击 0--不可点击

}
