/*
 * Shows a two-level filter in which each row is a group name above a horizontal list of that
 * group's options. Picking an option keeps at most one selection per group. Any selected sibling
 * under the option's parent is cleared and removed from selectedData before the new option is set
 * and added. Picking an already-selected option deselects it. selectedData is the caller's list,
 * and getSelectedData returns that same object. Each change redraws all groups, which rebuilds
 * child adapters that read the updated isSelect flags.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.ui.HorizontalListView;

import java.util.ArrayList;

public class NewHotelDetailsFilterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HotelSearchChildDataInfo> groupData;
	/**
	 * Shared with the caller and mutated in place by the selection listener.
	 */
	private ArrayList<HotelSearchChildDataInfo> selectedData;

	public NewHotelDetailsFilterAdapter(Context context, ArrayList<HotelSearchChildDataInfo> groupData,
			ArrayList<HotelSearchChildDataInfo> selectedData) {
		this.context = context;
		this.groupData = groupData;
		this.selectedData = selectedData;
	}

	@Override
	public int getCount() {
		return groupData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_hotel_details_filter_item, null);
			convertView.setTag(holder);
			holder.typeName = (TextView) convertView.findViewById(R.id.new_hotel_detail_filter_item_typename);
			holder.selectionListView = (HorizontalListView) convertView
					.findViewById(R.id.new_hotel_detail_filter_item_selection_list);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotelSearchChildDataInfo childeInfo = groupData.get(position);
		holder.typeName.setText(childeInfo.getName());
		// A new child adapter is built on every bind. Its rows read each option's isSelect flag,
		// so a redraw reflects the latest choices.
		final ArrayList<HotelSearchChildDataInfo> childData = groupData.get(position).getChildDataInfos();
		NewHotelDetailsFilterSelectionAdapter selectionAdapter = new NewHotelDetailsFilterSelectionAdapter(context,
				childData);
		holder.selectionListView.setAdapter(selectionAdapter);
		// Listens for item selection, not item clicks. Inside the listener, position is the option
		// index within childData, not the group row.
		AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				HotelSearchChildDataInfo data = childData.get(position);
				if (data.isSelect()) {
					data.setSelect(false);
					selectedData.remove(data);
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<HotelSearchChildDataInfo> parentData = data.getParent().getChildDataInfos();
					for (int i = 0; i < parentData.size(); i++) {
						HotelSearchChildDataInfo tempData = parentData.get(i);
						if (tempData.isSelect()) {
							tempData.setSelect(false);
							selectedData.remove(tempData);
						}
					}
					data.setSelect(true);
					selectedData.add(data);
				}
				// Redraws the outer list, which rebinds each group with a fresh child adapter.
				notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		if(onItemSelectedListener instanceof AdapterView.OnItemSelectedListener){
			// The selection handler is registered wrapped in OnItemSelectedListenerAgent.
			holder.selectionListView.setOnItemSelectedListener(new OnItemSelectedListenerAgent(onItemSelectedListener,"com.velralio.android.hotel"));
		}
		else{
			holder.selectionListView.setOnItemSelectedListener(onItemSelectedListener);
		}
		return convertView;
	}

	/**
	 * Returns the same list given to the constructor, not a copy.
	 */
	public ArrayList<HotelSearchChildDataInfo> getSelectedData() {
		return selectedData;
	}

	class ViewHolder {
		public TextView typeName;
		public HorizontalListView selectionListView;
	}
}
