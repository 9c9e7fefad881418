package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	@Test
	public void roomFilterShowsTheRoomsThatMatch() throws Exception {
		HotelDetailsActivity screen = HotelPhotosJobTest.openDetails(); // 北京王府井锦华酒店
		ListView rooms = (ListView) screen.findViewById(R.id.hotel_detail_rooms);
		assertTrue(ViewSearch.rowTexts(rooms).contains("高级大床房"));
		View filter = screen.findViewById(R.id.hotel_details_bottom_filter);
		assertTrue(filter.isShown());
		filter.performClick();
		HotelSearchJobTest.waitForReplies();
		View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewSearch.find(window, "双床").performClick();
		window.findViewById(R.id.new_hotel_details_filter_confirm).performClick();
		HotelSearchJobTest.waitForReplies(); // the panel closes 400 ms after 确定, then the page asks for its rooms again
		HotelSearchJobTest.waitForReplies();
		// Only the twin room is left.
		assertTrue(ViewSearch.rowTexts(rooms).contains("豪华双床房"));
		assertFalse(ViewSearch.rowTexts(rooms).contains("高级大床房"));
		assertFalse(ViewSearch.rowTexts(rooms).contains("行政套房"));
	}
}
