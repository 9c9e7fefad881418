package com.dp.android.elong;

import com.dp.android.elong.mantis.HostConfig;

/**
 * Build and run switches of the app.
 */
public class IConfig {

	/** Lower bounds of the five price bands of the search page. */
	public static final int[] HOTEL_PRICE_MIN = { 0, 150, 300, 450, 600 };
	/** Upper bounds of the five price bands; 0 means no upper limit. */
	public static final int[] HOTEL_PRICE_MAX = { 150, 300, 450, 600, 0 };

	/** Package of the standalone hotel app (the other form is the hotel part of the travel app). */
	private static final String HOTEL_APP_PACKAGE = "com.velralio.hotel.ui";

	/** Automated UI test run: set with the system property "hotel.autotest"; off by default. */
	public static boolean getAutoTestOn() {
		return Boolean.getBoolean("hotel.autotest");
	}

	/** Debug build: what the host config says; off when no host config is set. */
	public static boolean getDebugOn() {
		return HostConfig.getHostConfig() != null && HostConfig.getHostConfig().isDebugOn();
	}

	/** Whether the running app is the standalone hotel app. */
	public static boolean isElongHotel() {
		return Globals.getContext() != null
				&& HOTEL_APP_PACKAGE.equals(Globals.getContext().getPackageName());
	}
}
