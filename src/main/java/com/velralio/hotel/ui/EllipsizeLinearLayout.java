/*
 * Measures a horizontal LinearLayout in the usual way. If the visible children, margins included,
 * are wider than the row, it narrows the first TextView by the overflow and gives it a single line
 * with an end ellipsis. It then measures the row again, so the other children keep their full
 * width.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字可省略的横向布局：when its children are wider than the row, its first TextView is narrowed to
 * what is left and ends in "...", so the other children stay whole.
 */
public class EllipsizeLinearLayout extends LinearLayout {

	public EllipsizeLinearLayout(Context context) {
		super(context);
	}

	public EllipsizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a row with a width limit can overflow, so vertical layouts and unspecified widths
		// keep the first measure.
		if (getOrientation() != HORIZONTAL || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			return;
		}
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int used = 0;
		TextView text = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			if (text == null && child instanceof TextView) {
				text = (TextView) child;
			}
		}
		if (text != null && used > available) {
			// Example: 300 px available, children using 360 px and a text 200 px wide: the text
			// gets 140 px. An overflow larger than the text leaves it at 0.
			int width = Math.max(0, text.getMeasuredWidth() - (used - available));
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(text.getMeasuredHeight(), MeasureSpec.EXACTLY));
			// Lays the children out again with the narrowed text.
			LayoutParams lp = (LayoutParams) text.getLayoutParams();
			int oldWidth = lp.width;
			lp.width = width;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// The old width is put back so the next measure starts from the text's own size, not
			// from the narrowed one.
			lp.width = oldWidth;
		}
	}
}
