/*
 * Checks that a listener passed to requestLocation hears each fix, with the manager's own fields
 * already updated, and hears nothing after stopLocationService. Fixes are posted to the main
 * looper, so the test idles it after each request; with the hotel.location property unset, the
 * position is 39.9087, 116.3975.
 */
package com.velralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.velralio.interfaces.RequestLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A screen asking for the location hears of each fix, with the manager's fields already updated, until it stops. */
@RunWith(RobolectricTestRunner.class)
public class BDLocationManagerTest {

	@Test
	public void requestedFixReachesListenerUntilStopped() {
		final BDLocationManager manager = BDLocationManager.getInstance();
		manager.init(RuntimeEnvironment.getApplication());
		// Drains whatever init posted, so only fixes after requestLocation reach the list.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> heard = new ArrayList<>();
		RequestLocationListener listener = new RequestLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Pairing the fix's city with the manager's city name shows the manager stored the
				// fix before calling the listener.
				heard.add(location.getCity() + "|" + manager.getCityName());
			}
		};
		manager.requestLocation(listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("北京市|北京市"), heard);
		assertTrue(manager.isLocateSuccess());
		// The manager also keeps a shorter form of the city, "北京", and marks the fix as not
		// overseas.
		assertEquals("北京", manager.getElongCityName());
		assertFalse(manager.mIsOverSea);
		assertEquals(39.9087, manager.getLocation().latitude, 1e-6);

		manager.stopLocationService(listener);
		manager.requestLocation(new RequestLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// The stopped listener got nothing from the later request, so the list still holds one
		// entry.
		assertEquals(1, heard.size());
	}
}
