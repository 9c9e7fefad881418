/*
 * Keeps the payment module's settings in static fields, so the whole process shares one set of
 * values. Each setter overwrites its field without checks, and each getter returns the field as it
 * is. Before a setter runs, its getter gives null, false or 0, so the host must set the values
 * before any payment screen or helper reads them.
 */
package com.velralio.payment;

import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

/**
 * Settings of the payment module, set once by the host app (PaymentHelper.initPayment).
 */
public class PaymentConfig {

	/**
	 * There is no default and no check, so a null or malformed url is stored and returned as
	 * given.
	 */
	private static String apiUrl;
	private static Class<?> wxPayActivity;
	private static Class<?> debugHttpActivity;
	private static boolean debugOn;
	private static String wxAppKey;
	private static boolean wxUseable;
	private static boolean useHttps;
	/**
	 * CreditCardPayUtil.requestPay copies this into the "paymentChannel" field of every card pay
	 * request, so it sends 0 until it is set.
	 */
	private static int paymentChannel;
	private static boolean autoTestOn;
	private static CAPwdResetClientUtil.CAPwdResetClient caPwdResetClient;
	private static PaymentCountlyUtils.CountlyClient countlyUtil;
	/**
	 * PaymentLogWriter.logException reads this on each call and silently skips logging while it is
	 * null.
	 */
	private static PaymentLogWriter.LogWriterClient logWriter;
	/**
	 * Stays null until setUserClient runs, and nothing here checks for that.
	 */
	private static UserClientUtil.UserClient userClient;

	public static void setAPIUrl(String url) {
		apiUrl = url;
	}

	public static String getAPIUrl() {
		return apiUrl;
	}

	public static void setWxPayActivity(Class<?> activity) {
		wxPayActivity = activity;
	}

	public static Class<?> getWxPayActivity() {
		return wxPayActivity;
	}

	public static void setDebugHttpActivity(Class<?> activity) {
		debugHttpActivity = activity;
	}

	public static void setDebugOn(boolean on) {
		debugOn = on;
	}

	public static boolean isDebugOn() {
		return debugOn;
	}

	public static void setWxAppKey(String key) {
		wxAppKey = key;
	}

	public static String getWxAppKey() {
		return wxAppKey;
	}

	public static void setWxUseable(boolean useable) {
		wxUseable = useable;
	}

	public static boolean isWxUseable() {
		return wxUseable;
	}

	public static void useHttpsForPayment(boolean https) {
		useHttps = https;
	}

	public static void setPaymentChannel(int channel) {
		paymentChannel = channel;
	}

	public static int getPaymentChannel() {
		return paymentChannel;
	}

	public static void setAutoTestOn(boolean on) {
		autoTestOn = on;
	}

	public static void setCAPwdResetClient(CAPwdResetClientUtil.CAPwdResetClient client) {
		caPwdResetClient = client;
	}

	public static CAPwdResetClientUtil.CAPwdResetClient getCAPwdResetClient() {
		return caPwdResetClient;
	}

	public static void setCountlyUtil(PaymentCountlyUtils.CountlyClient client) {
		countlyUtil = client;
	}

	public static PaymentCountlyUtils.CountlyClient getCountlyUtil() {
		return countlyUtil;
	}

	public static void setLogWriter(PaymentLogWriter.LogWriterClient client) {
		logWriter = client;
	}

	public static PaymentLogWriter.LogWriterClient getLogWriter() {
		return logWriter;
	}

	public static void setUserClient(UserClientUtil.UserClient client) {
		userClient = client;
	}

	public static UserClientUtil.UserClient getUserClient() {
		return userClient;
	}
}
