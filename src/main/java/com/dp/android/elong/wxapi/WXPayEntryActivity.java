package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives WeChat Pay results for the payment module (PaymentConfig.setWxPayActivity). WeChat Pay
 * is an outside service not reachable here, so no result ever arrives: the screen closes at once
 * with RESULT_CANCELED.
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
