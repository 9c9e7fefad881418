/*
 * Builds the lazy-booking board with the first-launch extra, taps star, service and score choices,
 * and confirms with the ok button. The saved choices are read back with
 * LazyConfigure.loadLazyConfig. A second board, built without extras, must show the same choices
 * again. No server rule is used, so the saved state lives only in whatever LazyConfigure reads
 * through the context it is given.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.LazyConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 27: lazy-booking presets chosen on the board are saved and read back by LazyConfigure. */
@RunWith(RobolectricTestRunner.class)
public class HotelLazySettingJobTest {

	/**
	 * Waits after every click so each choice has settled before the next one is made.
	 */
	private static void tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void chosenPresetsAreSavedAndShownAgain() throws Exception {
		// Only the first board gets the first-launch extra; the second one below is built with a
		// plain launch.
		Intent first = new Intent().putExtra(HotelLazySettingActivity.TAG_LAUNCH_TYPE, HotelLazySettingActivity.LAUNCH_TYPE_FIRST);
		HotelLazySettingActivity board = Robolectric.buildActivity(HotelLazySettingActivity.class, first).setup().get();
		HotelSearchJobTest.waitForReplies();
		tap(board, R.id.hotel_lazy_star_four);
		tap(board, R.id.hotel_lazy_star_five);
		tap(board, R.id.hotel_lazy_service_cancel);
		tap(board, R.id.hotel_lazy_service_bed_big);
		tap(board, R.id.hotel_lazy_score_40);
		tap(board, R.id.btn_lazy_setting_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());

		LazyConfigure saved = LazyConfigure.loadLazyConfig(board);
		// The star flags have five slots, and tapping four and five sets the last two, indexes 3
		// and 4. The six service flags have cancel at index 0 and big bed at index 4. Score 40 is
		// stored as index 1. The price, never touched, stays at LAZY_PRICE_INDEX_HIGH.
		assertArrayEquals(new boolean[] { false, false, false, true, true }, saved.getStarState());
		assertArrayEquals(new boolean[] { true, false, false, false, true, false }, saved.getServiceState());
		assertEquals(1, saved.getScoreState());
		assertEquals(HotelLazySettingActivity.LAZY_PRICE_INDEX_HIGH, saved.getMaxindex());

		// This board reads the saved choices on its own: five stars is selected, "all" is not,
		// score 40 is selected, and the big-bed box is checked.
		HotelLazySettingActivity again = Robolectric.buildActivity(HotelLazySettingActivity.class).setup().get();
		assertTrue(again.findViewById(R.id.hotel_lazy_star_five).isSelected());
		assertTrue(!again.findViewById(R.id.hotel_lazy_star_all).isSelected());
		assertTrue(again.findViewById(R.id.hotel_lazy_score_40).isSelected());
		assertTrue(((android.widget.CheckBox) again.findViewById(R.id.hotel_lazy_service_bed_big)).isChecked());
	}
}
