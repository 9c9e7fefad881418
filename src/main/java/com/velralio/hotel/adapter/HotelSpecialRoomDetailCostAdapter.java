/*
 * Lists the nightly prices of a room, one row per ProductDayPriceInfo, with date, breakfast text,
 * rounded yuan price, a promotion tag and a cashback or discount line. getView fills the row from
 * the day's price first. It then scans each day in the PromotionCompositeInfo whose check-in date
 * matches the row's date, adding cashback types into one total and direct-discount types into
 * another, and shows the tags of matching promotions. Tag background and text color come from two
 * parallel arrays indexed by the tag's color index.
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
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelSpecialRoomDetailCostAdapter extends BaseAdapter {
	private Context context;
	private static final int DOUBLE_BREAKFAST = 2;
	private static final int SINGLE_BREAKFAST = 1;
	private List<ProductDayPriceInfo> dayPriceInfoList;
	private PromotionCompositeInfo compositeInfo;
	/**
	 * Parallel arrays of nine entries, both indexed by ProductTagInfo.getColorIndex(); index 7
	 * pairs with the red header color and every other index with the blue list color.
	 */
	private int[] mPromotionBGs = null;
	private int[] mColors = null;

	public HotelSpecialRoomDetailCostAdapter(
			Context context,
			List<ProductDayPriceInfo> dayPriceInfoList,
			PromotionCompositeInfo compositeInfo) {
		this.context = context;
		this.dayPriceInfoList = dayPriceInfoList;
		this.compositeInfo = compositeInfo;
		mPromotionBGs = new int[] { R.drawable.hotel_details_around_new_bg,
				R.drawable.hotel_special_new_bg,
				R.drawable.hotel_details_timelimit_new_bg,
				R.drawable.hotel_special_phone_new_bg,
				R.drawable.hotel_details_longcui_new_bg,
				R.drawable.hotel_details_gift_new_bg,
				R.drawable.hotel_details_fastbook_new_bg,
				R.drawable.hotel_details_wuzhe_new_bg,
				R.drawable.hotel_details_fullcut_new_bg };

		mColors = new int[] { R.color.hotel_list_text_blue,
				R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
				R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
				R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
				R.color.hotel_detail_header_red, R.color.hotel_list_text_blue };
	}

	@Override
	public int getCount() {
		// A null or empty list gives no rows.
		return dayPriceInfoList != null && dayPriceInfoList.size() >= 1 ? dayPriceInfoList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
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
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.hotel_room_detail_cost_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) v
					.findViewById(R.id.hotel_room_detail_cost_item_date);
			holder.breakfast = (TextView) v
					.findViewById(R.id.hotel_room_detail_cost_item_breakfast);
			holder.tag = (TextView) v
					.findViewById(R.id.hotel_room_detail_cost_item_tag);
			holder.price = (TextView) v
					.findViewById(R.id.hotel_room_detail_cost_item_price);
			holder.couponPrice = (TextView) v
					.findViewById(R.id.hotel_room_detail_cost_item_coupon_price);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ProductDayPriceInfo dayPriceInfo = dayPriceInfoList.get(position);
		holder.date.setText(dayPriceInfo.getDate());
		// Days without breakfast show "无早"; otherwise HotelUtils words the breakfast count.
		String breakInfo = "无早";
		if (dayPriceInfo.isHasBreakFast()) {
			breakInfo = HotelUtils.getBreakFastDesc(dayPriceInfo
					.getBreakFastNumber());
		}
		// The price is shown rounded to whole yuan, e.g. 358.6 shows as "¥ 359".
		holder.price.setText("¥ " + Math.round(dayPriceInfo.getRmbPrice()));
		holder.breakfast.setText(breakInfo);
		// Both optional views are hidden first so a recycled row does not keep the previous day's
		// tag or promotion text.
		holder.couponPrice.setVisibility(View.GONE);
		holder.tag.setVisibility(View.GONE);
		//促销优惠描述
		if (compositeInfo != null
				&& compositeInfo.getDayRoomInfos() != null) {
			// Both totals restart at zero for each row, so only promotions on this row's date are
			// counted.
			float fanAmount = 0, jianAmount = 0;
			for (int d = 0; d < compositeInfo.getDayRoomInfos()
					.size(); d++) {
				DayPromotionRoomInfo dayPro = compositeInfo
						.getDayRoomInfos().get(d);
				if (dayPro != null) {
					List<PromotionRoomInfo> promList = dayPro
							.getPromotionRoomInfo();
					if (promList != null && promList.size() >= 1) {
						// Only days whose check-in date string equals this row's date are counted;
						// the unbraced for loop is the whole body of this if.
						if (dayPro.getCheckInDate().equals(
								dayPriceInfo.getDate()))
							for (int i = 0; i < promList.size(); i++) {
								// Types 18 and 1 add their upper limit to the cashback total, and
								// types 9, 17 and 20 add theirs to the discount total; other types
								// add nothing but can still set the tag.
								int type = promList.get(i)
										.getPromotionInfo().getType();
								// 返现类促销
								if (18 == type
										|| 1 == type)
									fanAmount += promList
									.get(i)
									.getPromotionInfo()
									.getTrueUpperlimit();
								// 立减类促销
								if (9 == type
										|| 17 == type
										|| 20 == type)
									jianAmount += promList
									.get(i)
									.getPromotionInfo()
									.getTrueUpperlimit();
								
									// When several promotions on the date have named tags, the
									// last one in the loop is the one left showing.
									ProductTagInfo tagInfo = promList.get(i).getPromotionTag();
									if (tagInfo != null
											&& !StringUtils.isEmpty(tagInfo.getName())) {
										holder.tag.setBackgroundResource(mPromotionBGs[tagInfo.getColorIndex()]);
										holder.tag.setText(tagInfo.getName());
										holder.tag.setTextColor(context.getResources().getColor(mColors[tagInfo.getColorIndex()]));
										holder.tag.setVisibility(View.VISIBLE);
									}
							}
						}
					}
				}
			// Each total is rounded before the check, so 0.4 counts as none; e.g. totals of 10.6
			// and 5 show "返¥11，减¥5".
			if (Math.round(fanAmount) > 0
					&& Math.round(jianAmount) > 0) {
				holder.couponPrice.setVisibility(View.VISIBLE);
				holder.couponPrice.setText("返¥" + Math.round(fanAmount) + "，减¥"
								+ Math.round(jianAmount));
			} else if (Math.round(fanAmount) > 0) {
				holder.couponPrice.setVisibility(View.VISIBLE);
				holder.couponPrice.setText("返¥" + Math.round(fanAmount));
			} else if (Math.round(jianAmount) > 0) {
				holder.couponPrice.setVisibility(View.VISIBLE);
				holder.couponPrice.setText("减¥" + Math.round(jianAmount));
			} else {
				holder.couponPrice.setVisibility(View.GONE);
			}
		}
		return v;
	}

	
	public static class ViewHolder {
		public TextView date, breakfast, price, couponPrice,tag;
	}
}
