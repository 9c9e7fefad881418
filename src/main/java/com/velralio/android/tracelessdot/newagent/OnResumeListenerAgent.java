package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;

/**
 * Records that a screen came to the front.
 */
public class OnResumeListenerAgent {

	public static void onResume(Activity activity, String pkg) {
		TracelessDot.record(pkg, "resume", activity);
	}
}
