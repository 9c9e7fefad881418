package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.GuessRequireItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单成功页的推荐入口：one cell per GuessRequireItem, named by its type (travel, tickets, flights,
 * cruises, share); travel and tickets carry the city name in front.
 */
public class HotelOrderSuccessInterestAdapter extends BaseAdapter {

	private Context context;
	private List<GuessRequireItem> items;
	private String cityName;

	public HotelOrderSuccessInterestAdapter(Context context, List<GuessRequireItem> items, String cityName) {
		this.context = context;
		this.items = items == null ? new ArrayList<GuessRequireItem>() : items;
		this.cityName = cityName == null ? "" : cityName;
	}

	/** Replaces the entries; call notifyDataSetChanged afterwards. */
	public void setData(List<GuessRequireItem> items) {
		this.items = items == null ? new ArrayList<GuessRequireItem>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getName(GuessRequireItem item) {
		switch (item.getType()) {
		case GuessRequireItem.TYPE_TRAVEL:
			return cityName + "旅游";
		case GuessRequireItem.TYPE_TICKET:
			return cityName + "门票";
		case GuessRequireItem.TYPE_FLIGHT:
			return "机票";
		case GuessRequireItem.TYPE_BOAT:
			return "游轮";
		case GuessRequireItem.TYPE_SHARE:
			return "分享订单";
		default:
			return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad / 2, pad, pad / 2, pad);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		tv.setText(getName(items.get(position)));
		return tv;
	}
}
