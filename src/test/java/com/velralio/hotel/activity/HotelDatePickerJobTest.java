/*
 * Opens the date picker from the search home, taps the check-in and check-out cells found by
 * walking the picker's list model, and passes the picker's result back to the home. Both dates are
 * counted from today, 10 days and 13 days ahead, so the test holds whenever it runs. The expected
 * texts come from the same Calendar fields, formatted with Locale.US so the digits are ASCII.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelDateItem;
import com.velralio.hotel.adapter.HotelDateLine;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: choose check-in and check-out dates from the search home. */
@RunWith(RobolectricTestRunner.class)
public class HotelDatePickerJobTest {

	/**
	 * Cell ids in the order of a calendar row's items: item j of HotelDateLine.getLine() is tapped
	 * through DAYS[j], so a row may hold at most seven items.
	 */
	private static final int[] DAYS = {R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5, R.id.d6, R.id.d7};

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** Taps the calendar cell of the day. */
	private static void tapDay(ListView calendar, Calendar date) {
		// Scans every adapter row, but only rows whose status is LineStatus.line can match, and
		// cells with a null day are skipped. Calendar.MONTH is 0-based while day.month is compared
		// after adding 1; for 5 March, MONTH is 2 and matches day.month 3.
		for (int row = 0; row < calendar.getAdapter().getCount(); row++) {
			HotelDateLine line = (HotelDateLine) calendar.getAdapter().getItem(row);
			for (int j = 0; j < line.getLine().size(); j++) {
				HotelDateItem.Day day = line.getLine().get(j).getDay();
				if (line.getLineStatus() == HotelDateLine.LineStatus.line && day != null && day.year == date.get(Calendar.YEAR)
						&& day.month == date.get(Calendar.MONTH) + 1 && day.day == date.get(Calendar.DAY_OF_MONTH)) {
					// The matching row is inflated fresh and the cell at the same index is
					// clicked. The method returns after the first match, so a date is tapped only
					// once.
					View rowView = calendar.getAdapter().getView(row, null, calendar);
					rowView.findViewById(DAYS[j]).performClick();
					return;
				}
			}
		}
		// Reached when no row holds the date, for example when the calendar does not reach that
		// far ahead.
		throw new AssertionError("no cell for " + date.getTime());
	}

	private static String shown(HotelSearchActivity search, int id) {
		return ((TextView) search.findViewById(id)).getText().toString();
	}

	@Test
	public void pickedDatesShowOnTheSearchHome() throws Exception {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		search.findViewById(R.id.hotelsearch_checkin_checkout).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		HotelDatePickerActivity picker = Robolectric.buildActivity(HotelDatePickerActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();

		Calendar in = Calendar.getInstance();
		in.add(Calendar.DATE, 10);
		Calendar out = (Calendar) in.clone();
		// Check-out is three days after check-in, which is what the "共3晚" check below expects.
		out.add(Calendar.DATE, 3);
		ListView calendar = (ListView) picker.findViewById(R.id.listView);
		tapDay(calendar, in);
		// The first tap sets check-in and the second sets check-out. After the second tap the
		// picker is expected to finish.
		tapDay(calendar, out);
		HotelSearchJobTest.waitForReplies();
		assertTrue(picker.isFinishing());

		// The picker's result goes back to the home by hand, with the Intent that opened the
		// picker as the request.
		shadowOf(search).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// "%02d月%02d日" pads month and day to two digits, so a check-in on 5 March gives "03月05日".
		assertEquals(String.format(Locale.US, "%02d月%02d日", in.get(Calendar.MONTH) + 1, in.get(Calendar.DAY_OF_MONTH)),
				shown(search, R.id.hotelsearch_general_checkindata));
		assertEquals(String.format(Locale.US, "%02d月%02d日", out.get(Calendar.MONTH) + 1, out.get(Calendar.DAY_OF_MONTH)),
				shown(search, R.id.hotelsearch_general_checkoutdata));
		assertEquals("共3晚", shown(search, R.id.hotel_search_total_days));
	}
}
