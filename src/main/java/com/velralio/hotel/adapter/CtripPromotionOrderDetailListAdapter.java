/*
 * Adapter that lists discount entries with the promotion name as key and the amount as value. The
 * hosting PluginBaseActivity formats the amount, which is optionally recoloured.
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
import com.velralio.hotel.entity.CtripDiscountInfo;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class CtripPromotionOrderDetailListAdapter extends BaseAdapter {
	/**
	 * Must be a PluginBaseActivity, since getView casts it to format prices.
	 */
	private Context context;
	/**
	 * Must not be null, because getCount reads its size directly.
	 */
	private List<CtripDiscountInfo> ctripDiscountInfoList;

	/**
	 * Colour resource id applied to amounts; a value of 0 or less keeps the layout's own colour.
	 */
	private int priceColor = R.color.common_white;

	public CtripPromotionOrderDetailListAdapter(Context context,
			List<CtripDiscountInfo> ctripDiscountInfoList) {
		this.context = context;
		this.ctripDiscountInfoList = ctripDiscountInfoList;
	}

	public void setPriceColor(int priceColor) {
		this.priceColor = priceColor;
	}

	@Override
	public int getCount() {
		return ctripDiscountInfoList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// the row view is always inflated anew, never recycled
		if (true) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.hotel_order_hongbao_detail_list_item, null);
			holder.key = (TextView) view.findViewById(R.id.key);
			holder.value = (TextView) view.findViewById(R.id.value);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CtripDiscountInfo ctripDiscountInfo = ctripDiscountInfoList.get(i);
		// The name falls back to an empty string when StringUtils.isEmpty reports it empty.
		String name = "";

		if (!StringUtils.isEmpty(ctripDiscountInfo.promotionName)) {
			name = ctripDiscountInfo.promotionName;
		}

		holder.key.setText(name);

		String price = ((PluginBaseActivity) context)
				.getFormartPrice(ctripDiscountInfo.amount);
		holder.value.setText(price);

		// Resource ids are positive, so this check lets setPriceColor(0) turn recolouring off.
		if (priceColor > 0) {
			holder.value.setTextColor(context.getResources().getColor(
					priceColor));
		}

		return view;
	}

	public class ViewHolder {
		private TextView key;
		private TextView value;
	}

}
