/*
 * Fills a single-choice list of room holding-time options from a Room, one checked-text row per
 * option. Each row shows the option's display time. When a guarantee amount applies, the row text
 * is built from a string resource with the time and price, and StringUtils.getRedText styles the
 * price part.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderFillinUnloginActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.StringUtils;

/**
 * 填写订单页保留时间列表的适配器类
 */
public class HotelArriveTimeAdapter extends BaseAdapter {

	private BaseVolleyActivity mContext;
	private Room mRoomInfo;

	private static final String TAG = "HotelArriveTimeAdapter";

	public HotelArriveTimeAdapter(BaseVolleyActivity context, Room room) {
		this.mContext = context;
		this.mRoomInfo = room;
	}

	@Override
	public int getCount() {
		// HoldingTimeOptions must be non-null here, because size is called on it without a check.
		return mRoomInfo.HoldingTimeOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoomInfo.HoldingTimeOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mRoomInfo.HoldingTimeOptions == null
				|| mRoomInfo.HoldingTimeOptions.size() < 1) {
			// With no options the row is returned as it was given, without inflation or text.
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_checked_item, parent, false);
		}
		
		onListItemPopulate(convertView, position);
		return convertView;
	}
	
	protected void onListItemPopulate(View v, int position) {
		HoldingTimeItem time = mRoomInfo.HoldingTimeOptions.get(position);
		// 选择的是多间房
		int roomcount = 1;
		// Room count comes from the hosting activity when it is one of the two order-fill
		// activities and is otherwise 1; it is passed to the guarantee amount lookup.
		if (mContext instanceof HotelOrderActivity) {
			roomcount = ((HotelOrderActivity) mContext).m_roomCount;
		} else if (mContext instanceof HotelOrderFillinUnloginActivity) {
			roomcount = ((HotelOrderFillinUnloginActivity) mContext).m_roomCount;
		}
		double vouchMoney = mRoomInfo.getVouchMoneyRmbByArriveTime(position,
				roomcount);
		// A guarantee is shown only when the option requires one and the amount is above zero.
		boolean needVouch = vouchMoney > 0 && time.NeedVouch;
		CheckedTextView tv = (CheckedTextView) v
				.findViewById(R.id.checklist_item_text);
		if (needVouch) {
			String vouchMoney2 = mContext.getPriceString(vouchMoney, "¥");
			String TextStr = mContext.getString(
					R.string.hotel_fillin_latetime_vouch, time.ShowTime,
					vouchMoney2);
			// 设置字体大小和颜色
			int index = TextStr.indexOf("¥");// ¥符号位置
			CharSequence styledText = StringUtils.getRedText(TextStr, index,
					index + vouchMoney2.length());
			tv.setText(styledText);
		} else {
			tv.setText(time.ShowTime);
		}
	}


}
