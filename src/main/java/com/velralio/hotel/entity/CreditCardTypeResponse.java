/*
 * Response for the list of credit card types: the error flag, the error message and the type list.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 信用卡类型列表返回参数
 * 
 * 
 */
public class CreditCardTypeResponse implements Serializable {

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
	 * 信用卡类型列表
	 */
	public List<CreditCardType> CreditCardTypeList;

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	/**
	 * Although named setCreditCards, the annotation binds this setter to the "CreditCardTypeList"
	 * key, so fastjson fills CreditCardTypeList through it.
	 */
	@JSONField(name = "CreditCardTypeList")
	public void setCreditCards(List<CreditCardType> creditCards) {
		this.CreditCardTypeList = creditCards;
	}

}
