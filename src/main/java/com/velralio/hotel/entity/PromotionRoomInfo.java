/*
 * Ties a ProductPromotionInfo and a ProductTagInfo to an int ownerRoom, read by fastjson under the
 * keys named on the fields, and offers a shallow clone.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销房型信息
 */
public class PromotionRoomInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "PromotionInfo")
	private ProductPromotionInfo promotionInfo;

	@JSONField(name = "OwnerRoom")
	private int ownerRoom;

	/**
	 * 产品标签信息
	 */
	@JSONField(name = "PromotionTag")
	private ProductTagInfo promotionTag;

	public ProductPromotionInfo getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(ProductPromotionInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public int getOwnerRoom() {
		return ownerRoom;
	}

	public void setOwnerRoom(int ownerRoom) {
		this.ownerRoom = ownerRoom;
	}

	public ProductTagInfo getPromotionTag() {
		return promotionTag;
	}

	public void setPromotionTag(ProductTagInfo promotionTag) {
		this.promotionTag = promotionTag;
	}

	@Override
	protected Object clone() {
		Object o = null;
		try {
			// The copy made by Object.clone shares the promotionInfo and promotionTag objects with
			// the source, so editing them through either copy affects both.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

}
