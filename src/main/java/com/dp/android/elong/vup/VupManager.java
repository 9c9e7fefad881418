package com.dp.android.elong.vup;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The hotel orders made without login, kept on the device (SharedPreferences, one JSON array
 * of order rows, oldest first) so that the logged-out order list can show them.
 */
public class VupManager {

	private static final String PREFS = "vup_hotel";
	private static final String KEY_ORDERS = "orders";

	/** The order being booked without login. */
	public static VupHotel s_vupHotel = new VupHotel();
	/** The row of the order just made without login; null before one is made. */
	public static String s_hotel_orderStr;

	private static VupManager instance;

	public static synchronized VupManager getInstance(Context context) {
		if (instance == null) {
			instance = new VupManager();
		}
		return instance;
	}

	/** Keeps the order row; a row with the same order number is replaced. */
	public synchronized void saveOneVupHotelStr(Context context, String orderStr) {
		JSONObject order = JSONObject.parseObject(orderStr);
		JSONArray orders = load(context);
		int i = indexOf(orders, order.get("OrderNo"));
		if (i >= 0) {
			orders.set(i, order);
		} else {
			orders.add(order);
		}
		save(context, orders);
	}

	/** The kept order rows as JSON strings, oldest first; empty when none is kept. */
	public synchronized ArrayList<Object> getVupHotelListStr(Context context) {
		JSONArray orders = load(context);
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < orders.size(); i++) {
			list.add(orders.getJSONObject(i).toJSONString());
		}
		return list;
	}

	/** The order numbers of the kept orders. */
	public synchronized JSONArray getVupHotelIds(Context context) {
		JSONArray orders = load(context);
		JSONArray ids = new JSONArray();
		for (int i = 0; i < orders.size(); i++) {
			ids.add(orders.getJSONObject(i).get("OrderNo"));
		}
		return ids;
	}

	public synchronized void deleteOneHotel(Context context, int orderNo) {
		JSONArray orders = load(context);
		int i = indexOf(orders, orderNo);
		if (i >= 0) {
			orders.remove(i);
			save(context, orders);
		}
	}

	/**
	 * Copies an order status from the server (its fields, e.g. StateCode and StateName) onto the
	 * kept order with the same number ("OrderNo", or "OrderID"/"OrderId").
	 */
	public synchronized void updateHotelState(Context context, JSONObject status) {
		Object orderNo = status.get("OrderNo");
		if (orderNo == null) {
			orderNo = status.containsKey("OrderID") ? status.get("OrderID") : status.get("OrderId");
		}
		JSONArray orders = load(context);
		int i = indexOf(orders, orderNo);
		if (i >= 0) {
			JSONObject order = orders.getJSONObject(i);
			Object keptNo = order.get("OrderNo");
			order.putAll(status);
			order.put("OrderNo", keptNo);
			save(context, orders);
		}
	}

	private static int indexOf(JSONArray orders, Object orderNo) {
		if (orderNo == null) {
			return -1;
		}
		for (int i = 0; i < orders.size(); i++) {
			if (String.valueOf(orderNo).equals(String.valueOf(orders.getJSONObject(i).get("OrderNo")))) {
				return i;
			}
		}
		return -1;
	}

	private static JSONArray load(Context context) {
		String saved = prefs(context).getString(KEY_ORDERS, null);
		JSONArray orders = saved == null ? null : JSONArray.parseArray(saved);
		return orders == null ? new JSONArray() : orders;
	}

	private static void save(Context context, JSONArray orders) {
		prefs(context).edit().putString(KEY_ORDERS, orders.toJSONString()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
