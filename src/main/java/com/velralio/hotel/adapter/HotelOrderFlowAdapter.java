/*
 * Renders an order's status history as a timeline of OrderFlowDetail entries, one
 * HotelOrderFlowItemView per entry. Row 0 gets the blue icon and text, later rows gray, and the
 * last row loses its connector line. Each row shows the operation time, formatted through
 * HotelUtils.formatJSONDate, and the operation description. setData swaps or extends the backing
 * list and redraws.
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
import com.velralio.hotel.entity.OrderFlowDetail;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderFlowAdapter extends BaseAdapter {	

	private Context mContext;
	private List<OrderFlowDetail> mData;
	private final int COLOR_BLUE;
	private final int COLOR_GRAY;

	public HotelOrderFlowAdapter(Context context, List<OrderFlowDetail> data) {
		mContext = context;
		mData = data;
		COLOR_BLUE = mContext.getResources().getColor(R.color.orderlist_blue);
		COLOR_GRAY = mContext.getResources().getColor(R.color.common_gray);
	}

	/**
	 * Without add mode the shared list is cleared in place and refilled, so the caller's original
	 * list changes too.
	 */
	public void setData(List<OrderFlowDetail> data, boolean isAddMode) {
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
		HotelOrderFlowItemView iv;
		if (view == null) {
			iv = new HotelOrderFlowItemView(mContext);
		}
		else {
			iv = (HotelOrderFlowItemView) view;
		}
		OrderFlowDetail data = mData.get(i);
		// Both branches set icon and colors because a recycled row may have shown row 0 before.
		if (i == 0) {
			iv.leftimage.setImageResource(R.drawable.orderflowblue_ico);
			iv.time.setTextColor(COLOR_BLUE);
			iv.des.setTextColor(COLOR_BLUE);
		}
		else {
			iv.leftimage.setImageResource(R.drawable.orderflowgray_ico_nopath);
			iv.time.setTextColor(COLOR_GRAY);
			iv.des.setTextColor(COLOR_GRAY);
		}
		
		// The connector shows below every row except the last. With one entry there is none.
		iv.leftline.setVisibility(i==getCount()-1?View.GONE:View.VISIBLE);
		iv.time.setText(HotelUtils.formatJSONDate("yyyy-MM-dd kk:mm:ss", data.getOpTime()));
		iv.des.setText(data.getOpDesc());

		return iv;
	}

	class HotelOrderFlowItemView extends LinearLayout {
		public  ImageView	leftimage;
		public  View 	leftline;
		public  TextView 	time;
		public  TextView	des;

		public HotelOrderFlowItemView(Context context) {
			super(context);
			// The layout is inflated into this view itself, which is why initView can look the
			// children up directly.
			LayoutInflater.from(context).inflate(R.layout.hotel_order_flow_item, this);
			initView();
		}

		private void initView() {
			leftimage = (ImageView)findViewById(R.id.hotelorderflow_leftimage);
			leftline = findViewById(R.id.hotelorderflow_leftline);
			time = (TextView)findViewById(R.id.hotelorderflow_time);
			des = (TextView)findViewById(R.id.hotelorderflow_des);
		}
	}
}
