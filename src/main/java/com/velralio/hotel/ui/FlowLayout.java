/*
 * Lays children out in rows from left to right and wraps when the next child plus spacing would
 * pass the content width; each row starts at the left, is centered, or ends at the right.
 * onMeasure walks the visible children once and groups them into lines. It keeps the widths and
 * heights of the lines up to maxShowlines and sizes the view from those kept lines only. onLayout
 * reads the same lists, so it depends on the measure pass that came before it. Every measure also
 * stores the full line count for isHasMoreLine.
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
 * 流式布局：子控件从左到右排列，一行放不下时换到下一行。
 * Only the first maxShowlines lines are laid out; the children of later lines are not shown.
 * actualLines is the number of lines that all children need, so isHasMoreLine tells whether some
 * are cut off.
 */
public class FlowLayout extends ViewGroup {

	/** setGravity values: lines start at the left, are centered, or end at the right. */
	public static final int LEFT = -1;
	public static final int CENTER = 0;
	public static final int RIGHT = 1;

	/** Spacing in px between two children of a line and between two lines. */
	protected int horizontalSpacing;
	protected int verticalSpacing;

	private int mGravity = LEFT;
	/**
	 * Integer.MAX_VALUE means every line is shown.
	 */
	private int mMaxShowlines = Integer.MAX_VALUE;
	/**
	 * Overwritten on each measure with the full line count, including lines past maxShowlines.
	 */
	private int mActualLines = 0;

	/** Filled by onMeasure: the children of each shown line and each line's height. */
	private List<List<View>> mLines = new ArrayList<List<View>>();
	private List<Integer> mLineHeights = new ArrayList<Integer>();
	/**
	 * Width of each kept line, with children, margins and spacing but no padding; onLayout uses it
	 * for CENTER and RIGHT offsets.
	 */
	private List<Integer> mLineWidths = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int defaultSpacing = dip2px(context, 5);
		horizontalSpacing = defaultSpacing;
		verticalSpacing = defaultSpacing;
		if (attrs != null) {
			// Same attributes as SpecialFlowLayout: vertical_spacing and horizontal_spacing,
			// both in dp.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Flowlayout);
			if (a.hasValue(R.styleable.Flowlayout_vertical_spacing)) {
				// The value is read as a plain int and converted as dp, so 8 becomes 8 dp in
				// pixels.
				verticalSpacing = dip2px(context, a.getInt(R.styleable.Flowlayout_vertical_spacing, 0));
			}
			if (a.hasValue(R.styleable.Flowlayout_horizontal_spacing)) {
				horizontalSpacing = dip2px(context, a.getInt(R.styleable.Flowlayout_horizontal_spacing, 0));
			}
			// max_showlines: the lines shown at first (all when not set).
			mMaxShowlines = a.getInt(R.styleable.Flowlayout_max_showlines, mMaxShowlines);
			a.recycle();
		}
	}

	public void setGravity(int gravity) {
		mGravity = gravity;
		// Gravity only moves lines within onLayout, but requesting a layout is what makes that
		// pass run again.
		requestLayout();
	}

	public void setMaxShowlines(int maxShowlines) {
		mMaxShowlines = maxShowlines;
		requestLayout();
	}

	public int getMaxShowlines() {
		return mMaxShowlines;
	}

	public void setActualLines(int actualLines) {
		// The next measure overwrites this with the counted lines.
		mActualLines = actualLines;
	}

	public int getActualLines() {
		return mActualLines;
	}

	public boolean isHasMoreLine() {
		// Example: 5 lines needed with maxShowlines 3 gives true. The answer reflects the latest
		// measure.
		return mActualLines > mMaxShowlines;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// With no width limit, every child fits on one line.
		int maxLineWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: sizeWidth - getPaddingLeft() - getPaddingRight();

		mLines.clear();
		mLineHeights.clear();
		mLineWidths.clear();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0;
		int lineHeight = 0;
		int lines = 0;
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// Each child is measured against the whole parent spec with no used width, so a
			// match_parent child can take a full line by itself.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Spacing goes only between children. Example: with a limit of 200, spacing 10 and two
			// children of 90, the second needs 190 and fits; a third of 30 would need 230 and
			// wraps.
			int needed = line.isEmpty() ? childWidth : lineWidth + horizontalSpacing + childWidth;
			// The first child of a line is added even when it is wider than the limit, so an
			// oversized child is neither dropped nor retried forever.
			if (!line.isEmpty() && needed > maxLineWidth) {
				// 换行
				lines++;
				// Lines past maxShowlines are counted here but not kept, so their children get no
				// place in onLayout.
				addLine(lines, line, lineWidth, lineHeight);
				line = new ArrayList<View>();
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth = needed;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			line.add(child);
		}
		if (!line.isEmpty()) {
			lines++;
			addLine(lines, line, lineWidth, lineHeight);
		}
		mActualLines = lines;

		int width = 0;
		int height = 0;
		for (int i = 0; i < mLines.size(); i++) {
			width = Math.max(width, mLineWidths.get(i));
			// Only kept lines add size, so hidden lines take no space.
			height += mLineHeights.get(i) + (i > 0 ? verticalSpacing : 0);
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// Exact sizes win and AT_MOST caps the content size; an unspecified mode keeps the content
		// size.
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;
		} else if (modeWidth == MeasureSpec.AT_MOST) {
			width = Math.min(width, sizeWidth);
		}
		if (modeHeight == MeasureSpec.EXACTLY) {
			height = sizeHeight;
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			height = Math.min(height, sizeHeight);
		}
		setMeasuredDimension(width, height);
	}

	/** Keeps a line for layout only while it is within maxShowlines. */
	private void addLine(int lineNumber, List<View> line, int lineWidth, int lineHeight) {
		if (lineNumber <= mMaxShowlines) {
			mLines.add(line);
			mLineWidths.add(lineWidth);
			mLineHeights.add(lineHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children of hidden lines get an empty frame so they draw nothing.
		for (int i = 0; i < getChildCount(); i++) {
			// This also clears the children of kept lines, which get their real frames below.
			getChildAt(i).layout(0, 0, 0, 0);
		}
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop();
		for (int i = 0; i < mLines.size(); i++) {
			List<View> line = mLines.get(i);
			int left = getPaddingLeft();
			if (mGravity == CENTER) {
				// Example: a content width of 300 and a line of 200 give a 50 px start offset;
				// with RIGHT the offset is 100.
				left += (contentWidth - mLineWidths.get(i)) / 2;
			} else if (mGravity == RIGHT) {
				left += contentWidth - mLineWidths.get(i);
			}
			for (View child : line) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
			}
			// Each line is placed below the previous one at the previous line's height plus the
			// vertical spacing.
			top += mLineHeights.get(i) + verticalSpacing;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Measure and layout cast every child's params to MarginLayoutParams. These overrides and
		// checkLayoutParams make sure every child has them.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	protected static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 +
		// 0.5, which is 8 px.
		return (int) (dipValue * scale + 0.5f);
	}
}
