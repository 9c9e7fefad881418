/*
 * Keeps a static context, ILogSupport and LogConfig set by init and config, then routes records by
 * kind: logException goes straight to logcat with its throwable, while both sendCrashLogToServer
 * forms build a text with a level prefix and pass it to record. record tests the config's bit mask
 * to pick logcat, the crash file or both, and writes the file only after init has given it a
 * context.
 */
package com.dp.android.elong.crash;

import android.content.Context;
import android.util.Log;

import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records exceptions and crash reports on the device. Nothing is sent anywhere: a "crash log to
 * server" is written to logcat and, when the config says so, appended to the file
 * crash_log.txt in the app's files directory, with the user, location and device facts that
 * ILogSupport gives.
 */
public class LogWriter {

	private static final String TAG = "LogWriter";
	public static final String CRASH_FILE = "crash_log.txt";

	private static Context context;
	private static ILogSupport support;
	/**
	 * The default LogConfig has WRITE_LOG_TO_WHERE = WRITE_LOGCAT, so until config is called
	 * records reach logcat only.
	 */
	private static LogConfig config = new LogConfig();

	public static void init(Context con, ILogSupport logSupport) {
		context = con.getApplicationContext();
		support = logSupport;
	}

	public static void config(LogConfig logConfig) {
		config = logConfig;
	}

	public static void logException(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}

	/** level: the caller's severity code, kept in the message. */
	public static void logException(String tag, int level, Throwable e) {
		Log.e(tag, "level " + level, e);
	}

	public static void sendCrashLogToServer(Throwable e, int level) {
		record("crash", "level " + level + "\n" + stackTrace(e));
	}

	public static void sendCrashLogToServer(String tag, String msg, int level) {
		record(tag, "level " + level + " " + msg);
	}

	private static void record(String tag, String text) {
		// WRITE_LOG_TO_WHERE is a bit mask: with 3, 3 & 1 = 1 and 3 & 2 = 2, so both outputs run;
		// with 2 only the file does.
		if ((config.WRITE_LOG_TO_WHERE & LogConfig.WRITE_LOGCAT) != 0) {
			Log.e(tag, text);
		}
		if ((config.WRITE_LOG_TO_WHERE & LogConfig.WRITE_FILE) != 0 && context != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
					.append(' ').append(tag).append(' ').append(text).append('\n');
			// Without an ILogSupport from init the device and user line is skipped.
			if (support != null) {
				sb.append("device=").append(support.getDeviceId())
						.append(" login=").append(support.isLogin())
						.append(" cardNo=").append(support.getUserCardNo())
						.append(" city=").append(support.getCityName())
						.append(" plugins=").append(support.getPluginsVersionInfo()).append('\n');
			}
			Writer w = null;
			try {
				// The true flag opens the file in append mode, so each record is added after the
				// earlier ones.
				w = new OutputStreamWriter(new FileOutputStream(
						new File(context.getFilesDir(), CRASH_FILE), true), "UTF-8");
				w.write(sb.toString());
			} catch (Exception ex) {
				// A failed write is only logged, so a crash report never throws back into its
				// caller.
				Log.e(TAG, "", ex);
			} finally {
				if (w != null) {
					try {
						w.close();
					} catch (IOException ex) {
						Log.e(TAG, "", ex);
					}
				}
			}
		}
	}

	private static String stackTrace(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
