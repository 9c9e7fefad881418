/*
 * Describes one sellable offer: its face value, selling price, category, validity days, marketing
 * tag text, full-return rule, and lines of display text, bound by fastjson through named
 * accessors. Most fields start at 0, an empty string or a fresh FullReturnRule, so a payload that
 * omits a key still leaves a usable value. Only text and listHongBaoDesc start null. The int
 * constants give names to codes, but no setter checks incoming values against them.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SellingHongbao implements Serializable {

	/**
	 * A fixed id keeps serialized forms readable after class changes that keep the same number.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No field in this class stores these three codes; they are shared named constants.
	 */
	public static final int TYPE_GIVE = 1;
	public static final int TYPE_BIND = 2;
	public static final int TYPE_SELL = 3;

	/**
	 * These match the codes listed beside sellType, so callers can compare against names instead
	 * of bare numbers.
	 */
	public static final int SELL_TYPE_HOTEL = 1;
	public static final int SELL_TYPE_FLIGHT = 2;

	/**
	 * Has no JSONField annotation, so fastjson takes the key from the getText accessor; the list
	 * is null until set.
	 */
	private List<String> text;
	private List<HotelHongBaoShowEntity> listHongBaoDesc;

	private int sellType = 0;// 出售了的类别 1:酒店，2:机票

	/**
	 * Boxed, so the starting value is 0 but setActivityId can store null; unboxing it without a
	 * check would throw.
	 */
	private Integer activityId = 0;// 金融分期的活动唯一编码

	private String activityDesc = "";// 金融分期的活动encode后的活动介绍

	/**
	 * Amounts here are double, not BigDecimal as in SeasonCard, so decimal fractions are held only
	 * approximately.
	 */
	private double faceValue = 0;// 面值

	/**
	 * Created up front so getFullReturnRule returns a non-null rule unless a setter call passes
	 * null.
	 */
	private FullReturnRule fullReturnRule = new FullReturnRule();// 满返规则对象

	private double sellingPrice = 0;// 套餐出售价

	private int sellCategory = 0;// 出售对象的类目

	private String sellCategoryName = "";// 出售对象的类目

	private int relativeEffectiveDays = 0;// 关联对象的有效期

	private String sellTagName = "";// 营销标签规则带文案

	private String sellTagDesc = "";// 营销标签纯文案

	/**
	 * Like text and listHongBaoDesc, this has no JSONField name; its key comes from the accessor.
	 */
	private int index = 0;
	/**
	 * A public field with no getter or setter, so code reads and writes it directly.
	 */
	public boolean isShowSellingPrice = false; // 开关影响UI 文案
	
	/**
	 * Starts as an empty string, so reading it before any set never gives null.
	 */
	private String positionId = "";

	public List<String> getText() {
		return text;
	}

	public void setText(List<String> text) {
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<HotelHongBaoShowEntity> getListHongBaoDesc() {
		return listHongBaoDesc;
	}

	public void setListHongBaoDesc(List<HotelHongBaoShowEntity> listHongBaoDesc) {
		this.listHongBaoDesc = listHongBaoDesc;
	}

	@JSONField(name = "sellType")
	public int getSellType() {
		return sellType;
	}

	@JSONField(name = "sellType")
	public void setSellType(int sellType) {
		this.sellType = sellType;
	}

	@JSONField(name = "activityId")
	public Integer getActivityId() {
		return activityId;
	}

	@JSONField(name = "activityId")
	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "activityDesc")
	public String getActivityDesc() {
		return activityDesc;
	}

	@JSONField(name = "activityDesc")
	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	@JSONField(name = "faceValue")
	public double getFaceValue() {
		return faceValue;
	}

	@JSONField(name = "faceValue")
	public void setFaceValue(double faceValue) {
		this.faceValue = faceValue;
	}

	@JSONField(name = "fullReturnRule")
	public FullReturnRule getFullReturnRule() {
		return fullReturnRule;
	}

	@JSONField(name = "fullReturnRule")
	public void setFullReturnRule(FullReturnRule fullReturnRule) {
		this.fullReturnRule = fullReturnRule;
	}

	@JSONField(name = "sellingPrice")
	public double getSellingPrice() {
		return sellingPrice;
	}

	@JSONField(name = "sellingPrice")
	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	@JSONField(name = "sellCategory")
	public int getSellCategory() {
		return sellCategory;
	}

	@JSONField(name = "sellCategory")
	public void setSellCategory(int sellCategory) {
		this.sellCategory = sellCategory;
	}

	@JSONField(name = "sellCategoryName")
	public String getSellCategoryName() {
		return sellCategoryName;
	}

	@JSONField(name = "sellCategoryName")
	public void setSellCategoryName(String sellCategoryName) {
		this.sellCategoryName = sellCategoryName;
	}

	@JSONField(name = "relativeEffectiveDays")
	public int getRelativeEffectiveDays() {
		return relativeEffectiveDays;
	}

	@JSONField(name = "relativeEffectiveDays")
	public void setRelativeEffectiveDays(int relativeEffectiveDays) {
		this.relativeEffectiveDays = relativeEffectiveDays;
	}

	@JSONField(name = "sellTagName")
	public String getSellTagName() {
		return sellTagName;
	}

	@JSONField(name = "sellTagName")
	public void setSellTagName(String sellTagName) {
		this.sellTagName = sellTagName;
	}

	@JSONField(name = "sellTagDesc")
	public String getSellTagDesc() {
		return sellTagDesc;
	}

	@JSONField(name = "sellTagDesc")
	public void setSellTagDesc(String sellTagDesc) {
		this.sellTagDesc = sellTagDesc;
	}

	@JSONField(name = "positionId")
	public String getPositionId() {
		return positionId;
	}

	@JSONField(name = "positionId")
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

}
