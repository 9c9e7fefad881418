/*
 * Response wrapper for a customer lookup: a list of customer entities, an error code, message and
 * flag, and a total count.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerGetResp implements Serializable {
	private static final long serialVersionUID = -1409919112406001683L;

	/**
	 * The list starts empty rather than null, so callers can iterate it before any data arrives;
	 * setCustomers replaces it by reference and can put back null.
	 */
	public CustomerGetResp() {
		customers = new ArrayList<HotelCustomerEntity>();
	}

	private List<HotelCustomerEntity> customers;
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	/**
	 * totalCount is set separately and is not derived here from the size of the list.
	 */
	private int totalCount;

	public List<HotelCustomerEntity> getCustomers() {
		return customers;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setCustomers(List<HotelCustomerEntity> customers) {
		this.customers = customers;
	}

}
