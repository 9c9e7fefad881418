/*
 * Arranges its children in at most two rows with at most two children per row, for the
 * exclusive-offer unit list. onMeasure and onLayout each run the same greedy pass: take the first
 * unplaced child as a row start, pull in the first later child whose width still fits, and stop
 * after the second row. onMeasure sizes the view from that grouping. onLayout repeats the grouping
 * against the laid-out width, fills mAllViews and mLineHeight, then positions each row from left
 * to right.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 专属优惠单位流式排版布局（中间铺满）
 * 
 */
public class SpecialFlowLayout extends ViewGroup {

	/**
	 * Rows built by the latest onLayout pass, cleared and refilled on every call; entry i pairs
	 * with entry i of mLineHeight, which holds that row's tallest child height including vertical
	 * margins.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	/**
	 * Both spacings are pixel values, converted from dp attributes in the two-argument
	 * constructor; the other constructors leave them at 0.
	 */
	int vertical_spacing = 0;
	int horizontal_spacing = 0;

	public SpecialFlowLayout(Context context) {
		super(context);
	}

	public SpecialFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Flowlayout);
		int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			// The attribute is read as an integer dp count, so a value of 8 becomes 16 px at
			// density 2.0.
			case R.styleable.Flowlayout_vertical_spacing:
				this.vertical_spacing = dip2px(context,
						a.getInt(R.styleable.Flowlayout_vertical_spacing, 0));
				break;
			case R.styleable.Flowlayout_horizontal_spacing:
				this.horizontal_spacing = dip2px(context,
						a.getInt(R.styleable.Flowlayout_horizontal_spacing, 0));
				break;
			default:
				break;
			}
		}
		a.recycle();
	}

	public SpecialFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Margin params are required because onMeasure and onLayout cast every child's params to
	 * MarginLayoutParams.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthResult = 0;
		int heightResult = 0;

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();
		List<View> tmpchildern = new ArrayList<View>();
		for (int i = 0; i < cCount; i++) {
			tmpchildern.add(getChildAt(i));
		}

		int currentLine = 0;
		while (tmpchildern.size() > 0) {
			currentLine++;
			View firstChild = tmpchildern.remove(0);
			measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams firstlp = (MarginLayoutParams) firstChild
					.getLayoutParams();
			int firstChildWidth = firstChild.getMeasuredWidth()
					+ firstlp.leftMargin + firstlp.rightMargin
					+ getPaddingLeft();
			int firstChildHeight = firstChild.getMeasuredHeight()
					+ firstlp.topMargin + firstlp.bottomMargin;
			lineWidth += firstChildWidth;
			lineHeight = Math.max(lineHeight, firstChildHeight);
			widthResult = Math.max(widthResult, lineWidth);
			// 每行最多再放入一个剩余宽度容得下的控件
			for (int j = 0; j < tmpchildern.size(); j++) {
				View tmphild = tmpchildern.get(j);
				measureChild(tmphild, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams tmplp = (MarginLayoutParams) tmphild
						.getLayoutParams();
				int tmpChildWidth = tmphild.getMeasuredWidth()
						+ tmplp.leftMargin + tmplp.rightMargin
						+ horizontal_spacing + getPaddingRight();
				int tmpChildHeight = tmphild.getMeasuredHeight()
						+ tmplp.topMargin + tmplp.bottomMargin;
				// A candidate fits only if it is strictly narrower than the remaining space. With
				// paddings of 10, spacing 8 and a 300 px spec, a 100 px first child gives
				// lineWidth 110. A 150 px candidate costs 168, and 278 < 300, so it joins. A 190
				// px candidate costs 208, and 318 fails, so the scan moves on to later children
				// and keeps their order.
				if (lineWidth + tmpChildWidth < sizeWidth) {
					View child = tmpchildern.remove(j);
					measureChild(child, widthMeasureSpec, heightMeasureSpec);
					MarginLayoutParams lp = (MarginLayoutParams) child
							.getLayoutParams();
					int childWidth = child.getMeasuredWidth() + lp.leftMargin
							+ lp.rightMargin;
					int childHeight = child.getMeasuredHeight() + lp.topMargin
							+ lp.bottomMargin;
					lineWidth += horizontal_spacing + childWidth
							+ getPaddingRight();
					lineHeight = Math.max(lineHeight, childHeight);
					widthResult = Math.max(widthResult, lineWidth);
					break;
				}
			}
			// Height adds the top padding with the first row and the bottom padding with the
			// second, and each row adds vertical_spacing. The trailing spacing is removed after
			// row two, or below for a single row. Two rows of 40 with padding 5 and spacing 8 give
			// 5+48+5+48−8 = 98. With no children the loop never runs and the height stays 0.
			int lineHeightWithSpacing = lineHeight + vertical_spacing;
			heightResult += currentLine == 1 ? getPaddingTop()
					+ lineHeightWithSpacing : getPaddingBottom() + lineHeightWithSpacing;
			// 限制最多两行
			if (currentLine == 2) {
				heightResult -= vertical_spacing;
				break;
			}
			lineWidth = 0;
			lineHeight = 0;
		}
		if (currentLine == 1) {
			heightResult += getPaddingBottom() - vertical_spacing;
		}

		// An exact width spec wins; otherwise the width is the widest row sum, which already
		// includes paddings and spacing.
		if (modeWidth == MeasureSpec.EXACTLY) {
			widthResult = sizeWidth;
		}

		// Only a non-exact height mode uses the computed height, and there is no clamping to an
		// AT_MOST limit.
		if (modeHeight != MeasureSpec.EXACTLY) {
			sizeHeight = heightResult;
		}

		setMeasuredDimension(widthResult, sizeHeight);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mAllViews.clear();
		mLineHeight.clear();
		// Grouping repeats onMeasure's rule but compares against the final width instead of the
		// measure spec size.
		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();
		if (cCount >= 0) {
			List<View> tempAllchildren = new ArrayList<View>();
			for (int c = 0; c < cCount; c++) {
				View child = getChildAt(c);
				tempAllchildren.add(child);
			}
			int currentLine = 0;
			int i = 0;
			while (tempAllchildren.size() > 0) {
				currentLine++;
				// i is always 0 here, since the decrement and increment below cancel, so each row
				// starts from the first child not yet placed.
				View firstChild = tempAllchildren.remove(i);
				MarginLayoutParams firstlp = (MarginLayoutParams) firstChild
						.getLayoutParams();
				int firstChildWidth = firstChild.getMeasuredWidth()
						+ firstlp.leftMargin + firstlp.rightMargin
						+ getPaddingLeft();
				int firstChildHeight = firstChild.getMeasuredHeight()
						+ firstlp.topMargin + firstlp.bottomMargin;
				lineWidth += firstChildWidth;
				lineHeight = Math.max(lineHeight, firstChildHeight);
				lineViews.add(firstChild);
				for (int j = 0; j < tempAllchildren.size(); j++) {
					View tmpChild = tempAllchildren.get(j);
					MarginLayoutParams tmplp = (MarginLayoutParams) tmpChild
							.getLayoutParams();
					int tmpChildWidth = tmpChild.getMeasuredWidth()
							+ tmplp.leftMargin + tmplp.rightMargin
							+ horizontal_spacing + getPaddingRight();
					int tmpChildHeight = tmpChild.getMeasuredHeight()
							+ tmplp.topMargin + tmplp.bottomMargin;
					if (tmpChildWidth + lineWidth < width) {
						View child = tempAllchildren.remove(j);
						MarginLayoutParams lp = (MarginLayoutParams) child
								.getLayoutParams();
						int childWidth = child.getMeasuredWidth();
						int childHeight = child.getMeasuredHeight();
						lineWidth += lp.leftMargin + childWidth + lp.rightMargin
								+ horizontal_spacing + getPaddingRight();
						lineHeight = Math.max(lineHeight, childHeight
								+ lp.topMargin + lp.bottomMargin);
						lineViews.add(child);
						break;
					}
				}
				mLineHeight.add(lineHeight);
				mAllViews.add(lineViews);
				lineWidth = 0;
				lineViews = new ArrayList<View>();
				i--;
				// 限制最多两行
				if (currentLine == 2) {
					break;
				}
				i++;
			}

			// Children still unplaced after two rows are not positioned by this pass.
			int left = 0;
			int top = 0;
			int lineNums = mAllViews.size();
			for (i = 0; i < lineNums; i++) {
				List<View> lineViews1 = mAllViews.get(i);
				lineHeight = mLineHeight.get(i);
				for (int j = 0; j < lineViews1.size(); j++) {
					int lc = 0, tc = 0, rc = 0, bc = 0, tmpWidth = 0;
					View child = lineViews1.get(j);
					// GONE children are skipped and do not advance left.
					if (child.getVisibility() == View.GONE) {
						continue;
					}
					MarginLayoutParams lp = (MarginLayoutParams) child
							.getLayoutParams();
					// Each row holds at most two views, so j is 0 or 1. The second view is shifted
					// right by horizontal_spacing past the first view's margined width, and its
					// right edge is widened by the right padding; both views add the top padding
					// to their top edge.
					if (j != 0 && j % 2 == 1) {// 奇数位置的控件加水平间距
						lc = left + lp.leftMargin + getPaddingLeft()
								+ horizontal_spacing;
						tc = top + lp.topMargin + (j == 1 ? getPaddingTop() : 0);
						rc = lc + child.getMeasuredWidth() + getPaddingRight();
						bc = tc + child.getMeasuredHeight()
								+ (j == 3 ? getPaddingBottom() : 0);
						child.layout(lc, tc, rc, bc);
						tmpWidth = lp.leftMargin + child.getMeasuredWidth()
								+ lp.rightMargin;
					} else {
						lc = left + lp.leftMargin + getPaddingLeft();
						tc = top + lp.topMargin + (j == 0 ? getPaddingTop() : 0);
						rc = lc + child.getMeasuredWidth();
						bc = tc + child.getMeasuredHeight()
								+ (j == 2 ? getPaddingBottom() : 0);
						child.layout(lc, tc, rc, bc);
						tmpWidth = lp.leftMargin + child.getMeasuredWidth()
								+ lp.rightMargin;
					}

					left += tmpWidth;
				}
				left = 0;
				// Rows stack by their stored height plus vertical_spacing, each starting again at
				// the left edge.
				top += vertical_spacing + lineHeight;
			}

		}
	}

	/**
	 * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
