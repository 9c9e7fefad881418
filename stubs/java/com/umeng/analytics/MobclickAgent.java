/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any
 * registry). Nothing leaves the app: events go to the local log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
