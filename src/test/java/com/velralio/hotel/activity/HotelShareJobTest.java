package com.velralio.hotel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelCommentPublishJobTest;
import com.velralio.hotel.entity.HotelListItem;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: sharing a hotel from its details by copy puts the server's share text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class HotelShareJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void copiedShareOfAHotelIsTheServersText() throws Exception {
		NewHotelListActivity listScreen = HotelSearchJobTest.searchCity("上海", "0201");
		ListView list = (ListView) listScreen.findViewById(R.id.hotel_list_results);
		int row = list.getHeaderViewsCount();
		HotelListItem hotel = (HotelListItem) list.getAdapter().getItem(row);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		Intent details = shadowOf(listScreen).getNextStartedActivity();
		HotelDetailsActivity screen = Robolectric.buildActivity(HotelDetailsActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();

		screen.findViewById(R.id.hotel_details_share_trigger).performClick();
		HotelSearchJobTest.waitForReplies();
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		GridView entries = (GridView) panel.getContentView().findViewById(R.id.popup_multicheck_grid);
		int copy = -1;
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			if ("一键复制".equals(((Map<?, ?>) entries.getAdapter().getItem(i)).get("name"))) {
				copy = i;
			}
		}
		entries.performItemClick(entries.getAdapter().getView(copy, null, entries), copy, copy);
		HotelSearchJobTest.waitForReplies();

		JSONObject templates = HotelCommentPublishJobTest.ask(server.server(), "getShareTemplates", new JSONObject().fluentPut("hotelId", hotel.getHotelId()));
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The server's copy template (type 4) for this stay: the hotel, then its share link.
		assertTrue(copied, copied.startsWith(hotel.getHotelName() + "，地址："));
		assertTrue(copied, copied.endsWith(templates.getJSONObject("shareTemplates").getJSONObject("4").getString("linkUrl")));
	}
}
