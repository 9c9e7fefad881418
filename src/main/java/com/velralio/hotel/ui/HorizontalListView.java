/*
 * Lays out every adapter item in one row and scrolls the row sideways by shifting the child views,
 * not by scrolling the view itself. The data observer sets mDataChanged and requests a layout.
 * fillChildren runs from both onMeasure and onLayout; it rebuilds all children only when that flag
 * is set, and it always remeasures them. onLayout places the children left to right, starting at
 * the left padding minus mScrollOffset, then clamps the offset and applies any pending
 * setSelection. All touches are intercepted and passed to a GestureDetector, whose scroll callback
 * shifts the children and whose tap callback finds the child under the finger.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：the adapter's views side by side, scrolled sideways by the finger. A tap on an item
 * calls the item click listener and then the item selected listener with that item.
 * setSelection scrolls the item into view. Every item's view is kept; the lists are short.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels the row is scrolled to the left; scrollByOffset keeps it between 0 and the content
	 * width minus the inner width.
	 */
	private int mScrollOffset = 0;
	/**
	 * Set only by taps; getSelectedView reads it as a child index, which matches the adapter
	 * position because one child is built per item.
	 */
	private int mSelectedPosition = INVALID_POSITION;
	/**
	 * Stored by setSelection and reset at the end of onLayout, so a selection takes effect at the
	 * next layout pass.
	 */
	private int mPendingSelection = INVALID_POSITION;
	/**
	 * Starts true so the first measure or layout builds the children.
	 */
	private boolean mDataChanged = true;
	private GestureDetector mGestureDetector;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Both callbacks land here, so any adapter notification rebuilds every child at the
			// next layout.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true lets onTouchEvent claim ACTION_DOWN, so the rest of the gesture
				// is delivered to this view.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A sideways drag keeps the touches here; a vertical one is left to the parent.
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous x minus the current x, so a drag to the left gives a
				// positive value, which raises the offset and moves the children left.
				scrollByOffset((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Children sit at their scrolled positions, so comparing the tap x with their
					// edges finds the item under the finger; a tap on padding or past the last
					// item matches none.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						onItemTapped(child, i);
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters the old adapter so its changes no longer trigger a rebuild here.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always starts at the left edge.
		mScrollOffset = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		int index = mSelectedPosition;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	/** Scrolls so that the item at position is in view. */
	@Override
	public void setSelection(int position) {
		mPendingSelection = position;
		requestLayout();
	}

	private void onItemTapped(View child, int position) {
		mSelectedPosition = position;
		long id = mAdapter.getItemId(position);
		playSoundEffect(android.view.SoundEffectConstants.CLICK);
		if (getOnItemClickListener() != null) {
			getOnItemClickListener().onItemClick(this, child, position, id);
		}
		if (getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, child, position, id);
		}
	}

	private int contentWidth() {
		// The last child's right edge has already been moved left by mScrollOffset, so adding the
		// offset back and removing the left padding gives the unscrolled width: with padding 10,
		// three 100px items and offset 50, the right edge is 260, and 260 + 50 - 10 = 300.
		return getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + mScrollOffset
				- getPaddingLeft();
	}

	private void scrollByOffset(int dx) {
		// The limit is never below 0, so a row narrower than the view cannot scroll. With content
		// 300, width 220 and paddings of 10, the inner width is 200 and the limit is 100.
		int max = Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
		int offset = Math.max(0, Math.min(mScrollOffset + dx, max));
		if (offset != mScrollOffset) {
			// The sign is reversed: a larger offset moves the children left.
			int delta = mScrollOffset - offset;
			mScrollOffset = offset;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(delta);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a height that is not fixed is computed here; the width stays as the superclass
		// measured it.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null) {
			// Wraps the tallest item.
			int height = 0;
			fillChildren();
			for (int i = 0; i < getChildCount(); i++) {
				height = Math.max(height, getChildAt(i).getMeasuredHeight());
			}
			height += getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	/** Rebuilds the item views after a data change and measures them. */
	private void fillChildren() {
		if (mDataChanged) {
			// The InLayout variants add and remove views without requesting another layout while
			// measure or layout is running.
			removeAllViewsInLayout();
			if (mAdapter != null) {
				for (int i = 0; i < mAdapter.getCount(); i++) {
					// No convertView is passed, so every item view is built fresh.
					View child = mAdapter.getView(i, null, this);
					LayoutParams lp = child.getLayoutParams();
					if (lp == null) {
						lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					addViewInLayout(child, -1, lp, true);
				}
			}
			mDataChanged = false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Unspecified specs let each child take its natural size, so its height is not limited
			// by this view's height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fillChildren();
		int x = getPaddingLeft() - mScrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Keeps the offset within the content, then brings a pending selection into view.
		scrollByOffset(0);
		if (mPendingSelection >= 0 && mPendingSelection < getChildCount()) {
			View child = getChildAt(mPendingSelection);
			int viewRight = getWidth() - getPaddingRight();
			// If viewRight is 200 and the child's right edge is 260, the row scrolls by 60 so that
			// edge meets viewRight; the left case uses a negative dx.
			if (child.getRight() > viewRight) {
				scrollByOffset(child.getRight() - viewRight);
			} else if (child.getLeft() < getPaddingLeft()) {
				scrollByOffset(child.getLeft() - getPaddingLeft());
			}
		}
		// Cleared even when the position was out of range, so an invalid request is dropped.
		mPendingSelection = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is handled here: taps become item clicks, drags scroll the row.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
}
