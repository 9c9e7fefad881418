/*
 * Holds an order confirmation response: error code, message and flag, a title, and four nested
 * list objects. Every field starts null or false and changes only through its setter.
 */
package com.velralio.hotel.entity;

public class OrderConfirmInfo {

	private String ErrorCode;

	private String ErrorMessage;

	private boolean IsError;

	/**
	 * Each nested field shares its name with its type; Java resolves the name by context, so the
	 * declarations and accessors still compile.
	 */
	private AuthorizeTypeList AuthorizeTypeList;

	private ProcessTimeDescList ProcessTimeDescList;

	private RiskDescList RiskDescList;

	private RoomDescList RoomDescList;

	private String Title;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	/**
	 * The boolean getter is named getIsError, so bean naming sees a property called isError rather
	 * than error.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	public AuthorizeTypeList getAuthorizeTypeList() {
		return AuthorizeTypeList;
	}

	public void setAuthorizeTypeList(AuthorizeTypeList AuthorizeTypeList) {
		this.AuthorizeTypeList = AuthorizeTypeList;
	}

	public ProcessTimeDescList getProcessTimeDescList() {
		return ProcessTimeDescList;
	}

	public void setProcessTimeDescList(ProcessTimeDescList ProcessTimeDescList) {
		this.ProcessTimeDescList = ProcessTimeDescList;
	}

	public RiskDescList getRiskDescList() {
		return RiskDescList;
	}

	public void setRiskDescList(RiskDescList RiskDescList) {
		this.RiskDescList = RiskDescList;
	}

	public RoomDescList getRoomDescList() {
		return RoomDescList;
	}

	public void setRoomDescList(RoomDescList RoomDescList) {
		this.RoomDescList = RoomDescList;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

}
