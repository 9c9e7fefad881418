/*
 * Holds four long timing values behind plain getters and setters. Each starts at 0 until set, and
 * nothing here computes, checks or converts them, so callers decide what units and moments they
 * record.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailsPageAboutTime implements Serializable{
	private static final long serialVersionUID = 1L;
	private long timeoncreate;
	private long timeanalysis;
	private long timerefreshview;
	private long timegetlist;
	public long getTimeoncreate() {
		return timeoncreate;
	}
	public void setTimeoncreate(long timeoncreate) {
		this.timeoncreate = timeoncreate;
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
	public long getTimegetlist() {
		return timegetlist;
	}
	public void setTimegetlist(long timegetlist) {
		this.timegetlist = timegetlist;
	}
}
