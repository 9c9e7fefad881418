package com.velralio.payment.utils;

/**
 * Page and click events of the payment screens, reported through the host app's client.
 */
public class PaymentCountlyUtils {

	public interface CountlyClient {
		void UserClientSpotClick(String eventName, String pageName);

		void UserClientPageOpen(String eventName, String pageName);

		void UserClientPageInfo(String pageName, String paramAction);
	}
}
