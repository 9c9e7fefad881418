package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可分别设置圆角的图片：each corner set here (x and y radius in dp) is rounded; the others stay square.
 */
public class RoundCornerImageView extends ImageView {

	/** x and y radius in px of the corners: left top, right top, right bottom, left bottom. */
	private final float[] mRadii = new float[8];
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLeftTopCornerDP(float rx, float ry) {
		setCorner(0, rx, ry);
	}

	public void setRightTopCornerDP(float rx, float ry) {
		setCorner(2, rx, ry);
	}

	private void setCorner(int index, float rx, float ry) {
		float density = getResources().getDisplayMetrics().density;
		mRadii[index] = rx * density;
		mRadii[index + 1] = ry * density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
