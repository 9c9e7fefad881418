/*
 * Serializable carrier for a share outcome: a platform type, a success value and a ShareData
 * payload. Each getter and setter is tagged for fastjson, so the JSON keys stay fixed whatever the
 * Java property names are.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareToJsParam  implements Serializable{


	private static final long serialVersionUID = 1L;
	int INJECT_LSY_ELONG_ONRESUME18;
	int INJECT_LSY_ELONG_CLICKLISTENER19;


	private String platformType;
	/**
	 * The success value is kept as a String, not a boolean, so callers compare text instead of
	 * testing a flag.
	 */
	private String isSuccess;
	/**
	 * The field name starts with a capital letter, and its accessors pin the JSON key to
	 * "Parameter", keeping that capital.
	 */
	private ShareData Parameter;

	@JSONField(name="platformType")
	public String getPlatformType() {
		return platformType;
	}
	@JSONField(name="platformType")
	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}


	@JSONField(name="isSuccess")
	public String getIsSuccess() {
		return isSuccess;
	}
	@JSONField(name="isSuccess")
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	@JSONField(name="Parameter")
	public ShareData getParameter() {
		return Parameter;
	}
	@JSONField(name="Parameter")
	public void setParameter(ShareData parameter) {
		Parameter = parameter;
	}




}
