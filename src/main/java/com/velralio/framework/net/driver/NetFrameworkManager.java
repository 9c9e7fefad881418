package com.velralio.framework.net.driver;

/**
 * Holds the one request driver of the process.
 */
public class NetFrameworkManager {

	private static final NetFrameworkManager INSTANCE = new NetFrameworkManager();

	private final RequestDriver requestDriver = new RequestDriver();

	public static NetFrameworkManager getInstance() {
		return INSTANCE;
	}

	public RequestDriver getRequestDriver() {
		return requestDriver;
	}
}
