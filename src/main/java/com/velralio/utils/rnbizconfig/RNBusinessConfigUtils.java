package com.velralio.utils.rnbizconfig;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page of the larger app's React Native part (module + page name, with string params).
 * Those pages are not part of this app: the request goes out as an implicit intent, and when no
 * installed app answers it the user is told the page is not available.
 */
public class RNBusinessConfigUtils {

	public static final String ACTION_RN_PAGE = "com.velralio.action.RN_PAGE";
	public static final String EXTRA_MODULE = "module";
	public static final String EXTRA_PAGE = "page";
	public static final String EXTRA_PARAMS = "params";

	public static void toRN(Context context, String module, String page, Map<String, String> params) {
		try {
			context.startActivity(buildIntent(module, page, params));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "该页面暂不可用", Toast.LENGTH_SHORT).show();
		}
	}

	public static void toRNForResult(Activity activity, String module, String page, Map<String, String> params,
			int requestCode) {
		try {
			activity.startActivityForResult(buildIntent(module, page, params), requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "该页面暂不可用", Toast.LENGTH_SHORT).show();
		}
	}

	private static Intent buildIntent(String module, String page, Map<String, String> params) {
		Intent intent = new Intent(ACTION_RN_PAGE);
		intent.putExtra(EXTRA_MODULE, module);
		intent.putExtra(EXTRA_PAGE, page);
		intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
		return intent;
	}
}
