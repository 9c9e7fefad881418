package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a hotel tapped in the list opens its details, loaded from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void tappedHotelOpensItsDetails() throws Exception {
		NewHotelListActivity listScreen = HotelSearchJobTest.searchCity("北京", "0101");
		ListView list = (ListView) listScreen.findViewById(R.id.hotel_list_results);
		int row = list.getHeaderViewsCount();
		HotelListItem hotel = (HotelListItem) list.getAdapter().getItem(row);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		Intent details = shadowOf(listScreen).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());

		HotelDetailsActivity screen = Robolectric.buildActivity(HotelDetailsActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(ViewSearch.find(screen.getWindow().getDecorView(), hotel.getHotelName()) != null);
	}
}
