/*
 * Draws a column of 27 labels, each centred in an equal slice of the view's height, and maps a
 * touch's y to a slice. mTouchedIndex holds the slice under the finger, so a touch reacts only
 * when the finger enters a new slice. That label is drawn bold until the finger lifts or the touch
 * is cancelled.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.infrastructure.ui.LetterSelectedListener;

/**
 * 城市列表右侧的字母索引条："热门" and A to Z, one below the other over the view's height. Touching a
 * letter shows it in the text view and moves the list to the position the listener gives for it
 * (a negative position leaves the list where it is).
 */
public class SideBar extends View {

	private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private ListView mListView;
	private LetterSelectedListener mLetterSelectedListener;
	private TextView mTextView;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mTouchedIndex = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(Color.parseColor("#4499ff"));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView, LetterSelectedListener listener) {
		mListView = listView;
		mLetterSelectedListener = listener;
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	/** The letter at y, or null outside the bar. */
	public String getLetterAt(float y) {
		// The slice index is y as a share of the height times 27. For example, with a height of
		// 540 each slice is 20px, so y = 45 gives 2.25, which becomes index 2, "B".
		int index = (int) (y / getHeight() * LETTERS.length);
		// A y above the top gives a negative index, and one below the bottom gives 27 or more.
		// With a zero height, y = 0 gives NaN, which casts to 0, so only the height check turns
		// that case into null.
		if (index < 0 || index >= LETTERS.length || getHeight() == 0) {
			return null;
		}
		return LETTERS[index];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			String letter = getLetterAt(event.getY());
			// Recomputes the same slice index as getLetterAt, to compare it with the slice last
			// reported.
			int index = letter == null ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
			// Only a change of slice calls onLetterTouched and redraws, so a drag within one slice
			// does not move the list again and again.
			if (letter != null && index != mTouchedIndex) {
				mTouchedIndex = index;
				onLetterTouched(letter);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to -1 drops the bold label on the next draw. It also lets the next touch
			// report again, even on the same slice.
			mTouchedIndex = -1;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void onLetterTouched(String letter) {
		if (mTextView != null) {
			mTextView.setText(letter);
		}
		if (mListView != null && mLetterSelectedListener != null) {
			int position = mLetterSelectedListener.getPositionForSection(letter);
			if (position >= 0) {
				mListView.setSelection(position);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellHeight = (float) getHeight() / LETTERS.length;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// The flag is set for every label because the paint is shared, so only the touched
			// slice ends up bold.
			mPaint.setFakeBoldText(i == mTouchedIndex);
			// The ascent is negative, so (cellHeight - ascent - descent) / 2 puts the middle of
			// the glyph box at the middle of the slice.
			float y = cellHeight * i + (cellHeight - fm.ascent - fm.descent) / 2;
			canvas.drawText(LETTERS[i], x, y, mPaint);
		}
	}
}
