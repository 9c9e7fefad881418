/*
 * Holds the same brand-and-group record as HotelBrandAndCorp: brand and corp ids, names and URLs,
 * each annotated on both the field and its accessors. This class reads and writes the URL keys
 * brandURL and corpURL and has the accessor names to match.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店品牌列表实体
 * 
 */
public class HotelBrandInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These are the same two values as in HotelBrandAndCorp, but declared separately, so changing
	 * them in one class does not change the other.
	 */
	public static final int HOTEL_BRAND_TYPE_Q_2 = 39981;
	public static final int HOTEL_BRAND_TYPE_Q_1 = 39862;
	@JSONField(name = "brandId")
	private int brandId;
	@JSONField(name = "brandName")
	private String brandName;
	/**
	 * The accessors here are getBrandURL and setBrandURL; code moved over from HotelBrandAndCorp
	 * must switch from getBrandUrl.
	 */
	@JSONField(name = "brandURL")
	private String brandURL;
	@JSONField(name = "corpId")
	private int corpId;
	@JSONField(name = "corpName")
	private String corpName;
	@JSONField(name = "corpURL")
	private String corpURL;

	@JSONField(name = "brandId")
	public int getBrandId() {
		return brandId;
	}

	@JSONField(name = "brandId")
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	@JSONField(name = "brandName")
	public String getBrandName() {
		return brandName;
	}

	@JSONField(name = "brandName")
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	@JSONField(name = "brandURL")
	public String getBrandURL() {
		return brandURL;
	}

	@JSONField(name = "brandURL")
	public void setBrandURL(String brandURL) {
		this.brandURL = brandURL;
	}

	@JSONField(name = "corpId")
	public int getCorpId() {
		return corpId;
	}

	@JSONField(name = "corpId")
	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	@JSONField(name = "corpName")
	public String getCorpName() {
		return corpName;
	}

	@JSONField(name = "corpName")
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	@JSONField(name = "corpURL")
	public String getCorpURL() {
		return corpURL;
	}

	@JSONField(name = "corpURL")
	public void setCorpURL(String corpURL) {
		this.corpURL = corpURL;
	}

}
