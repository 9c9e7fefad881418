/*
 * Answers whether the network is ready, by asking the hotel utilities, and whether the active
 * connection is cellular.
 */
package com.velralio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velralio.hotel.utils.HotelUtils;

/**
 * Network state helpers.
 */
public class NetUtils {

	public static boolean isNetworkReady(Context context) {
		return HotelUtils.isNetworkReady(context);
	}

	/**
	 * True when the active connection is a mobile (cellular) one.
	 */
	public static boolean isMobileNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network leaves info null, so the method then
		// answers false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
