package com.dp.android.elong.crash;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Records an uncaught exception with LogWriter, naming the screen that was last set up, then
 * lets the handler that was there before deal with it (or prints it, as the VM would, when
 * there was none).
 */
public class ActivityCrashHandler implements Thread.UncaughtExceptionHandler {

	private static ActivityCrashHandler instance;

	private Thread.UncaughtExceptionHandler previous;
	private WeakReference<Activity> activity;

	public static synchronized ActivityCrashHandler getInstance() {
		if (instance == null) {
			instance = new ActivityCrashHandler();
		}
		return instance;
	}

	public void init(Activity act) {
		activity = new WeakReference<Activity>(act);
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Activity act = activity == null ? null : activity.get();
		LogWriter.sendCrashLogToServer(act == null ? "ActivityCrashHandler" : act.getClass().getName(),
				android.util.Log.getStackTraceString(e), 0);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		} else {
			e.printStackTrace();
		}
	}
}
