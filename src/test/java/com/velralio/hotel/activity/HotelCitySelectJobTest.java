/*
 * Runs the city choice from the search home under Robolectric. The test builds the home, taps its
 * city selector, and builds the city screen from the Intent the home started, because started
 * activities are only recorded, not launched. After one character is typed, the first suggestion
 * is read from the latest popup window and tapped. The city screen's result code and Intent are
 * then handed back to the home through receiveResult, which is what lets the home show the chosen
 * city. HotelSearchJobTest.waitForReplies follows each step whose effects the next check reads.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: choose the destination city from the search home, by the typed-text suggestions. */
@RunWith(RobolectricTestRunner.class)
public class HotelCitySelectJobTest {

	/**
	 * JUnit applies this rule around each test method, so both screens are built and queried while
	 * it is in effect.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void typedCityIsSuggestedAndShownOnTheSearchHome() throws Exception {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		search.findViewById(R.id.hotelsearch_general_cityselector).performClick();
		// getNextStartedActivity only returns the recorded Intent, so the city screen is built
		// from it by hand. The same Intent is reused later as the request in receiveResult.
		Intent open = shadowOf(search).getNextStartedActivity();
		HotelCitySelectActivity citySelect = Robolectric.buildActivity(HotelCitySelectActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The local city list shows.
		assertTrue(((ListView) citySelect.findViewById(R.id.city_select_list)).getAdapter().getCount() > 2);

		EditText input = (EditText) citySelect.findViewById(R.id.train_search_input_keyword);
		input.requestFocus();
		input.setText("广");
		HotelSearchJobTest.waitForReplies();
		// The suggestions are not in the activity's layout but in a popup window, so they are
		// reached through the shadow application's latest popup.
		ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.search_dropdown_list);
		// getView with a null convertView inflates a new row for position 0, and that detached row
		// is what gets clicked.
		View first = suggestions.getAdapter().getView(0, null, suggestions);
		assertEquals("广州，中国", ((TextView) first.findViewById(R.id.cityselect_item_name)).getText().toString());
		first.performClick();
		assertTrue(citySelect.isFinishing());

		// Separately built activities do not pass results to each other, so the result is
		// delivered to the home by hand.
		shadowOf(search).receiveResult(open, shadowOf(citySelect).getResultCode(), shadowOf(citySelect).getResultIntent());
		HotelSearchJobTest.waitForReplies();
		// Only the city part of the suggestion "广州，中国" appears on the home.
		assertEquals("广州", ((TextView) search.findViewById(R.id.hotelsearch_general_city)).getText().toString());
	}
}
