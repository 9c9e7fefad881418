package com.velralio.android.tracelessdot.newagent;

import android.util.Log;

/**
 * Where the agents record the events they see: the log (tag "TracelessDot"), nothing is sent.
 */
class TracelessDot {

	static final String TAG = "TracelessDot";

	static void record(String pkg, String event, Object source) {
		Log.d(TAG, pkg + " " + event + " " + (source == null ? "" : source.getClass().getName()));
	}
}
