package com.velralio.hotel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.velralio.android.hotel.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the reviews of a hotel, opened from the review summary on its details page. */
@RunWith(RobolectricTestRunner.class)
public class HotelReviewsJobTest {

	private static final String GOOD = "位置很方便，步行几分钟就到地铁站。房间干净，床很舒服，前台办理入住很快。";
	private static final String BAD = "隔音一般，走廊有人说话听得很清楚，前台处理问题的速度也偏慢。";

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** The texts of the review rows (after the list's header rows). */
	private static List<String> reviewTexts(HotelRecomandNewActivity screen) {
		return ViewSearch.rowTexts((ListView) screen.findViewById(R.id.hotel_detail_comments));
	}

	@Test
	public void reviewsListShowsTheHotelsReviewsAndNarrowsToARoom() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		HotelRecomandNewActivity reviews = HotelPhotosJobTest.tapAndOpen(details,
				details.findViewById(R.id.hotel_details_header_recommend_back), HotelRecomandNewActivity.class);
		List<String> all = reviewTexts(reviews);
		assertTrue(all.contains(GOOD));
		assertTrue(all.contains(BAD));

		reviews.findViewById(R.id.hotel_comments_roomtype_filter).performClick();
		ListView rooms = (ListView) shadowOf(reviews.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.new_hotel_recommand_lv);
		int twin = -1;
		for (int i = 0; i < rooms.getCount(); i++) {
			twin = "豪华双床房".equals(rooms.getItemAtPosition(i)) ? i : twin;
		}
		rooms.performItemClick(rooms.getAdapter().getView(twin, null, rooms), twin, twin);
		HotelSearchJobTest.waitForReplies();
		List<String> twinRoom = reviewTexts(reviews);
		assertTrue(twinRoom.contains(BAD));
		assertFalse(twinRoom.contains(GOOD));
	}
}
