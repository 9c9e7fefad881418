package com.velralio.countly;

import android.util.Log;

import com.velralio.countly.util.MVTConfig;

/**
 * The analytics session. Nothing is sent anywhere: events are written to the log (tag "MVT"),
 * with the count of screens started and stopped.
 */
public class MVTUtils {

	public static final String TAG = "MVT";

	private static int startedScreens;

	public static void init(MVTConfig mvtConfig) {
		Log.d(TAG, "init " + mvtConfig.getUrl());
	}

	/** A screen became visible. */
	public static void onStart() {
		startedScreens++;
		Log.d(TAG, "start " + startedScreens);
	}

	/** A screen went out of sight. */
	public static void onStop() {
		if (startedScreens > 0) {
			startedScreens--;
		}
		Log.d(TAG, "stop " + startedScreens);
	}
}
