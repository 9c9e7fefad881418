/*
 * Reports every scroll-position change of this ScrollView to one registered listener. The
 * listener's change() receives no positions, so the callee must read the scroll offset itself if
 * it needs it.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @Des 专属优惠监听滚动ScrollView
 * 
 */
public class SpecialScrollViewOfScrollMonitor extends ScrollView {
	public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecialScrollViewOfScrollMonitor(Context context) {
		super(context);
	}

	public SpecialScrollViewOfScrollMonitor(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Single listener slot: each setter call replaces the previous listener, and null stops
	 * notifications.
	 */
	private OnMonitorScrollStateListener monitorScrollStateListener;

	public void setOnMonitorScrollStateListener(
			OnMonitorScrollStateListener monitorScrollStateListener) {
		this.monitorScrollStateListener = monitorScrollStateListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (monitorScrollStateListener != null) {
			monitorScrollStateListener.change();
		}
	}

	public interface OnMonitorScrollStateListener {
		void change();
	}

}
