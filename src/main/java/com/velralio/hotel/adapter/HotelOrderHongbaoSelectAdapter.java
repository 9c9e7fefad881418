/*
 * Lists HongbaoRecord entries the user can pick on the order form, one row each with amount, name,
 * description, usable amount and expiry date. getView first resets every style of the row to the
 * normal look. It then overrides that for flag 1000 records, greying out the ones whose isCanUse
 * is false and hiding their check mark. setData appends to or replaces the list. Row views are
 * recycled and re-bound on every call.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelOrderHongbaoSelectAdapter extends BaseAdapter {

	private static final String TAG = "HotelArriveTimeAdapter";
	
	private BaseVolleyActivity mContext;
	private List<HongbaoRecord> hongbaoInfos;

	public HotelOrderHongbaoSelectAdapter(BaseVolleyActivity mContext,List<HongbaoRecord> hongbaoInfos) {
		this.mContext = mContext;
		this.hongbaoInfos = hongbaoInfos;
	}
	
	public void setData(List<HongbaoRecord> hongbaoInfos, boolean isAdd) {
		// Add mode appends into the current list object. Otherwise the field points at the new
		// list and the old one is left as it was. Neither path notifies the view, so redrawing is
		// up to the caller.
		if (isAdd) {
			this.hongbaoInfos.addAll(hongbaoInfos);
		} else {
			this.hongbaoInfos = hongbaoInfos;
		}
	}
	
	@Override
	public int getCount() {
		return hongbaoInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return hongbaoInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// With no records, the incoming view is returned unbound, and it may be null.
		if(hongbaoInfos==null||hongbaoInfos.size()<1){
			return view;
		}
		
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.hotel_order_fillin_hongbao_select_item, parent, false);
		}
		
		CheckedTextView   check  = (CheckedTextView) view.findViewById(R.id.hotel_order_hongbao_select_check);
		LinearLayout      typeContainer = (LinearLayout) view.findViewById(R.id.hotel_order_hongbao_select_type_container);
		TextView          typeTitle = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_type);
		TextView          name = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_info_title);
		TextView          des =  (TextView) view.findViewById(R.id.hotel_order_hongbao_select_info_des);
		TextView          date = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_info_dateline);
		TextView          trueAmount = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_info_trueamount);
		TextView          price = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_price);
		TextView          priceTip = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_price_tip);
		TextView          priceRemark = (TextView) view.findViewById(R.id.hotel_order_hongbao_select_tip);
		
		HongbaoRecord info = hongbaoInfos.get(position);
		// Each attribute that the disabled or flag 1000 paths change is reset here first.
		// Otherwise a recycled row could keep the colors, hidden check mark or coupon background
		// of the record it showed before.
		check.setVisibility(View.VISIBLE);
		
		typeContainer.setBackgroundResource(R.drawable.hotel_order_hongbao_select_item_left);
		typeTitle.setText(mContext.getString(R.string.hotel_order_hongbao_select_type));
		price.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
		priceTip.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
		// The face value is rounded to a whole number before display, so 19.6 becomes 20, then
		// passed through convertToDoubleAndThenToInteger.
		price.setText(String.valueOf(HotelUtils.convertToDoubleAndThenToInteger(Integer.valueOf(Math.round(info.getFaceValue())))));
		name.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
		name.setText(info.getActivityName());
		
		if(StringUtils.isNotEmpty(info.getHongbaoDescription())){
			des.setVisibility(View.VISIBLE);
			des.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
			des.setText(info.getHongbaoDescription());
		}else{
			des.setVisibility(View.GONE);
		}
		
		// Shown only when the true use amount rounds above zero: 0.4 rounds to 0 and hides the
		// line, while 0.5 rounds to 1 and shows it.
		if(Math.round(info.getTrueUseAmount())>0){
			trueAmount.setVisibility(View.VISIBLE);
			trueAmount.setTextColor(mContext.getResources().getColor(R.color.hotel_detail_header_red));
			trueAmount.setText(mContext.getString(R.string.hotel_order_fillin_hongbao_select_trueamount,Integer.valueOf(Math.round(info.getTrueUseAmount()))));
		}else{
			trueAmount.setVisibility(View.GONE);
		}
		
		// The validity date is formatted as yyyy-MM-dd and inserted into the dateline string
		// below.
		String dateline = HotelUtils.formatJSONDate("yyyy-MM-dd", info.getValidDate());
		
		date.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
		date.setText(mContext.getString(R.string.hotel_order_hongbao_select_dateline,dateline));
		
		if(info.getFlag()==1000){//定额达返
			typeTitle.setText(mContext.getString(R.string.hotel_order_hongbao_select_type_coupon));
			priceRemark.setVisibility(View.VISIBLE);
			priceRemark.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
			// The remark quotes the rounded left value of the full return rule. Without a rule the
			// remark stays visible but empty.
			if(info.getFullReturnRule()!=null){
				priceRemark.setText(mContext.getString(R.string.hotel_fillin_fullreturn_hongbao_tip,String.valueOf(HotelUtils.convertToDoubleAndThenToInteger(Integer.valueOf(Math.round(info.getFullReturnRule().getLeftValue()))))));
			}else{
				priceRemark.setText("");
			}
			// A record that cannot be used keeps its space but hides the check mark (INVISIBLE,
			// not GONE). It also switches to the default left background and draws every text in
			// the hotel_list_fullroom_bg color.
			if(!info.isCanUse()){
				check.setVisibility(View.INVISIBLE);
				typeContainer.setBackgroundResource(R.drawable.hotel_order_hongbao_select_item_left_default);
				priceRemark.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				price.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				priceTip.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				name.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				des.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				date.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
				trueAmount.setTextColor(mContext.getResources().getColor(R.color.hotel_list_fullroom_bg));
			}else{
				typeContainer.setBackgroundResource(R.drawable.hotel_order_hongbao_select_coupon_item_left);
			}
		}else{
			// Other flags show no remark and keep the default type title and left background set
			// above.
			priceRemark.setVisibility(View.GONE);
		}
		return view;
	}

}
