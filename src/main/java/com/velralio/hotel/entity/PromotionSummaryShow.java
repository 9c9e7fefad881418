/*
 * Carries the display data for a promotion summary: a list of PromotionDescriptionInfo entries, a
 * highlight flag, a style type code, two description texts and two value strings. fastjson maps
 * the annotated members to their given keys and the rest to keys taken from their getter names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionSummaryShow implements Serializable {

	// 获得app多条浮层文案数据
	@JSONField(name = "ctripPromotionSummary")
	public List<PromotionDescriptionInfo> ctripPromotionSummary = new ArrayList<PromotionDescriptionInfo>();

	private static final long serialVersionUID = 1L;

	@JSONField(name = "HighLight")
	private boolean highLight;

	/**
	 * C端文案样式类型
	 */
	@JSONField(name = "PromotionDesType")
	private int PromotionDesType;

	/**
	 * 关于金券城(大额券)的原价+返现价
	 */
	private String originalValue;

	/**
	 * originalValue and rebateValue have no annotation, so their keys follow the getter names;
	 * both stay null until set.
	 */
	public String getOriginalValue() {
		return originalValue;
	}

	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	public String getRebateValue() {
		return rebateValue;
	}

	public void setRebateValue(String rebateValue) {
		this.rebateValue = rebateValue;
	}

	/**
	 * 关于金券城(大额券)的原价+返现价
	 */
	private String rebateValue;

	/**
	 * 普通app浮层描述文案数据
	 */
	@JSONField(name = "Description")
	private String description;

	public String getAppNewMemberLoginDes() {
		return appNewMemberLoginDes;
	}

	public void setAppNewMemberLoginDes(String appNewMemberLoginDes) {
		this.appNewMemberLoginDes = appNewMemberLoginDes;
	}

	/**
	 * 注册未登录的app浮层描述文案数据
	 */
	private String appNewMemberLoginDes;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Annotated so the key is HighLight instead of the highLight fastjson would derive from
	 * isHighLight.
	 */
	@JSONField(name = "HighLight")
	public boolean isHighLight() {
		return highLight;
	}

	@JSONField(name = "HighLight")
	public void setHighLight(boolean highLight) {
		this.highLight = highLight;
	}

	@JSONField(name = "PromotionDesType")
	public int getPromotionDesType() {
		return PromotionDesType;
	}

	@JSONField(name = "PromotionDesType")
	public void setPromotionDesType(int promotionDesType) {
		PromotionDesType = promotionDesType;
	}

	/**
	 * The accessors are named getPromotionSummary and setPromotionSummary, yet the annotation
	 * keeps the JSON key ctripPromotionSummary. The list starts empty rather than null and becomes
	 * null only if null is set.
	 */
	@JSONField(name = "ctripPromotionSummary")
	public List<PromotionDescriptionInfo> getPromotionSummary() {
		return ctripPromotionSummary;
	}

	@JSONField(name = "ctripPromotionSummary")
	public void setPromotionSummary(
			List<PromotionDescriptionInfo> ctripPromotionSummary) {
		this.ctripPromotionSummary = ctripPromotionSummary;
	}
}
