package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.stubserver.HotelApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 26: the special-price hotels of a city, on the map list, loaded from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelSpecialPriceListMapJobTest {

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
	public void chosenCitysHotelsAreOnTheMap() throws Exception {
		// The intent that the special-price city choice sends for "go to the map list".
		HotelSearchParam param = new HotelSearchParam();
		param.CityName = "上海";
		param.CityID = "";
		param.Filter = 1;
		param.MutilpleFilter = 1460;
		param.IsAroundSale = false;
		param.setIsPositioning(false);
		param.setPageIndex(0);
		param.setPageSize(20);
		Intent intent = new Intent().putExtra("search_type", 0).putExtra("highindex", 15).putExtra("lowindex", 0)
				.putExtra("HotelSearchParam", param).putExtra("headervalue", "上海");
		HotelSpecialPriceListMapActivity screen = Robolectric.buildActivity(HotelSpecialPriceListMapActivity.class, intent).setup().get();
		HotelSearchJobTest.waitForReplies();

		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hotel_details_new_toast);
		assertEquals("共有5家酒店供您选择", toast.getText().toString());
		MapView map = (MapView) screen.findViewById(R.id.mapView);
		LatLngBounds shanghai = new LatLngBounds.Builder().include(new LatLng(30.7, 120.8)).include(new LatLng(31.9, 122.2)).build();
		assertEquals(5, map.getMap().getMarkersInBounds(shanghai).size());
	}
}
