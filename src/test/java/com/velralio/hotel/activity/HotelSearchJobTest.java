package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: search hotels from the search home, through the real screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** Lets the server's replies arrive, and a second pass as a person waits between taps. */
	public static void waitForReplies() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the search home and picks a city on it. */
	static HotelSearchActivity searchHome(String name, String id) throws Exception {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		waitForReplies();
		search.findViewById(R.id.hotelsearch_general_cityselector).performClick();
		Intent citySelect = shadowOf(search).getNextStartedActivity();
		assertEquals(HotelCitySelectActivity.class.getName(), citySelect.getComponent().getClassName());
		shadowOf(search).receiveResult(citySelect, Activity.RESULT_OK,
				new Intent().putExtra("city_name", name).putExtra("city_id", id));
		waitForReplies();
		return search;
	}

	/** Presses Search on the search home; returns the list screen it opens, loaded. */
	static NewHotelListActivity search(HotelSearchActivity search) throws Exception {
		search.findViewById(R.id.hotelsearch_general_submit).performClick();
		Intent list = shadowOf(search).getNextStartedActivity();
		assertNotNull(list);
		assertEquals(NewHotelListActivity.class.getName(), list.getComponent().getClassName());
		NewHotelListActivity listScreen = Robolectric.buildActivity(NewHotelListActivity.class, list).setup().get();
		waitForReplies();
		return listScreen;
	}

	/** Picks a city on the search home and presses Search; returns the list screen it opens, loaded. */
	static NewHotelListActivity searchCity(String name, String id) throws Exception {
		return search(searchHome(name, id));
	}

	@Test
	public void pickCityThenSearchShowsThatCitysHotels() throws Exception {
		NewHotelListActivity listScreen = searchCity("上海", "0201");
		ListAdapter rows = ((ListView) listScreen.findViewById(R.id.hotel_list_results)).getAdapter();
		int hotels = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof HotelListItem) {
				hotels++;
				assertTrue(((HotelListItem) rows.getItem(i)).getHotelName().startsWith("上海"));
			}
		}
		assertTrue(hotels > 0);
	}

	@Test
	public void nearMeFindsTheHotelsRoundThePhone() throws Exception {
		System.setProperty("hotel.location", "31.2355,121.4800");
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		waitForReplies();
		search.findViewById(R.id.hotelsearch_location_layout).performClick();
		waitForReplies();
		assertTrue(ShadowToast.getTextOfLatestToast().matches("附近[1-9]\\d*家周边价酒店"));
		ListView list = (ListView) search(search).findViewById(R.id.hotel_list_results);
		assertTrue(((HotelListItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getHotelName().startsWith("上海"));
	}

	@Test
	public void searchWithoutCityIsRefused() throws Exception {
		// No city chosen before, and the location fix finds no city: the city stays empty.
		System.setProperty("hotel.location", "0,0");
		BDLocationManager.getInstance().mCurrentLocation = null;
		BDLocationManager.getInstance().mCityName = null;
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
		waitForReplies();
		search.goToSearch();
		assertEquals(search.getString(R.string.hotel_search_input_cityname_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}

	/** Chooses the dates on the search home as the date picker returns them: check-in in days from today, nights. */
	private static void pickDates(HotelSearchActivity search, int inDays, int nights) throws InterruptedException {
		waitForReplies();
		search.findViewById(R.id.hotelsearch_checkin_checkout).performClick();
		HotelDatepickerParam dates = new HotelDatepickerParam();
		dates.checkInDate = Calendar.getInstance();
		dates.checkInDate.add(Calendar.DATE, inDays);
		dates.checkOutDate = (Calendar) dates.checkInDate.clone();
		dates.checkOutDate.add(Calendar.DATE, nights);
		shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("HotelDatepickerParam", dates));
	}

	@Test
	public void searchBeyondTheDateLimitsIsRefused() throws Exception {
		HotelSearchActivity search = searchHome("北京", "0101");
		pickDates(search, 181, 1);
		search.goToSearch();
		assertEquals(search.getString(R.string.flightsearch_warning_60days), ShadowToast.getTextOfLatestToast());
		pickDates(search, 10, 21);
		search.goToSearch();
		assertEquals(search.getString(R.string.flightsearch_warning_20days), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search).getNextStartedActivity());

		pickDates(search, 180, 20);
		search.goToSearch();
		assertEquals(NewHotelListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInMemberSeesTheRedPacketsTheyHold() throws Exception {
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 1000001L).fluentPut("SessionToken", "local-test"));
		HotelSearchActivity search = searchHome("北京", "0101");
		// 50 + 200 + 30 still valid (the 80 of spring 2025 has expired), and no error dialog.
		assertEquals(View.VISIBLE, search.findViewById(R.id.hotelsearch_hongbao_tips).getVisibility());
		assertTrue(((TextView) search.findViewById(R.id.hotel_search_hongbao_tips_content_left)).getText().toString().startsWith("您有￥280"));
		assertEquals(null, ShadowDialog.getLatestDialog());
		// The packets held don't narrow the member's search: all 5 Beijing hotels, those that take red packets or not.
		NewHotelListActivity listScreen = search(search);
		assertTrue(listScreen.getIntent().getBooleanExtra("hasHongBao", false));
		List<String> rows = ViewSearch.rowTexts((ListView) listScreen.findViewById(R.id.hotel_list_results));
		for (String hotel : new String[] { "北京王府井锦华酒店", "北京国贸澜庭大酒店", "北京中关村悦途酒店", "北京三里屯青柏公寓", "北京西单栖云快捷酒店" }) {
			assertTrue(hotel, rows.contains(hotel));
		}
		// The line opens the red-packet rules: the stand-in's help page, in HTML, not the error of an unknown method.
		search.findViewById(R.id.hotelsearch_hongbao_tips).performClick();
		Intent rules = shadowOf(search).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		WebView page = ViewSearch.find(Robolectric.buildActivity(WebViewActivity.class, rules).setup().get().getWindow().getDecorView(), WebView.class);
		String loaded = shadowOf(page).getLastLoadedUrl();
		assertTrue(loaded, loaded.endsWith("/h5/hongbaoInstruction.html"));
		// AppConstants builds the page's address once, from the server address of its first load, not this test's stand-in:
		// this stand-in is asked for the page by its path.
		HttpURLConnection c = (HttpURLConnection) new URL(server.server().url() + loaded.substring(loaded.indexOf("h5/"))).openConnection();
		assertEquals("text/html; charset=utf-8", c.getContentType());
		try (InputStream in = c.getInputStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("<title>红包使用说明</title>") && html.contains("<li>红包须在有效期内使用，过期作废；每个红包只能使用一次。</li>"));
		}
	}
}
