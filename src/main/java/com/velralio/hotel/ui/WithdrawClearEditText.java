/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text. A
 * TextWatcher and onFocusChanged both call updateClearIcon, which recomputes visibility from the
 * current state. onTouchEvent handles a finger lift over the icon's strip itself and does not pass
 * that lift on.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：while it has focus and text, a clear icon shows at its right end; a tap on the
 * icon empties the input.
 */
public class WithdrawClearEditText extends EditText {

	private Drawable mClearDrawable;

	public WithdrawClearEditText(Context context) {
		super(context);
		init();
	}

	public WithdrawClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WithdrawClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The icon gets fixed 20 dp bounds here because setCompoundDrawables, unlike the
		// WithIntrinsicBounds variant, draws each drawable at the bounds it already has.
		mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		mClearDrawable.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearIcon();
			}
		});
		// Sets the starting state; a view created with text but without focus starts with no icon.
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] d = getCompoundDrawables();
		boolean show = isFocused() && length() > 0;
		// The left, top and bottom drawables are passed back as they were, so only the right slot
		// changes.
		setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip runs inward from the right edge by the right padding plus the icon width,
		// at any height. The slot-2 check ignores taps there while the icon is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
			// setText goes through the TextWatcher, so afterTextChanged runs and hides the icon
			// again because the length is now 0.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
