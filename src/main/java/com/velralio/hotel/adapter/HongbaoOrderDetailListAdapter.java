/*
 * Lists SellingHongbao entries as key/value rows. The key is the sell tag description, followed by
 * the full-return rule's description in parentheses when that description is present. The value is
 * the selling price formatted by the hosting PluginBaseActivity, and it is shown only when
 * isShowSellingPrice is true. setPriceColor chooses the colour resource used for the value text.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HongbaoOrderDetailListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held as given; getCount calls size on it, so it must not be null.
	 */
	private List<SellingHongbao> sellingHongbaoList;
	/**
	 * A colour resource id, not a colour value; getView applies it only when it is greater than
	 * zero.
	 */
	private int priceColor = R.color.common_white;

	public HongbaoOrderDetailListAdapter(Context context, List<SellingHongbao> sellingHongbaoList) {

		this.context = context;
		this.sellingHongbaoList = sellingHongbaoList;
	}

	public void setPriceColor(int priceColor) {
		this.priceColor = priceColor;
	}

	@Override
	public int getCount() {
		return sellingHongbaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder starts as null, so the first branch runs on each call and a fresh row is inflated
		// every time.
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_hongbao_detail_list_item, null);
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SellingHongbao sellingHongbao = sellingHongbaoList.get(position);
		String key = "";
		String value = "";
		// For example, tag "A" with rule description "B" gives the key "A(B)"; with no rule or an
		// empty description the key is just "A".
		if (sellingHongbao.getFullReturnRule() != null && !StringUtils.isEmpty(sellingHongbao.getFullReturnRule().getDescription())) {
			key = sellingHongbao.getSellTagDesc() + "(" + sellingHongbao.getFullReturnRule().getDescription() + ")";
		} else {
			key = sellingHongbao.getSellTagDesc();
		}
		// The context is cast to PluginBaseActivity, so any other Context type throws
		// ClassCastException here. The price is formatted even when it will not be shown.
		value = ((PluginBaseActivity) context).getFormartPrice(sellingHongbao.getSellingPrice());
		holder.key.setText(key);
		if (sellingHongbao.isShowSellingPrice) {
			holder.value.setText(value);
		} else {
			holder.value.setText("");
		}
		// With a zero or negative id the value keeps the layout's own text colour.
		if (priceColor > 0) {
			holder.value.setTextColor(context.getResources().getColor(priceColor));
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView key;
		private TextView value;
	}
}
