/*
 * Holds a location result of data, error code and message for fastjson to fill or write.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApptojsLocationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private LocationData data;

	private int error;

	private String msg;

	/**
	 * The annotation binds this getter and its setter to the JSON key "data" instead of the
	 * property name the method names would give.
	 */
	@JSONField(name = "data")
	public LocationData getLocationData() {
		return data;
	}

	@JSONField(name = "data")
	public void setLocationData(LocationData data) {
		this.data = data;
	}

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

}
