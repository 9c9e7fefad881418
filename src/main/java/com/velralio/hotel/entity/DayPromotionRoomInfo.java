/*
 * Groups the promotion room entries offered for one check-in date, keyed in JSON as CheckInDate
 * and PromotionRoomInfo.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DayPromotionRoomInfo implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	//入住日期
	@JSONField(name ="CheckInDate")
	private String checkInDate;
	
	//促销房信息
	@JSONField(name ="PromotionRoomInfo")
	private List<PromotionRoomInfo>promotionRoomInfo;

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public List<PromotionRoomInfo> getPromotionRoomInfo() {
		return promotionRoomInfo;
	}

	public void setPromotionRoomInfo(List<PromotionRoomInfo> promotionRoomInfo) {
		this.promotionRoomInfo = promotionRoomInfo;
	}
	
	/**
	 * Shallow copy through Object.clone: the copy shares the same date string and list object, so
	 * changing the list through one changes it for both. The catch cannot trigger, because the
	 * class implements Cloneable.
	 */
	@Override
    protected Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }
}
