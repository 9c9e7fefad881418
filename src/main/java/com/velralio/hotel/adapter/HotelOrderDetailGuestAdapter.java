/*
 * Lists the guests of a hotel order in an AdapterView, one row per guest, with a room label "房间N："
 * and the guest name. getView reuses a convertView that is already a GuestItemView or builds a new
 * one. GuestItemView.setDataToView reads the adapter's shared guestList and minWidth. setMinWidth
 * lets the caller align the room labels; it ignores values of zero or less and redraws all rows.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelOrderGuest;

import java.util.List;

public class HotelOrderDetailGuestAdapter extends BaseAdapter {

	private Context context;

	private List<HotelOrderGuest> guestList;
	private int minWidth;

	public HotelOrderDetailGuestAdapter(Context context, List<HotelOrderGuest> guestList) {
		this.context = context;
		this.guestList = guestList;
		minWidth = 0;
	}

	@Override
	public int getCount() {
		return guestList != null ? guestList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return guestList != null && guestList.size() > position ? guestList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView that is not a GuestItemView is dropped and a fresh row is built instead.
		GuestItemView questionView = convertView instanceof GuestItemView ? (GuestItemView) convertView : null;

		if (questionView == null) {
			questionView = new GuestItemView(context);
		} else {
			questionView = (GuestItemView) convertView;
		}
		questionView.setDataToView(position);
		return questionView;

	}

	public void setMinWidth(int minWidth) {
		if (minWidth > 0) {
			this.minWidth = minWidth;
			notifyDataSetChanged();
		}

	}

	class GuestItemView extends LinearLayout {
		public TextView roomIdView, guestNameView;

		public GuestItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.item_hotel_order_detail_guest, this);
			initView();
		}

		private void initView() {
			roomIdView = (TextView) findViewById(R.id.tv_room_id);
			guestNameView = (TextView) findViewById(R.id.tv_guest_name);
		}

		public void setDataToView(int position) {
			// Out-of-range positions and null guests leave the row's views as they were.
			if (guestList != null && guestList.size() > position) {
				HotelOrderGuest guest = guestList.get(position);
				if (guest != null) {
					// Room numbers count from 1, so position 0 shows 房间1.
					roomIdView.setText("房间" + (position + 1) + "：");
					// While minWidth is still 0 the label keeps the width set by its layout.
					if (minWidth > 0)
						roomIdView.setMinWidth(minWidth);
					guestNameView.setText(guest.getName());
				}
			}
		}
	}
}
