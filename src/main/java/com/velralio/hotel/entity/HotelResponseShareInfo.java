/*
 * Holds a share-info result to and from JSON with fastjson: an error flag, an error code and
 * message, a hotel id, and a map of HotelShareInfoEntity values keyed by string. The JSONField
 * annotations sit on the accessors, so they, not the field names, fix the keys; HotelId has none,
 * so its key follows getHotelId.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class HotelResponseShareInfo implements Serializable {
	public static final String SHARE_TEMPLATES_INFO_1 = "1";
	public static final String SHARE_TEMPLATES_INFO_2 = "2";
	public static final String SHARE_TEMPLATES_INFO_3 = "3";
	public static final String SHARE_TEMPLATES_INFO_4 = "4";
	public static final String SHARE_TEMPLATES_INFO_5 = "5";
	public static final String SHARE_TEMPLATES_INFO_6 = "6";
	public static final String SHARE_TEMPLATES_INFO_7 = "7";
	public static final String SHARE_TEMPLATES_INFO_8 = "8";
	private static final long serialVersionUID = 1L;
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;
	private Map<String, HotelShareInfoEntity> shareTemplates;
	private String HotelId;

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	/**
	 * Without this annotation the key would be derived from the isError/setError accessor names;
	 * the annotation pins it to IsError for both reading and writing.
	 */
	@JSONField(name = "IsError")
	public boolean isError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "shareTemplates")
	public Map<String, HotelShareInfoEntity> getShareTemplates() {
		// Returns the stored map itself; it is null until set.
		return shareTemplates;
	}

	@JSONField(name = "shareTemplates")
	public void setShareTemplates(
			Map<String, HotelShareInfoEntity> shareTemplates) {
		this.shareTemplates = shareTemplates;
	}
}
