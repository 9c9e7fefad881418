/*
 * Passes each touch first to a tap detector and a scale detector. Scaling zooms the
 * MulitPointTouchImageView found depth-first inside the selected item. While two fingers are down
 * or a scale is in progress, events are consumed here. A one-finger move pans a zoomed picture and
 * otherwise goes to Gallery's own handling. onFling turns at most one item, and none while the
 * picture is zoomed.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * 可多点缩放的图片Gallery：two fingers zoom the MulitPointTouchImageView of the shown item; one finger
 * moves a zoomed picture, and otherwise turns one item per fling. A single tap calls the
 * single-tap listener.
 */
public class MulitPointTouchGallery extends Gallery {

	public interface ImageViewSingleTapBackListener {
		void OnImageViewSingleTapBack();
	}

	private ImageViewSingleTapBackListener mSingleTapListener;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mTapDetector;
	/**
	 * Fallback size given to a picture whose view still has zero width.
	 */
	private int mImageWidth;
	private int mImageHeight;
	/**
	 * Last finger position, used for pan deltas; it is also updated during multi-touch, so a pan
	 * after one finger lifts does not jump.
	 */
	private float mLastX;
	private float mLastY;

	public MulitPointTouchGallery(Context context) {
		super(context);
		init(context);
	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				MulitPointTouchImageView image = currentImage();
				if (image != null) {
					// getScaleFactor is the change since the previous event, so zoom multiplies it
					// into the total, which the image keeps between 1 and 3.
					image.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}
		});
		mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only after the double-tap timeout passes with no second tap.
				if (mSingleTapListener != null) {
					mSingleTapListener.OnImageViewSingleTapBack();
				}
				return true;
			}
		});
	}

	public void setOnImageViewSingleTapBackListener(ImageViewSingleTapBackListener listener) {
		mSingleTapListener = listener;
	}

	/** The size the pictures fit into before their views are laid out. */
	public void setImageWidthHeight(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
	}

	/** The zoomable picture of the shown item, or null. */
	private MulitPointTouchImageView currentImage() {
		return findImage(getSelectedView());
	}

	/**
	 * Depth-first search; the first match wins.
	 */
	private MulitPointTouchImageView findImage(View view) {
		if (view instanceof MulitPointTouchImageView) {
			return (MulitPointTouchImageView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				MulitPointTouchImageView found = findImage(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTapDetector.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);
		MulitPointTouchImageView image = currentImage();
		// Before layout the picture's view has width 0, so it is given this size to fit the
		// picture into.
		if (image != null && image.getWidth() == 0 && mImageWidth > 0) {
			image.setImageWidthHeight(mImageWidth, mImageHeight);
		}
		if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
			// When the first pointer (index 0) lifts, the finger at index 1 remains, so its
			// position is kept; otherwise index 0 is kept.
			int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(keep);
			mLastY = event.getY(keep);
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mLastX;
			float dy = event.getY() - mLastY;
			mLastX = event.getX();
			mLastY = event.getY();
			// pan returns false when the picture is not zoomed, so the move falls through to
			// Gallery, which scrolls between items.
			if (image != null && image.pan(dx, dy)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		MulitPointTouchImageView image = currentImage();
		// While zoomed, a fling is consumed without changing items.
		if (image != null && image.isZoomed()) {
			return true;
		}
		// A fling to the right (positive velocity) sends DPAD_LEFT to show the previous item, so
		// one fling turns exactly one item.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
