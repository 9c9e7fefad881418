package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;

import java.util.Arrays;

/**
 * 输入框容器：a RelativeLayout holding one EditText that fills it. Text, hint and text style are set
 * through this view; getEditText gives the input itself, getImageView the icon at its right end
 * (callers give it a click action, e.g. clearing the input). The layout watches its own input, so a
 * subclass can react to text changes by overriding the TextWatcher methods.
 * From XML it takes android:hint, android:text, android:inputType, android:maxLength,
 * android:textSize, android:textColor and android:textColorHint for the input.
 */
public class CustomRelativeLayout extends RelativeLayout implements TextWatcher {

	private static final int[] INPUT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
			android.R.attr.textColorHint, android.R.attr.text, android.R.attr.hint,
			android.R.attr.maxLength, android.R.attr.inputType};

	private EditText mEditText;

	private ImageView mImageView;

	public CustomRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mEditText = new EditText(context);
		mEditText.setBackgroundDrawable(null);
		if (attrs != null) {
			// obtainStyledAttributes needs the ids in ascending order.
			int[] sorted = INPUT_ATTRS.clone();
			Arrays.sort(sorted);
			TypedArray a = context.obtainStyledAttributes(attrs, sorted);
			int i = Arrays.binarySearch(sorted, android.R.attr.textSize);
			if (a.hasValue(i)) {
				mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(i, 0));
			}
			i = Arrays.binarySearch(sorted, android.R.attr.textColor);
			ColorStateList color = a.getColorStateList(i);
			if (color != null) {
				mEditText.setTextColor(color);
			}
			i = Arrays.binarySearch(sorted, android.R.attr.textColorHint);
			color = a.getColorStateList(i);
			if (color != null) {
				mEditText.setHintTextColor(color);
			}
			i = Arrays.binarySearch(sorted, android.R.attr.hint);
			if (a.hasValue(i)) {
				mEditText.setHint(a.getText(i));
			}
			i = Arrays.binarySearch(sorted, android.R.attr.text);
			if (a.hasValue(i)) {
				mEditText.setText(a.getText(i));
			}
			i = Arrays.binarySearch(sorted, android.R.attr.maxLength);
			if (a.hasValue(i)) {
				mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(a.getInt(i, 0))});
			}
			i = Arrays.binarySearch(sorted, android.R.attr.inputType);
			if (a.hasValue(i)) {
				mEditText.setInputType(a.getInt(i, 0));
			}
			a.recycle();
		}
		mEditText.addTextChangedListener(this);
		addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mImageView = new ImageView(context);
		mImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(ALIGN_PARENT_RIGHT);
		iconParams.addRule(CENTER_VERTICAL);
		addView(mImageView, iconParams);
		// The input ends where the icon starts, so right-aligned text is not drawn under it.
		mImageView.setId(R.id.custom_relative_layout_icon);
		((LayoutParams) mEditText.getLayoutParams()).addRule(LEFT_OF, R.id.custom_relative_layout_icon);
	}

	public EditText getEditText() {
		return mEditText;
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setText(String text) {
		mEditText.setText(text);
	}

	public void setHint(String hint) {
		mEditText.setHint(hint);
	}

	public void setTextSize(float size) {
		mEditText.setTextSize(size);
	}

	public void setTextSize(int unit, float size) {
		mEditText.setTextSize(unit, size);
	}

	public void setTextColor(int color) {
		mEditText.setTextColor(color);
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		mEditText.setPadding(left, top, right, bottom);
	}

	/** The gravity applies to the text inside the input as well. */
	@Override
	public void setGravity(int gravity) {
		super.setGravity(gravity);
		if (mEditText != null) {
			mEditText.setGravity(gravity);
		}
	}

	public void addTextChangedListener(TextWatcher watcher) {
		mEditText.addTextChangedListener(watcher);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
