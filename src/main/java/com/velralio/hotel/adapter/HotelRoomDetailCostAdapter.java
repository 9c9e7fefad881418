/*
 * Lists a room's price for each day. Each row shows the date, breakfast text, the price rounded to
 * whole yuan and, if promotions match that date, a tag and a cashback/deduction summary. For every
 * row, getView scans all of compositeInfo's day entries, keeps those whose check-in date string
 * equals the row's date, and sums their promotion upper limits by type. The data is fixed at
 * construction, and no setter is shown.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelRoomDetailCostAdapter extends BaseAdapter {

    private Context context;
    private List<ProductDayPriceInfo> dayPriceInfoList;
    private PromotionCompositeInfo compositeInfo;
    private static final int SINGLE_BREAKFAST = 1;
    private static final int DOUBLE_BREAKFAST = 2;

    public HotelRoomDetailCostAdapter(Context context, List<ProductDayPriceInfo> dayPriceInfoList, PromotionCompositeInfo compositeInfo) {
        this.context = context;
        this.dayPriceInfoList = dayPriceInfoList;
        this.compositeInfo = compositeInfo;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return dayPriceInfoList != null && dayPriceInfoList.size() >= 1 ? dayPriceInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers cannot fetch
        // rows through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so a recycled view skips the findViewById calls.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.hotel_room_detail_cost_item, null);
            holder = new ViewHolder();

            holder.date = (TextView) v.findViewById(R.id.hotel_room_detail_cost_item_date);
            holder.breakfast = (TextView) v.findViewById(R.id.hotel_room_detail_cost_item_breakfast);
            holder.tag = (TextView) v.findViewById(R.id.hotel_room_detail_cost_item_tag);
            holder.price = (TextView) v.findViewById(R.id.hotel_room_detail_cost_item_price);
            holder.couponPrice = (TextView) v.findViewById(R.id.hotel_room_detail_cost_item_coupon_price);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ProductDayPriceInfo dayPriceInfo = dayPriceInfoList.get(position);
        holder.date.setText(dayPriceInfo.getDate());

        // Rows without breakfast show the fixed "无早" text. Otherwise HotelUtils builds the text
        // from the breakfast count.
        String breakInfo = "无早";
        if (dayPriceInfo.isHasBreakFast()) {
            breakInfo = HotelUtils.getBreakFastDesc(dayPriceInfo.getBreakFastNumber());
        }

        // Math.round rounds half up, so a price of 299.5 is shown as "¥ 300".
        holder.price.setText("¥ " + Math.round(dayPriceInfo.getRmbPrice()));
        holder.breakfast.setText(breakInfo);
        // Coupon and tag are reset to hidden before promotions are checked, because a recycled row
        // may still show those of another date.
        holder.couponPrice.setVisibility(View.GONE);
        holder.tag.setVisibility(View.GONE);
         
        // Without composite or day info, the row returns with the coupon and tag still hidden.
        if (null == compositeInfo || null == compositeInfo.getDayRoomInfos()) {
            return v;
        }
        
        float fanAmount = 0;
        float jianAmount = 0;
        
        // Days are skipped when null, when they have no promotions, or when their check-in date is
        // not exactly equal to the row's date string, so both sides must use the same format.
        for(int d = 0; d < compositeInfo.getDayRoomInfos().size(); d++){//遍历DayRoomInfos，一个DayRoomInfo代表一天促销信息
        	DayPromotionRoomInfo dayPro = compositeInfo.getDayRoomInfos().get(d);
        	if(null == dayPro){
        		continue;
        	}
        	List<PromotionRoomInfo> promList = dayPro.getPromotionRoomInfo();
        	if(null == promList || promList.size() < 1){
        		continue;
        	}
        	
        	if(!dayPro.getCheckInDate().equals(dayPriceInfo.getDate())){//日期不相等则继续遍历
        		continue;
        	}
        	
        	 for (int i = 0; i < promList.size(); i++) {
                 int type = promList.get(i).getPromotionInfo().getType();
                 // Types 18 and 1 add their upper limit to the cashback total, and types 9 and 17
                 // add to the deduction total. Other types only affect the tag.
                 if (18 == type || 1 == type) {
                     fanAmount += promList.get(i).getPromotionInfo().getTrueUpperlimit();//加上最大返现金额
                 }

                 if (9 == type || 17 == type) {
                     jianAmount += promList.get(i).getPromotionInfo().getTrueUpperlimit();// 加上最大减现金额
                 }

                 // Each promotion with a non-empty tag name overwrites the tag, so the last one in
                 // the matching days wins. getColorIndex indexes the promotionBG background array.
                 ProductTagInfo tagInfo = promList.get(i).getPromotionTag();
                 if ((tagInfo != null) && !StringUtils.isEmpty(tagInfo.getName())) {
                     holder.tag.setBackgroundResource(HotelConstants.promotionBG[tagInfo.getColorIndex()]);
                     holder.tag.setText(tagInfo.getName());
                     holder.tag.setVisibility(View.VISIBLE);
                 }
        	 }
        }

        // The totals are compared after rounding. For example, fan 0.4 rounds to 0 and is not
        // shown, while fan 12.6 and jian 5 give "返¥13，减¥5".
        if (Math.round(fanAmount) > 0 && Math.round(jianAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("返" + "¥" + Math.round(fanAmount) + "，减" + "¥" + Math.round(jianAmount));
        } else if (Math.round(fanAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("返" + "¥" + Math.round(fanAmount));
        } else if (Math.round(jianAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("减" + "¥" + Math.round(jianAmount));
        } else {
            holder.couponPrice.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Holds the row's five text views, found once per inflated view.
     */
    public static class ViewHolder {
        public TextView date;
        public TextView breakfast;
        public TextView tag;
        public TextView price;
        public TextView couponPrice;
    }
}
