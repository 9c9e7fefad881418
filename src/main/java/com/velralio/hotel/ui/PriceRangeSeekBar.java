package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间选择条：the labels (for example prices) are evenly spaced steps on a track, and two thumbs
 * pick a low and a high step (low <= high; both may sit on one step). Each step shows the text from
 * the LabelGenerator under it. While a thumb is dragged the move listener gets the two label values;
 * on release the selected listener gets them too.
 */
public class PriceRangeSeekBar extends View {

	public interface LabelGenerator {
		String generateLabel(int originalLabel);
	}

	public interface OnRangeLabelMoveListener {
		void onLabelMove(int minValue, int maxValue);
	}

	public interface OnRangeSelectedListener {
		void onRangeSelected(PriceRangeSeekBar rangeSeekBar, int min, int max);
	}

	private static final int COLOR_TRACK = Color.parseColor("#dddddd");
	private static final int COLOR_RANGE = Color.parseColor("#4499ff");
	private static final int COLOR_LABEL = Color.parseColor("#666666");

	private int[] mLabels = new int[0];
	private int mMinIndex;
	private int mMaxIndex;
	private LabelGenerator mLabelGenerator;
	private OnRangeLabelMoveListener mOnRangeLabelMoveListener;
	private OnRangeSelectedListener mOnRangeSelectedListener;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mThumbRadius;
	private float mTrackHeight;
	private float mLabelGap;
	/** The thumb being dragged: 0 none, 1 low, 2 high. */
	private int mDragging = 0;

	public PriceRangeSeekBar(Context context) {
		this(context, null);
	}

	public PriceRangeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PriceRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		mThumbRadius = 11 * density;
		mTrackHeight = 3 * density;
		mLabelGap = 8 * density;
		mTextPaint.setColor(COLOR_LABEL);
		mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param labels the value of every step
	 * @param minIndex step of the low thumb
	 * @param maxIndex step of the high thumb
	 */
	public void setLabels(int[] labels, int minIndex, int maxIndex) {
		mLabels = labels == null ? new int[0] : labels;
		int last = Math.max(0, mLabels.length - 1);
		mMaxIndex = Math.max(0, Math.min(maxIndex, last));
		mMinIndex = Math.max(0, Math.min(minIndex, mMaxIndex));
		invalidate();
		notifyMove();
	}

	public void setLabelGenerator(LabelGenerator generator) {
		mLabelGenerator = generator;
		invalidate();
	}

	public void setOnRangeLabelMoveListener(OnRangeLabelMoveListener listener) {
		mOnRangeLabelMoveListener = listener;
	}

	public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
		mOnRangeSelectedListener = listener;
	}

	/** The label value of the low thumb's step. */
	public int getMinValue() {
		return mLabels.length == 0 ? 0 : mLabels[mMinIndex];
	}

	/** The label value of the high thumb's step. */
	public int getMaxValue() {
		return mLabels.length == 0 ? 0 : mLabels[mMaxIndex];
	}

	public int getMinIndex() {
		return mMinIndex;
	}

	public int getMaxIndex() {
		return mMaxIndex;
	}

	private void notifyMove() {
		if (mOnRangeLabelMoveListener != null && mLabels.length > 0) {
			mOnRangeLabelMoveListener.onLabelMove(getMinValue(), getMaxValue());
		}
	}

	private float trackLeft() {
		return getPaddingLeft() + mThumbRadius;
	}

	private float trackRight() {
		return getWidth() - getPaddingRight() - mThumbRadius;
	}

	private float stepX(int index) {
		if (mLabels.length <= 1) {
			return trackLeft();
		}
		return trackLeft() + (trackRight() - trackLeft()) * index / (mLabels.length - 1);
	}

	/** The step nearest to x. */
	private int indexAt(float x) {
		if (mLabels.length <= 1) {
			return 0;
		}
		float step = (trackRight() - trackLeft()) / (mLabels.length - 1);
		int index = Math.round((x - trackLeft()) / step);
		return Math.max(0, Math.min(index, mLabels.length - 1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		int wanted = (int) (getPaddingTop() + 2 * mThumbRadius + mLabelGap + (fm.descent - fm.ascent)
				+ getPaddingBottom() + 0.5f);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLabels.length == 0) {
			return;
		}
		float cy = getPaddingTop() + mThumbRadius;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(COLOR_TRACK);
		canvas.drawRect(trackLeft(), cy - mTrackHeight / 2, trackRight(), cy + mTrackHeight / 2, mPaint);
		mPaint.setColor(COLOR_RANGE);
		canvas.drawRect(stepX(mMinIndex), cy - mTrackHeight / 2, stepX(mMaxIndex), cy + mTrackHeight / 2, mPaint);

		float textY = cy + mThumbRadius + mLabelGap - mTextPaint.getFontMetrics().ascent;
		String[] labels = new String[mLabels.length];
		float widest = 0;
		for (int i = 0; i < mLabels.length; i++) {
			labels[i] = mLabelGenerator != null ? mLabelGenerator.generateLabel(mLabels[i])
					: String.valueOf(mLabels[i]);
			widest = Math.max(widest, labels[i] == null ? 0 : mTextPaint.measureText(labels[i]));
		}
		// On a narrow bar every stride-th label is drawn (the last always), so that none overlap.
		int last = mLabels.length - 1;
		int stride = last == 0 ? 1 : Math.max(1, (int) Math.ceil((widest + mLabelGap) / (stepX(1) - stepX(0))));
		for (int i = 0; i < mLabels.length; i++) {
			boolean shown = i == last || (i % stride == 0 && last - i >= stride);
			if (shown && labels[i] != null && labels[i].length() > 0) {
				canvas.drawText(labels[i], stepX(i), textY, mTextPaint);
			}
		}
		drawThumb(canvas, stepX(mMinIndex), cy);
		drawThumb(canvas, stepX(mMaxIndex), cy);
	}

	private void drawThumb(Canvas canvas, float cx, float cy) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, mThumbRadius, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mTrackHeight / 2);
		mPaint.setColor(COLOR_RANGE);
		canvas.drawCircle(cx, cy, mThumbRadius, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mLabels.length == 0) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb is taken; when both sit on one step, the side of the touch decides.
			float dMin = Math.abs(x - stepX(mMinIndex));
			float dMax = Math.abs(x - stepX(mMaxIndex));
			if (dMin < dMax || (dMin == dMax && x < stepX(mMinIndex))) {
				mDragging = 1;
			} else {
				mDragging = 2;
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(x);
			mDragging = 0;
			if (mOnRangeSelectedListener != null) {
				mOnRangeSelectedListener.onRangeSelected(this, getMinValue(), getMaxValue());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void moveThumb(float x) {
		int index = indexAt(x);
		boolean changed = false;
		if (mDragging == 1) {
			index = Math.min(index, mMaxIndex);
			changed = index != mMinIndex;
			mMinIndex = index;
		} else if (mDragging == 2) {
			index = Math.max(index, mMinIndex);
			changed = index != mMaxIndex;
			mMaxIndex = index;
		}
		if (changed) {
			invalidate();
			notifyMove();
		}
	}
}
