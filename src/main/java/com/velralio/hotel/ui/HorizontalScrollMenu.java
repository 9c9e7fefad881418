package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向滚动菜单：one tab per menu item of the adapter, in a row. A tap selects the tab, scrolls it to
 * the middle of the given width and calls the adapter's onPageChanged. When not swiped, the row
 * cannot be scrolled by the finger and only moves to show the selected tab.
 */
public class HorizontalScrollMenu extends HorizontalScrollView {

	private static final int COLOR_NORMAL = Color.parseColor("#333333");
	private static final int COLOR_SELECTED = Color.parseColor("#4499ff");

	private LinearLayout mTabs;
	private MenuBaseAdapter mAdapter;
	private boolean mSwiped = true;
	private int mScreenWidth;
	private int mSelected = 0;

	public HorizontalScrollMenu(Context context) {
		super(context);
		init(context);
	}

	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalScrollMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		mTabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param swiped whether the row scrolls under the finger
	 * @param screenWidth width within which the selected tab is centered
	 */
	public void setSwiped(boolean swiped, int screenWidth) {
		mSwiped = swiped;
		mScreenWidth = screenWidth;
	}

	public void setAdapter(MenuBaseAdapter adapter) {
		mAdapter = adapter;
		adapter.setHorizontalScrollMenu(this);
		mSelected = 0;
		notifyDataSetChanged(adapter);
	}

	public int getSelectedPosition() {
		return mSelected;
	}

	/** Rebuilds the tabs from the adapter's menu items. */
	public void notifyDataSetChanged(MenuBaseAdapter adapter) {
		mTabs.removeAllViews();
		List<String> items = adapter.getMenuItems();
		if (items == null) {
			return;
		}
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				getResources().getDisplayMetrics());
		for (int i = 0; i < items.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(items.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(pad, 0, pad, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (mSelected >= items.size()) {
			mSelected = 0;
		}
		showSelected();
	}

	private void select(int position) {
		mSelected = position;
		showSelected();
		if (mAdapter != null) {
			mAdapter.onPageChanged(position, position == mTabs.getChildCount() - 1);
		}
	}

	private void showSelected() {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setTextColor(i == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setSelected(i == mSelected);
		}
		if (mSelected < mTabs.getChildCount()) {
			final View tab = mTabs.getChildAt(mSelected);
			post(new Runnable() {
				@Override
				public void run() {
					int width = mScreenWidth > 0 ? mScreenWidth : getWidth();
					smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - width / 2, 0);
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mSwiped && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwiped && super.onTouchEvent(ev);
	}
}
