/*
 * Holds one hotel promotion: its id, type, full-cut description, upper limit, actual upper limit
 * and product id. For three properties the setter and the getter carry different keys, so JSON is
 * read under one name and written under another.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店优惠实体
 * 
 */
public class HotelCoupon implements Serializable {
	public static final String TAG = "HotelCoupon";
	private static final long serialVersionUID = 1L;

	private long PromotionId = 0;

	/**
	 * 优惠类型
	 */
	private int PromotionType = 0;
	/**
	 * 满减描述model
	 */
	public FullCutDesc FullCutDesc;

	/**
	 * 优惠上限
	 */
	private int UpperLimit;
	/**
	 * 实际优惠上限
	 */
	public int TrueUpperlimit;
	public int ProHotelProductID = 0;

	@JSONField(name = "FullCutDesc")
	public FullCutDesc getFullCutDesc() {
		return FullCutDesc;
	}

	@JSONField(name = "FullCutDesc")
	public void setFullCutDesc(FullCutDesc fullCutDesc) {
		FullCutDesc = fullCutDesc;
	}

	/**
	 * Reading JSON fills PromotionId from the key Id, while the getter writes it out as
	 * PromotionId; Type and PromotionType, and UpperLimit and Upperlimit, split the same way.
	 */
	@JSONField(name = "Id")
	public void setPromotionId(long promotionId) {
		this.PromotionId = promotionId;
	}

	@JSONField(name = "PromotionId")
	public long getPromotionId() {

		return PromotionId;
	}

	@JSONField(name = "Type")
	public void setPromotionType(int promotionType) {
		this.PromotionType = promotionType;
	}

	@JSONField(name = "PromotionType")
	public int getPromotionType() {
		return PromotionType;
	}

	@JSONField(name = "UpperLimit")
	public void setUpperLimit(int upperlimit) {
		this.UpperLimit = upperlimit;
	}

	@JSONField(name = "Upperlimit")
	public int getUpperLimit() {
		return UpperLimit;
	}

	/**
	 * TrueUpperlimit and ProHotelProductID have getters but no setters; both start at 0 and change
	 * only when their public fields are assigned.
	 */
	@JSONField(name = "TrueUpperlimit")
	public int getTrueUpperlimit() {
		return TrueUpperlimit;
	}

	@JSONField(name = "ProHotelProductID")
	public int getProHotelProductID() {
		return ProHotelProductID;
	}

	/**
	 * Renders this object with fastjson, so the output uses the getter-side keys such as
	 * PromotionId and Upperlimit, not the keys the object was read from.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
