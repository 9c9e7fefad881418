/*
 * Draws a pill-shaped background behind the text with one GradientDrawable that the view owns. The
 * fill and outline colors are set on that drawable, and its corner radius follows the view's
 * height. The outline is transparent until setStrokeColor is called.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端半圆的标签文字：its background is a rectangle with half-circle ends, filled with the solid color
 * and outlined with the stroke color.
 */
public class CircleRectangleTextView extends TextView {

	private final GradientDrawable mBackground = new GradientDrawable();
	private int mStrokeColor = Color.TRANSPARENT;

	public CircleRectangleTextView(Context context) {
		super(context);
		init();
	}

	public CircleRectangleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleRectangleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBackground.setColor(Color.TRANSPARENT);
		setBackgroundDrawable(mBackground);
	}

	public void setStrokeColor(int color) {
		mStrokeColor = color;
		// The outline is one dp wide, truncated and at least 1 px: 1 px at density 1.5, 3 px at
		// density 3.0.
		mBackground.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
	}

	public void setSolidColor(int color) {
		mBackground.setColor(color);
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Half the height as the radius makes the short ends full half circles; a 40 px tall view
		// gets a 20 px radius.
		mBackground.setCornerRadius(h / 2f);
	}
}
