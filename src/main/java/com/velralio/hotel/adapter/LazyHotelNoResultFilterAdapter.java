/*
 * Lists the names of filter conditions as tappable rows, one per LazyHotelCondition in the current
 * list. setLazyHotelFilterConditions replaces the list and refreshes the whole view. A tap goes
 * from LazyHotelNoResultViewHolder to OnLazyHotelConditionItemClick with the row position and its
 * condition.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.LazyHotelCondition;

import java.util.List;

public class LazyHotelNoResultFilterAdapter extends RecyclerView.Adapter<LazyHotelNoResultViewHolder>{

	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller's later edits to this list show after the next
	 * notify.
	 */
	private List<LazyHotelCondition> mLazyHotelFilterConditions;
	private OnLazyHotelConditionItemClick listener;
	
	
	public LazyHotelNoResultFilterAdapter(Context mContext,
			List<LazyHotelCondition> lazyHotelFilterConditions, OnLazyHotelConditionItemClick listener) {
		this.mContext = mContext;
		this.listener = listener;
		this.mLazyHotelFilterConditions = lazyHotelFilterConditions;
	}

	public void setLazyHotelFilterConditions(List<LazyHotelCondition> lazyHotelFilterConditions){
		mLazyHotelFilterConditions = lazyHotelFilterConditions;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		// A null list shows no rows instead of failing.
		return mLazyHotelFilterConditions != null ? mLazyHotelFilterConditions.size() : 0;
	}

	@Override
	public void onBindViewHolder(LazyHotelNoResultViewHolder vh, int position) {
		((TextView) vh.getView(R.id.lazy_hotel_filter_item)).setText(mLazyHotelFilterConditions.get(position).getName());
	}

	@Override
	public LazyHotelNoResultViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
		LazyHotelNoResultViewHolder vh = new LazyHotelNoResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lazy_hotel_filter_item, viewGroup, false), new LazyHotelNoResultViewHolder.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The condition is looked up in whichever list is current when the tap happens, so
				// after a replacement the listener gets the entry from the new list.
				if(listener != null)
					listener.onItemClick(position, mLazyHotelFilterConditions.get(position));
			}
		});
		return vh;
	}
	
	public interface OnLazyHotelConditionItemClick{
		public void onItemClick(int position, LazyHotelCondition lazyHotelCondition);
	}
}
