/*
 * Broadcast receiver that, on each broadcast, builds request parameters from the public JSON base
 * plus the current user's card number and the order number and proxy it was created with.
 * getInstance replaces any held instance with a new one, so the static field always refers to the
 * latest receiver.
 */
package com.velralio.hotel.activity.myelong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.myelong.usermanager.User;

public class WeixinShareReceiver extends BroadcastReceiver {
	public static final String TAG = "PluginBaseActivity";

	private BaseVolleyActivity<IResponse<?>> baseAontext;

	private String orderNo;

	private String proxy;

	public WeixinShareReceiver(BaseVolleyActivity<IResponse<?>> context,
			String orderNo, String proxy) {
		this.baseAontext = context;
		this.orderNo = orderNo;
		this.proxy = proxy;
	}

	private static WeixinShareReceiver receiver;

	public static WeixinShareReceiver getInstance(
			BaseVolleyActivity<IResponse<?>> context, String orderNo,
			String proxy) {
		// Drops the old reference and requests garbage collection before creating the new
		// receiver.
		if (receiver != null) {
			receiver = null;
			System.gc();
		}

		return receiver = new WeixinShareReceiver(context, orderNo, proxy);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		JSONObject json = JSONInterfaceManager.buildPublicJSONV2();

		try {
			// A JSONException from these puts is only logged, and the request option is still
			// built with whatever keys were set.
			json.put("isGetRequest", true);
			json.put("cardNo", User.getInstance().getCardNo());
			json.put("proxy", proxy);
			json.put("businessLine", "1");
			json.put("orderNo", orderNo);

		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(json);
	}

}
