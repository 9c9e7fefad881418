package com.velralio.activity.others;

import android.os.Bundle;

/**
 * Web page of the hotel credit ("flash live") service, opened for a result: the page itself is the
 * same as {@link WebViewActivity}. When it closes it answers RESULT_OK, so the caller reloads the
 * user's credit state, which the page may have changed.
 */
public class HotelWebViewActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
	}
}
