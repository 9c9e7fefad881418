/*
 * Builds the list view on a set-up Activity and checks that the image header exists. It also
 * checks that custom header and bottom views end up in the same container as the image header.
 */
package com.velralio.hotel.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The high-star details room list: its header parts are there for the page to fill. */
@RunWith(RobolectricTestRunner.class)
public class PullToZoomListViewNormalTest {

	private static PullToZoomListViewNormal rooms() {
		// Each call builds a new activity and list, so the tests share no view state.
		return new PullToZoomListViewNormal(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void headerHasAnImageBanner() {
		assertNotNull(rooms().getImageHeaderView());
	}

	@Test
	public void customHeaderAndBottomViewsGoIntoTheHeader() {
		PullToZoomListViewNormal rooms = rooms();
		View title = new TextView(rooms.getContext());
		View dates = new TextView(rooms.getContext());
		rooms.setHeaderCustomHeaderView(title);
		rooms.setHeaderCustomBottomView(dates);
		// The custom view's grandparent is the image header's parent, so the custom view is
		// wrapped once inside the same header group.
		assertSame(rooms.getImageHeaderView().getParent(), ((View) title.getParent()).getParent());
		assertSame(rooms.getImageHeaderView().getParent(), ((View) dates.getParent()).getParent());
	}
}
