/*
 * Holds one filter row and passes each tap, through OnClickListenerAgent, to the listener given at
 * construction as the holder's position.
 */
package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class LazyHotelNoResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private View itemView;
	private OnItemClickListener listener;

	public LazyHotelNoResultViewHolder(View itemView, OnItemClickListener listener) {
		super(itemView);
		this.itemView = itemView;
		this.listener = listener;
		if( this instanceof View.OnClickListener ){
			this.itemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else{
			this.itemView.setOnClickListener(this);
		}
	}

	/**
	 * Finds a child by id, cast to the type the caller expects; the result is null if the id is
	 * absent.
	 */
	public <T extends View> T getView(int id) {
		return (T) itemView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		// With no listener, a tap does nothing.
		if(listener != null)
			listener.onItemClick(getPosition());
	}

	public interface OnItemClickListener{
		public void onItemClick(int position);
	}
	
}
