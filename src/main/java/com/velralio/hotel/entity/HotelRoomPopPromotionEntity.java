/*
 * Holds one promotion for a room pop-up: a name, a description and a position id as strings, plus
 * three colour values kept in two forms, two as int and promotionColor as a String.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 类描述：酒店房间活动实体类
 */
public class HotelRoomPopPromotionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String promotionName;// 活动名称
	private int promotionNameColor;// 活动名称背景色
	private String promotionDes;// 活动描述

	/**
	 * Unlike the two int colour fields, this colour is a String and is null until set, so it
	 * cannot be handled the same way as promotionNameColor or promotionTextColor.
	 */
	private String promotionColor;
	private int promotionTextColor;
	private String positionId;

	public String getPromotionColor() {
		return promotionColor;
	}

	public void setPromotionColor(String promotionColor) {
		this.promotionColor = promotionColor;
	}

	public int getPromotionTextColor() {
		return promotionTextColor;
	}

	public void setPromotionTextColor(int promotionTextColor) {
		this.promotionTextColor = promotionTextColor;
	}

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

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

}
