package com.velralio.hotel.ui.calendar;

import java.io.Serializable;

/**
 * A holiday shown on the calendar: its date as yyyy-MM-dd and its name.
 */
public class HolidayEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String name;

	public HolidayEntity(String date, String name) {
		this.date = date;
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}
}
