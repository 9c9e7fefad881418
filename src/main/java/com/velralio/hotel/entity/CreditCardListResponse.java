/*
 * Response for the credit card list. The public fields start with no error, empty strings, a count
 * of 0 and a null list until parsing fills them. Each setter carries a JSONField name equal to its
 * field, so fastjson writes each key straight into the field of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.payment.entity.CreditCardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 信用卡列表返回参数
 * 
 * 
 */
public class CreditCardListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否错误
	 */
	public boolean IsError = false;

	/**
	 * 错误描述
	 */
	public String ErrorMessage = "";

	/**
	 * 错误码
	 */
	public String ErrorCode = "";

	public int TotalCount;

	/**
	 * 信用卡列表
	 */
	public List<CreditCardInfo> CreditCards;

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	@JSONField(name = "TotalCount")
	public void setTotalCount(int totalCount) {
		this.TotalCount = totalCount;
	}

	@JSONField(name = "CreditCards")
	public void setCreditCards(List<CreditCardInfo> creditCards) {
		// Stores the list passed in as it is, so a null card list from the response leaves
		// CreditCards null.
		this.CreditCards = creditCards;
	}

}
