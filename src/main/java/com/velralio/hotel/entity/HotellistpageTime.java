/*
 * Serializable holder for four long timing values of the hotel list page: creation, the
 * hotellistv4 request, parsing and view refresh.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 酒店列表页请求时间
 */
public class HotellistpageTime implements Serializable {

	private static final long serialVersionUID = 1L;
	private long timeoncreate; //Oncreate
	private long timehotellistv4; //hotellistv4
	private long timeanalysis; //解析

	public long getTimeoncreate() {
		return timeoncreate;
	}

	public void setTimeoncreate(long timeoncreate) {
		this.timeoncreate = timeoncreate;
	}

	public long getTimehotellistv4() {
		return timehotellistv4;
	}

	public void setTimehotellistv4(long timehotellistv4) {
		this.timehotellistv4 = timehotellistv4;
	}

	public long getTimeanalysis() {
		return timeanalysis;
	}

	public void setTimeanalysis(long timeanalysis) {
		this.timeanalysis = timeanalysis;
	}

	public long getTimerefreshview() {
		return timerefreshview;
	}

	public void setTimerefreshview(long timerefreshview) {
		this.timerefreshview = timerefreshview;
	}

	/**
	 * Declared after the accessors; like the other three values, it stays 0 until set.
	 */
	private long timerefreshview; //刷数据



}
