/*
 * Shows hotel facilities as a grid of icon-and-label cells, one cell for each map in the list
 * given to the constructor. Each map is read by key: "text" gives the label and "icon" gives an
 * Integer drawable resource id. The list is held by reference, not copied, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.List;
import java.util.Map;

public class HotelDetailsSheShiAdapter extends RecyclerView.Adapter<HotelRecycleViewHolder> implements HotelRecycleViewHolder.OnRecycleViewItemClickListener
{

	private Context mContext;
	private List<Map<String, Object>> listMap;

	public HotelDetailsSheShiAdapter(Context mContext, List<Map<String, Object>> listMap)
	{
		this.mContext = mContext;
		this.listMap = listMap;
	}

	@Override
	public HotelRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_faclities_grid_item, viewGroup, false);
		HotelRecycleViewHolder holder = HotelRecycleViewHolder.createViewHolder(view);
		holder.setOnItemClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(HotelRecycleViewHolder holder, int position)
	{
		Map<String, Object> map = listMap.get(position);
		if (map != null)
		{

			TextView textView = (TextView) holder.getView(R.id.fac_grid_text);
			// Concatenating with an empty string turns any value, including a non-string one, into
			// its text form.
			textView.setText(map.get("text") + "");

			ImageView imageView = (ImageView) holder.getView(R.id.fac_grid_icon);
			// The value must be an Integer resource id; anything else fails the cast.
			imageView.setImageResource((Integer) map.get("icon"));
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount()
	{
		return listMap != null && listMap.size() > 0 ? listMap.size() : 0;
	}

	/**
	 * Item clicks are accepted from the holder but do nothing.
	 */
	@Override
	public void onItemClick(View v, int position)
	{

	}
}
