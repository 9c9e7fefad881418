package com.velralio.hotel.engine;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

public class HotelListStateUtil {
	/**
	 * Returns the stored filter data for the city parsed as JSON, or null when reading or parsing
	 * fails; the exception is logged, not thrown.
	 */
	public static JSONObject hasAreaLocalData(Activity act, String cityId) {
		JSONObject base = null;
		try {
			String baseStr = (String) HotelFilterUtils.getFilterInfos(act, cityId);
			base = (JSONObject) JSONObject.parse(baseStr);
		} catch (Exception e) {
			LogWriter.logException(act.getClass().getSimpleName(), "", e);
		}
		return base;
	}

	public static void saveCityFilterInfo(final Activity act,
			final String cityId, final Object result) {
		// Saves on a new thread and returns at once. Successive saves have no guaranteed order.
		new Thread() {
			@Override
			public void run() {
				HotelFilterUtils.saveFilterInfos(act.getApplicationContext(),
						cityId, result);
			}
		}.start();
	}
}
