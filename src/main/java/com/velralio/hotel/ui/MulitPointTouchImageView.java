package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可多点缩放的图片：the picture first fits the view (or, before the view has a size, the width and
 * height set here) and is centered. zoom scales it between 1 and 3 times around a point; while it
 * is zoomed, pan moves it within its edges. MulitPointTouchGallery drives both from touches.
 */
public class MulitPointTouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private int mImageWidth;
	private int mImageHeight;

	public MulitPointTouchImageView(Context context) {
		super(context);
		init();
	}

	public MulitPointTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MulitPointTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
	}

	/** The size to fit the picture into until the view has its own size. */
	public void setImageWidthHeight(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
		resetMatrix();
	}

	public boolean isZoomed() {
		return mScale > 1.01f;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	private int viewWidth() {
		return getWidth() > 0 ? getWidth() : mImageWidth;
	}

	private int viewHeight() {
		return getHeight() > 0 ? getHeight() : mImageHeight;
	}

	/** Fits the picture into the view and centers it. */
	public void resetMatrix() {
		Drawable d = getDrawable();
		mScale = 1f;
		mMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth() > 0 && viewHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth(), viewHeight());
			mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(mMatrix);
	}

	/** Scales by factor around (focusX, focusY), keeping the total scale within 1 to 3. */
	public void zoom(float factor, float focusX, float focusY) {
		float target = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
		factor = target / mScale;
		mScale = target;
		mMatrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
		setImageMatrix(mMatrix);
	}

	/** Moves a zoomed picture; returns false when it is not zoomed. */
	public boolean pan(float dx, float dy) {
		if (!isZoomed()) {
			return false;
		}
		mMatrix.postTranslate(dx, dy);
		keepInBounds();
		setImageMatrix(mMatrix);
		return true;
	}

	/** A picture larger than the view may not leave a gap at its edges; a smaller one is centered. */
	private void keepInBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		int w = viewWidth();
		int h = viewHeight();
		if (rect.width() <= w) {
			dx = (w - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() <= h) {
			dy = (h - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
	}
}
