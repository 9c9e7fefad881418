/*
 * Wraps an item-click listener so that each click is logged through TracelessDot and then passed
 * on unchanged.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands each item click on to the listener it wraps and records it.
 */
public class OnItemClickListenerAgent implements AdapterView.OnItemClickListener {

	private final AdapterView.OnItemClickListener listener;
	private final String pkg;

	public OnItemClickListenerAgent(AdapterView.OnItemClickListener listener, String pkg) {
		this.listener = listener;
		this.pkg = pkg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the AdapterView's id and the position, not the row view or the row id.
		TracelessDot.record(pkg, "itemClick " + parent.getId() + " " + position, listener);
		if (listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
	}
}
