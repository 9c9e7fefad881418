package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;

/**
 * Records that a screen was created.
 */
public class OnCreateListenerAgent {

	public static void onCreate(Activity activity, String pkg) {
		TracelessDot.record(pkg, "create", activity);
	}
}
