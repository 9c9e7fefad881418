/*
 * RecyclerView holder whose whole item view is the click target. Clicks go through
 * OnClickListenerAgent, tagged with the hotel package name, and are then passed to an
 * OnHotFilterItemClickListener together with the holder's position.
 */
package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class HotFilterViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	private View mItemView;
	private OnHotFilterItemClickListener mItemClickListener;

	public HotFilterViewHolder(View itemView) {
		super(itemView);
		this.mItemView = itemView;
		// The holder implements View.OnClickListener itself, so the first branch is the one that
		// runs and the agent wraps this holder.
		if (this instanceof View.OnClickListener) {
			mItemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mItemView.setOnClickListener(this);
		}
	}

	public static HotFilterViewHolder createViewHolder(View view){
		return new HotFilterViewHolder(view);
	}
	
	/**
	 * Unchecked cast chosen by the caller's target type; assigning to the wrong View subclass
	 * throws ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getItemView() {
		return (T) itemView;
	}

	@Override
	public void onClick(View v) {
		// Until setOnItemClickListener is called, clicks are ignored.
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(v, getPosition());
		}
	}
	
	public void setOnItemClickListener(OnHotFilterItemClickListener l) {
		this.mItemClickListener = l;
	}

	public interface OnHotFilterItemClickListener {
		public void onItemClick(View view, int position);
	}
}
