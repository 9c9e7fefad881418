/*
 * Holds one price range as a title plus a minimum and a maximum, all bound by @JSONField to keys
 * of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 价格区间
 */
public class PriceRangeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String priceRangeTitle;
	/**
	 * These bounds are strings, unlike the BigDecimal bounds in PriceRangeInfo, so they must be
	 * parsed before any comparison; nothing here checks that min is at most max.
	 */
	private String minPrice;
	private String maxPrice;

	@JSONField(name = "priceRangeTitle")
	public String getPriceRangeTitle() {
		return priceRangeTitle;
	}

	@JSONField(name = "priceRangeTitle")
	public void setPriceRangeTitle(String priceRangeTitle) {
		this.priceRangeTitle = priceRangeTitle;
	}

	@JSONField(name = "minPrice")
	public String getMinPrice() {
		return minPrice;
	}

	@JSONField(name = "minPrice")
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	@JSONField(name = "maxPrice")
	public String getMaxPrice() {
		return maxPrice;
	}

	@JSONField(name = "maxPrice")
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

}
