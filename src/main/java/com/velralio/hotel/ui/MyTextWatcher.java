package com.velralio.hotel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of an edit field while the field has text and hides it when empty.
 */
public class MyTextWatcher implements TextWatcher {

	private final View clearView;

	public MyTextWatcher(View clearView) {
		this.clearView = clearView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (clearView != null) {
			clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		}
	}
}
