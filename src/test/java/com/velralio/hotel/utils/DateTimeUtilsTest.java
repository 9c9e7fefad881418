/*
 * Checks that DateTimeUtils counts and compares whole dates, ignoring the hour, including across
 * month and year ends. It also checks CalendarUtils.isTodayMorning, which holds an early hour of
 * today as part of a stay that began the day before.
 */
package com.velralio.hotel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velralio.hotel.ui.calendar.CalendarUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Nights between the stay's dates, and the early-morning rule for last night's check-in. */
public class DateTimeUtilsTest {

	private static Calendar at(int y, int m, int d, int hour) {
		return new GregorianCalendar(y, m - 1, d, hour, 0);
	}

	@Test
	public void nightsBetweenDatesIgnoreTimeOfDay() {
		// 23:00 to 01:00 two days later is 26 hours yet counts as 2, and swapping the arguments
		// gives the same count.
		assertEquals(2, DateTimeUtils.getIntervalDays(at(2024, 3, 10, 23), at(2024, 3, 12, 1)));
		assertEquals(2, DateTimeUtils.getIntervalDays(at(2024, 3, 12, 1), at(2024, 3, 10, 23)));
		assertEquals(3, DateTimeUtils.getIntervalDays(at(2024, 12, 30, 12), at(2025, 1, 2, 12)));
		// 2024 is a leap year of 366 days, plus 31 December 2023, gives 367.
		assertEquals(367, DateTimeUtils.getIntervalDays(at(2023, 12, 31, 0), at(2025, 1, 1, 0)));

		// Same date at different hours compares as 0; earlier gives -1 and later gives 1.
		assertEquals(0, DateTimeUtils.compareCalendar(at(2024, 3, 10, 1), at(2024, 3, 10, 23)));
		assertEquals(-1, DateTimeUtils.compareCalendar(at(2024, 3, 31, 0), at(2024, 4, 1, 0)));
		assertEquals(1, DateTimeUtils.compareCalendar(at(2025, 1, 1, 0), at(2024, 12, 31, 23)));
	}

	@Test
	public void earlyMorningStayStartedLastNight() {
		Calendar lastNight = at(2025, 2, 28, 0);
		// 05:00 after a 28 February check-in passes, 06:00 does not, and a check-in on the same
		// day fails even at 05:00.
		assertTrue(CalendarUtils.isTodayMorning(at(2025, 3, 1, 5), lastNight, null));
		assertFalse(CalendarUtils.isTodayMorning(at(2025, 3, 1, 6), lastNight, null));
		assertFalse(CalendarUtils.isTodayMorning(at(2025, 3, 1, 5), at(2025, 3, 1, 0), null));
	}
}
