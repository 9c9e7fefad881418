/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer. The stand-in map has no key
 * to check and no native engine to load, so there is nothing to initialize.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
