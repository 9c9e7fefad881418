/*
 * Wraps a pager listener: only page selections are logged through TracelessDot, while scroll and
 * scroll-state events are passed on without a record.
 */
package com.velralio.android.tracelessdot.newagent;

import android.support.v4.view.ViewPager;

/**
 * Hands each page change of the pager on to the listener it wraps and records page selections.
 */
public class OnPageChangeListenerAgent implements ViewPager.OnPageChangeListener {

	private final ViewPager.OnPageChangeListener listener;
	private final String pkg;
	/**
	 * Used only to put the pager's id in the record; it may be null, and then 0 is logged as the
	 * id.
	 */
	private final ViewPager pager;

	public OnPageChangeListenerAgent(ViewPager.OnPageChangeListener listener, String pkg, ViewPager pager) {
		this.listener = listener;
		this.pkg = pkg;
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// For example, selecting page 2 of a pager with id 7 logs "pageSelected 7 2".
		TracelessDot.record(pkg, "pageSelected " + (pager == null ? 0 : pager.getId()) + " " + position, listener);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
