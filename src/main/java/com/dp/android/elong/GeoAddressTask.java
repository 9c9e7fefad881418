package com.dp.android.elong;

import android.location.Address;
import android.location.Geocoder;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.utils.BDLocationManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Asks the platform geocoder in which country a point lies, off the main thread, and records
 * in BDLocationManager whether it lies outside China. With no geocoder or no answer nothing
 * changes.
 */
public class GeoAddressTask {

	private static final List<String> HOME_COUNTRY_CODES = Arrays.asList("CN", "HK", "MO", "TW");

	public static void getCountryInfoFromGoogle(final double latitude, final double longitude) {
		if (Globals.getContext() == null || !Geocoder.isPresent()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> addresses = new Geocoder(Globals.getContext(), Locale.CHINA)
							.getFromLocation(latitude, longitude, 1);
					if (addresses != null && !addresses.isEmpty()
							&& addresses.get(0).getCountryCode() != null) {
						BDLocationManager.getInstance().mIsOverSea = !HOME_COUNTRY_CODES
								.contains(addresses.get(0).getCountryCode().toUpperCase(Locale.US));
					}
				} catch (Exception e) {
					LogWriter.logException("GeoAddressTask", "", e);
				}
			}
		}).start();
	}
}
