package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中的列表：测量全部行的高度，所有行都显示出来。
 * onMeasure asks for a height of at most Integer.MAX_VALUE >> 2, so every row is measured.
 */
public class SpecialListView extends ListView {

	public SpecialListView(Context context) {
		super(context);
	}

	public SpecialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
