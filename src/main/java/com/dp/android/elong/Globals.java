package com.dp.android.elong;

import android.content.Context;

/**
 * The application context, for code that has no context of its own. The Application sets it
 * first thing in onCreate.
 */
public class Globals {

	private static Context context;

	public static void init(Context con) {
		context = con.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
