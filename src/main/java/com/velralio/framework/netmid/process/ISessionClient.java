package com.velralio.framework.netmid.process;

/**
 * Supplies the session values the framework sends as HTTP headers with every request.
 */
public interface ISessionClient {

	String getSession();

	String getDeviceId();

	double getLatitude();

	double getLongitude();
}
