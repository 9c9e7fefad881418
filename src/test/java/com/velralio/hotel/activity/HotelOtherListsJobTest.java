package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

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

/** Job 6: the other hotel lists, opened from a hotel's details, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelOtherListsJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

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
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			HotelListItem hotel = (HotelListItem) list.getAdapter().getItem(i);
			assertTrue(!"北京王府井锦华酒店".equals(hotel.getHotelName()));
			assertTrue(i == 0 || ((HotelListItem) list.getAdapter().getItem(i - 1)).getDistance() <= hotel.getDistance());
		}
		assertEquals("北京西单栖云快捷酒店", ((HotelListItem) list.getAdapter().getItem(0)).getHotelName());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("10101005", hotelIdOf(shadowOf(screen).getNextStartedActivity()));
	}

	@Test
	public void historyListShowsTheHotelsTheMemberOpened() throws Exception {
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
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).performClick();
		assertEquals("10101001", hotelIdOf(shadowOf(screen).getNextStartedActivity()));
	}
}
