package com.velralio.hotel.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表全部展开显示：用于ScrollView中，测量时给出足够大的高度，所有行都显示出来。
 * onMeasure asks for a height of at most Integer.MAX_VALUE >> 2, so every row is measured.
 */
public class ShowAllListView extends ListView {

	public ShowAllListView(Context context) {
		super(context);
	}

	public ShowAllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowAllListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
