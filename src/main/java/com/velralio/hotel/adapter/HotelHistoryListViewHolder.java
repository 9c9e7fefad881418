package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 浏览历史列表的ViewHolder。 getView caches the row's views by id; a tap on the row is reported with the holder's
 * position.
 */
public class HotelHistoryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private SparseArray<View> mViews = new SparseArray<View>();
	private OnHolderItemClick mItemClickListener;

	public HotelHistoryListViewHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setOnItemClickListener(OnHolderItemClick listener) {
		mItemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(v, getPosition());
		}
	}

	public interface OnHolderItemClick {
		void onItemClick(View view, int position);
	}
}
