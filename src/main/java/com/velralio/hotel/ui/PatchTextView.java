/*
 * A single-line TextView whose background is a rounded rectangle in a settable colour, drawn by an
 * inner Shape from the size stored in mRect. onDraw measures the view into mRect, then, while _num
 * is 0, shortens the full text in the middle with an ellipsis to fit and sets the result.
 * setMultiViewText and setCenterViewBGColor reset _num to 0, which allows one more shortening
 * pass.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class PatchTextView extends TextView {
	
	/**
	 * Scales width into the character budget used by getAvail; see the example there.
	 */
	private static final float ELLIPSIZE_COEFFICIENT = 12.f;
	private static final String TAG = "PatchTextView";
	private RectF mRect;
	private int mColor = Color.YELLOW;
	private String realString;
	private String showString;
	private int _num;
	private ShapeDrawable mShapeDrawable;

	private class MyShape extends Shape {
		@Override
		public void draw(Canvas canvas, Paint paint) {
			// The background is drawn before onDraw runs, so on the first frame the rectangle may
			// still be empty; later frames use the size stored by the previous onDraw, with corner
			// radius 8.
			paint.setColor(mColor);
			if( mRect == null) {
				mRect = new RectF();
			}
			canvas.drawRoundRect(mRect, 8, 8, paint);
		}
	}

	public PatchTextView(Context context) {
		super(context);
		// Makes sure onDraw is called, since the shortening and the rectangle sizing happen there.
		setWillNotDraw(false);
		drawDefaultBGColor();
		setSingleLine(true);
	}

	public PatchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		drawDefaultBGColor();
		setSingleLine(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if( mRect == null) {
			mRect = new RectF();
		}
		// The rectangle starts at 0,0 in the view's own coordinates and spans its current width
		// and height.
		mRect.right = getRight() - getLeft();
		mRect.bottom = getBottom() - getTop();
		Log.d(TAG, "mRect = " + mRect);
		// The pass is spent even when the view is still zero-sized, in which case the text is left
		// unchanged.
		if(_num < 1) {
			_num++;
			if(mRect.width() == 0 || mRect.height() == 0) {
				return;
			}
			// Text set by the layout or by setText has no realString, so the shown text is used.
			showString = getRightDisplayString(realString != null ? realString : getText().toString(), getAvail());
			// setText triggers another draw; _num is already 1, so that draw does not shorten
			// again and the calls do not loop.
			setText(showString);
		}
	}
	
	public void drawDefaultBGColor() {
		if( mShapeDrawable == null) {
			mShapeDrawable = new ShapeDrawable();
		}
		mShapeDrawable.setShape(new MyShape());
		setBackgroundDrawable(mShapeDrawable);
	}

	/**
	 * Keeps centerStr as the full text to shorten, shows it unshortened, and allows the next
	 * onDraw to shorten it.
	 */
	public void setMultiViewText(String headStr, String centerStr, String tailStr) {
		_num = 0;
		realString = centerStr;
		setText(realString);
	}
	
	public void setCenterViewBGColor(int color) {
		// A colour change also allows a new shortening pass on the next onDraw.
		_num = 0;
		mColor = color;
	}
	
	/**
	 * Null or empty input returns ""; otherwise the text is cut in the middle with an ellipsis,
	 * measured with a new default TextPaint rather than this view's paint.
	 */
	private String getRightDisplayString(String real, float width) {
		return TextUtils.isEmpty(real) ? "" : TextUtils.ellipsize(real, new TextPaint(), width,
				TextUtils.TruncateAt.valueOf("MIDDLE")).toString();
	}
	
	private float getAvail() {
		// Example: width 300 and text size 36 give 12 * 300 / 36 = 100; a text size of 0 falls
		// back to the raw width.
		return getTextSize() > 0 ? ELLIPSIZE_COEFFICIENT * mRect.width() / getTextSize() : mRect.width();
	}

}
