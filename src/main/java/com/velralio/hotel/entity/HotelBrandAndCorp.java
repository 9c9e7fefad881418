/*
 * Describes one hotel brand together with the group it belongs to: brand id, name and URL plus
 * corp id, name and URL. Each value is bound to its JSON key on both the field and its getter and
 * setter, with nothing derived. HotelBrandInfo has the same shape but spells the two URL keys
 * brandURL and corpURL, where this class uses brandUrl and corpUrl.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店品牌列表实体(集团与酒店品牌)
 * 
 * 
 */
public class HotelBrandAndCorp implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These two brand id values are not referenced inside this class; they share brandId's int
	 * type.
	 */
	public static final int HOTEL_BRAND_TYPE_Q_2 = 39981;
	public static final int HOTEL_BRAND_TYPE_Q_1 = 39862;
	@JSONField(name = "brandId")
	private int brandId;
	@JSONField(name = "brandName")
	private String brandName;
	@JSONField(name = "brandUrl")
	private String brandUrl;
	@JSONField(name = "corpId")
	private int corpId;
	@JSONField(name = "corpName")
	private String corpName;
	@JSONField(name = "corpUrl")
	private String corpUrl;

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

	@JSONField(name = "brandUrl")
	public String getBrandUrl() {
		return brandUrl;
	}

	@JSONField(name = "brandUrl")
	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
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

	@JSONField(name = "corpUrl")
	public String getCorpUrl() {
		return corpUrl;
	}

	@JSONField(name = "corpUrl")
	public void setCorpUrl(String corpUrl) {
		this.corpUrl = corpUrl;
	}

}
