/*
 * Turns an adapter's items into tag views inside a FlowLayout and keeps the set of checked
 * positions in step between this layout and the adapter. setAdapter registers the layout as the
 * adapter's change listener and rebuilds. Each rebuild drops all views, restores the checks from
 * the adapter's pre-checked set and gives every tag its own click handler. A click first runs the
 * selection rules and then passes the tap to the tag click listener. Only taps that change the
 * selection reach the selection listener.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的流式标签布局。Its views come from a CheckableFlowAdapter; a tap on a tag checks or unchecks it
 * within maxSelectCount (0 none, 1 single choice, -1 no limit, n at most n), then tells the
 * listeners. A checked tag is shown with setChecked when its view is Checkable, else setSelected.
 * By default tags are not checked by taps.
 */
public class CheckableFlowLayout extends FlowLayout implements CheckableFlowAdapter.OnDataChangedListener {

	private CheckableFlowAdapter<?> mAdapter;
	private OnTagClickListener mOnTagClickListener;
	private OnTagSelectedChangeListener mOnTagSelectedChangeListener;
	/**
	 * With the default of 0, taps never change the selection, but positions the adapter marks as
	 * pre-checked are still shown checked after a rebuild.
	 */
	private int mMaxSelectCount = 0;
	private Set<Integer> mSelectedView = new HashSet<Integer>();

	public CheckableFlowLayout(Context context) {
		this(context, null);
	}

	public CheckableFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckableFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public interface OnTagSelectedChangeListener {
		void onTagSelectedChange(int position, boolean selected);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setTagSelectedChangeListener(OnTagSelectedChangeListener listener) {
		mOnTagSelectedChangeListener = listener;
	}

	public void setMaxSelectCount(int count) {
		mMaxSelectCount = count;
	}

	/** The checked positions. */
	public Set<Integer> getSelectedList() {
		// Returns a copy, so editing it does not change the layout's selection.
		return new HashSet<Integer>(mSelectedView);
	}

	public void setAdapter(CheckableFlowAdapter<?> adapter) {
		mAdapter = adapter;
		// The listener is registered before the rebuild, which reads mAdapter. A null adapter
		// throws here.
		mAdapter.setOnDataChangedListener(this);
		changeAdapter();
	}

	@Override
	public void onChanged() {
		changeAdapter();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void changeAdapter() {
		removeAllViews();
		// The selection is rebuilt only from the adapter's pre-checked set. Taps survive a rebuild
		// because doSelect copies the set back to the adapter.
		mSelectedView.clear();
		CheckableFlowAdapter adapter = mAdapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this, i, adapter.getItem(i));
			addView(tagView);
			if (adapter.getPreCheckedList().contains(i)) {
				mSelectedView.add(i);
				setViewChecked(tagView, true);
			}
			// Captured per tag because the handler runs later, after the loop index has moved on.
			final int position = i;
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelect(v, position);
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(v, position, CheckableFlowLayout.this);
					}
				}
			});
		}
	}

	private void doSelect(View view, int position) {
		if (mMaxSelectCount == 0) {
			return;
		}
		boolean selected;
		if (mSelectedView.contains(position)) {
			mSelectedView.remove(position);
			setViewChecked(view, false);
			selected = false;
		} else if (mMaxSelectCount == 1) {
			// 单选：取消之前的选中项
			for (Integer pre : mSelectedView) {
				setViewChecked(getChildAt(pre), false);
			}
			mSelectedView.clear();
			mSelectedView.add(position);
			setViewChecked(view, true);
			selected = true;
		} else if (mMaxSelectCount > 0 && mSelectedView.size() >= mMaxSelectCount) {
			return;
		} else {
			mSelectedView.add(position);
			setViewChecked(view, true);
			selected = true;
		}
		// The adapter gets its own copy of the set, so the next rebuild restores exactly this
		// selection.
		mAdapter.setPreCheckedList(mSelectedView);
		if (mOnTagSelectedChangeListener != null) {
			mOnTagSelectedChangeListener.onTagSelectedChange(position, selected);
		}
	}

	private static void setViewChecked(View view, boolean checked) {
		if (view instanceof Checkable) {
			((Checkable) view).setChecked(checked);
		} else if (view != null) {
			view.setSelected(checked);
		}
	}
}
