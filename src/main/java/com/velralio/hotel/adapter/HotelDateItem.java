/*
 * Models one cell of the date picker: an optional Day, a Status, a holiday label and description,
 * and flags for today, tomorrow, the day after, days between check-in and check-out, and the pop
 * cell. Day also supplies the two integer keys under which the picker's holiday map stores its
 * entries.
 */
package com.velralio.hotel.adapter;

public class HotelDateItem {
	/**
	 * 日期格子的状态
	 * nothing 用于占位的空白格子
	 * cannotChoose 当日期可以显示但不可以选择
	 * normal 当日期可以显示可以选择的时候
	 * holiday 当日期是节假日的时候
	 * in	当日期是入住日期
	 * out 	当日期是离店日期
	 *
	 */
	public enum Status {
		nothing, cannotChoose, normal, holiday, in, out;
	}
	public Day day;
	private String _holidayName;
	private String _holidayDes;
	private boolean _isToday = false;
	private boolean _isTom = false;
	private boolean _isTomTom = false;
	private boolean _isBetweenInOut = false;
	private boolean _isPop = false;
	/**
	 * Starts as nothing; cells made with the no-argument constructor have no day and serve as
	 * blank padding.
	 */
	private Status status = Status.nothing;
	
	public String getHoliday() {
		// Returns an empty string rather than null when no label was set.
		return _holidayName == null ? "" : _holidayName;
	}

	public void setHoliday(String _holidayName) {
		this._holidayName = _holidayName;
	}
	
	public String getHolidayDes() {
	    return _holidayDes == null ? "" : _holidayDes;
	}
	
	public void setHolidayDes(String _holidayDes) {
        this._holidayDes = _holidayDes;
    }

	public boolean isToday() {
		return _isToday;
	}

	public boolean isTom() {
		return _isTom;
	}

	public boolean isTomTom() {
		return _isTomTom;
	}

	public boolean IsBetweenInOut() {
		return _isBetweenInOut;
	}

	public void setIsBetweenInOut(boolean isBetweenInOut) {
		this._isBetweenInOut = isBetweenInOut;
	}

	public void setIsToday(boolean _isToday) {
		this._isToday = _isToday;
	}

	public void setIsTom(boolean _isTom) {
		this._isTom = _isTom;
	}

	public void setIsTomTom(boolean _isTomTom) {
		this._isTomTom = _isTomTom;
	}
	
	public void setIsPop(boolean _isPop) {
		this._isPop = _isPop;
	}
	
	public boolean isPop() {
		return _isPop;
	}

	public HotelDateItem() {
	}

	public HotelDateItem(int year, int month, int day) {
		this.day = new Day(year, month, day);
	}

	public String getDayStr() {
		return day == null ? "" : day.day + "";
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Packs each date as year*10000 + month*100 + day, so integer order matches date order. In the
	 * same year, month 3 day 12 (...0312) is before month 4 day 5 (...0405), so the result is -1.
	 * This cell must have a day, which is why the picker skips nothing cells before comparing.
	 */
	public int compare(Day day) {
		int tempCurrentItem = (this.day.year * 10000) + (this.day.month * 100)
				+ this.day.day;
		int tempOther = (day.year * 10000) + (day.month * 100) + day.day;
		return tempCurrentItem > tempOther ? 1
				: (tempCurrentItem == tempOther ? 0 : -1);
	}
   
	/**
	 * Never returns null: a cell without a day gets a new Day with fixed fields.
	 */
	public Day getDay() {
		if (day == null) {
			return new Day(1987, 6, 6);
		}
		return day;
	}

	public static class Day {
		public int year;
		public int month;
		public int day;

		public Day(int year, int month, int day) {
			super();
			this.year = year;
			this.month = month;
			this.day = day;
		}
		
		public int getKey()
        {
            return year * 10000 + month * 100 + day;
        }
        
        /**
         * Gives the day three digits instead of two, placing these keys in a different range from
         * getKey. For year y, month 10 day 1 is y*100000 + 10001 here and y*10000 + 1001 in
         * getKey.
         */
        public int getKeyHolidayDes()
        {
            return year * 100000 + month * 1000 + day;
        }
	}
}
