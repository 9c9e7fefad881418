/*
 * Wraps a check-change listener so that each change is first logged through TracelessDot, with the
 * view id and the new state, and then passed on.
 */
package com.velralio.android.tracelessdot.newagent;

import android.widget.CompoundButton;

/**
 * Hands each check change on to the listener it wraps and records it.
 */
public class OnCheckedChangeListenerAgent implements CompoundButton.OnCheckedChangeListener {

	private final CompoundButton.OnCheckedChangeListener listener;
	private final String pkg;

	public OnCheckedChangeListenerAgent(CompoundButton.OnCheckedChangeListener listener, String pkg) {
		this.listener = listener;
		this.pkg = pkg;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Records before delegating; a null listener is still recorded, with an empty class name.
		TracelessDot.record(pkg, "checked " + buttonView.getId() + " " + isChecked, listener);
		if (listener != null) {
			listener.onCheckedChanged(buttonView, isChecked);
		}
	}
}
