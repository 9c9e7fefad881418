package com.velralio.hotel.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 横向图片列表的布局管理：a LinearLayoutManager that never scrolls vertically, so a vertical swipe
 * on the row goes to the page around it.
 */
public class SpecialLinearLayoutManage extends LinearLayoutManager {

	public SpecialLinearLayoutManage(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
