package com.dp.android.elong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.entity.RequestHeader;
import com.velralio.hotel.utils.HotelUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * App-wide helpers: the device id, the app switches, the stack of open screens and small file
 * helpers. The hotel helpers are in HotelUtils.
 */
public class Utils {

	private static final String TAG = "Utils";
	private static final String PREFS_DEVICE = "device";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String PREFS_APP_SWITCH = "app_switch";
	private static final String KEY_APP_SWITCH = "switches";

	/** The open screens, oldest first; PluginBaseActivity pushes in onCreate and pops in finish. */
	private static final ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * The device's Android id; where there is none, an id made once and kept on the device.
	 */
	public static String getDeviceID(Context con) {
		String id = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = con.getSharedPreferences(PREFS_DEVICE, Context.MODE_PRIVATE);
		id = sp.getString(KEY_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_DEVICE_ID, id).commit();
		}
		return id;
	}

	public static RequestHeader buildRequestHeader() {
		return new RequestHeader();
	}

	/** A new id that ties the requests of one search together. */
	public static String getSearchTraceID() {
		return UUID.randomUUID().toString();
	}

	public static void setText(Activity activity, int viewId, CharSequence text) {
		TextView tv = (TextView) activity.findViewById(viewId);
		if (tv != null) {
			tv.setText(text);
		}
	}

	/** Starts the app again from its launch screen, on top of a cleared task. */
	public static void restartApplication(Context con) {
		Intent intent = con.getPackageManager().getLaunchIntentForPackage(con.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			con.startActivity(intent);
		}
		if (con instanceof Activity) {
			((Activity) con).finish();
		}
	}

	public static void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Removes the top screen of the stack. */
	public static void popActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.remove(activityStack.size() - 1);
		}
	}

	/** The screen on top of the stack; null when none is open. */
	public static Activity getTopActivity() {
		return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
	}

	/** Writes the text to the file as UTF-8, replacing what was there. */
	public static void saveStringData(String path, String data) {
		Writer w = null;
		try {
			w = new OutputStreamWriter(new FileOutputStream(new File(path)), "UTF-8");
			w.write(data);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
			}
		}
	}

	/** The object serialized in the file; null when the file is missing or unreadable. */
	public static Object restoreObject(String path) {
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			return ois.readObject();
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
			return null;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
			}
		}
	}

	/**
	 * A date as the server writes it ("/Date(millis+0800)/", "yyyy-MM-dd" or millis) as a
	 * Calendar; null when it cannot be read. The tag is not used.
	 */
	public static Calendar formatJSONDate2Calendar(String tag, String jsonDate) {
		if (TextUtils.isEmpty(jsonDate)) {
			return null;
		}
		try {
			return HotelUtils.parseDateString2Calendar(jsonDate);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
			return null;
		}
	}

	/** Keeps the app switches (name to on/off) that the server sent, replacing the old ones. */
	public static void saveAppSwitch(Context con, JSONObject switchJSON) {
		if (switchJSON == null) {
			return;
		}
		con.getSharedPreferences(PREFS_APP_SWITCH, Context.MODE_PRIVATE).edit()
				.putString(KEY_APP_SWITCH, switchJSON.toJSONString()).commit();
	}

	/** An app switch kept by saveAppSwitch; the default when it was never sent. */
	public static boolean getAppSwitch(String name, boolean defaultValue) {
		Context con = Globals.getContext();
		if (con == null) {
			return defaultValue;
		}
		String saved = con.getSharedPreferences(PREFS_APP_SWITCH, Context.MODE_PRIVATE)
				.getString(KEY_APP_SWITCH, null);
		if (saved == null) {
			return defaultValue;
		}
		try {
			JSONObject switches = JSONObject.parseObject(saved);
			if (switches == null || !switches.containsKey(name)) {
				return defaultValue;
			}
			return switches.getBooleanValue(name);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
			return defaultValue;
		}
	}
}
