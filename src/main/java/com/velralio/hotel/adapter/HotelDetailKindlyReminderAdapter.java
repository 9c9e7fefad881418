package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelPolicy;

import java.util.List;

/**
 * 温馨提示列表：one row per hotel policy, its name (followed by a full-width colon) over its text.
 * Rows come from the given layout, which holds reminder_name and reminder_content.
 */
public class HotelDetailKindlyReminderAdapter extends ArrayAdapter<HotelPolicy> {

	private int resource;

	public HotelDetailKindlyReminderAdapter(Context context, int resource, List<HotelPolicy> policies) {
		super(context, resource, policies);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.reminder_name);
		TextView content = (TextView) convertView.findViewById(R.id.reminder_content);
		HotelPolicy policy = getItem(position);
		name.setText(policy.getName() == null ? "" : policy.getName() + "：");
		content.setText(policy.getValue());
		return convertView;
	}
}
