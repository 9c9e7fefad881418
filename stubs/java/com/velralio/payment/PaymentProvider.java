package com.velralio.payment;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the payment provider, a billing service outside this app. It takes every pay
 * request and answers "unpaid": no payment is ever made here. Only a test may make it answer
 * "paid", through {@link #setPaidForTest}; the app never calls that.
 */
public class PaymentProvider {

	private static boolean paidForTest = false;
	private static JSONObject lastRequest;

	/**
	 * Sends a pay request; true when the provider reports the order paid.
	 */
	public static synchronized boolean pay(JSONObject request) {
		lastRequest = request;
		return paidForTest;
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
