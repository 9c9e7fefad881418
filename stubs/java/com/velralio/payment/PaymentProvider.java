package com.velralio.payment;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the payment provider, a billing service outside this app. It takes every pay
 * request and answers "unpaid": no payment is ever made here. Only a test may make it answer
 * "paid", through {@link #setPaidForTest}; the app never calls that. A paid order is then told to
 * the merchant's server at the request's notifyUrl, as a provider does once it has the money.
 */
public class PaymentProvider {

	private static boolean paidForTest = false;
	private static JSONObject lastRequest;

	/**
	 * Sends a pay request; true when the provider reports the order paid.
	 */
	public static synchronized boolean pay(JSONObject request) {
		lastRequest = request;
		if (paidForTest) {
			notifyPaid(request);
		}
		return paidForTest;
	}

	/** Posts the paid order's trade and amount to the request's notifyUrl (none, nothing sent). */
	private static void notifyPaid(JSONObject request) {
		String url = request.getString("notifyUrl");
		if (url == null || url.isEmpty()) {
			return;
		}
		JSONObject notice = new JSONObject();
		for (String key : new String[] { "orderId", "tradeToken", "amount", "caAmount" }) {
			notice.put(key, request.get(key));
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(notice.toJSONString().getBytes(StandardCharsets.UTF_8));
			}
			c.getInputStream().close();
		} catch (IOException e) {
			System.err.println("PaymentProvider: the paid notice to " + url + " failed: " + e);
		}
	}

	/** The last pay request sent, or null. */
	public static synchronized JSONObject getLastRequest() {
		return lastRequest;
	}

	/** Test hook only: makes the stand-in answer "paid" (true) or "unpaid" (false). */
	public static synchronized void setPaidForTest(boolean paid) {
		paidForTest = paid;
		lastRequest = null;
	}
}
