/*
 * Renders a delivery tracking timeline from a list of DeliveryDetailInfo, one
 * HotelOrderExpressFlowItemView per entry, showing its deal time and description. Row 0 gets the
 * blue icon and text and later rows gray. The vertical connector is hidden on the last row so the
 * line ends there. setData replaces or extends the list and redraws.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.DeliveryDetailInfo;

import java.util.List;

public class HotelOrderExpressFlowAdapter extends BaseAdapter {
	private Context mContext;
	private List<DeliveryDetailInfo> mData;
	private final int COLOR_BLUE;
	private final int COLOR_GRAY;

	public HotelOrderExpressFlowAdapter(Context context,
			List<DeliveryDetailInfo> data) {
		mContext = context;
		mData = data;
		// Both colors are resolved once here and reused by every getView call.
		COLOR_BLUE = mContext.getResources().getColor(R.color.orderlist_blue);
		COLOR_GRAY = mContext.getResources().getColor(R.color.common_gray);
	}

	/**
	 * Without add mode the list is cleared in place before adding, so the list object given to the
	 * constructor is emptied and refilled rather than swapped. Example: 3 rows plus 2 new gives 5
	 * in add mode, otherwise 2.
	 */
	public void setData(List<DeliveryDetailInfo> data, boolean isAddMode) {
		if (!isAddMode) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HotelOrderExpressFlowItemView iv;
		// A recycled view is cast straight to the item view, which holds because every row this
		// adapter returns is one.
		if (view == null) {
			iv = new HotelOrderExpressFlowItemView(mContext);
		} else {
			iv = (HotelOrderExpressFlowItemView) view;
		}
		DeliveryDetailInfo data = mData.get(i);
		// Icon and colors are set on both branches because a recycled row may have been row 0
		// before.
		if (i == 0) {
			iv.leftimage.setImageResource(R.drawable.orderflowblue_ico);
			iv.time.setTextColor(COLOR_BLUE);
			iv.des.setTextColor(COLOR_BLUE);
		} else {
			iv.leftimage.setImageResource(R.drawable.orderflowgray_ico_nopath);
			iv.time.setTextColor(COLOR_GRAY);
			iv.des.setTextColor(COLOR_GRAY);
		}

		// Hides the connector below the final row; with 4 events only row 3 lacks it, and a single
		// event shows none.
		iv.leftline.setVisibility(i == getCount() - 1 ? View.GONE
				: View.VISIBLE);
		iv.time.setText(data.getDealTime());
		iv.des.setText(data.getDesc());

		return iv;
	}

	class HotelOrderExpressFlowItemView extends LinearLayout {
		public ImageView leftimage;
		public View leftline;
		public TextView time;
		public TextView des;

		public HotelOrderExpressFlowItemView(Context context) {
			super(context);
			// Inflates the row layout into this LinearLayout itself, so initView can find the
			// children with its own findViewById.
			LayoutInflater.from(context).inflate(
					R.layout.hotel_order_express_flow_item, this);
			initView();
		}

		private void initView() {
			leftimage = (ImageView) findViewById(R.id.hotelorderflow_leftimage);
			leftline = findViewById(R.id.hotelorderflow_leftline);
			time = (TextView) findViewById(R.id.hotelorderflow_time);
			des = (TextView) findViewById(R.id.hotelorderflow_des);
		}
	}
}
