/*
 * Binds a list of quick-filter entries to single-TextView rows, showing each entry's Chinese
 * keyword and styling it by its isSelected flag: red text on a red rounded background when
 * selected, black text on a gray background otherwise. The list reference is held as given, so a
 * caller that flips isSelected on an entry must still call refreshData or notifyDataSetChanged
 * before the rows restyle.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;

import java.util.ArrayList;
import java.util.List;

public class FastFilterAdapter extends BaseAdapter {

	private Context context;

	private HotelSearchParam mSearchParam;

	private HotelListResponse mSearchResponse;

	private int selectedCount = 0;

	private int color_red;
	private int color_black;

	private List<FastFilterIns> showFastFilterIns;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0 and getView is never asked
	 * for a row. Both text colors are resolved once here rather than on every bind.
	 */
	public FastFilterAdapter(NewHotelListActivity context, List<FastFilterIns> showFastFilterIns) {
		super();
		this.context = context;
		if (showFastFilterIns != null) {
			this.showFastFilterIns = showFastFilterIns;
		} else {
			this.showFastFilterIns = new ArrayList<FastFilterIns>();
		}
		color_red = context.getResources().getColor(R.color.hotel_detail_header_red);
		color_black = context.getResources().getColor(R.color.hotel_detail_header_black);
	}

	@Override
	public int getCount() {
		return showFastFilterIns.size();
	}

	@Override
	public Object getItem(int position) {
		return showFastFilterIns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as a tag, so findViewById runs only once
		// per inflated view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_fast_filter_item, null);
			holder = new ViewHolder();
			holder.fastfilter_name = (TextView) convertView.findViewById(R.id.fastfilter_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FastFilterIns fastFilterIns = showFastFilterIns.get(position);
		TextView fastfilter_name = holder.fastfilter_name;
		fastfilter_name.setText(fastFilterIns.getKeyWord_cn());
		// Both branches set the color and background, so a recycled row never keeps the styling of
		// the entry it showed before.
		if (fastFilterIns.isSelected) {
			fastfilter_name.setTextColor(color_red);
			fastfilter_name.setBackgroundResource(R.drawable.hotel_detail_red_roundcircle_bg);
		} else {
			fastfilter_name.setTextColor(color_black);
			fastfilter_name.setBackgroundResource(R.drawable.customer_gray);
		}
		return convertView;
	}

	/**
	 * Swaps in the new list reference, or an empty list for null, then asks the attached view to
	 * redraw every row.
	 */
	public void refreshData(List<FastFilterIns> showFastFilterIns) {
		if (showFastFilterIns != null) {
			this.showFastFilterIns = showFastFilterIns;
		} else {
			this.showFastFilterIns = new ArrayList<FastFilterIns>();
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView fastfilter_name;
	}

}
