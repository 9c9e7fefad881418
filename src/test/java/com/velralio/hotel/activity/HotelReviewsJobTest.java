/*
 * Opens a Guangzhou hotel's details and taps its review summary to reach the reviews screen. It
 * checks the rows there against three fixed review texts. Picking 高级大床房 in the room-type popup
 * must narrow the rows to that room's reviews, and reopening the popup must show only that room
 * checked. The test waits after each tap so server replies are applied before rows are read.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckedTextView;
import android.widget.ListView;

import com.velralio.android.hotel.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the reviews of a hotel, opened from the review summary on its details page. */
@RunWith(RobolectricTestRunner.class)
public class HotelReviewsJobTest {

	/**
	 * GOOD and BAD are both expected under 高级大床房, and OTHER_ROOM must drop out once that room is
	 * picked.
	 */
	private static final String GOOD = "服务很热情，提前到店也帮忙安排了房间，下次还会选择这里。";
	private static final String BAD = "隔音一般，走廊有人说话听得很清楚，前台处理问题的速度也偏慢。";
	private static final String OTHER_ROOM = "性价比高，卫生间干净，热水充足，洗漱用品齐全。";

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** The texts of the review rows (after the list's header rows). */
	private static List<String> reviewTexts(HotelRecomandNewActivity screen) {
		return ViewSearch.rowTexts((ListView) screen.findViewById(R.id.hotel_detail_comments));
	}

	@Test
	public void reviewsListShowsTheHotelsReviewsAndNarrowsToARoom() throws Exception {
		// The hotel is picked by name in Guangzhou, so the three review texts are expected on its
		// list.
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails("广州", "2001", "广州珠江新城澜庭酒店");
		HotelRecomandNewActivity reviews = HotelPhotosJobTest.tapAndOpen(details,
				details.findViewById(R.id.hotel_details_header_recommend_back), HotelRecomandNewActivity.class);
		List<String> all = reviewTexts(reviews);
		assertTrue(all.containsAll(Arrays.asList(GOOD, BAD, OTHER_ROOM)));

		reviews.findViewById(R.id.hotel_comments_roomtype_filter).performClick();
		ListView rooms = (ListView) shadowOf(reviews.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.new_hotel_recommand_lv);
		// Keeps the last index whose item equals 高级大床房. It stays -1 if no row matches.
		int king = -1;
		for (int i = 0; i < rooms.getCount(); i++) {
			king = "高级大床房".equals(rooms.getItemAtPosition(i)) ? i : king;
		}
		// The room's index is passed as both position and id.
		rooms.performItemClick(rooms.getAdapter().getView(king, null, rooms), king, king);
		HotelSearchJobTest.waitForReplies();
		// The room's reviews are under two tags (好评, 差评): picking the room shows both.
		List<String> kingRoom = reviewTexts(reviews);
		assertTrue(kingRoom.containsAll(Arrays.asList(GOOD, BAD)));
		assertFalse(kingRoom.contains(OTHER_ROOM));

		// Opened again, the list marks the room picked.
		reviews.findViewById(R.id.hotel_comments_roomtype_filter).performClick();
		HotelSearchJobTest.waitForReplies();
		rooms = (ListView) shadowOf(reviews.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.new_hotel_recommand_lv);
		// Every row must be a live child, so each row's check state can be read through
		// getChildAt.
		assertEquals(rooms.getCount(), rooms.getChildCount());
		for (int i = 0; i < rooms.getCount(); i++) {
			CheckedTextView row = ViewSearch.find(rooms.getChildAt(i), CheckedTextView.class);
			// Only the picked room's row is checked. The null test turns a row without a
			// CheckedTextView into a failed assertion instead of an exception.
			assertTrue(row != null && row.isChecked() == (i == king));
		}
	}
}
