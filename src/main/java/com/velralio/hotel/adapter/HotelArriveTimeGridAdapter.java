/*
 * Fills a grid of holding-time options for a Room, each cell a PopupBottomSingleTextItemView with
 * a time label and an optional tip line. The guarantee amount comes from the Room, using the
 * option index and a room count read from the hosting order activity. The cell at the stored
 * selection index gets the highlighted background and text colors, and every other cell gets the
 * gray style.
 */
package com.velralio.hotel.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderFillinUnloginActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 填写订单页保留时间列表的适配器类
 */
public class HotelArriveTimeGridAdapter extends BaseSelectionAdapter {

	private BaseVolleyActivity mContext;
	private Room mRoomInfo;

	private static final String TAG = "HotelArriveTimeAdapter";

	public HotelArriveTimeGridAdapter(BaseVolleyActivity context, Room room) {
		this.mContext = context;
		this.mRoomInfo = room;
	}

	@Override
	public int getCount() {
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
	public void setSelection(int position){
	    // Only stores the index; the caller must refresh the adapter for the highlight to move.
	    selection = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupBottomSingleTextItemView v = null;
		if (convertView == null) {
			v = new PopupBottomSingleTextItemView(mContext);
		}else{
			v = (PopupBottomSingleTextItemView)convertView;
		}
		v.setGravity(Gravity.CENTER);
		if (mRoomInfo.HoldingTimeOptions == null
				|| mRoomInfo.HoldingTimeOptions.size() < 1) {
			// With no options the cell is returned centered but unpopulated.
			return v;
		}else {
			onListItemPopulate(v, position);
		}
		return v;
	}
	
	protected void onListItemPopulate(PopupBottomSingleTextItemView v, int position) {
		HoldingTimeItem time = mRoomInfo.HoldingTimeOptions.get(position);
		// 选择的是多间房
		int roomcount = 1;
		// Room count stays 1 unless the host is one of the two order-fill activities.
		if (mContext instanceof HotelOrderActivity) {
			roomcount = ((HotelOrderActivity) mContext).m_roomCount;
		} else if (mContext instanceof HotelOrderFillinUnloginActivity) {
			roomcount = ((HotelOrderFillinUnloginActivity) mContext).m_roomCount;
		}
		double vouchMoney = mRoomInfo.getVouchMoneyRmbByArriveTime(position,
				roomcount);
		// The tip shows a guarantee only when both the option flag and a positive amount hold.
		boolean needVouch = vouchMoney > 0 && time.NeedVouch;
		String showTime = time.ShowTime;
		
		v.text.setText(showTime);
        
		// Long labels shrink: a time text longer than 6 characters, or an immediate-arrival
		// option, uses 12sp text and a 10sp tip, while a 5-character time uses 14sp and 12sp.
		if(!HotelUtils.isEmptyString(showTime) && (showTime.length() >6 || time.isIsrightNowArray())){
            v.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            v.tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		}else{
            v.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            v.tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}
        
		// Every branch sets the tip's visibility, so a recycled cell never keeps a tip from
		// another option.
		if(needVouch){
			v.tip.setVisibility(View.VISIBLE);
			String vouchMoney2 = mContext.getPriceString(vouchMoney, "¥");
			String TextStr = mContext.getString(
					R.string.hotel_order_fillin_arrivetime_vouch_tip,vouchMoney2);
			v.tip.setText(TextStr);
		}else{
			if(time.isIsrightNowArray()){
				v.tip.setVisibility(View.VISIBLE);
				v.tip.setText(mContext.getString(R.string.hotel_fillin_time_imm_tip2));
			}else{
				v.tip.setVisibility(View.GONE);
			}
		}
        
        // Both branches set the background and both text colors, because cells are reused across
        // positions.
        if(selection == position){
            v.container.setBackgroundResource(R.drawable.hotel_fillin_roomdetail_label_bluebg);
            v.text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
            v.tip.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
        }else{
            v.container.setBackgroundResource(R.drawable.hotel_fillin_popup_bottom_graybg);
            v.text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
            v.tip.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
        }
	}
}
