package com.velralio.mobile.plugin.hr;

import android.util.Log;

/**
 * Told by screens when they finish, with their plugin package and class name. This app is its
 * own host and holds no other plugin's screens, so there is no plugin stack to update: the
 * finish is only logged.
 */
public class ActivityStackManager {

	private static final String TAG = "ActivityStackManager";

	private static ActivityStackManager instance;

	public static synchronized ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public void onActivityFinish(String pkgName, String actName, int requestCode) {
		Log.d(TAG, "finish " + pkgName + "/" + actName + " " + requestCode);
	}
}
