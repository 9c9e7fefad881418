/*
 * Wraps one day's list of CtripPromotion entries under the promotions key. The setter keeps the
 * caller's list and does not copy it.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 每日的携程促销
 */
public class DayCtripPromotion implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CtripPromotion> promotions;

	@JSONField(name = "promotions")
	public List<CtripPromotion> getPromotions() {
		return promotions;
	}

	@JSONField(name = "promotions")
	public void setPromotions(List<CtripPromotion> promotions) {
		this.promotions = promotions;
	}

}
