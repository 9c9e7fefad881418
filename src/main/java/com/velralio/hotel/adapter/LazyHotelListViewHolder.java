/*
 * Wraps one row view and turns its clicks and touches into calls on the two callbacks the adapter
 * passes in, fixed at construction. Clicks go through OnClickListenerAgent and report
 * getPosition(); touch events are handed over whole and the callback's answer is returned as the
 * touch result.
 */
package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class LazyHotelListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

	public View itemView;
	private OnHotelItemClickListener onItemClickListener;
	private OnHotelItemTouchListener onItemTouchListener;

	public LazyHotelListViewHolder(View itemView, OnHotelItemClickListener onHotelItemClickListener, OnHotelItemTouchListener onItemTouchListener) {
		super(itemView);
		onItemClickListener = onHotelItemClickListener;
		this.onItemTouchListener = onItemTouchListener;
		this.itemView = itemView;
		if( this instanceof View.OnClickListener ){
			this.itemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else{
			this.itemView.setOnClickListener(this);
		}
		this.itemView.setOnTouchListener(this);
	}

	/**
	 * Finds a child by id and casts it to whatever type the caller assigns it to; a wrong type
	 * fails at that assignment.
	 */
	public <T extends View> T getView(int id) {
		return (T) itemView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getPosition());
        }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (onItemTouchListener != null) {
			return onItemTouchListener.onTouch(v, event);
		}
		// With no touch callback the event is left unconsumed, so clicks still fire.
		return false;
	}

	public interface OnHotelItemTouchListener {
		public boolean onTouch(View v, MotionEvent event);
	}

	public interface OnHotelItemClickListener {
		public void onItemClick(int position);
	}
}
