/*
 * Logs a member in before each test, then saves a hotel from its details page. It opens the
 * favourites list from a newly built search home, and deletes the row through the head's ok
 * control, a row tap and a dialog's positive button. Each action is followed by waitForReplies.
 * The outcome is checked both in the list's row texts and in the server data's getHotelFavorites
 * answer for the same card number.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.myelong.usermanager.User;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: a hotel saved on its details page is in the member's favourites, until deleted there. */
@RunWith(RobolectricTestRunner.class)
public class HotelFavoritesJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * The card number 240001234 used here is the one queried at the end, so saving and deleting
	 * must both reach that member's favourites.
	 */
	@Before
	public void logIn() {
		// Logged in as the sign-in stand-in (LoginActivity) does.
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 240001234L).fluentPut("SessionToken", "local-test"));
	}

	/**
	 * Returns the text of each row in the favourites list, in row order.
	 */
	private static List<String> rows(HotelFavoritesActivity screen) {
		return ViewSearch.rowTexts((ListView) screen.findViewById(R.id.hotel_favorites_list));
	}

	@Test
	public void hotelSavedOnDetailsIsListedUntilDeleted() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		details.findViewById(R.id.hotel_detail_save).performClick();
		HotelSearchJobTest.waitForReplies();

		// The details screen was built on its own, so a search home is built here to reach the
		// favourites list through its head button.
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		HotelFavoritesActivity favorites = HotelPhotosJobTest.tapAndOpen(search,
				search.findViewById(R.id.common_head_favlist), HotelFavoritesActivity.class);
		assertTrue(rows(favorites).contains("北京王府井锦华酒店"));

		// After the head's ok control is tapped, a row tap opens a confirmation dialog instead of
		// the hotel, and that dialog's positive button deletes the row.
		favorites.findViewById(R.id.common_head_ok).performClick();
		HotelSearchJobTest.waitForReplies();
		ListView list = (ListView) favorites.findViewById(R.id.hotel_favorites_list);
		// Header rows come first in the adapter, so the first hotel row is at the header count.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		HotelSearchJobTest.waitForReplies();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		HotelSearchJobTest.waitForReplies();
		assertFalse(rows(favorites).contains("北京王府井锦华酒店"));
		// The server data also reports a TotalCount of 0 for the card, so the deletion reached the
		// server and not just the list.
		assertEquals(0, server.server().data().answer("getHotelFavorites", new JSONObject().fluentPut("CardNo", 240001234L))
				.getIntValue("TotalCount"));
	}
}
