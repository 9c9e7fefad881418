/*
 * Builds an ad entry from a fastjson JSONObject in its constructor, reading the id, name, type,
 * picture URL, jump type and link, sort order and dimension. The JUMPLINK constants give names to
 * jumpLink values. When HotelUtils.isEmptyString reports the object as empty, the constructor logs
 * an error and every field keeps its default. The constructor never reads clientType or
 * validStatus; only their setters change them.
 */
package com.velralio.hotel.entity;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;

public class Stick implements Serializable {

	/**
	 * A fixed id keeps previously serialized objects readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 6682154226470154418L;
	public static final String TAG = "Stick";

	public static final String JUMPLINK_TO_HOTEL = "gotohotel";
	public static final String JUMPLINK_TO_CUSTOM = "gotocustom";
	public static final String JUMPLINK_TO_LMHOTEL = "gotolmhotel";
	public static final String JUMPLINK_TO_POIHOTEL = "gotopoihotel";
	public static final String JUMPLINK_TO_HOTELDETAIL = "gotohoteldetail";
	public static final String JUMPLINK_TO_FLIGHT = "gotoflight";
	/**
	 * Named as a prefix and ends in a colon, unlike the other JUMPLINK values.
	 */
	public static final String JUMPLINK_TO_URI_PREFIX = "gotourl:";
	public static final String JUMPLINK_TO_GROUPON_POI = "gotopoigroupon"; // 团购poi类型
	public static final String JUMPLINK_TO_GROUPONDETAIL = "gotogroupondetail"; // 团购详情
	public static final String JUMPLINK_TO_GROUPON = "gotogroupon"; // 团购首页列表页
	public static final String JUMPLINK_TO_RAILWAY = "gotorailway"; // 火车票

	private String adId;
	private String adName;
	private int adType;
	private int clientType;
	private String picUrl;
	private int jumpType;
	private String jumpLink;
	private int sort;
	private int validStatus;
	private String dimension;

	public Stick(JSONObject jsonObj) {
		try {
			// Fields are read only when HotelUtils.isEmptyString reports the object as not empty.
			if (!HotelUtils.isEmptyString(jsonObj)) {
				// getString yields null for a missing key, so absent strings stay null.
				adId = jsonObj.getString("adId");
				adName = jsonObj.getString("adName");
				// getIntValue yields 0 for a missing key, so absent numbers stay 0, the same as
				// the field defaults.
				adType = jsonObj.getIntValue("adType");// 1:酒店
				picUrl = jsonObj.getString("picUrl");
				jumpType = jsonObj.getIntValue("jumpType");
				jumpLink = jsonObj.getString("jumpLink");
				sort = jsonObj.getIntValue("sort");
				dimension = jsonObj.getString("dimension");
			} else {
				Log.e(TAG, "Stick is null!");
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpLink() {
		return jumpLink;
	}

	public void setJumpLink(String jumpLink) {
		this.jumpLink = jumpLink;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public int getValidStatus() {
		return validStatus;
	}

	public void setValidStatus(int validStatus) {
		this.validStatus = validStatus;
	}
}
