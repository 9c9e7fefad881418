/*
 * Describes an hourly room: earliest check-in, latest departure, stay length, display name,
 * closing time, latest check-in time and a closed flag. All times are kept as strings exactly as
 * received, with no parsing or validation here.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 钟点房详情
 */
public class HourRoomInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	//最早入住时间 13:00
	private String earlyArriveDate;
	//最晚离店时间 12:00 
	private String lateArriveDate;
	//计时房住时间，秒
	private String stayTime; 
	
	/**
	 * 钟点房名称  如2小时房:￥80
	 */
	private String hourRoomName;
	/**
	 * 闭店时间
	 */
	private String closingTime;
	/**
	 * 可办理入住的最晚时间(入住时间大于该值时，体验入住按钮置灰)
	 */
	private String lateCheckInTime;
	
	
	/**
	 * 是否闭店。闭店状态钟点房不展示
	 */
	private boolean isClosing;
	
	/**
	 * Annotated so the key stays "isClosing"; the method pair isClosing/setClosing alone would map
	 * to "closing".
	 */
	@JSONField(name = "isClosing")
	public boolean isClosing() {
		return isClosing;
	}
	@JSONField(name = "isClosing")
	public void setClosing(boolean isClosing) {
		this.isClosing = isClosing;
	}
	
	//最早入住时间 13:00
	@JSONField(name = "EarlyArriveDate")
	public String getEarlyArriveDate() {
		return earlyArriveDate;
	}
	//最早入住时间 13:00
	@JSONField(name = "EarlyArriveDate")
	public void setEarlyArriveDate(String earlyArriveDate) {
		this.earlyArriveDate = earlyArriveDate;
	}
	//最晚离店时间 12:00 
	@JSONField(name = "LateArriveDate")
	public String getLateArriveDate() {
		return lateArriveDate;
	}
	//最晚离店时间 12:00 
	@JSONField(name = "LateArriveDate")
	public void setLateArriveDate(String lateArriveDate) {
		this.lateArriveDate = lateArriveDate;
	}
	//计时房住时间，秒 
	@JSONField(name = "StayTime")
	public String getStayTime() {
		return stayTime;
	}
	//计时房住时间，秒
	@JSONField(name = "StayTime")
	public void setStayTime(String stayTime) {
		this.stayTime = stayTime;
	}
	/**
	 * 钟点房名称
	 */
	@JSONField(name = "hourRoomName")
	public String getHourRoomName() {
		return hourRoomName;
	}
	/**
	 * 钟点房名称
	 */
	@JSONField(name = "hourRoomName")
	public void setHourRoomName(String hourRoomName) {
		this.hourRoomName = hourRoomName;
	}
	/**
	 * 闭店时间
	 */
	@JSONField(name = "closingTime")
	public String getClosingTime() {
		return closingTime;
	}
	/**
	 * 闭店时间
	 */
	@JSONField(name = "closingTime")
	public void setClosingTime(String closingTime) {
		this.closingTime = closingTime;
	}
	/**
	 * 可办理入住的最晚时间(入住时间大于该值时，体验入住按钮置灰)
	 */
	@JSONField(name = "lateCheckInTime")
	public String getLateCheckInTime() {
		return lateCheckInTime;
	}
	/**
	 * 可办理入住的最晚时间(入住时间大于该值时，体验入住按钮置灰)
	 */
	@JSONField(name = "lateCheckInTime")
	public void setLateCheckInTime(String lateCheckInTime) {
		this.lateCheckInTime = lateCheckInTime;
	}
	
}
