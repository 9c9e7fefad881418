/*
 * Lists telephone numbers as plain text rows, one per array entry, building each row in code and
 * reusing recycled rows.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 电话号码选择列表：one row per telephone number; getItem gives the number.
 */
public class CustomTelAdapter extends BaseAdapter {

	private Context context;
	private String[] tels;

	public CustomTelAdapter(Context context, String[] tels) {
		this.context = context;
		this.tels = tels;
	}

	@Override
	public int getCount() {
		// A null array shows as an empty list.
		return tels == null ? 0 : tels.length;
	}

	@Override
	public Object getItem(int position) {
		return tels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are the TextViews made below, so only a null convertView needs a new one.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// 14 dp is converted to pixels for the screen's density.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// The text is set on every call because a recycled row still shows its previous number.
		tv.setText(tels[position]);
		return tv;
	}
}
