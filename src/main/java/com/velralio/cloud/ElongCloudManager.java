package com.velralio.cloud;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The plugins this app holds and their version codes. The app holds only itself: any other
 * plugin reports version code 0.
 */
public class ElongCloudManager {

	private static ElongCloudManager instance;

	private final Context context;

	private ElongCloudManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ElongCloudManager getInstance(Context context) {
		if (instance == null) {
			instance = new ElongCloudManager(context);
		}
		return instance;
	}

	/** The version code of the plugin; 0 for a plugin this app does not hold. */
	public int getPluginCode(String packageName) {
		if (!context.getPackageName().equals(packageName)) {
			return 0;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** "package:versionCode" of each plugin held. */
	public String listPluginVersions() {
		return context.getPackageName() + ":" + getPluginCode(context.getPackageName());
	}
}
