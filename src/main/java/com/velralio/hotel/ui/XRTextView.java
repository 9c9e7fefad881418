package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 政策说明文字：a TextView for the hotel policy rows; its callers use only TextView's own methods.
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
