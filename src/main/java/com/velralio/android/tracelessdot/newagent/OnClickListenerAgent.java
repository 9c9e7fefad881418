package com.velralio.android.tracelessdot.newagent;

import android.view.View;

/**
 * Hands each click on to the listener it wraps and records it.
 */
public class OnClickListenerAgent implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final String pkg;

	public OnClickListenerAgent(View.OnClickListener listener, String pkg) {
		this.listener = listener;
		this.pkg = pkg;
	}

	@Override
	public void onClick(View v) {
		TracelessDot.record(pkg, "click " + v.getId(), listener);
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
