package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.OrderTiedSaleBonus;

import java.util.List;

/**
 * 填写页红包明细：one row per tied-sale bonus, its key (the hongbao text) and its value (the
 * formatted price), the value only when the bonus shows its selling price.
 */
public class HongbaoDetailListAdapter extends BaseAdapter {

	private PluginBaseActivity context;
	private List<OrderTiedSaleBonus> bonusList;

	public HongbaoDetailListAdapter(PluginBaseActivity context, List<OrderTiedSaleBonus> bonusList) {
		this.context = context;
		this.bonusList = bonusList;
	}

	@Override
	public int getCount() {
		return bonusList == null ? 0 : bonusList.size();
	}

	@Override
	public Object getItem(int position) {
		return bonusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_hongbao_detail_list_item, null);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderTiedSaleBonus bonus = bonusList.get(position);
		holder.key.setText(bonus.getKey());
		holder.value.setText(bonus.getShowSellingPrice() ? bonus.getValue() : "");
		return convertView;
	}

	class ViewHolder {
		TextView key;
		TextView value;
	}
}
