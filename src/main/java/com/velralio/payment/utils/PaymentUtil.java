package com.velralio.payment.utils;

import android.content.Context;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;

/**
 * Helpers of the payment screens.
 */
public class PaymentUtil {

	/** Shows a message in a dialog with one button. */
	public static void showInfo(Context context, String message) {
		DialogUtils.showInfo(context, null, message);
	}

	/** An amount as the payment screens show it. */
	public static String doubleFormat(double value) {
		return MathUtils.doubleFormat(value);
	}

	/** Encrypts a secret (password, card number) the way the server expects it. */
	public static String encryptAndEncoding(String text) {
		return HotelUtils.encryptAndEncoding(text);
	}
}
