/*
 * Fastjson model of one activity entry: id, name, face value, validity text, introduction and a
 * received flag, each bound to the JSON key of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店红包条目
 */
public class HotelHongbaoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing key reads as 0.
	 */
	private int activityId;
	private String activityName;
	/**
	 * Held as an int with no unit attached in this class.
	 */
	private int faceValue;
	/**
	 * Validity is display text, not parsed into a date, so no expiry check can be made from this
	 * class alone.
	 */
	private String validDate;
	private String introduction;
	/**
	 * Read through isReceive; primitive, so a missing key reads as false.
	 */
	private boolean receive;

	@JSONField(name = "activityId")
	public int getActivityId() {
		return activityId;
	}

	@JSONField(name = "activityId")
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "activityName")
	public String getActivityName() {
		return activityName;
	}

	@JSONField(name = "activityName")
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	@JSONField(name = "faceValue")
	public int getFaceValue() {
		return faceValue;
	}

	@JSONField(name = "faceValue")
	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	@JSONField(name = "validDate")
	public String getValidDate() {
		return validDate;
	}

	@JSONField(name = "validDate")
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	@JSONField(name = "introduction")
	public String getIntroduction() {
		return introduction;
	}

	@JSONField(name = "introduction")
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@JSONField(name = "receive")
	public boolean isReceive() {
		return receive;
	}

	@JSONField(name = "receive")
	public void setReceive(boolean receive) {
		this.receive = receive;
	}

}
