/*
 * Fastjson response model carrying an error flag, an error text and a list of strings. JSONField
 * names on each accessor pair fix the keys IsError, ErrorMessage and propretyList exactly as
 * written.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 发票内容（开票项目）列表
 */
public class GetProperListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so a missing key reads as false; the capitalized key is kept only through
	 * the JSONField name.
	 */
	private boolean IsError;
	private String ErrorMessage;
	/**
	 * Stored and returned by reference; null when the key is absent.
	 */
	private List<String> propretyList;

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean IsError) {
		this.IsError = IsError;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	@JSONField(name = "propretyList")
	public List<String> getPropretyList() {
		return propretyList;
	}

	@JSONField(name = "propretyList")
	public void setPropretyList(List<String> propretyList) {
		this.propretyList = propretyList;
	}

}
