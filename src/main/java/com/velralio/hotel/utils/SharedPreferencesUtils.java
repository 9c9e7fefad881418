/*
 * Reads and writes flags in two private SharedPreferences files. For the traffic-saving popup it
 * keeps a shown counter and the app version code: isShowSavetrafficPopup compares them with the
 * installed version, and addNumToSavetrafficPopup records a showing, so calling it after showing
 * suppresses the popup until the version changes. isSavetraffic reads a boolean image flag from
 * the second file.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SharedPreferencesUtils {

	/**
	 * Names of the two preference files used below.
	 */
	static class SharedPreferencesName {
		/**
		 * 省流量功能弹窗提示标志的SharedPreferences名称
		 */
		public static String SAVETRAFFIC_POPUP_PREFERENCES = "savetraffic_popup_preferences";

		/**
		 * 存储省流量功能SharedPreferences数据的名称
		 */
		public static String ELONG_PREFERENCES = "com.dp.android.elong_preferences";
	}

	/**
	 * Keys read and written in those files.
	 */
	static class SharedPreferencesVar {
		/**
		 * 弹窗提示次数记录.
		 */
		public static String popup_count = "popup_count";
		/**
		 * 版本升级后弹窗弹出标志.
		 */
		public static String appVersion = "appVersion";
		/**
		 * hotel image flag key.
		 */
		public static String image_enabled = "hotel.image.enabled";
	}

	/**
	 * 省流量弹窗显示次数加1，并且记录当前APP版本
	 * 
	 * @param context
	 */
	public static void addNumToSavetrafficPopup(Activity context) {
		SharedPreferences sharePreference = context.getSharedPreferences(
				SharedPreferencesName.SAVETRAFFIC_POPUP_PREFERENCES,
				Context.MODE_PRIVATE);
		if (sharePreference != null) {
			int numInt = sharePreference.getInt(
					SharedPreferencesVar.popup_count, 0);
			// The counter is capped at 1: 0 becomes 1 and 1 stays 1, so it only records whether
			// the popup was ever shown.
			if (numInt < 1) {
				numInt = numInt + 1;
			}

			// 获取应用版本
			PackageManager manager = context.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			SharedPreferences.Editor editor = sharePreference.edit();
			editor.putInt(SharedPreferencesVar.popup_count, numInt);
			editor.putInt(SharedPreferencesVar.appVersion, info.versionCode);
			// commit writes synchronously; its success result is not checked.
			editor.commit();
		}
	}

	/**
	 * 判断是否应该显示省流量弹窗提示
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isShowSavetrafficPopup(Activity context) {
		boolean isShow = false;
		SharedPreferences sharePreference = context.getSharedPreferences(
				SharedPreferencesName.SAVETRAFFIC_POPUP_PREFERENCES,
				Context.MODE_PRIVATE);
		if (sharePreference != null) {
			// 获取保存在SharedPreferences里的弹窗次数标志和版本号
			int num = sharePreference.getInt(SharedPreferencesVar.popup_count,
					0);
			int preferenceAppVersion = sharePreference.getInt(
					SharedPreferencesVar.appVersion, 0);

			// 获取当前的版本号
			PackageManager manager = context.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			int newAppVersion = info.versionCode;

			// 从未弹过，或版本号变化且当前版本不高于9310时弹窗
			if (num == 0) {
				isShow = true;
			} else if (preferenceAppVersion != newAppVersion && newAppVersion <= 9310) {
				isShow = true;
			}
		}
		return isShow;
	}

	/**
	 * 判断是否需要省流量的功能
	 */
	public static boolean isSavetraffic(Activity context) {
		boolean Savetraffic = false;
		SharedPreferences sp = context.getSharedPreferences(
				SharedPreferencesName.ELONG_PREFERENCES, Context.MODE_PRIVATE);
		// The stored flag is returned as is, and false when the key is absent.
		boolean showImageFor2G = sp.getBoolean(
				SharedPreferencesVar.image_enabled, false);
		Savetraffic = showImageFor2G;
		return Savetraffic;

	}

}
