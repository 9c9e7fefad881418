package com.velralio.countly.util;

import android.content.Context;

import com.velralio.interfaces.IMVTConfigChangeListener;

/**
 * Settings of the analytics: the app context, the address events would go to, the app facts
 * and whether debug output is on. Events are only recorded on the device (see MVTUtils).
 */
public class MVTConfig {

	private final Context context;
	private final String url;
	private final IMVTSupport support;
	private final IMVTConfigChangeListener changeListener;
	private final boolean debug;

	public MVTConfig(Context context, String url, IMVTSupport support,
			IMVTConfigChangeListener changeListener, boolean debug) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.support = support;
		this.changeListener = changeListener;
		this.debug = debug;
	}

	public String getUrl() {
		return url;
	}
}
