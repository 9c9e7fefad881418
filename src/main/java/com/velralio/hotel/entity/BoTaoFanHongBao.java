/*
 * Serializable data holder for a promotion: its daily price list, a member-binding value, the
 * promotion id, type and amount, and a hongbao amount. It only stores values and returns them
 * through getters and setters, with no checks and nothing derived.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class BoTaoFanHongBao implements Serializable {

	public static final String TAG = "BoTaoFanHongBao";
	/**
	 * Kept at 1 so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The setter stores the given list reference itself, so the caller and this object share one
	 * list.
	 */
	private List<DayPrice> priceList;
	/**
	 * Stored as an int rather than a boolean; the shown code gives its values no meaning.
	 */
	private int isBindMember;
	private double promotionAmount;
	private long promotionID;
	private int promotionType;
	private double hongbaoAmount;// 红包 金额
	public List<DayPrice> getPriceList() {
		return priceList;
	}
	public void setPriceList(List<DayPrice> priceList) {
		this.priceList = priceList;
	}
	public int getIsBindMember() {
		return isBindMember;
	}
	public void setIsBindMember(int isBindMember) {
		this.isBindMember = isBindMember;
	}
	public double getPromotionAmount() {
		return promotionAmount;
	}
	public void setPromotionAmount(double promotionAmount) {
		this.promotionAmount = promotionAmount;
	}
	public long getPromotionID() {
		return promotionID;
	}
	public void setPromotionID(long promotionID) {
		this.promotionID = promotionID;
	}
	public int getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	public double getHongbaoAmount() {
		return hongbaoAmount;
	}
	public void setHongbaoAmount(double hongbaoAmount) {
		this.hongbaoAmount = hongbaoAmount;
	}

	
	
}
