package com.velralio.hotel.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The high-star details room list: its header parts are there for the page to fill. */
@RunWith(RobolectricTestRunner.class)
public class PullToZoomListViewNormalTest {

	private static PullToZoomListViewNormal rooms() {
		return new PullToZoomListViewNormal(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void headerHasAnImageBanner() {
		assertNotNull(rooms().getImageHeaderView());
	}
}
