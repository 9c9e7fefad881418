/*
 * Builds preset HotelFilterInfo entries for fixed filter choices named by FILTERTYPE, so callers
 * get filter items without loading them elsewhere. One factory covers confirmation, cancellation,
 * breakfast and bed type, and the other covers user score. Each sets id, Chinese name, parent
 * group name, select mode, typeId and uniqueID from constants. A type that a factory does not
 * handle yields a default-constructed entry with none of these fields set.
 */
package com.velralio.hotel.utils;

import com.velralio.hotel.entity.HotelFilterInfo;

/**
 * 生成一些懒加载的原始数据配置信息
 */
public class LazyConfigureUtils {
	
	/**
	 * 生成懒加载的筛选数据
	 */
	public static HotelFilterInfo createHotelFilterInfos(FILTERTYPE filterType) {
		// Returned even when no branch matches, so passing SCORE_45 here gives an entry with only
		// default values.
		HotelFilterInfo hotelFilterInfo = new HotelFilterInfo();
		// Entries in the same group share parentTypeName and typeId; the two special-request
		// entries use select mode false, while breakfast and bed entries use true.
		if (filterType == FILTERTYPE.CONFIRMED_IMMEDIATELY) {
			hotelFilterInfo.id = 141;
			hotelFilterInfo.nameCn = "立即确认";
			hotelFilterInfo.parentTypeName = "特殊要求";
			hotelFilterInfo.setSelectMode(false);
			hotelFilterInfo.typeId = 1100;
			hotelFilterInfo.setUniqueID(102);
		} else if (filterType == FILTERTYPE.FREE_CANCEL) {
			hotelFilterInfo.id = 139;
			hotelFilterInfo.nameCn = "免费取消";
			hotelFilterInfo.parentTypeName = "特殊要求";
			hotelFilterInfo.setSelectMode(false);
			hotelFilterInfo.typeId = 1100;
			hotelFilterInfo.setUniqueID(101);
		} else if (filterType == FILTERTYPE.CONTAIN_DOUBLE_EARLY) {
			hotelFilterInfo.id = 100000040;
			hotelFilterInfo.nameCn = "含双早";
			hotelFilterInfo.parentTypeName = "早餐";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1100;
			hotelFilterInfo.setUniqueID(35);
		} else if (filterType == FILTERTYPE.CONTAIN_NO_EARLY) {
			hotelFilterInfo.id = 100000043;
			hotelFilterInfo.nameCn = "不含早";
			hotelFilterInfo.parentTypeName = "早餐";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1100;
			hotelFilterInfo.setUniqueID(100);
		} else if (filterType == FILTERTYPE.BED_BIG) {
			hotelFilterInfo.id = 36;
			hotelFilterInfo.nameCn = "大床";
			hotelFilterInfo.parentTypeName = "床型";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1011;
			hotelFilterInfo.setUniqueID(33);
		} else if (filterType == FILTERTYPE.BED_TWO) {
			hotelFilterInfo.id = 37;
			hotelFilterInfo.nameCn = "双床";
			hotelFilterInfo.parentTypeName = "床型";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1011;
			hotelFilterInfo.setUniqueID(34);
		} 
		return hotelFilterInfo;
	}
	
	/**
	 * 生成懒加载的评分筛选数据
	 */
	public static HotelFilterInfo createScoreFilterInfos(FILTERTYPE filterType) {
		// Same fallback as above: passing BED_BIG here returns a blank entry.
		HotelFilterInfo hotelFilterInfo = new HotelFilterInfo();
		// The four score entries differ only in id 0 to 3 and name; all share typeId 1020 and
		// uniqueID 0, so uniqueID does not tell them apart.
		if (filterType == FILTERTYPE.SCORE_45) {
			hotelFilterInfo.id = 0;
			hotelFilterInfo.nameCn = "4.5分以上";
			hotelFilterInfo.parentTypeName = "评分";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1020;
			hotelFilterInfo.setUniqueID(0);
		} else if (filterType == FILTERTYPE.SCORE_40) {
			hotelFilterInfo.id = 1;
			hotelFilterInfo.nameCn = "4.0分以上";
			hotelFilterInfo.parentTypeName = "评分";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1020;
			hotelFilterInfo.setUniqueID(0);
		} else if (filterType == FILTERTYPE.SCORE_35) {
			hotelFilterInfo.id = 2;
			hotelFilterInfo.nameCn = "3.5分以上";
			hotelFilterInfo.parentTypeName = "评分";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1020;
			hotelFilterInfo.setUniqueID(0);
		} else if (filterType == FILTERTYPE.SCORE_30) {
			hotelFilterInfo.id = 3;
			hotelFilterInfo.nameCn = "3.0分以上";
			hotelFilterInfo.parentTypeName = "评分";
			hotelFilterInfo.setSelectMode(true);
			hotelFilterInfo.typeId = 1020;
			hotelFilterInfo.setUniqueID(0);
		} 
		return hotelFilterInfo;
	}

	/**
	 * Shared by both factories, each of which handles only its own subset of values.
	 */
	public static enum FILTERTYPE {
		CONFIRMED_IMMEDIATELY, // 立即确认
		FREE_CANCEL, // 免费取消
		CONTAIN_DOUBLE_EARLY, // 含双早
		CONTAIN_NO_EARLY, // 不含早
		SCORE_45, // 用户评分 4.5
		SCORE_40, // 用户评分 4.0
		SCORE_35, // 用户评分 3.5
		SCORE_30, // 用户评分 3.0
		BED_BIG, // 大床
		BED_TWO; // 双床
	}
}
