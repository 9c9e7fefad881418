/*
 * Carries a login result (an int error code, a message and a LoginData payload) as a Serializable
 * bean that fastjson reads and writes under the JSON keys error, msg and data.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * App提供给H5的登录结果
 */
public class ApptojsLoginResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both the getter and the setter name the key, so writing and parsing use the same JSON name.
	 */
	@JSONField(name = "error")
	public int getError() {
		return error;
	}

	@JSONField(name = "error")
	public void setError(int error) {
		this.error = error;
	}

	@JSONField(name = "msg")
	public String getMsg() {
		return msg;
	}

	@JSONField(name = "msg")
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@JSONField(name = "data")
	public LoginData getData() {
		return data;
	}

	@JSONField(name = "data")
	public void setData(LoginData data) {
		this.data = data;
	}

	int INJECT_LSY_ELONG_CLICKLISTENER54;
	int INJECT_LSY_ELONG_ONRESUME53;

	private int error;
	private String msg;
	private LoginData data;

}
