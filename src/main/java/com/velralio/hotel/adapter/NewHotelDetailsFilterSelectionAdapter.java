/*
 * Renders one group's filter options as text chips. Each chip's colour and background come from
 * the option's isSelect flag. The adapter holds no selection state of its own, so whoever changes
 * the flags must trigger the redraw. A null option list yields zero rows.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;

import java.util.ArrayList;

public class NewHotelDetailsFilterSelectionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HotelSearchChildDataInfo> childData;

	public NewHotelDetailsFilterSelectionAdapter(Context context, ArrayList<HotelSearchChildDataInfo> childData) {
		this.context = context;
		this.childData = childData;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are never asked for a position.
		return childData == null ? 0 : childData.size();
	}

	@Override
	public Object getItem(int position) {
		return childData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_hotel_details_filter_selection_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The TextView is looked up on every bind, including recycled rows, so the holder always
		// points at this row's view.
		holder.selectionName = (TextView) convertView
				.findViewById(R.id.new_hotel_details_filter_selection_item_typename);
		HotelSearchChildDataInfo data = childData.get(position);
		holder.selectionName.setText(data.getName());
		// Text colour and background are both set on every bind, because a recycled chip may still
		// show another option's state.
		holder.selectionName.setTextColor(data.isSelect() ? Color.parseColor("#4499ff") : Color.parseColor("#444444"));
		holder.selectionName.setBackgroundResource(data.isSelect() ? R.drawable.new_hotel_details_filter_selection_item_checked
				: R.drawable.new_hotel_details_filter_selection_item_unchecked);
		return convertView;
	}

	class ViewHolder {
		public TextView selectionName;
	}

}
