/*
 * Holds a product type code and a list of DayPromotionRoomInfo entries, read by fastjson from
 * ProductType and DayRoomInfos, and can be copied by clone.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 产品类型促销信息响应new 业务类型数据优化
 */
public class PromotionCompositeInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * 普通产品类型
	 */
	public static final int PRODUCT_TYPE_NORMAL = 1;

	@JSONField(name = "ProductType")
	private int productType;

	@JSONField(name = "DayRoomInfos")
	private List<DayPromotionRoomInfo> dayRoomInfos;

	public List<DayPromotionRoomInfo> getDayRoomInfos() {
		return dayRoomInfos;
	}

	public void setDayRoomInfos(List<DayPromotionRoomInfo> dayRoomInfos) {
		this.dayRoomInfos = dayRoomInfos;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	@Override
	protected Object clone() {
		Object o = null;
		try {
			// Object.clone copies field values, so the copy shares the same dayRoomInfos list; the
			// method returns null only if cloning is refused.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

}
