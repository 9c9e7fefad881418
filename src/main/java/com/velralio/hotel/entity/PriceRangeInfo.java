/*
 * Holds a keyword's price bounds as BigDecimal, so amounts keep exact decimals. Either bound stays
 * null when its key is missing, and nothing here checks that the minimum does not exceed the
 * maximum.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 关键词的价格区间
 */
public class PriceRangeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal minPrice;
	private BigDecimal maxPrice;

	@JSONField(name = "minPrice")
	public BigDecimal getMinPrice() {
		return minPrice;
	}

	@JSONField(name = "minPrice")
	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	@JSONField(name = "maxPrice")
	public BigDecimal getMaxPrice() {
		return maxPrice;
	}

	@JSONField(name = "maxPrice")
	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}

}
