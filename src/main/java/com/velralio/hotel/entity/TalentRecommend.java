/*
 * Serializable fastjson bean for one theme: its numeric id, Chinese and English names, and a list
 * of PSGHotelInfo items. The @JSONField names on each accessor fix the JSON keys, so the list
 * keeps the key "pSGHotelInfos" even though its accessors are getpSGHotelInfos and
 * setpSGHotelInfos.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TalentRecommend implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances stay readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主题ID
	 */
	private int themeId;
	/**
	 * 主题名称（中文）
	 */
	private String themeName;
	
	/**
	 * 主题名称（英文）
	 */
	private String themeNameEn;
	
	/**
	 * PSG酒店
	 */
	private List<PSGHotelInfo> pSGHotelInfos;

	/**
	 * 主题ID
	 */
	@JSONField(name = "themeId")
	public int getThemeId() {
		return themeId;
	}

	/**
	 * 主题ID
	 */
	@JSONField(name = "themeId")
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	/**
	 * 主题名称（中文）
	 */
	@JSONField(name = "themeName")
	public String getThemeName() {
		return themeName;
	}

	/**
	 * 主题名称（中文）
	 */
	@JSONField(name = "themeName")
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	/**
	 * 主题名称（英文）
	 */
	@JSONField(name = "themeNameEn")
	public String getThemeNameEn() {
		return themeNameEn;
	}

	/**
	 * 主题名称（英文）
	 */
	@JSONField(name = "themeNameEn")
	public void setThemeNameEn(String themeNameEn) {
		this.themeNameEn = themeNameEn;
	}

	/**
	 * PSG酒店
	 */
	@JSONField(name = "pSGHotelInfos")
	public List<PSGHotelInfo> getpSGHotelInfos() {
		// Returns the stored list itself, which is null when the JSON had no such key.
		return pSGHotelInfos;
	}

	/**
	 * PSG酒店
	 */
	@JSONField(name = "pSGHotelInfos")
	public void setpSGHotelInfos(List<PSGHotelInfo> pSGHotelInfos) {
		this.pSGHotelInfos = pSGHotelInfos;
	}
}
