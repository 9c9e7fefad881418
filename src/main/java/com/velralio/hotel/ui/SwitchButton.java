/*
 * Draws a two-state switch entirely on the canvas. The constructors remove CompoundButton's own
 * button and background drawables, so only the track and knob from onDraw show. onMeasure asks for
 * 50 by 30 dp, and onDraw reads isChecked on every redraw to choose the colour and the knob's
 * side.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：a rounded track with a round knob, blue with the knob on the right when checked, grey
 * with the knob on the left when not. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.parseColor("#4499ff");
	private static final int COLOR_OFF = Color.parseColor("#dddddd");

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the 50 by 30 dp default unless the parent's spec forbids it; at
		// density 2 that is 100 by 60 pixels.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// A corner radius of half the height turns both track ends into semicircles, and the knob
		// centre sits one radius in from whichever end is active.
		float r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		// A knob radius of r - h/15 leaves a ring of track showing around it; with h = 60 the knob
		// has radius 26 inside the track's 30.
		float inset = h / 15;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? w - r : r, r, r - inset, mPaint);
	}
}
