package com.velralio.payment.utils;

import com.velralio.payment.PaymentConfig;

/**
 * Error logging of the payment screens, done by the host app's log writer.
 */
public class PaymentLogWriter {

	public interface LogWriterClient {
		void logException(String tag, String msg, Exception exception);

		void sendCrashLogToServer(Exception e, int type);
	}

	public static void logException(String tag, String msg, Exception exception) {
		LogWriterClient client = PaymentConfig.getLogWriter();
		if (client != null) {
			client.logException(tag, msg, exception);
		}
	}
}
