package com.dp.android.elong.mantis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Turns a route (plugin package + action) into an Intent. The action is the class name of the
 * screen that serves the route; a route whose screen this app does not hold (a screen of
 * another module) throws NameNotFoundException, which every caller handles.
 */
public class Mantis {

	public static Intent getPluginIntent(Context context, String packageName, String action)
			throws PackageManager.NameNotFoundException {
		return new Intent(context, findScreen(packageName, action));
	}

	/** The same route opened from the main (host) side; this app is its own host. */
	public static Intent getPluginMainIntent(Context context, String packageName, String action)
			throws PackageManager.NameNotFoundException {
		return new Intent(context, findScreen(packageName, action));
	}

	private static Class<?> findScreen(String packageName, String action)
			throws PackageManager.NameNotFoundException {
		Class<?> screen = null;
		if (action != null) {
			try {
				screen = Class.forName(action, false, Mantis.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				screen = null;
			}
		}
		if (screen == null || !Activity.class.isAssignableFrom(screen)) {
			throw new PackageManager.NameNotFoundException(packageName + "/" + action);
		}
		return screen;
	}
}
