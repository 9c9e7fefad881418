package com.velralio.hotel.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 自动调整的文字：when the text needs more lines than the view may show (android:maxLines), the text
 * is cut to the lines shown, ending in "...", and the listener gets the cut text to show instead.
 */
public class AutoTextView extends TextView {

	public interface ChangeLayoutListener {
		void isChange(View view, String text);

		/** Asked before the text is cut; false leaves the text as it is. */
		boolean isOk(View view);
	}

	private ChangeLayoutListener mListener;
	private View mView;

	public AutoTextView(Context context) {
		super(context);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** view is handed back to the listener with the cut text. */
	public void setChangeLayoutListener(ChangeLayoutListener listener, View view) {
		mListener = listener;
		mView = view;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Layout layout = getLayout();
		int maxLines = getMaxLines();
		if (mListener == null || layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
			return;
		}
		CharSequence text = getText();
		int end = layout.getLineEnd(maxLines - 1);
		String cut = text.subSequence(0, Math.max(0, end - 3)).toString() + "...";
		if (!cut.contentEquals(text) && mListener.isOk(mView)) {
			mListener.isChange(mView, cut);
		}
	}
}
