/*
 * State of a bargain entrance shown in a hotel's room list, filled in and written out by fastjson
 * under lowercase keys taken from the field names. statusId selects one of six numbered states,
 * and the display text, link, end time and discount amounts go with the chosen state. Money starts
 * at BigDecimal.ZERO, so it reads as zero rather than null when the JSON does not set it.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class HotelKanJiaEntrance implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status codes for statusId, listed from 6 down to 1; nothing in this class checks that
	 * statusId holds one of them.
	 */
	public final static int STATE_ID_6 = 6; // 朋友已助力, 继续邀请朋友砍价

	public final static int STATE_ID_5 = 5; // 已创建砍价活动，点击进入活动

	public final static int STATE_ID_4 = 4; // 活动已结束,查看我的砍价

	public final static int STATE_ID_3 = 3; // 已达最低价， 请尽快下单

	public final static int STATE_ID_2 = 2; // 帮好友砍一刀

	public final static int STATE_ID_1 = 1; // 开始砍价

	/**
	 * Starts at 0, which matches none of the STATE_ID constants, so an unset entrance has no named
	 * state.
	 */
	public int statusId = 0;

	// 房型列表 是否显示砍价入口 ：
	public boolean showBarginEntrance = false;

	public String contentLeft;

	public String contentRight;

	public String url;

	public String endTime;

	/**
	 * The zero default holds until a setter call, which may replace it with any value, including
	 * null.
	 */
	private BigDecimal discountMoney = BigDecimal.ZERO;

	private BigDecimal maxDiscountMoney = BigDecimal.ZERO;

	/**
	 * The flauntUrl accessors have no annotation, so its key comes from the bean name flauntUrl.
	 */
	private String flauntUrl;
	/**
	 * An int, so it reads as 0 when absent from the JSON.
	 */
	private int remainTime;

	public String getFlauntUrl() {
		return flauntUrl;
	}

	public void setFlauntUrl(String flauntUrl) {
		this.flauntUrl = flauntUrl;
	}

	@JSONField(name = "maxDiscountMoney")
	public BigDecimal getMaxDiscountMoney() {
		return maxDiscountMoney;
	}

	@JSONField(name = "maxDiscountMoney")
	public void setMaxDiscountMoney(BigDecimal maxDiscountMoney) {
		this.maxDiscountMoney = maxDiscountMoney;
	}

	@JSONField(name = "discountMoney")
	public BigDecimal getDiscountMoney() {
		return discountMoney;
	}

	@JSONField(name = "discountMoney")
	public void setDiscountMoney(BigDecimal discountMoney) {
		this.discountMoney = discountMoney;
	}

	@JSONField(name = "showBarginEntrance")
	public boolean isShowBarginEntrance() {
		return showBarginEntrance;
	}

	@JSONField(name = "showBarginEntrance")
	public void setShowBarginEntrance(boolean showBarginEntrance) {
		this.showBarginEntrance = showBarginEntrance;
	}

	@JSONField(name = "contentLeft")
	public String getContentLeft() {
		return contentLeft;
	}

	@JSONField(name = "contentLeft")
	public void setContentLeft(String contentLeft) {
		this.contentLeft = contentLeft;
	}

	@JSONField(name = "contentRight")
	public String getContentRight() {
		return contentRight;
	}

	@JSONField(name = "contentRight")
	public void setContentRight(String contentRight) {
		this.contentRight = contentRight;
	}

	@JSONField(name = "url")
	public String getUrl() {
		return url;
	}

	@JSONField(name = "url")
	public void setUrl(String url) {
		this.url = url;
	}

	@JSONField(name = "endTime")
	public String getEndTime() {
		return endTime;
	}

	@JSONField(name = "endTime")
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@JSONField(name = "statusId")
	public int getStatusId() {
		return statusId;
	}

	@JSONField(name = "statusId")
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	@JSONField(name = "remainTime")
	public int getRemainTime() {
		return remainTime;
	}

	@JSONField(name = "remainTime")
	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}
}
