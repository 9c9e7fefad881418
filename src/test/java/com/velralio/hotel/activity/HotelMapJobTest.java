/*
 * Robolectric tests that open the hotel's map from its details page and follow the routes that
 * start there. The first test checks that exactly one marker lies at the hotel's point and that
 * the route screen lists a distance once a start point picked on the map comes back. The second
 * drives the position picker on its own. The last two reach the map choice through
 * navigateWithTencentFromMyLocation, which seeds the route screen with the phone's fix from the
 * BDLocationManager singleton and clears that fix before returning. Screens are opened with
 * helpers from other job tests, and each server call is awaited with
 * HotelSearchJobTest.waitForReplies.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.baidulbs.mapactivity.CheckRouteActivity;
import com.velralio.hotel.baidulbs.mapactivity.SelectPositionActivity;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.utils.BDLocationManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the hotel on a map, opened from the address on its details page, and a route to it. */
@RunWith(RobolectricTestRunner.class)
public class HotelMapJobTest {

	/**
	 * As a JUnit rule the server is set up again around each test, so data stored by one test is
	 * not seen by the next.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void mapPutsTheHotelAtItsPlaceAndFindsARouteToIt() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		NewHotelDetailsMapActivity map = HotelPhotosJobTest.tapAndOpen(details,
				details.findViewById(R.id.hotel_details_hotel_map), NewHotelDetailsMapActivity.class);

		// The data set puts 北京王府井锦华酒店 at 39.9152, 116.4112 (GCJ-02); the map draws in its own system.
		LatLng hotel = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(39.9152, 116.4112)).convert();
		// The box reaches 0.0001 degrees on each side of the converted point, so only a marker
		// drawn at the hotel's own spot falls inside. For a converted latitude L it spans L-0.0001
		// to L+0.0001, and the same holds for longitude.
		LatLngBounds nearHotel = new LatLngBounds.Builder().include(new LatLng(hotel.latitude - 0.0001, hotel.longitude - 0.0001))
				.include(new LatLng(hotel.latitude + 0.0001, hotel.longitude + 0.0001)).build();
		List<Marker> markers = ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkersInBounds(nearHotel);
		// Exactly one marker may be there; a duplicate marker at the hotel would fail this.
		assertEquals(1, markers.size());
		assertTrue(ViewSearch.texts(map.findViewById(R.id.mapView)).contains("北京王府井锦华酒店"));

		// Route from a start picked on the map (北京站) to the hotel.
		CheckRouteActivity route = HotelPhotosJobTest.tapAndOpen(map,
				map.findViewById(R.id.hotel_details_map_to_check_route), CheckRouteActivity.class);
		// The tap opens a dialog of ways to set the start; the loop below taps every view in it
		// that shows the map-pick text, however many match.
		route.findViewById(R.id.tv_naviga_start_bright).performClick();
		Dialog choices = ShadowDialog.getLatestDialog();
		for (View choice : ViewSearch.viewsShowing(choices.getWindow().getDecorView(), "地图上选择")) {
			choice.performClick();
		}
		// Waits until the tap has been handled, so the picker's intent has been recorded before it
		// is read.
		HotelSearchJobTest.waitForReplies();
		Intent pick = shadowOf(route).getNextStartedActivity();
		assertEquals(SelectPositionActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is not run here: its answer is fed back as RESULT_OK with the same
		// select_latlng and select_addr extras the long-press test reads from the real picker.
		shadowOf(route).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("select_latlng", new LatLng(39.9029, 116.4272)).putExtra("select_addr", "北京站"));
		// The route search starts on this result and must be answered before the list is read.
		HotelSearchJobTest.waitForReplies();

		RecyclerView routes = (RecyclerView) route.findViewById(R.id.recy_trip_mode);
		// The list is measured and laid out at 1080x1920 so the RecyclerView creates its rows;
		// without a layout pass getChildCount would stay 0.
		routes.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
		routes.layout(0, 0, 1080, 1920);
		assertEquals(1, routes.getChildCount());
		// A row passes if any of its texts is digits and dots ending in m or km, such as 850m or
		// 3.2km.
		assertTrue(ViewSearch.texts(routes.getChildAt(0)).stream().anyMatch(t -> t.matches("[0-9.]+k?m")));
	}

	@Test
	public void longPressOnTheMapPicksARouteStart() throws Exception {
		LatLng hotel = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(39.9152, 116.4112)).convert();
		// The picker is built straight from an intent holding the hotel's converted point under
		// standard_latlng.
		SelectPositionActivity select = Robolectric.buildActivity(SelectPositionActivity.class,
				new Intent().putExtra("standard_latlng", hotel)).setup().get();
		View map = select.findViewById(R.id.map_view);
		// The map is given a 1080x1600 frame so that a press at its centre, 540 by 800, lands
		// inside the view.
		map.layout(0, 0, 1080, 1600);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 800, 0));
		HotelSearchJobTest.waitForReplies();

		select.findViewById(R.id.common_head_back).performClick();
		Intent picked = shadowOf(select).getResultIntent();
		LatLng start = picked.getParcelableExtra("select_latlng");
		// The picked latitude must lie within 0.01 degrees of the hotel, so the press at the
		// centre is expected to pick about the point the picker was given.
		assertEquals(hotel.latitude, start.latitude, 0.01);
		assertTrue(picked.getStringExtra("select_addr").length() > 0);
	}

	@Test
	public void navigationFromMyLocationLeadsToTheHotel() throws Exception {
		// The assertion keeps the number between the comma after &dest= and the next &, i.e. the
		// second of the pair. For ...&dest=116.4112,39.9152&... it reads 39.9152.
		String url = navigateWithTencentFromMyLocation().getStringExtra("url");

		// The web map is told to go to the hotel (39.9152, GCJ-02; it takes "longitude,latitude").
		assertEquals(39.9152, Double.parseDouble(url.replaceAll(".*&dest=[^,]*,([0-9.]+)&.*", "$1")), 0.001);
	}

	@Test
	public void tencentMapAppRoutesFromMyLocation() throws Exception {
		PackageInfo tencentMap = new PackageInfo();
		tencentMap.packageName = "com.tencent.map";
		// With this package known to the package manager, the map choice starts an intent carrying
		// a URI; the previous test, without it, gets an intent with a url extra instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMap);
		Uri plan = navigateWithTencentFromMyLocation().getData();

		// The app takes both ends in GCJ-02: the phone's fix (39.9087 on the map) starts at 39.9024, the hotel is at 39.9152.
		assertEquals(39.9024, Double.parseDouble(plan.getQueryParameter("fromcoord").split(",")[0]), 0.001);
		// Both fromcoord and tocoord are read as "latitude,longitude", so element 0 of the split
		// is the latitude.
		assertEquals(39.9152, Double.parseDouble(plan.getQueryParameter("tocoord").split(",")[0]), 0.001);
	}

	/** Opens the hotel's route page from its map and chooses the Tencent map; returns what that starts. */
	private static Intent navigateWithTencentFromMyLocation() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		NewHotelDetailsMapActivity map = HotelPhotosJobTest.tapAndOpen(details,
				details.findViewById(R.id.hotel_details_hotel_map), NewHotelDetailsMapActivity.class);
		// performClick returns true only when a click listener handled the tap, so this fails if
		// the route button has no listener.
		assertTrue(map.findViewById(R.id.hotel_details_map_to_check_route).performClick());
		HotelSearchJobTest.waitForReplies();

		// The route starts at the phone's fix (北京, 39.9087), as when the hotel was searched near me.
		BDLocationManager.getInstance().init(RuntimeEnvironment.getApplication());
		HotelSearchJobTest.waitForReplies();
		// The fix is added to the intent the map screen started, as start_location, before the
		// route screen is built from it.
		Intent open = shadowOf(map).getNextStartedActivity().putExtra("start_location", BDLocationManager.getInstance().getLocation());
		CheckRouteActivity route = Robolectric.buildActivity(CheckRouteActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();
		route.findViewById(R.id.ll_navigation).performClick();
		// The choice popup is read from a static field of HotelNavigationUtils, set when the
		// navigation row was tapped.
		HotelNavigationUtils.navigatioonChooseWindow.getContentView().findViewById(R.id.tencent_map).performClick();
		Intent started = shadowOf(route).getNextStartedActivity();
		// The location manager is a singleton, so the fix is cleared here; otherwise it would
		// still be set when the next test runs.
		BDLocationManager.getInstance().mCurrentLocation = null;
		return started;
	}
}
