/*
 * Fills a grid of holding-time options from a list passed in directly, with the same cell view,
 * text sizing, tip rules and selection highlight as the Room-based grid. The guarantee amount is
 * read from each option itself instead of being computed from a room and a room count. getCount
 * and getItem accept a null list and return 0 and null.
 */
package com.velralio.hotel.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/**
 * 填写订单页保留时间列表的适配器类
 */
public class HotelArriveTimeNewGridAdapter extends BaseSelectionAdapter {

	private BaseVolleyActivity mContext;
	private List<HoldingTimeItem> holdingTimeItems ;

	private static final String TAG = "HotelArriveTimeAdapter";

	public HotelArriveTimeNewGridAdapter(BaseVolleyActivity context, List<HoldingTimeItem> holdingTimeItems) {
		this.mContext = context;
		this.holdingTimeItems = holdingTimeItems;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return holdingTimeItems==null? 0 :holdingTimeItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for a position at or past the end.
		return holdingTimeItems==null?null:(holdingTimeItems.size()>position)?holdingTimeItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void setSelection(int position){
	    // Stores the index only; refresh the adapter afterward to repaint the highlight.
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
		if (holdingTimeItems == null
				|| holdingTimeItems.size() < 1) {
			return v;
		}else {
			onListItemPopulate(v, position);
		}
		return v;
	}
	
	protected void onListItemPopulate(PopupBottomSingleTextItemView v, int position) {
		HoldingTimeItem time = holdingTimeItems.get(position);
		double vouchMoney = 0;
		// A missing amount counts as 0, so that option shows no guarantee tip.
		if(time.getVouchMoneyRMB()!=null){
			vouchMoney = time.getVouchMoneyRMB().doubleValue();
		}
		boolean needVouch = vouchMoney > 0 && time.NeedVouch;
		String showTime = time.ShowTime;
		
		v.text.setText(showTime);
        
		// For example, a 7-character time or an immediate-arrival option gets 12sp text and a 10sp
		// tip; any other option gets 14sp and 12sp.
		if(!HotelUtils.isEmptyString(showTime) && ( showTime.length() >6
				|| time.isIsrightNowArray())){
            v.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            v.tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		}else{
            v.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            v.tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}
        
		if(needVouch){
			v.tip.setVisibility(View.VISIBLE);
			String vouchMoney2 = mContext.getPriceString(vouchMoney, "¥");
			String TextStr = mContext.getString(
					R.string.hotel_order_fillin_arrivetime_vouch_tip,vouchMoney2);
			v.tip.setText(TextStr);
		}else{
			// Without a guarantee, immediate-arrival options still show their own tip, and all
			// other options hide the tip.
			if(time.isIsrightNowArray()){
				v.tip.setVisibility(View.VISIBLE);
				v.tip.setText(mContext.getString(R.string.hotel_fillin_time_imm_tip2));
			}else{
				v.tip.setVisibility(View.GONE);
			}
		}
        
        // The selected cell gets the blue label background and the explain-text color on both
        // lines; other cells get the gray background, black text and a gray tip.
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
