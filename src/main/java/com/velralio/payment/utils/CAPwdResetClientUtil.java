package com.velralio.payment.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * The host app's screen for setting the cash-account payment password.
 */
public class CAPwdResetClientUtil {

	public interface CAPwdResetClient {
		/** The intent of the password screen, or null when the host has none. */
		Intent getCAPwdIntent(Activity activity);
	}
}
