package com.dp.android.elong.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WeChat sign-in tokens kept on the device (none until a WeChat sign-in stored them).
 */
public class WXSharedPreferencesTools {

	private static final String PREFS_NAME = "weixin_login";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";

	private static WXSharedPreferencesTools instance;

	public static synchronized WXSharedPreferencesTools getInstance() {
		if (instance == null) {
			instance = new WXSharedPreferencesTools();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The WeChat access token, or null. */
	public String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, null);
	}

	/** The WeChat refresh token, or null. */
	public String getRefreshToken(Context context) {
		return prefs(context).getString(KEY_REFRESH_TOKEN, null);
	}
}
