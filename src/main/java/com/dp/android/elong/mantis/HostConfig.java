package com.dp.android.elong.mantis;

/**
 * Holds the host settings that the Application sets at start.
 */
public class HostConfig {

	private static IHostConfig hostConfig;

	public static void initHostConfig(IHostConfig config) {
		hostConfig = config;
	}

	/** The host settings; null before initHostConfig. */
	public static IHostConfig getHostConfig() {
		return hostConfig;
	}
}
