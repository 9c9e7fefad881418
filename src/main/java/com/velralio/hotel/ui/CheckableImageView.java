package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * 可选中的图片：shows android:state_checked in its drawables. In a list row of a multiple-choice
 * ListView it follows the row's checked (activated) state, and each change calls the counter
 * listener so the checked rows can be counted again.
 */
public class CheckableImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	public interface CounterListener {
		void countChange();
	}

	private boolean mChecked = false;
	private CounterListener mCounterListener;

	public CheckableImageView(Context context) {
		super(context);
	}

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCounterListener(CounterListener listener) {
		mCounterListener = listener;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
			if (mCounterListener != null) {
				mCounterListener.countChange();
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public void setActivated(boolean activated) {
		super.setActivated(activated);
		setChecked(activated);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
