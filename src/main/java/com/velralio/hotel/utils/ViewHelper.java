package com.velralio.hotel.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewHelper {

	/**
	 * After delayMillis, gives the view (an edit field) the focus and opens the soft keyboard.
	 */
	public static void focuseEditTextInTime(final View view, long delayMillis) {
		if (view == null) {
			return;
		}
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, delayMillis);
	}
}
