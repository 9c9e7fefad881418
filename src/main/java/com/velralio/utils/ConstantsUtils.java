package com.velralio.utils;

/**
 * App-wide constants of the larger app that the hotel part reads.
 */
public class ConstantsUtils {

	/**
	 * WeChat app id used for mini program shares (a placeholder, like the other WeChat ids in
	 * this code).
	 */
	private static final String TC_WX_APP_ID = "YOUR_TC_WECHAT_APP_ID";

	public static String getTcWxAppId() {
		return TC_WX_APP_ID;
	}
}
