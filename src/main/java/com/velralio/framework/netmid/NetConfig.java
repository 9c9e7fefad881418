package com.velralio.framework.netmid;

import android.content.Context;

import com.velralio.framework.netmid.process.ISessionClient;

/**
 * Process-wide settings of the network layer: the api key and the session client whose values go
 * into every request's HTTP headers, and the connect/read timeout.
 */
public class NetConfig {

	private static Context context;

	private static String apiKey;

	private static ISessionClient sessionClient;

	/** Connect and read timeout in milliseconds; a request that runs out ends in onTaskTimeoutMessage. */
	private static int timeout = 30 * 1000;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static void setApiKey(String key) {
		apiKey = key;
	}

	public static String getApiKey() {
		return apiKey;
	}

	public static void setSessionClient(ISessionClient client) {
		sessionClient = client;
	}

	public static ISessionClient getSessionClient() {
		return sessionClient;
	}

	public static void setTimeout(int millis) {
		timeout = millis;
	}

	public static int getTimeout() {
		return timeout;
	}
}
