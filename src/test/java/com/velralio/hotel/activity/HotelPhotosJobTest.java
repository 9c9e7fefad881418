/*
 * Tests the hotel photo screen, opened by tapping a picture in the details page's banner, and
 * holds navigation helpers that other tests reuse. openDetails searches a city through
 * HotelSearchJobTest and clicks a list row. tapAndOpen clicks a view, checks the target of the
 * started intent and builds that activity. openPhotos joins the two. The upload test signs a
 * member in, hands a file back as the picker result, confirms on the upload screen and reads what
 * the server stored for hotel 10101001.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.myelong.usermanager.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the photos of a hotel, opened from a picture on its details page; a member's photo uploaded there. */
@RunWith(RobolectricTestRunner.class)
public class HotelPhotosJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * Each test gets a new folder that is removed afterwards; the upload test writes its image
	 * there.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Searches Beijing and taps the first hotel of the list; returns its loaded details page. */
	static HotelDetailsActivity openDetails() throws Exception {
		// A null hotel name selects the first hotel row.
		return openDetails("北京", "0101", null);
	}

	/** Searches the city and taps the hotel's row of the list (the first row for null); returns its loaded details page. */
	static HotelDetailsActivity openDetails(String city, String cityId, String hotel) throws Exception {
		NewHotelListActivity listScreen = HotelSearchJobTest.searchCity(city, cityId);
		ListView list = (ListView) listScreen.findViewById(R.id.hotel_list_results);
		// Starting after the header rows keeps header views from being taken for a hotel.
		int row = list.getHeaderViewsCount();
		// The loop walks rows until one row's texts include the name, and with null it never runs.
		// The name must appear on some row.
		while (hotel != null && !ViewSearch.texts(list.getAdapter().getView(row, null, list)).contains(hotel)) {
			row++;
		}
		// The list's own item id is passed, so the click matches a real tap on that row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		HotelDetailsActivity screen = Robolectric.buildActivity(HotelDetailsActivity.class,
				shadowOf(listScreen).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		return screen;
	}

	/** Taps the view, lets the replies arrive and opens the screen it starts. */
	static <T extends Activity> T tapAndOpen(Activity from, View view, Class<T> expected) throws Exception {
		// performClick returns true only when a click listener ran, so a view without one fails
		// here rather than at the intent check.
		assertTrue(view.performClick());
		HotelSearchJobTest.waitForReplies();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		T screen = Robolectric.buildActivity(expected, next).setup().get();
		// The second wait lets the new screen's own requests be answered before the caller reads
		// it.
		HotelSearchJobTest.waitForReplies();
		return screen;
	}

	private static HotelPhotoManagementActivity openPhotos() throws Exception {
		HotelDetailsActivity details = openDetails();
		// Finds the Banner in the details view tree, then an ImageView inside it, which is the
		// picture tapped.
		ImageView picture = ViewSearch.find(ViewSearch.find(details.getWindow().getDecorView(), Banner.class), ImageView.class);
		return tapAndOpen(details, picture, HotelPhotoManagementActivity.class);
	}

	@Test
	public void tappedPictureOpensTheHotelsPhotosByType() throws Exception {
		HotelPhotoManagementActivity photos = openPhotos();

		// The tab texts come in this exact order: 全部, then one tab per photo type.
		assertEquals(Arrays.asList("全部", "外观", "大堂", "客房", "餐厅"), ViewSearch.texts(photos.findViewById(R.id.hsm_container)));
		ListView rows = (ListView) photos.findViewById(R.id.photo_list);
		// Header rows are skipped, and the first data row must include 外观(1).
		int first = rows.getHeaderViewsCount();
		assertTrue(ViewSearch.texts(rows.getAdapter().getView(first, null, rows)).contains("外观(1)"));
	}

	@Test
	public void allTabShowsEachRoomsPhotosUnderItsName() throws Exception {
		// Under the default tab the rows must include each room's name.
		List<String> rows = ViewSearch.rowTexts((ListView) openPhotos().findViewById(R.id.photo_list));
		assertTrue(rows.containsAll(Arrays.asList("高级大床房", "豪华双床房", "行政套房")));
	}

	@Test
	public void photoPickedForUploadIsStoredOnTheServer() throws Exception {
		// The member signs in before the screen opens, and the stored upload must carry this card
		// number.
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 240001234L).fluentPut("SessionToken", "local-test"));
		HotelPhotoManagementActivity photos = openPhotos();
		photos.findViewById(R.id.uploadpic).performClick();
		Intent pick = shadowOf(photos).getNextStartedActivity();
		File image = folder.newFile("lobby.jpg");
		// 1234 zero bytes give the file a known size to compare with the stored fileSize.
		Files.write(image.toPath(), new byte[1234]);
		// The picker result returns the file path under select_result. The photo screen then
		// starts the upload screen that is read next.
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(image.getPath()))));
		HotelUploadImageActivity upload = Robolectric.buildActivity(HotelUploadImageActivity.class,
				shadowOf(photos).getNextStartedActivity()).setup().get();

		upload.findViewById(R.id.checktv).performClick();
		HotelSearchJobTest.waitForReplies();
		upload.findViewById(R.id.upload).performClick();
		HotelSearchJobTest.waitForReplies();
		// Uploads are looked up under 10101001, the hotel that openDetails opens in Beijing.
		List<JSONObject> stored = server.server().data().uploads("10101001");
		assertEquals(1, stored.size());
		assertEquals("lobby.jpg", stored.get(0).getString("fileName"));
		assertEquals(1234, stored.get(0).getIntValue("fileSize"));
		assertEquals(240001234L, stored.get(0).getLongValue("CardNo"));
		// After the upload the screen must be finishing.
		assertTrue(upload.isFinishing());
	}
}
