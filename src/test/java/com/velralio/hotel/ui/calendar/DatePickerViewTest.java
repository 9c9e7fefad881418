/*
 * Drives a DatePickerView through check-in and check-out clicks and records each listener callback
 * as a short string, so each test can compare the whole sequence at the end. The shared accept
 * flag sets what onDateRangePicked returns, which lets a test have the listener refuse a range and
 * then allow one.
 */
package com.velralio.hotel.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Check-in / check-out picking in the hotel calendar. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

	/**
	 * Entries read "in N" for a check-in and "range N-M" for a proposed range, using the day of
	 * month only.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * False until a test sets it, so proposed ranges are refused at first; JUnit makes a new
	 * instance per test, so it starts false in each.
	 */
	private boolean accept;

	private final DatePickerView.OnDatePickerListener listener = new DatePickerView.OnDatePickerListener() {
		@Override
		public void onDatePicked(Calendar calendar) {
			events.add("in " + calendar.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public boolean onDateRangePicked(Calendar checkinDate, Calendar checkoutDate) {
			events.add("range " + checkinDate.get(Calendar.DAY_OF_MONTH) + "-" + checkoutDate.get(Calendar.DAY_OF_MONTH));
			// The view takes the range only when this is true: in the first test the refused 10–12
			// leaves the check-out null.
			return accept;
		}
	};

	private static Calendar day(int month, int d) {
		// Calendar months count from 0, so day(3, 10) is 10 March 2025.
		return new GregorianCalendar(2025, month - 1, d);
	}

	@Test
	public void checkinThenLaterCheckout() {
		DatePickerView view = new DatePickerView(RuntimeEnvironment.getApplication());
		// The selectable days run from 1 March to 31 May, and no check-in or check-out is preset.
		view.setRangePickerParams(false, day(3, 1), day(5, 31), null, null, "入住", "离店", listener);
		view.onDayClick(day(2, 28)); // before the selectable range: ignored
		view.onDayClick(day(3, 10));
		view.onDayClick(day(3, 12)); // refused by the listener: still waiting for check-out
		assertNull(view.getCheckoutDate());
		accept = true;
		view.onDayClick(day(3, 13));
		assertEquals(13, view.getCheckoutDate().get(Calendar.DAY_OF_MONTH));
		view.onDayClick(day(3, 20)); // a range is complete: a new check-in, check-out cleared
		assertNull(view.getCheckoutDate());
		view.onDayClick(day(3, 18)); // not after the check-in: a new check-in
		view.onDayClick(day(6, 1)); // after the selectable range: ignored
		assertEquals(18, view.getCheckinDate().get(Calendar.DAY_OF_MONTH));
		// The ignored clicks on 28 February and 1 June add no entry, while the refused range 10-12
		// is still logged.
		assertEquals(List.of("in 10", "range 10-12", "range 10-13", "in 20", "in 18"), events);
	}

	@Test
	public void pickingFromCheckoutKeepsTheCheckin() {
		DatePickerView view = new DatePickerView(RuntimeEnvironment.getApplication());
		accept = true;
		// With true and a preset stay of 1–3 April, a click on 5 April goes straight to a range
		// from the kept check-in, with no new "in" entry.
		view.setRangePickerParams(true, day(3, 1), day(5, 31), day(4, 1), day(4, 3), "入住", "离店", listener);
		view.onDayClick(day(4, 5));
		assertEquals(List.of("range 1-5"), events);
		assertEquals(5, view.getCheckoutDate().get(Calendar.DAY_OF_MONTH));
	}
}
