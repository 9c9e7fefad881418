/*
 * Feeds a bottom popup list of text choices, one PopupBottomSingleTextItemView per name. It
 * highlights the row at the inherited selection index and shows a vouch tip on rows the room-count
 * rule flags.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.VouchSet;

import java.util.ArrayList;

public class PopupBottomSingleTextAdapter extends BaseSelectionAdapter {

	private ArrayList<String> nameList;
	private Activity mContext;
	private VouchSet vouchSet;
	private int minCheckedRoomCount = 0;

	/**
	 * minCheckedRoomCount offsets positions in the vouch rule: position p is compared as
	 * minCheckedRoomCount + p.
	 */
	public PopupBottomSingleTextAdapter(Activity context, ArrayList<String> nameList, VouchSet vouchSet, int minCheckedRoomCount) {
		mContext = context;
		this.nameList = nameList;
		this.vouchSet = vouchSet;
		this.minCheckedRoomCount = minCheckedRoomCount;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupBottomSingleTextItemView view;
		if (convertView == null) {
			view = new PopupBottomSingleTextItemView(mContext);
		} else {
			view = (PopupBottomSingleTextItemView) convertView;
		}
		view.setGravity(Gravity.CENTER);
		view.text.setText(nameList.get(position));
		boolean showVouch = false;
		// The tip appears only when room-count vouching is on, RoomCount exceeds
		// minCheckedRoomCount, and minCheckedRoomCount + position reaches RoomCount. Example:
		// minimum 1 and RoomCount 3 hide it at positions 0 and 1 and show it from 2 on; with
		// RoomCount 1 no row shows it.
		if (vouchSet != null && vouchSet.IsRoomCountVouch) {
			if (vouchSet.RoomCount > minCheckedRoomCount) {
				if (minCheckedRoomCount + position >= vouchSet.RoomCount) {
					showVouch = true;
				}
			}
		}
		if (showVouch) {
			view.tip.setText(mContext.getString(R.string.need_vouch));
			view.tip.setVisibility(View.VISIBLE);
		} else {
			view.tip.setVisibility(View.GONE);
		}

		// The row at the inherited selection gets the blue background and explain color on both
		// texts; all other rows get gray styling, reset on each bind because views are recycled.
		if (selection == position) {
			view.container
					.setBackgroundResource(R.drawable.hotel_fillin_roomdetail_label_bluebg);
			view.text.setTextColor(parent.getResources().getColor(
					R.color.hotel_order_fillin_explain_text_color));
			view.tip.setTextColor(parent.getResources().getColor(
					R.color.hotel_order_fillin_explain_text_color));
		} else {
			view.container
					.setBackgroundResource(R.drawable.hotel_fillin_popup_bottom_graybg);
			view.text.setTextColor(parent.getResources().getColor(
					R.color.hotel_order_fillin_popup_hongbao_black));
			view.tip.setTextColor(parent.getResources().getColor(
					R.color.hotel_list_text_gray));
		}
		return view;
	}
	
	/**
	 * Only stores the index; the list must be refreshed for the highlight to move.
	 */
	@Override
	public void setSelection(int selection) {
		this.selection = selection;
	}
	
}
