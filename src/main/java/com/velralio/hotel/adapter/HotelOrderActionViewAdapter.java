/*
 * Lists an order's available actions as labelled rows from a list of OrderStatusAction, styling
 * the first row as the main action.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.OrderStatusAction;

import java.util.List;

/**
 * 订单详情操作区适配器
 * 
 */
public class HotelOrderActionViewAdapter extends BaseAdapter {

	private List<OrderStatusAction> actions;
	
	private Context context;

	public HotelOrderActionViewAdapter(Context context, List<OrderStatusAction> actions) {
		this.actions = actions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return actions == null ? 0 : actions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read actions from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_action_item, null);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The text view is looked up on every call, even for a reused row, because the holder is
		// tagged before its field is filled.
		holder.actionName = (TextView) convertView.findViewById(R.id.hotel_order_detail_action_item_name);
        // Position 0 gets the solid background with white text, and every other row gets the light
        // background with blue text. Both branches set the style, so a recycled row never keeps
        // the style of the row it showed before.
        if(position == 0){
        	holder.actionName.setBackgroundResource(R.drawable.bg_4499ff_no_broder);
        	holder.actionName.setTextColor(context.getResources().getColor(R.color.common_white));
        } else{
        	holder.actionName.setBackgroundResource(R.drawable.bg_eff6ff_no_border);
        	holder.actionName.setTextColor(context.getResources().getColor(R.color.hotel_commen_color_blue));
        }
		OrderStatusAction action = actions.get(position);
		holder.actionName.setText(action.getActionName());
		return convertView;
	}
	
	public class ViewHolder{
		
		private TextView actionName;
	}
}
