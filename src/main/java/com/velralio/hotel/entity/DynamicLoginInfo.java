/*
 * Holds what the dynamic login page keeps between steps: an index string, the phone number,
 * whether an image verification code is needed and its address. The constructor stamps the object
 * with a date string built from the current calendar, so the caller can compare it with today and
 * tell whether saved data is stale.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.ui.calendar.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 
 * 动态登陆页面临时保存的信息
 * 
 * 
 */
public class DynamicLoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String acCodeIndex = "";

	/**
	 * 手机号
	 */
	private String phoneNo = "";
	
	/**
	 * 当前日期
	 */
	private String dateStr;
	
	/**
	 * 是否需要图形验证码
	 */
	private boolean isNeedVerifyCode = false;
	
	/**
	 * 验证码地址
	 */
	private String verifyCodeUrl = "";
	public DynamicLoginInfo(){
		// Year, month and day are appended as plain numbers with no separators or zero padding,
		// and Calendar.MONTH is zero-based, so December 3 adds 11 then 3.
		StringBuffer sb=new StringBuffer();
		Calendar now = CalendarUtils.getCalendarInstance();
		sb.append(now.get(Calendar.YEAR));
		sb.append(now.get(Calendar.MONTH));
		sb.append(now.get(Calendar.DAY_OF_MONTH));
		this.dateStr=sb.toString();
	}
	
	public String getAcCodeIndex() {
		return acCodeIndex;
	}

	public void setAcCodeIndex(String acCodeIndex) {
		this.acCodeIndex = acCodeIndex;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public boolean isNeedVerifyCode() {
		return isNeedVerifyCode;
	}

	public void setNeedVerifyCode(boolean isNeedCheckCode) {
		this.isNeedVerifyCode = isNeedCheckCode;
	}

	public String getVerifyCodeUrl() {
		return verifyCodeUrl;
	}

	public void setVerifyCodeUrl(String verifyCodeUrl) {
		this.verifyCodeUrl = verifyCodeUrl;
	}
}
