package com.velralio.countly.util;

import com.velralio.myelong.usermanager.User;

/**
 * What the analytics asks the app for: app, device, user and location facts.
 */
public interface IMVTSupport {

	int getAppv();

	int getOpenType();

	String getState();

	String getCountry();

	String getProvince();

	String getCity();

	double getLongitude();

	double getLatitude();

	String getDeviceId();

	String getCh();

	String getToken();

	String getPushId();

	User getUser();
}
