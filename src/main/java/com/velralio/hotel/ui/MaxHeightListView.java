/*
 * Replaces the parent's height spec with a large AT_MOST spec, so ListView measures every row and
 * reports their total height.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按最大高度测量的列表：用于ScrollView中，所有行都显示出来，不再自身滚动。
 * onMeasure asks for a height of at most Integer.MAX_VALUE >> 2, so every row is measured.
 */
public class MaxHeightListView extends ListView {

	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size clear of the two mode bits that MeasureSpec packs into the
		// top of the int.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
