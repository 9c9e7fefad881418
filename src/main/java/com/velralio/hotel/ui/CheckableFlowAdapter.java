package com.velralio.hotel.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流式标签的数据适配器。Supplies one view per item to a CheckableFlowLayout and holds the positions
 * that are checked when the views are (re)built.
 */
public abstract class CheckableFlowAdapter<T> {

	private List<T> mDatas;
	private OnDataChangedListener mOnDataChangedListener;
	private Set<Integer> mCheckedPosList = new HashSet<Integer>();

	public CheckableFlowAdapter(List<T> datas) {
		mDatas = datas;
	}

	interface OnDataChangedListener {
		void onChanged();
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public T getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * Sets the checked positions and rebuilds the views.
	 */
	public void setSelectedList(Set<Integer> set) {
		mCheckedPosList.clear();
		if (set != null) {
			mCheckedPosList.addAll(set);
		}
		notifyDataChanged();
	}

	/**
	 * Checks only the given position and rebuilds the views.
	 */
	public void setSingleSelectedList(int position) {
		mCheckedPosList.clear();
		mCheckedPosList.add(position);
		notifyDataChanged();
	}

	public Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	/** The layout keeps the adapter's checked positions in step with its own. */
	void setPreCheckedList(Set<Integer> set) {
		mCheckedPosList = new HashSet<Integer>(set);
	}

	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	List<T> getDatas() {
		return mDatas == null ? new ArrayList<T>() : mDatas;
	}
}
