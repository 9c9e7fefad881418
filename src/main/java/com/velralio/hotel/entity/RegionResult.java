/*
 * Models one region or place suggestion for hotel search, with public fields read directly and
 * fastjson-keyed accessors for some of them. The object is mostly passive data, but three groups
 * of methods derive values from it. getRegionShowTypeString and isRegionPoiType map the integer
 * type codes. getRegionNameString turns the pipe-separated composedName into a styled Android
 * span, highlighting the last segment when it matches regionNameCn. The price, score, mall and
 * distance getters read through baseAttr and return "" when it is absent.
 */
package com.velralio.hotel.entity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;

public class RegionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These public fields are written both directly and through the annotated setters below.
	 * Fields without accessors, such as sugActInfo, sugOrigin and regionShowType, are bound only
	 * under their own names.
	 */
	public String regionId;
	public String sugActInfo;
	// 区域下的酒店数量。
	private int hotelNum;
	public int sugOrigin;
	public String composedName;// 原南山|蛇口|
	private String address;// 地址
	public int filterType;
	public int filterId;
	private int gatCity;// 判断gatCity; == 1 为港澳台城市，==0为其它城市
	public String parentId;
	public String parentNameCn;
	public String parentNameEn;
	public String regionNameCn;
	public String regionNameEn;
	public String sugEn;
	public int regionType;
	public int regionShowType;// 显示类型，文字见 getRegionShowTypeString()
	/** sug返回的basicInfo */
	public BaseAttrOfSug baseAttr;

	public int getGatCity() {
		return gatCity;
	}

	public void setGatCity(int gatCity) {
		this.gatCity = gatCity;
	}

	/**
	 * Maps codes 0 through 10 to fixed Chinese labels; any other value, including negatives,
	 * yields the empty string. For example, 4 gives the hotel label and 11 gives "".
	 */
	public String getRegionShowTypeString() {
		return regionShowType == 0 ? "城市" : regionShowType == 1 ? "行政区" : regionShowType == 2 ? "景区"
				: regionShowType == 3 ? "商圈" : regionShowType == 4 ? "酒店" : regionShowType == 5 ? "地点"
						: regionShowType == 6 ? "医院" : regionShowType == 7 ? "学校" : regionShowType == 8 ? "景点"
								: regionShowType == 9 ? "地铁站" : regionShowType == 10 ? "机场/车站" : "";
	}

	/**
	 * Tests regionType rather than regionShowType, and is true only for 5 through 10 inclusive, so
	 * 4 or 11 return false.
	 */
	public boolean isRegionPoiType() {
		return 5 == regionType || 6 == regionType || 7 == regionType || 8 == regionType || 9 == regionType
				|| 10 == regionType;
	}

	// composedName 以 | 分隔，取最后三段拼接；最后一段与 regionNameCn 相同时高亮
	public CharSequence getRegionNameString(String split) {

		// A null or empty separator falls back to the full-width comma, so the segments below are
		// never joined with nothing between them.
		if (HotelUtils.isEmptyString(split)) {
			split = "，";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// A null, empty or whitespace-only composedName returns an empty builder with no spans, so
		// callers always get a non-null CharSequence.
		if (TextUtils.isEmpty(composedName) || TextUtils.isEmpty(composedName.trim())) {
			return ssb;
		}

		// The pipe is escaped because split takes a regex. Java's split drops trailing empty
		// strings, so "A|B|C|" yields three parts and "|" alone yields none.
		String[] composedNameStrs = composedName.trim().split("\\|");
		int len = composedNameStrs.length;

		String result = "";
		// Only the last three segments are used. With "A|B|C|D" and the default separator, len is
		// 4 and result becomes "B，C，"; with one segment, result stays "".
		if (len > 2) {
			result += composedNameStrs[len - 3] + split;
		}
		if (len > 1) {
			result += composedNameStrs[len - 2] + split;
		}

		ssb.append(result);
		// The prefix is colored gray before the last segment is appended, so this span covers only
		// the prefix even though the builder grows afterwards.
		ssb.setSpan(new ForegroundColorSpan(0xff333333), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// This guard matters when composedName holds only pipes, such as "||", because the split
		// then returns an empty array.
		if (len > 0) {
			String keywordname = composedNameStrs[len - 1];

			if (!TextUtils.isEmpty(keywordname)) {
				// The start offset is where the last segment begins, which equals result's length
				// in both branches because an empty result has length 0.
				int start = 0;
				if (TextUtils.isEmpty(result)) {
					start = 0;
				} else {
					start = result.length();
				}

				// A case-insensitive match with regionNameCn colors the segment blue, while a
				// mismatch or a null regionNameCn leaves it gray. For example, with "X|Shekou" and
				// regionNameCn "shekou", "Shekou" is highlighted.
				if (keywordname.equalsIgnoreCase(regionNameCn)) {
					ssb.append(keywordname);
					ssb.setSpan(new ForegroundColorSpan(0xff4499ff), start, ssb.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ssb.append(keywordname);
					ssb.setSpan(new ForegroundColorSpan(0xff333333), start, ssb.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		// The size span is applied last so that it covers the full final length, with the true
		// flag making 12 a dip value.
		ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * These four readers return "" only when baseAttr is null; otherwise they pass its field
	 * through unchanged, which may itself be null.
	 */
	public String getMinPrice() {
		return baseAttr == null ? "" : baseAttr.minPrice;
	}

	public String getScore() {
		return baseAttr == null ? "" : baseAttr.score;
	}

	public String getMallName() {
		return baseAttr == null ? "" : baseAttr.mallName;
	}

	public String getDistance() {
		return baseAttr == null ? "" : baseAttr.distance;
	}

	@JSONField(name = "address")
	public String getAddress() {
		return address;
	}

	@JSONField(name = "address")
	public void setAddress(String address) {
		this.address = address;
	}

	@JSONField(name = "filterType")
	public int getFilterType() {
		return filterType;
	}

	@JSONField(name = "filterType")
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	@JSONField(name = "filterId")
	public int getFilterId() {
		return filterId;
	}

	@JSONField(name = "filterId")
	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	@JSONField(name = "composedName")
	public String getComposedName() {
		return composedName;
	}

	@JSONField(name = "composedName")
	public void setComposedName(String composedName) {
		this.composedName = composedName;
	}

	@JSONField(name = "hotelNum")
	public int getHotelNum() {
		return hotelNum;
	}

	@JSONField(name = "hotelNum")
	public void setHotelNum(int hotelNum) {
		this.hotelNum = hotelNum;
	}

	@JSONField(name = "regionId")
	public String getRegionId() {
		return regionId;
	}

	@JSONField(name = "regionId")
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	@JSONField(name = "regionNameCn")
	public String getRegionNameCn() {
		return regionNameCn;
	}

	@JSONField(name = "regionNameCn")
	public void setRegionNameCn(String regionNameCn) {
		this.regionNameCn = regionNameCn;
	}

	@JSONField(name = "parentId")
	public String getParentId() {
		return parentId;
	}

	@JSONField(name = "parentId")
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@JSONField(name = "parentNameCn")
	public String getParentNameCn() {
		return parentNameCn;
	}

	@JSONField(name = "parentNameCn")
	public void setParentNameCn(String parentNameCn) {
		this.parentNameCn = parentNameCn;
	}

	@JSONField(name = "regionType")
	public int getRegionType() {
		return regionType;
	}

	@JSONField(name = "regionType")
	public void setRegionType(int regionType) {
		this.regionType = regionType;
	}

}
