/*
 * Serializable bean of four integer cancel-status fields, each starting at 0, with getters and
 * setters.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class EHotelOrderCancelStatus implements Serializable {
	private int Unkown;
	private int Disable;
	private int Enable;
	private int PhoneCancel;
	public int getUnkown() {
		return Unkown;
	}
	public void setUnkown(int unkown) {
		Unkown = unkown;
	}
	public int getDisable() {
		return Disable;
	}
	public void setDisable(int disable) {
		Disable = disable;
	}
	public int getEnable() {
		return Enable;
	}
	public void setEnable(int enable) {
		Enable = enable;
	}
	public int getPhoneCancel() {
		return PhoneCancel;
	}
	public void setPhoneCancel(int phoneCancel) {
		PhoneCancel = phoneCancel;
	}
}
