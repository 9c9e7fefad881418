package com.velralio.hotel.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页变化的ViewPager：when its height is not fixed it takes the height of the page on
 * screen, and measures again whenever another page is selected.
 */
public class CustomViewPagerV2 extends ViewPager {

	public CustomViewPagerV2(Context context) {
		super(context);
		init();
	}

	public CustomViewPagerV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				requestLayout();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			int nearest = Integer.MAX_VALUE;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// The page whose left edge is nearest the pager's scroll position is the one on screen (before
				// the first layout every page is at 0, so the tallest counts).
				int distance = Math.abs(child.getLeft() - getScrollX());
				if (!lp.isDecor && distance <= nearest) {
					height = distance < nearest ? child.getMeasuredHeight() : Math.max(height, child.getMeasuredHeight());
					nearest = distance;
				}
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
