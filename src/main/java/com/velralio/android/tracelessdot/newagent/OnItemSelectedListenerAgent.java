/*
 * Wraps an item-selection listener; both callbacks log through TracelessDot before they pass the
 * event on.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands each item selection on to the listener it wraps and records it.
 */
public class OnItemSelectedListenerAgent implements AdapterView.OnItemSelectedListener {

	private final AdapterView.OnItemSelectedListener listener;
	private final String pkg;

	public OnItemSelectedListenerAgent(AdapterView.OnItemSelectedListener listener, String pkg) {
		this.listener = listener;
		this.pkg = pkg;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		TracelessDot.record(pkg, "itemSelected " + parent.getId() + " " + position, listener);
		if (listener != null) {
			// Delegation is skipped for a null listener, but the selection was already recorded.
			listener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Only the parent's id is recorded here, since there is no position.
		TracelessDot.record(pkg, "nothingSelected " + parent.getId(), listener);
		if (listener != null) {
			listener.onNothingSelected(parent);
		}
	}
}
