/*
 * Holds one row of the date picker, either a month title or a week of cells; the constructor sets
 * the row kind, and title rows carry the month label.
 */
package com.velralio.hotel.adapter;

import java.util.ArrayList;
import java.util.List;

public class HotelDateLine extends HotelBaseDateLine {
	private List<HotelDateItem> line = new ArrayList<HotelDateItem>();

	private String monthStr;

	public String getMonthStr() {
		return monthStr == null ? "" : monthStr;
	}

	public void setMonthStr(String month) {
		this.monthStr = month;
	}

	public void addItem(HotelDateItem item) {
		if (line != null)
			line.add(item);
	}

	public int getSize() {
		return line == null ? 0 : line.size();
	}

	public void clearLine() {
		if (line != null)
			line.clear();
	}
	
	public void testPrint(){
	}

	public HotelDateLine(LineStatus lineStatus) {
		super();
		this.lineStatus = lineStatus;
	}

	/**
	 * Returns the live list, so changes made to its items show in this row.
	 */
	public List<HotelDateItem> getLine() {
		return line == null ? new ArrayList<HotelDateItem>() : line;
	}

}
