/*
 * Holds one recommendation reason: a theme id, theme names in two languages and the reason text,
 * each mapped by fastjson to a key matching its field name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 推荐理由标签
 */
public class RecommendReason implements Serializable {

	private static final long serialVersionUID = 1L;

	// 房型的推荐理由（模版Id）
	private int themeId;
	// 房型的推荐理由（模版名）
	private String themeName;
	// 房型的推荐理由（英文模版名）
	private String themeNameEn;
	// 推荐理由
	private String reason;

	/**
	 * The annotated keys equal the names fastjson would derive anyway, so they keep the keys fixed
	 * if the accessors are renamed.
	 */
	@JSONField(name = "themeId")
	public int getThemeId() {
		// themeId is 0 when the JSON lacks it.
		return themeId;
	}

	@JSONField(name = "themeId")
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	@JSONField(name = "themeName")
	public String getThemeName() {
		return themeName;
	}

	@JSONField(name = "themeName")
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

    @JSONField(name = "themeNameEn")
    public String getThemeNameEn() {
        return themeNameEn;
    }

    @JSONField(name = "themeNameEn")
    public void setThemeNameEn(String themeNameEn) {
        this.themeNameEn = themeNameEn;
    }

    @JSONField(name = "reason")
	public String getReason() {
		return reason;
	}

	@JSONField(name = "reason")
	public void setReason(String reason) {
		this.reason = reason;
	}
}
