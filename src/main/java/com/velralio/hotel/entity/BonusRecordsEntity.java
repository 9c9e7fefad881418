/*
 * Holds one page of bonus records together with the server's error fields. CurrentPage, PageSize
 * and TotalPageSize come back with the list so callers can decide whether to ask for another page.
 * The plain getter and setter pairs let a bean-based JSON parser fill every field.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class BonusRecordsEntity {
	private List<BonusRecord> BonusRecords;
	private int CurrentPage;
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private int PageSize;
	private int TotalPageSize;

	public List<BonusRecord> getBonusRecords() {
		return BonusRecords;
	}

	public void setBonusRecords(List<BonusRecord> value) {
		this.BonusRecords = value;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(int value) {
		this.CurrentPage = value;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String value) {
		this.ErrorCode = value;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String value) {
		this.ErrorMessage = value;
	}

	/**
	 * Named getIsError rather than isIsError, so the property it describes is IsError.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean value) {
		this.IsError = value;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int value) {
		this.PageSize = value;
	}

	public int getTotalPageSize() {
		return TotalPageSize;
	}

	public void setTotalPageSize(int value) {
		this.TotalPageSize = value;
	}
}
