/*
 * Adapter for a list of suggested destination corrections. Each row shows a RegionResult's name
 * string, built with a full-width comma argument, and its display-type string. Views are reused
 * through a tagged holder.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RegionResult;

import java.util.ArrayList;
import java.util.List;

public class DestinationCorrectInfoAdapter extends BaseAdapter {

	private List<RegionResult> mCorrectItems;
	private Context mContext;

	public DestinationCorrectInfoAdapter(Context context,
			List<RegionResult> list) {
		this.mContext = context;
		this.mCorrectItems = list;
		// A null list is replaced by an empty one here and in setData, so getCount and getItem
		// never meet null.
		if (this.mCorrectItems == null) {
			this.mCorrectItems = new ArrayList<RegionResult>();
		}
	}

	public void setData(List<RegionResult> list) {
		this.mCorrectItems = list;
		if (this.mCorrectItems == null) {
			this.mCorrectItems = new ArrayList<RegionResult>();
		}
		// The refresh also runs for null or empty input, which clears the shown rows.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCorrectItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mCorrectItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.destination_correct_item, null);
			holder.mDestinationCorrectName = (TextView) convertView
					.findViewById(R.id.destination_correct_name);
			holder.mDestinationCorrectType = (TextView) convertView
					.findViewById(R.id.destination_correct_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RegionResult item = mCorrectItems.get(position);
		// A null entry keeps the text the recycled row already had.
		if (item != null) {
			holder.mDestinationCorrectName.setText(item
					.getRegionNameString("，"));
			holder.mDestinationCorrectType.setText(item
					.getRegionShowTypeString());
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView mDestinationCorrectName;
		public TextView mDestinationCorrectType;
	}

}
