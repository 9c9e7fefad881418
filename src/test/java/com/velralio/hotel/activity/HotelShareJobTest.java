/*
 * Checks that sharing a hotel from its details page with the copy entry puts the server's share
 * text on the clipboard. The test opens the details, taps share and finds 一键复制 in the popup grid
 * by name. It then asks the server directly for the same hotel's share templates and compares the
 * clipboard text with them.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelCommentPublishJobTest;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: sharing a hotel from its details by copy puts the server's share text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class HotelShareJobTest {

	/**
	 * Each test gets a fresh server with the app's addresses pointed at it.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void copiedShareOfAHotelIsTheServersText() throws Exception {
		HotelDetailsActivity screen = HotelPhotosJobTest.openDetails();

		screen.findViewById(R.id.hotel_details_share_trigger).performClick();
		HotelSearchJobTest.waitForReplies();
		// The share panel is the application's latest popup window.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		GridView entries = (GridView) panel.getContentView().findViewById(R.id.popup_multicheck_grid);
		// Stays -1 if no entry is named 一键复制. When several match, the last one is kept.
		int copy = -1;
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			if ("一键复制".equals(((Map<?, ?>) entries.getAdapter().getItem(i)).get("name"))) {
				copy = i;
			}
		}
		// The copy entry's row is inflated fresh and clicked at its own position.
		entries.performItemClick(entries.getAdapter().getView(copy, null, entries), copy, copy);
		HotelSearchJobTest.waitForReplies();

		// Fetches the templates straight from the server, giving the expected link independently
		// of what the app copied.
		JSONObject templates = HotelCommentPublishJobTest.ask(server.server(), "getShareTemplates", new JSONObject().fluentPut("hotelId", "10101001"));
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the clip's first item is read.
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The server's copy template (type 4) for this stay: the hotel, then its share link.
		assertTrue(copied, copied.startsWith("北京王府井锦华酒店，地址："));
		assertTrue(copied, copied.endsWith(templates.getJSONObject("shareTemplates").getJSONObject("4").getString("linkUrl")));
	}
}
