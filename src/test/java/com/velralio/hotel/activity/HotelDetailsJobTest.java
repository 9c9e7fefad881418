package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a hotel tapped in the list opens its details, loaded from the server stand-in; a member receives its red packets there. */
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

	@Test
	public void extraCouponCardOpensWholeOverTheRooms() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails("深圳", "2002", "深圳会展中心锦华酒店");
		details.findViewById(R.id.hotel_list_extra_return).performClick();
		HotelSearchJobTest.waitForReplies();
		// The card lies over the rooms, which keep their place under it, with 立即领取 whole on the screen.
		View button = details.findViewById(R.id.hotel_extra_discount_button);
		Rect shown = new Rect();
		assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
		assertTrue(details.findViewById(R.id.hotel_detail_rooms).getHeight() > 0);
	}

	/** Taps 领取 on the details' red-packet banner; returns the popup's packet rows. */
	private static List<View> openRedPackets(HotelDetailsActivity details) throws Exception {
		details.findViewById(R.id.hotel_single_hongbao_get).performClick();
		HotelSearchJobTest.waitForReplies();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_bottom_singlecheck__list);
		List<View> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	@Test
	public void memberReceivesTheHotelsRedPacketAndItStaysReceived() throws Exception {
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 240001234L).fluentPut("SessionToken", "local-test"));
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails("深圳", "2002", "深圳会展中心锦华酒店");
		// The banner offers the highest of the hotel's packets (¥40 and ¥100); the popup lists them highest first.
		assertEquals("最高¥ 100", ((TextView) details.findViewById(R.id.hotel_single_hongbao_img_left)).getText().toString());
		List<View> rows = openRedPackets(details);
		assertTrue(ViewSearch.texts(rows.get(0)).containsAll(Arrays.asList("会展中心锦华连住红包", "100", "领取")));
		assertTrue(ViewSearch.texts(rows.get(1)).containsAll(Arrays.asList("会展中心锦华单店红包", "40", "领取")));
		rows.get(0).findViewById(R.id.hotel_details_single_hongbao_receive).performClick();
		HotelSearchJobTest.waitForReplies();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bottom_popup_close).performClick();
		HotelSearchJobTest.waitForReplies();

		// Opened again, the received packet is listed after the one still to receive, as received.
		rows = openRedPackets(details);
		assertTrue(ViewSearch.texts(rows.get(0)).containsAll(Arrays.asList("会展中心锦华单店红包", "领取")));
		assertTrue(ViewSearch.texts(rows.get(1)).containsAll(Arrays.asList("会展中心锦华连住红包", "已领取")));
	}
}
