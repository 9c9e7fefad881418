package com.velralio.hotel.ui.calendar;

import com.velralio.hotel.utils.HotelUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Calendar helpers. Hotel dates are China dates, so "now" is taken in GMT+08:00 whatever the
 * device's time zone.
 */
public class CalendarUtils {

	public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");

	/** Hour before which a check-in still belongs to the previous night. */
	private static final int MORNING_END_HOUR = 6;

	/**
	 * The current time, as a new GMT+08:00 calendar.
	 */
	public static Calendar getCalendarInstance() {
		return Calendar.getInstance(TIME_ZONE);
	}

	/**
	 * The current time (same as getCalendarInstance).
	 */
	public static Calendar getCalendar() {
		return getCalendarInstance();
	}

	/**
	 * Whole days between the dates of d1 and d2, whichever comes first; the time of day is
	 * ignored (2024-03-10 23:00 to 2024-03-12 01:00 gives 2).
	 */
	public static int getDaysBetween(Calendar d1, Calendar d2) {
		return HotelUtils.getDaysBetween(d1, d2);
	}

	/**
	 * Number of days in the month; month is 0-based like Calendar.MONTH.
	 */
	public static int getDaysInMonth(int year, int month) {
		Calendar c = new GregorianCalendar(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * True from 0:00 to 5:59 (China time).
	 */
	public static boolean isMorningTime() {
		return getCalendarInstance().get(Calendar.HOUR_OF_DAY) < MORNING_END_HOUR;
	}

	/**
	 * A stay that started "last night" though the guest arrives this early morning: now is before
	 * 6:00 and the check-in date is the day before now's date. The check-out date is not needed
	 * (it may be null).
	 */
	public static boolean isTodayMorning(Calendar now, Calendar checkIn, Calendar checkOut) {
		if (now == null || checkIn == null) {
			return false;
		}
		if (now.get(Calendar.HOUR_OF_DAY) >= MORNING_END_HOUR) {
			return false;
		}
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DATE, -1);
		return compareDate(yesterday, checkIn) == 0;
	}

	/**
	 * Sets hour, minute, second and millisecond to 0 in place.
	 */
	public static void clearTimeForCalendar(Calendar calendar) {
		HotelUtils.clearTimeForCalendar(calendar);
	}

	/**
	 * Compares the dates only: negative when c1 is earlier, 0 on the same day, positive when later.
	 */
	public static int compareDate(Calendar c1, Calendar c2) {
		return HotelUtils.compareDate(c1, c2);
	}

	/**
	 * Parses a date as the server and the preferences write it: "/Date(millis+0800)/", plain
	 * milliseconds or yyyy-MM-dd. Null when the text has none of these forms.
	 */
	public static Calendar formatJSONDate2Calendar(String jsonDate) {
		if (jsonDate == null) {
			return null;
		}
		return HotelUtils.parseDateString2Calendar(jsonDate);
	}
}
