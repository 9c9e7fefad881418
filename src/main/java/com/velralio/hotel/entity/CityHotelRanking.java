/*
 * Holds one hotel ranking tag: its name, numeric id, type, and a ranking level with its id. Every
 * accessor carries a @JSONField name matching its field, so the keys stay the same whether
 * fastjson binds through fields or through accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 携程星型标签类
 */
public class CityHotelRanking implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 标签名称
	 */
	private String hotelRankingName;

	/**
	 * 标签ID
	 */
	private int hotelRankingId;

	/**
	 * 标签类型
	 */
	public String hotelRankingType;

	/**
	 * 星级排名
	 */
	public Integer rankingLevel;

	/**
	 * 星级排名Id
	 */
	public Integer rankingLevelId;

	/**
	 * 标签名称
	 */
	@JSONField(name = "hotelRankingName")
	public String getHotelRankingName() {
		return hotelRankingName;
	}

	/**
	 * 标签名称
	 */
	@JSONField(name = "hotelRankingName")
	public void setHotelRankingName(String hotelRankingName) {
		this.hotelRankingName = hotelRankingName;
	}

	/**
	 * 标签ID
	 */
	@JSONField(name = "hotelRankingId")
	public int getHotelRankingId() {
		// hotelRankingId is a primitive int, so a missing value reads as 0, not null.
		return hotelRankingId;
	}

	/**
	 * 标签ID
	 */
	@JSONField(name = "hotelRankingId")
	public void setHotelRankingId(int hotelRankingId) {
		this.hotelRankingId = hotelRankingId;
	}

	/**
	 * 标签类型
	 */
	@JSONField(name = "hotelRankingType")
	public String getHotelRankingType() {
		return hotelRankingType;
	}

	/**
	 * 标签类型
	 */
	@JSONField(name = "hotelRankingType")
	public void setHotelRankingType(String hotelRankingType) {
		this.hotelRankingType = hotelRankingType;
	}

	/**
	 * 星级排名
	 */
	@JSONField(name = "rankingLevel")
	public Integer getRankingLevel() {
		// Returns a boxed Integer that is null when no level was set; auto-unboxing it to int then
		// throws NullPointerException.
		return rankingLevel;
	}

	/**
	 * 星级排名
	 */
	@JSONField(name = "rankingLevel")
	public void setRankingLevel(Integer rankingLevel) {
		this.rankingLevel = rankingLevel;
	}

	/**
	 * 星级排名Id
	 */
	@JSONField(name = "rankingLevelId")
	public Integer getRankingLevelId() {
		// Also boxed, so null here means the id was absent and is distinct from 0.
		return rankingLevelId;
	}

	/**
	 * 星级排名Id
	 */
	@JSONField(name = "rankingLevelId")
	public void setRankingLevelId(Integer rankingLevelId) {
		this.rankingLevelId = rankingLevelId;
	}
}
