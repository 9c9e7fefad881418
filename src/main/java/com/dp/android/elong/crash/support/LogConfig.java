package com.dp.android.elong.crash.support;

/**
 * Switches of the log writer.
 */
public class LogConfig {
	/** Write to the log: 1 = logcat, 2 = the crash file, 3 = both. */
	public static final int WRITE_LOGCAT = 1;
	public static final int WRITE_FILE = 2;

	public boolean openAutoTest;
	public boolean openDebug;
	public boolean openMonitor;
	public boolean openSendHttpException;
	public int WRITE_LOG_TO_WHERE = WRITE_LOGCAT;
}
