/*
 * Turns each FastFilterIns in the list given to the constructor into a tag view for a FlowLayout,
 * through CheckableFlowAdapter. Each tag shows the item's getKeyWord_cn text.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

/**
 * 筛选条件标签 数据适配器
 * 
 * 
 */
public class FilterTagAdapter extends CheckableFlowAdapter<FastFilterIns> {
	private Context context;

	public FilterTagAdapter(List<FastFilterIns> selectedFilterList, Context cxt) {
		super(selectedFilterList);
		this.context = cxt;
	}
	@Override
	public View getView(FlowLayout parent, int position, FastFilterIns data) {
		// A new tag view is inflated on every call with no parent, and only the description text
		// is filled in.
		View tage_item = LayoutInflater.from(context).inflate(
				R.layout.hotel_filter_tag_item, null);
		TextView tag_des = (TextView) tage_item
				.findViewById(R.id.hotel_filter_tag_des);
		ImageView tag_del = (ImageView) tage_item
				.findViewById(R.id.hotel_filter_tag_del);
		tag_des.setText(data.getKeyWord_cn());
		return tage_item;
	}
}
