package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.stubserver.HotelApiServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the hotel on a map, opened from the address on its details page. */
@RunWith(RobolectricTestRunner.class)
public class HotelMapJobTest {

	private HotelApiServer server;

	@Before
	public void startServer() throws Exception {
		server = HotelApiServer.start(0);
		AppConstants.SERVER_URL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void mapPutsTheHotelAtItsPlace() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		NewHotelDetailsMapActivity map = HotelPhotosJobTest.tapAndOpen(details,
				details.findViewById(R.id.hotel_details_hotel_map), NewHotelDetailsMapActivity.class);

		// The data set puts 北京王府井锦华酒店 at 39.9152, 116.4112.
		LatLngBounds nearHotel = new LatLngBounds.Builder().include(new LatLng(39.9151, 116.4111))
				.include(new LatLng(39.9153, 116.4113)).build();
		List<Marker> markers = ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkersInBounds(nearHotel);
		assertEquals(1, markers.size());
		assertTrue(HotelPhotosJobTest.texts(map.findViewById(R.id.mapView)).contains("北京王府井锦华酒店"));
	}
}
