/*
 * Inflates a layout holding two lists and shows them side by side, each with its own adapter. Taps
 * on the left list reach the outer listener only when they land on a position other than the one
 * last recorded in checkedPositon. setLeftItemChecked keeps that record in step with checks made
 * from code, and the right list gets only an adapter.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;

public class TreeSelectView extends LinearLayout {

	private Context mContext;
	public ListView mLeftListView, mRightListView;
	public AdapterView.OnItemClickListener mLeftItemClickListener;
	/**
	 * -1 means no left position is recorded.
	 */
	private int checkedPositon = -1;

	public TreeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
		setListener();
	}

	public TreeSelectView(Context context) {
		this(context, null);
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.layout_tree_select_view,
				this);
		mLeftListView = (ListView) findViewById(R.id.tree_view_left);
		mRightListView = (ListView) findViewById(R.id.tree_view_right);
	}

	private void setListener() {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: a tap on 2 is forwarded, a second tap on 2 is swallowed, and a tap on 3
				// is forwarded.
				if (checkedPositon != position) {
					checkedPositon = position;
					if (mLeftItemClickListener != null) {
						mLeftItemClickListener.onItemClick(parent, view,
								position, id);
					}
				}
			}
		};
		if (listener instanceof AdapterView.OnItemClickListener) {
			// The left list gets the listener wrapped in OnItemClickListenerAgent with the app
			// package string.
			mLeftListView.setOnItemClickListener(new OnItemClickListenerAgent(
					listener, "com.velralio.android.hotel"));
		} else {
			mLeftListView.setOnItemClickListener(listener);
		}
	}
	
	/**
	 * 设置左边列表的选中项
	 * @param position
	 * @param value
	 */
	public void setLeftItemChecked(int position, boolean value){
		if (mLeftListView != null) {
			mLeftListView.setItemChecked(position, value);
			// Checking also records the position, so a later click on it does not trigger the callback.
			if (value) {
				checkedPositon = position;
			} else if (checkedPositon == position) {
				// Clearing applies only when the unchecked position is the recorded one;
				// unchecking any other position leaves the record in place.
				checkedPositon = -1;
			}
		}
	}
	
	/**
	 * 
	 * @return 获取左边列表的选中位置
	 */
	public int getLeftSelectedPosition() {
		// ListView reports a checked position only in single-choice mode; otherwise this is -1, as
		// it is when the list is missing.
		return mLeftListView != null ? mLeftListView.getCheckedItemPosition()
				: -1;
	}

	public void setLeftAdapter(BaseAdapter leftAdapter) {
		if (mLeftListView != null) {
			mLeftListView.setAdapter(leftAdapter);
		}
	}

	public void setLeftOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mLeftItemClickListener = listener;
	}

	/**
	 * 设置左边的单选或者多选的形态
	 * <p>CHOICE_MODE_NONE 为正常显示
	 * <p>CHOICE_MODE_SINGLE 单选
	 * <p>CHOICE_MODE_MULTIPLE 多选
	 * @param choiceMode
	 */
	public void setLeftChoiceMode(int choiceMode) {
		// setLeftItemChecked and getLeftSelectedPosition depend on the mode set here.
		mLeftListView.setChoiceMode(choiceMode);
	}

	public void setRightAdapter(BaseAdapter rightAdapter) {
		if (mRightListView != null) {
			mRightListView.setAdapter(rightAdapter);
		}
	}
}
