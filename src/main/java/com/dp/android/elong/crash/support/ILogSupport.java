package com.dp.android.elong.crash.support;

import android.app.Activity;

/**
 * What the log writer asks the app for when it records a crash.
 */
public interface ILogSupport {

	boolean isLogin();

	long getUserCardNo();

	String getUserPhoneNo();

	String getSessionToken();

	String getNewApiKey();

	String getDeviceId();

	boolean isLocateSuccess();

	double getLatitude();

	double getLongitude();

	String getCityName();

	String getProvinceName();

	String getAddressName();

	String getPluginsVersionInfo();

	Activity getTopActivity();
}
