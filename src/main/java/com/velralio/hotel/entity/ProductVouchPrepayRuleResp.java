/*
 * Holds the result of a vouch and prepay rule request. It carries an error flag with a code and a
 * message, a VouchResult, holding-time options, cancel-rule texts, DayCtripPromotion entries and a
 * change description. fastjson fills it by the annotated keys, and each list stays null when its
 * key is absent.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductVouchPrepayRuleResp {

	/**
	 * The key is IsError on the field and on both accessors; without it, fastjson would name the
	 * property error, deriving it from isError and setError.
	 */
	@JSONField(name = "IsError")
	private boolean IsError;

	@JSONField(name = "ErrorMessage")
	private String ErrorMessage;

	/**
	 * ErrorCode is held as a string, not a number, so compare it as text.
	 */
	@JSONField(name = "ErrorCode")
	private String ErrorCode;

	@JSONField(name = "vouchResult")
	private VouchResult vouchResult;

	/**
	 * Keys mix capitalized names such as HoldingTimeOptions with lower-camel ones such as
	 * vouchResult and cancelRuleOptions. The annotation, not the field name, sets the key, so
	 * renaming a field leaves the JSON unchanged.
	 */
	@JSONField(name = "HoldingTimeOptions")
	private List<HoldingTimeItem> HoldingTimeOptions;

	// 取消规则变更文案
	@JSONField(name = "cancelRuleOptions")
	private List<String> cancelRuleOptions;

	@JSONField(name = "ctripPromotions")
	private List<DayCtripPromotion> ctripPromotions;

	@JSONField(name = "ctripChangeDesc")
	private String ctripChangeDesc;

	@JSONField(name = "IsError")
	public boolean isError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setError(boolean error) {
		IsError = error;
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

	@JSONField(name = "vouchResult")
	public VouchResult getVouchResult() {
		return vouchResult;
	}

	@JSONField(name = "vouchResult")
	public void setVouchResult(VouchResult vouchResult) {
		this.vouchResult = vouchResult;
	}

	@JSONField(name = "HoldingTimeOptions")
	public List<HoldingTimeItem> getHoldingTimeOptions() {
		return HoldingTimeOptions;
	}

	@JSONField(name = "HoldingTimeOptions")
	public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
		HoldingTimeOptions = holdingTimeOptions;
	}

	@JSONField(name = "cancelRuleOptions")
	public List<String> getCancelRuleOptions() {
		return cancelRuleOptions;
	}

	@JSONField(name = "cancelRuleOptions")
	public void setCancelRuleOptions(List<String> cancelRuleOptions) {
		this.cancelRuleOptions = cancelRuleOptions;
	}

	@JSONField(name = "ctripPromotions")
	public List<DayCtripPromotion> getCtripPromotions() {
		return ctripPromotions;
	}

	@JSONField(name = "ctripPromotions")
	public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
		this.ctripPromotions = ctripPromotions;
	}

	/**
	 * Holds a single string, separate from the per-day entries in ctripPromotions.
	 */
	@JSONField(name = "ctripChangeDesc")
	public String getCtripChangeDesc() {
		return ctripChangeDesc;
	}

	@JSONField(name = "ctripChangeDesc")
	public void setCtripChangeDesc(String ctripChangeDesc) {
		this.ctripChangeDesc = ctripChangeDesc;
	}

}
