/*
 * Abstract base for network responses: public fields hold the error flag and message, and
 * annotated getters map them to the server's IsError and ErrorMessage keys.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 网络基础返回参数
 * 
 * 
 */
public abstract class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 是否错误
	 */
	public boolean isError = false;

	/**
	 * 错误信息
	 */
	public String errorMessage = "";

	@JSONField(name = "IsError")
	public boolean isError() {
		return isError;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return errorMessage;
	}

}
