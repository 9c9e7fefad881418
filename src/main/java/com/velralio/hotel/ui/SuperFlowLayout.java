package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局，显示全部行：the children wrap onto as many lines as they need.
 */
public class SuperFlowLayout extends FlowLayout {

	public SuperFlowLayout(Context context) {
		super(context);
	}

	public SuperFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuperFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
