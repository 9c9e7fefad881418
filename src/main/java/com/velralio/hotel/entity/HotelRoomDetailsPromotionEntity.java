/*
 * Holds one promotion for a room's detail view: its name, a name background colour kept as an int,
 * and a description, each set and read through plain accessors.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelRoomDetailsPromotionEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private String promotionName;// 活动名称
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int promotionNameColor;// 活动名称背景色
	private String promotionDes;// 活动描述

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public int getPromotionNameColor() {
		return promotionNameColor;
	}

	public void setPromotionNameColor(int promotionNameColor) {
		this.promotionNameColor = promotionNameColor;
	}

	public String getPromotionDes() {
		return promotionDes;
	}

	public void setPromotionDes(String promotionDes) {
		this.promotionDes = promotionDes;
	}

}
