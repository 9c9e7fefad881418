/*
 * Draws a row of page-indicator dots and marks one of them as current.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;

import java.util.ArrayList;
import java.util.List;

public class IndexDotsView extends LinearLayout {
	/**
	 * Normal dots are sized from the highlighted drawable divided by this factor; a 14 px minimum
	 * width becomes (int)(14 / 1.4) = 10 px.
	 */
	public static final double SCALE = 1.4;
	private Drawable mDot_n;
	private Drawable mDot_h;

	private List<ImageView> mDotsList;
	/**
	 * One shared params object gives every dot the same left margin and the same reduced width and
	 * height.
	 */
	private LayoutParams mParams;
	private int mDotCounts;
	private Context mContext;

	public IndexDotsView(Context context) {
		super(context);
		mDotsList = new ArrayList<ImageView>();
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mContext = context;
		mDot_n = mContext.getResources().getDrawable(R.drawable.pos_n);
		mDot_h = mContext.getResources().getDrawable(R.drawable.pos_h);
		int marginLeft = (int) getResources().getDimension(R.dimen.dot_margin);
		// 设置margin值
		mParams.setMargins(marginLeft, 0, 0, 0);
		// 重新设置正常dot尺寸
		mParams.height = (int) (mDot_h.getMinimumHeight() / SCALE);
		mParams.width = (int) (mDot_h.getMinimumWidth() / SCALE);
	}

	public IndexDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDotsList = new ArrayList<ImageView>();
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mContext = context;
		mDot_n = mContext.getResources().getDrawable(R.drawable.pos_n);
		mDot_h = mContext.getResources().getDrawable(R.drawable.pos_h);
		int marginLeft = (int) getResources().getDimension(R.dimen.dot_margin);
		mParams.setMargins(marginLeft, 0, 0, 0);
		// 重新设置正常dot尺寸
		mParams.height = (int) (mDot_h.getMinimumHeight() / SCALE);
		mParams.width = (int) (mDot_h.getMinimumWidth() / SCALE);
	}

	/**
	 * 初始化
	 * 
	 * @param num
	 *            计数长度
	 * @param position
	 *            当前位置
	 */
	public void initViews(int num, int position) {
		// Clearing first removes the dots of any earlier call, so calling initViews again rebuilds
		// the row instead of adding to it.
		init();
		mDotCounts = num;
		for (int i = 0; i < mDotCounts; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageDrawable(mDot_n);
			addView(iv, mParams);
			mDotsList.add(iv);
		}
		setCurrent(position);
	}

	/**
	 * The new drawables only affect later initViews or setCurrent calls, and the dot size stays
	 * based on the highlighted drawable read in the constructor.
	 */
	public void setPosId(int selected, int normal) {
		mDot_n = mContext.getResources().getDrawable(normal);
		mDot_h = mContext.getResources().getDrawable(selected);
	}

	/**
	 * @param position
	 *            变换到position位置
	 */
	public void setCurrent(int position) {
		// An empty row does nothing, and a position outside 0 to size - 1 leaves every dot in its
		// normal state.
		if (mDotsList == null || mDotsList.size() <= 0) {
			return;
		}
		for (int i = 0; i < mDotsList.size(); i++) {
			ImageView iv = mDotsList.get(i);
			if (position == i) {
				iv.setImageDrawable(mDot_h);
			} else {
				iv.setImageDrawable(mDot_n);
			}
		}
	}

	/**
	 * Clears the views, the list of dots and the count together, so that setCurrent sees no dots
	 * until initViews adds them again.
	 */
	public void init() {
		removeAllViews();
		mDotsList.clear();
		mDotCounts = 0;
	}
}
