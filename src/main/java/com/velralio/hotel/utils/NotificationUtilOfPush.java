package com.velralio.hotel.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The prompt asking the user to turn notifications on, shown once.
 */
public class NotificationUtilOfPush {

	private static final String SP_NAME = "hotel_push_setting";
	private static final String KEY_SHOWN = "isShowPushSetWindow";

	/**
	 * True when the prompt has not been shown yet and the app's notifications are off.
	 */
	public static boolean isShowPushSetWindow(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		if (sp.getBoolean(KEY_SHOWN, false)) {
			return false;
		}
		return !areNotificationsEnabled(context);
	}

	/**
	 * Remembers that the prompt has been shown.
	 */
	public static void setShowPushSetTrue(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putBoolean(KEY_SHOWN, true).commit();
	}

	private static boolean areNotificationsEnabled(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			// Before Android 7 the app cannot ask; notifications count as on.
			return true;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return nm == null || nm.areNotificationsEnabled();
	}
}
