package com.velralio.utils;

import android.util.Log;

import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.InfoEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page analytics and A/B experiment values. Events are recorded only in the log (tag "MVT"),
 * never sent. Experiment values are kept in memory; one that nothing set answers the default
 * the caller gives (or null where the caller gives none).
 */
public class MVTTools {

	/** Entry code of the current flow ("if"), sent along with bookings. */
	public static String IF = "";
	/** Channel of the app ("ch"). */
	public static String CH = "";
	/** Code of the flow the user came from ("of"). */
	private static String OF = "";
	/** Channel id ("chid"). */
	private static String CHID = "";
	/** The entry code the hotel list was opened with, restored when the list shows again. */
	private static String hotelListLastIf = "";

	/** Experiment variables, by experiment id + "_" + variable id. */
	private static final Map<String, String> expVars = new HashMap<String, String>();
	/** Experiment values by name. */
	private static final Map<String, String> mvtValues = new HashMap<String, String>();

	private static final Pattern IF_PARAM = Pattern.compile("[?&]if=([^&#]*)");

	public static void recordClickEvent(String page, String spot) {
		Log.d(MVTUtils.TAG, "click " + page + " " + spot + " if=" + IF);
	}

	public static void recordClickEvent(String page, String spot, String key, String value) {
		Log.d(MVTUtils.TAG, "click " + page + " " + spot + " " + key + "=" + value + " if=" + IF);
	}

	public static void recordShowEvent(String page) {
		Log.d(MVTUtils.TAG, "show " + page + " if=" + IF);
	}

	public static void recordInfoEvent(String page, String trigger, InfoEvent infoEvent) {
		Log.d(MVTUtils.TAG, "info " + page + " " + trigger + " "
				+ (infoEvent == null ? "" : infoEvent.toJSONString()) + " if=" + IF);
	}

	public static String getMvtExpVarValue(String expId, String varId, String defaultValue) {
		String value = expVars.get(expId + "_" + varId);
		return value == null ? defaultValue : value;
	}

	public static String getMvtValue(String name) {
		return mvtValues.get(name);
	}

	public static void setIF(String code) {
		IF = code;
	}

	public static String getIF() {
		return IF;
	}

	public static String getOF() {
		return OF;
	}

	public static String getCH() {
		return CH;
	}

	public static String getChid() {
		return CHID;
	}

	public static String getHotelListLastIf() {
		return hotelListLastIf;
	}

	public static void setHotelListLastIf(String code) {
		hotelListLastIf = code;
	}

	public static void clearHotelListLastIf() {
		hotelListLastIf = "";
	}

	/** The "if" parameter of a link; "" when it has none. */
	public static String getIFCodeFromUrl(String url) {
		if (url == null) {
			return "";
		}
		Matcher m = IF_PARAM.matcher(url);
		return m.find() ? m.group(1) : "";
	}
}
