package com.velralio.hotel.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.entity.GetStatutoryHoliday;
import com.velralio.hotel.entity.HolidayDatesAndNames;
import com.velralio.hotel.ui.calendar.CalendarUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers for check-in and check-out dates. Comparisons look at the calendar date only (the
 * time of day is ignored); "now" is China time (CalendarUtils).
 */
public class DateTimeUtils {

	/** Cache of the holiday names (written by HotelSearchActivity from res/raw/datepicker_holidaynames). */
	private static final String HOLIDAY_NAMES_FILE = "/data/data/com.dp.android.elong/cache/holidaydatenames";
	/** Cache of the statutory holidays and swapped working days (written by the date picker). */
	private static final String HOLIDAY_DES_FILE = "/data/data/com.dp.android.elong/cache/datepickerholidaydes";

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * A statutory holiday (holiday true) or a weekend day that is a working day (holiday false).
	 */
	public static class WeekendHolidayBean {
		private Calendar key;
		private boolean holiday;

		public WeekendHolidayBean(Calendar key, boolean holiday) {
			this.key = key;
			this.holiday = holiday;
		}

		public Calendar getKey() {
			return key;
		}

		public boolean isHoliday() {
			return holiday;
		}
	}

	/**
	 * Compares the dates of c1 and c2: -1 when c1 is an earlier day, 0 the same day, 1 a later day.
	 */
	public static int compareCalendar(Calendar c1, Calendar c2) {
		int diff = HotelUtils.compareDate(c1, c2);
		return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
	}

	/**
	 * The date as yyyy-MM-dd.
	 */
	public static String formatCalendarToDateString(Calendar calendar) {
		return format(calendar, DATE_PATTERN);
	}

	/**
	 * Now (China time).
	 */
	public static Calendar getCurrentDateTime() {
		return CalendarUtils.getCalendarInstance();
	}

	/**
	 * Before 6:00 a night still belongs to the previous day: now minus one day.
	 */
	public static Calendar getCurrentDateTimeForMorning() {
		return getDateAdd(getCurrentDateTime(), -1);
	}

	/**
	 * Now in the device's own time zone (the local time of an overseas hotel's guest).
	 */
	public static Calendar getCurrentDateTimeForGloal() {
		return Calendar.getInstance();
	}

	/**
	 * A copy of calendar moved by days (negative goes back); the argument is not changed.
	 */
	public static Calendar getDateAdd(Calendar calendar, int days) {
		Calendar c = (Calendar) calendar.clone();
		c.add(Calendar.DATE, days);
		return c;
	}

	/**
	 * Short date, MM-dd (03-05).
	 */
	public static String getFormatedTime(Calendar calendar) {
		return format(calendar, "MM-dd");
	}

	/**
	 * Date with Chinese units, MM月dd日 (03月05日).
	 */
	public static String getFormatedTimes(Calendar calendar) {
		return format(calendar, "MM月dd日");
	}

	/**
	 * Number of nights between two dates, in either order: 2024-03-10 and 2024-03-12 give 2. Only
	 * the dates count, not the times.
	 */
	public static int getIntervalDays(Calendar c1, Calendar c2) {
		return HotelUtils.getDaysBetween(c1, c2);
	}

	/**
	 * "今天", "明天" or "后天" when the date is today, tomorrow or the day after; "" otherwise.
	 */
	public static String getShowDayNormal(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		Calendar today = getCurrentDateTime();
		int diff = compareCalendar(calendar, today) < 0 ? -1 : HotelUtils.getDaysBetween(today, calendar);
		switch (diff) {
		case 0:
			return "今天";
		case 1:
			return "明天";
		case 2:
			return "后天";
		default:
			return "";
		}
	}

	/**
	 * The weekday, 周一 to 周日.
	 */
	public static String getWeekDayFromCalendar(Calendar calendar) {
		return HotelUtils.getWeek(calendar);
	}

	/**
	 * Label of a date: 今天/明天/后天 when it applies, else the weekday; with weekdayOnly the
	 * weekday is always given.
	 */
	public static String getShowWeekDay(Calendar calendar, boolean weekdayOnly) {
		if (!weekdayOnly) {
			String day = getShowDayNormal(calendar);
			if (day.length() > 0) {
				return day;
			}
		}
		return getWeekDayFromCalendar(calendar);
	}

	/**
	 * Two digits, zero-padded: 5 gives "05", 12 gives "12".
	 */
	public static String getAlignedTime(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	/**
	 * The text of a raw resource (UTF-8), null when it cannot be read. Used for
	 * res/raw/datepicker_holidaynames, a JSON object
	 * {"holidayAndNames":{"date":["yyyy-MM-dd",...],"name":["...",...]}} whose two lists pair by
	 * index (see HolidayDatesAndNames).
	 */
	public static String getHolidayAndNamesJson(Context context, int rawId) {
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Holidays by date (at 0:00) with their names, from the cached holiday-name file. Empty when
	 * there is no cache or it cannot be read.
	 */
	public static HashMap<Calendar, String> genHolidays() {
		HashMap<Calendar, String> holidays = new HashMap<Calendar, String>();
		String json = HotelUtils.restoreStringData(HOLIDAY_NAMES_FILE);
		if (StringUtils.isEmpty(json)) {
			return holidays;
		}
		try {
			HolidayDatesAndNames data = JSON.parseObject(json, HolidayDatesAndNames.class);
			if (data == null || data.holidayAndNames == null || data.holidayAndNames.date == null
					|| data.holidayAndNames.name == null) {
				return holidays;
			}
			List<String> dates = data.holidayAndNames.date;
			List<String> names = data.holidayAndNames.name;
			for (int i = 0; i < dates.size() && i < names.size(); i++) {
				Calendar day = parseDate(dates.get(i));
				if (day != null) {
					holidays.put(day, names.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holidays;
	}

	/**
	 * Statutory holidays (status 1) and swapped working days (status 2) from the cached
	 * GetStatutoryHoliday list. Empty when there is no cache.
	 */
	public static List<WeekendHolidayBean> genWeekendHolidays() {
		List<WeekendHolidayBean> result = new ArrayList<WeekendHolidayBean>();
		String json = HotelUtils.restoreStringData(HOLIDAY_DES_FILE);
		if (StringUtils.isEmpty(json)) {
			return result;
		}
		try {
			List<GetStatutoryHoliday.StatutoryHoliday> list = JSON.parseArray(json,
					GetStatutoryHoliday.StatutoryHoliday.class);
			if (list == null) {
				return result;
			}
			for (GetStatutoryHoliday.StatutoryHoliday item : list) {
				Calendar day = item == null ? null : parseDate(item.holidayWorkdayDate);
				if (day != null && (item.status == 1 || item.status == 2)) {
					result.add(new WeekendHolidayBean(day, item.status == 1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String format(Calendar calendar, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		sdf.setTimeZone(calendar.getTimeZone());
		return sdf.format(calendar.getTime());
	}

	/** yyyy-MM-dd at 0:00 China time, null when it does not parse. */
	private static Calendar parseDate(String text) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
		sdf.setTimeZone(CalendarUtils.TIME_ZONE);
		sdf.setLenient(false);
		Date date = sdf.parse(text.trim(), new ParsePosition(0));
		if (date == null) {
			return null;
		}
		Calendar c = CalendarUtils.getCalendarInstance();
		c.setTime(date);
		return c;
	}
}
