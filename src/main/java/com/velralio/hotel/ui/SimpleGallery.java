/*
 * Replaces the Gallery's fling scroll with a one-item step. The fling's horizontal direction is
 * turned into a left or right D-pad key press.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 逐张翻页的Gallery：a fling moves exactly one item, to the next or the previous one.
 */
public class SimpleGallery extends Gallery {

	public SimpleGallery(Context context) {
		super(context);
	}

	public SimpleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX, a swipe to the right, maps to DPAD_LEFT for the previous item. A
		// zero velocity counts as a swipe left.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		// super.onFling is never called, so the Gallery's own fling scroll does not run.
		return true;
	}
}
