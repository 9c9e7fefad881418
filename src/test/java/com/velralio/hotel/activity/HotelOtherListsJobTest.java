/*
 * Checks three hotel lists reached from other screens: the nearby list opened from a hotel's
 * details, the member's history list, and the sort popup of the map list opened from the theme
 * list. Each step builds the next activity from the intent the previous one started. It waits for
 * replies after each load so server data is on screen. hotelIdOf reads the hotel id out of a
 * details intent. openSort and markedRow reopen the sort popup and find its one marked row.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.myelong.usermanager.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the other hotel lists, opened from a hotel's details or from the list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelOtherListsJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * The target is checked first, so a wrong screen fails before any cast. The extra is handled
	 * both as a JSON string and as the serialized object.
	 */
	private static String hotelIdOf(Intent details) {
		assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
		Object param = details.getSerializableExtra("HotelInfoRequestParam");
		return param instanceof String ? JSON.parseObject((String) param, HotelInfoRequestParam.class).HotelId
				: ((HotelInfoRequestParam) param).HotelId;
	}

	@Test
	public void nearbyListShowsTheOtherHotelsNearestFirst() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		details.findViewById(R.id.hotel_details_hotsale_title).performClick();
		NewHotelDetailsNearByListActivity screen = Robolectric.buildActivity(NewHotelDetailsNearByListActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();

		ListView list = (ListView) screen.findViewById(R.id.new_hotel_details_nearby_list);
		// Exactly four hotels are expected, and none may be the hotel whose details were opened.
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			HotelListItem hotel = (HotelListItem) list.getAdapter().getItem(i);
			assertTrue(!"北京王府井锦华酒店".equals(hotel.getHotelName()));
			// Each distance must be no less than the one before it, so ties pass. Row 0 has
			// nothing before it to compare.
			assertTrue(i == 0 || ((HotelListItem) list.getAdapter().getItem(i - 1)).getDistance() <= hotel.getDistance());
		}
		assertEquals("北京西单栖云快捷酒店", ((HotelListItem) list.getAdapter().getItem(0)).getHotelName());

		// Clicking row 0, the nearest hotel, must open details for hotel 10101005.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("10101005", hotelIdOf(shadowOf(screen).getNextStartedActivity()));
	}

	@Test
	public void historyListShowsTheHotelsTheMemberOpened() throws Exception {
		// The member signs in before the details page opens. Afterwards the history must hold only
		// that hotel, 10101001.
		JSONObject member = new JSONObject();
		member.put("CardNo", 240000000123L);
		member.put("SessionToken", "token-1");
		User.getInstance().login(member);
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		details.findViewById(R.id.hotel_history).performClick();
		HotelHistoryListActivity screen = Robolectric.buildActivity(HotelHistoryListActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();

		RecyclerView list = (RecyclerView) screen.findViewById(R.id.hotel_history_list);
		assertEquals(1, list.getAdapter().getItemCount());
		// A RecyclerView has no child views until it is measured and laid out. The 480 by 800
		// bounds give the first row room, so getChildAt(0) returns a view.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).performClick();
		assertEquals("10101001", hotelIdOf(shadowOf(screen).getNextStartedActivity()));
	}

	/** Opens 排序 on the map list; returns its rows. */
	private static ListView openSort(HotelListMapActivity map) throws Exception {
		map.findViewById(R.id.hotel_list_headbar_elongrecomandlayout).performClick();
		HotelSearchJobTest.waitForReplies();
		// The popup is not part of the activity's view tree, so its list is reached through the
		// latest popup window the application shadow recorded.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_multicheck_list);
	}

	/** The row of the sort list that the popup marks: its check shown and its words blue. */
	private static int markedRow(ListView sorts) {
		// Stays -1 when no row is marked.
		int marked = -1;
		for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
			View row = sorts.getAdapter().getView(i, null, sorts);
			boolean shown = row.findViewById(R.id.checklist_item_check).getVisibility() == View.VISIBLE;
			// A row's check and its blue text must agree: a shown check needs color 0xff4499ff,
			// and a hidden one needs any other color.
			assertEquals(shown, ((TextView) row.findViewById(R.id.checklist_item_text_type)).getCurrentTextColor() == 0xff4499ff);
			if (shown) {
				// A second shown check fails here, so at most one row may be marked.
				assertEquals(-1, marked);
				marked = i;
			}
		}
		return marked;
	}

	@Test
	public void themeListMapMarksTheSortChosenThere() throws Exception {
		NewHotelListActivity list = HotelSearchJobTest.searchCity("北京", "0101");
		// The 查看 link opens the theme list. Its map button then opens the map list whose sort
		// popup is checked.
		ViewSearch.find(list.getWindow().getDecorView(), "查看").performClick();
		HotelListTalentRecommendActivity themes = Robolectric.buildActivity(HotelListTalentRecommendActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		themes.findViewById(R.id.common_head_map).performClick();
		HotelListMapActivity map = Robolectric.buildActivity(HotelListMapActivity.class,
				shadowOf(themes).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();

		ListView sorts = openSort(map);
		// On first opening row 0 is marked, and row 2 must read 高到低 before it is picked.
		assertEquals(0, markedRow(sorts));
		assertEquals("高到低", ((TextView) sorts.getAdapter().getView(2, null, sorts).findViewById(R.id.checklist_item_text)).getText().toString());
		sorts.performItemClick(sorts.getAdapter().getView(2, null, sorts), 2, 0);
		HotelSearchJobTest.waitForReplies();
		// Reopened, 排序 marks 价格 高到低, not 推荐排序.
		assertEquals(2, markedRow(openSort(map)));
	}
}
