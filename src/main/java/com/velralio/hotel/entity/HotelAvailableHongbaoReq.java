/*
 * Holds the parameters of a red-packet request as plain values, each bound to a JSON key by
 * @JSONField; the nested Room object goes under the key hotelProductInfo.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 红包request
 * 
 */
public class HotelAvailableHongbaoReq implements Serializable {
	public static final String TAG = "HotelAvailableHongbaoResq";
	private static final long serialVersionUID = 1L;

	/**
	 * cardNo and incomeId are long while promotionType and roomNum are int; any of them left unset
	 * stays 0, and bizType and hotelProductInfo stay null.
	 */
	@JSONField(name = "cardNo")
	private long cardNo;
	@JSONField(name = "promotionType")
	private int promotionType;
	@JSONField(name = "incomeId")
	private long incomeId;
	@JSONField(name = "bizType")
	private String bizType;
	@JSONField(name = "hotelProductInfo")
	private Room hotelProductInfo;
	/**
	 * RoomNum is the only capitalised key in this request, and its accessors repeat it so that
	 * reading and writing agree on the name.
	 */
	@JSONField(name = "RoomNum")
	private int roomNum;

	public long getCardNo() {
		return cardNo;
	}

	public void setCardNo(long cardNo) {
		this.cardNo = cardNo;
	}

	public int getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	public long getIncomeId() {
		return incomeId;
	}

	public void setIncomeId(long incomeId) {
		this.incomeId = incomeId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public Room getHotelProductInfo() {
		return hotelProductInfo;
	}

	public void setHotelProductInfo(Room hotelProductInfo) {
		this.hotelProductInfo = hotelProductInfo;
	}

	@JSONField(name = "RoomNum")
	public int getRoomNum() {
		return roomNum;
	}

	@JSONField(name = "RoomNum")
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

}
