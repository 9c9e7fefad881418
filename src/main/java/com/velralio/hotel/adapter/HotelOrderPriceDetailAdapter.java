/*
 * Renders one row per stay day of an order's price breakdown. For each day, getView finds the
 * promotion day in compositeInfo with the same date, sums reduction and return amounts by
 * promotion type, and records how many rooms each kind covers. It then splits the booked rooms
 * between an upper line and an optional lower line, each showing the nightly price times a room
 * count plus the discount texts. setData replaces every input and refreshes the list, while
 * setTicketsRemark only stores its flag.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/**
 * 酒店订单详情价格明细adapter
 * 
 */
public class HotelOrderPriceDetailAdapter extends BaseAdapter {
	/**
	 * Supplies price formatting through getPriceString, string and colour resources, and the
	 * context for new row views.
	 */
	private PluginBaseActivity mContext;
	/**
	 * Each element is one row; getItem returns the element and getItemId its position.
	 */
	private List<ProductDayPriceInfo> dayPrices;

	/**
	 * May be null; rows then carry no promotion data and size their lines from roomCount alone.
	 */
	private PromotionCompositeInfo compositeInfo;
	/**
	 * Total rooms booked, used to work out how many rooms fall on the lower line.
	 */
	private int roomCount = 1;
	/**
	 * When true, types 9 and 1 count as coupon promotions.
	 */
	private boolean m_isUseCoupon = false;
	/**
	 * When true, type 1 also adds to the special return amount; if coupons are used as well, a
	 * type 1 amount is counted in both sums.
	 */
	private boolean isOldHalfDiscount = false;
	// 是否有门票备注
	private boolean ticketsRemark;

	/**
	 * ticketsRemark stays false until setData or setTicketsRemark sets it.
	 */
	public HotelOrderPriceDetailAdapter(PluginBaseActivity context,
			List<ProductDayPriceInfo> dayPrices,
			PromotionCompositeInfo compositeInfo, int roomNumber,
			boolean isUseCoupon, boolean isOldHalfDiscount) {
		mContext = context;
		this.dayPrices = dayPrices;
		this.compositeInfo = compositeInfo;
		this.roomCount = roomNumber;
		m_isUseCoupon = isUseCoupon;
		this.isOldHalfDiscount = isOldHalfDiscount;
	}

	/**
	 * Replaces all inputs at once, then calls notifyDataSetChanged so visible rows rebind.
	 */
	public void setData(List<ProductDayPriceInfo> dayPrices,
			PromotionCompositeInfo compositeInfo, int roomNumber,
			boolean isUseCoupon, boolean isOldHalfDiscount, boolean ticketsRemark) {
		this.dayPrices = dayPrices;
		this.compositeInfo = compositeInfo;
		this.roomCount = roomNumber;
		m_isUseCoupon = isUseCoupon;
		this.isOldHalfDiscount = isOldHalfDiscount;
		this.ticketsRemark = ticketsRemark;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the change shows only after the list is refreshed some other way.
	 */
	public void setTicketsRemark(boolean ticketsRemark) {
		this.ticketsRemark = ticketsRemark;
	}

	@Override
	public int getCount() {
		return dayPrices.size();
	}

	@Override
	public Object getItem(int position) {
		return dayPrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelOrderPriceDetailItemView view;
		if (convertView == null) {
			view = new HotelOrderPriceDetailItemView(mContext);
		} else {
			view = (HotelOrderPriceDetailItemView) convertView;
		}
		// Every toggled child is reset first, because a recycled convertView still carries the
		// visibility left by a previous day.
		view.tagUp.setVisibility(View.GONE);
		view.totalPriceUp.setVisibility(View.VISIBLE);
		view.promotionPriceUp.setVisibility(View.GONE);
		view.addedPriceUp.setVisibility(View.GONE);
		view.dayPriceBrach.setVisibility(View.GONE);

		view.tagDown.setVisibility(View.GONE);
		view.totalPriceDown.setVisibility(View.VISIBLE);
		view.promotionPriceDown.setVisibility(View.GONE);
		view.addedPriceDown.setVisibility(View.GONE);

		if (dayPrices != null && dayPrices.size() > 0) {
			ProductDayPriceInfo dayPrice = dayPrices.get(position);
			view.dateUp.setText(dayPrice.getDate());
			// "无早" is used whenever the day has no breakfast; otherwise the text comes from the
			// breakfast count.
			String breakFast = "无早";
			if (dayPrice.isHasBreakFast()) {
				breakFast = HotelUtils.getBreakFastDesc(dayPrice
						.getBreakFastNumber());
			}
			view.breakFastUp.setText(breakFast);
			// Per-row totals: special amounts come from types 17, 20, 18 and old-style 1; coupon
			// amounts from types 9 and 1; added amounts from type 27.
			double specialReturnCash = 0;
			double specialMinusCash = 0;
			double returnCash = 0;
			double minusCash = 0;
			double addedAmount = 0;
			int promotionRoomCount = 0;
			int couponRoomCount = 0;
			int addedRoomCount = 0;
			if (compositeInfo != null) {
				List<DayPromotionRoomInfo> dayPromotions = compositeInfo
						.getDayRoomInfos();
				if (dayPromotions != null && dayPromotions.size() > 0) {
					for (int j = 0; j < dayPromotions.size(); j++) {
						DayPromotionRoomInfo dayPromotion = dayPromotions
								.get(j);
						// Only the first promotion day whose check-in date equals this row's date
						// is processed, and the break after it ignores any later day with the same
						// date.
						if (dayPromotion != null
								&& dayPromotion.getCheckInDate().equals(
										dayPrice.getDate())) {
							List<PromotionRoomInfo> promotions = dayPromotion
									.getPromotionRoomInfo();

							if (promotions != null && promotions.size() > 0) {
								for (int k = 0; k < promotions.size(); k++) {
									PromotionRoomInfo promotion = promotions.get(k);
									if (promotion != null) {
										ProductTagInfo tag = promotion.getPromotionTag();
										ProductPromotionInfo product = promotion.getPromotionInfo();
										// When several promotions carry a tag, the last one's name
										// and colour win; the background is looked up in
										// promotionBG by the tag's colour index.
										if (tag != null
												&& !StringUtils.isEmpty(tag.getName())) {
											view.tagUp.setVisibility(View.VISIBLE);
											view.tagUp.setText(tag.getName());
											view.tagUp.setTextColor(Color.WHITE);
											view.tagUp.setTextSize(12);
											view.tagUp
													.setBackgroundResource(HotelConstants.promotionBG[tag
															.getColorIndex()]);
										}
										if (product != null) {
											// 促销类型：17/20 立减，18 返现，1 半价（返现），9 立减券，27 额外返
											int type = product.getType();
											// Room counts are assigned rather than added, so the
											// last matching promotion sets the count while the
											// amounts keep adding up.
											if (type == 17
													|| type == 20
													|| type == 18
													|| (isOldHalfDiscount && type == 1)) {
												promotionRoomCount = StringUtils
														.getTrueCount(promotion
																.getOwnerRoom());
											}
											// Type 17 takes its amount from the full-cut
											// description; types 20 and 18 use the true upper
											// limit.
											if (type == 17) {
												specialMinusCash += product
														.getFullCutDesc()
														.getOffAmount()
														.doubleValue();

											}
											if (type == 20) {
												specialMinusCash += product
														.getTrueUpperlimit();
											}
											if (type == 18) {
												specialReturnCash += product
														.getTrueUpperlimit();
											}
											if (isOldHalfDiscount && type == 1) {
												specialReturnCash += product
														.getTrueUpperlimit();
											}

											// Coupon room counts and amounts apply only when
											// coupons are used.
											if (m_isUseCoupon
													&& (type == 9 || type == 1)) {
												couponRoomCount = StringUtils
														.getTrueCount(promotion
																.getOwnerRoom());
											}
											if (m_isUseCoupon
													&& type == 9) {
												minusCash += product
														.getTrueUpperlimit();
											}
											if (m_isUseCoupon
													&& type == 1) {
												returnCash += product
														.getTrueUpperlimit();
											}
											// Type 27 is tracked separately as an extra return and
											// never changes the upper or lower room split.
											if (type == 27) {
												addedRoomCount = StringUtils
														.getTrueCount(promotion
																.getOwnerRoom());
												addedAmount += product
														.getTrueUpperlimit();
											}
										}
									}
								}
							}
							break;
						}
					}
				}
			}

			// The nightly RMB price text is shared by the upper and lower lines.
			String price = mContext.getPriceString(dayPrice.getRmbPrice(),
					new Object[] { "RMB" });
			// Upper line priority: promotion rooms with special amounts, then coupon rooms with
			// coupon amounts, then all booked rooms with coupon amounts, else one room with no
			// reduction; for example 3 rooms with 2 promotion rooms gives an upper count of 2.
			int roomCount_up;
			double promotionMinusPrice_up;
			double promotionReturnPrice_up;
			// 上半部分显示的房间数和优惠金额
			if (promotionRoomCount >= 1) {
				roomCount_up = promotionRoomCount;
				promotionMinusPrice_up = specialMinusCash;
				promotionReturnPrice_up = specialReturnCash;
			} else if (couponRoomCount >= 1) {
				roomCount_up = couponRoomCount;
				promotionMinusPrice_up = minusCash;
				promotionReturnPrice_up = returnCash;
			} else if (roomCount >= 1) {
				roomCount_up = roomCount;
				promotionMinusPrice_up = minusCash;
				promotionReturnPrice_up = returnCash;
			} else {
				roomCount_up = 1;
				promotionMinusPrice_up = 0;
				promotionReturnPrice_up = 0;
			}
			// Amounts are rounded to whole values before formatting; the reduction text comes
			// first and the return text follows after four spaces.
			String showStr = "";
			if(promotionMinusPrice_up > 0){
				showStr += mContext.getString(R.string.hotel_order_price_detail_jian)
					+ mContext.getPriceString(
							HotelUtils.convertToDoubleAndThenToInteger(Long
									.valueOf(Math
											.round((promotionMinusPrice_up)))),
							new Object[] { "RMB" });
			}
			if(promotionReturnPrice_up > 0){
				if (!StringUtils.isEmpty(showStr)) {
					showStr += "    ";
				}
				showStr += mContext.getString(R.string.hotel_order_price_detail_fan) 
					+ mContext.getPriceString(
						HotelUtils.convertToDoubleAndThenToInteger(Long
								.valueOf(Math.round(promotionReturnPrice_up))),
						new Object[] { "RMB" });
			}

			// For example a nightly price with an upper count of 2 shows as price followed by
			// "x2".
			view.totalPriceUp.setText(price + "x" + roomCount_up);
			if (!StringUtils.isEmpty(showStr)) {
				view.promotionPriceUp.setVisibility(View.VISIBLE);
				view.promotionPriceUp.setTextColor(mContext.getResources()
						.getColor(R.color.hotel_order_fillin_price_green));
				view.promotionPriceUp.setText(showStr + "x" + roomCount_up);
			}

			// The extra return appears on the upper line only when both its amount and its room
			// count are positive.
			if (addedAmount > 0 && addedRoomCount > 0) {
				String showAdded = mContext.getString(R.string.hotel_order_price_detail_ewaifan)
						+ mContext.getPriceString(HotelUtils
										.convertToDoubleAndThenToInteger(Long
												.valueOf(Math
														.round(addedAmount))),
								new Object[] { "RMB" });
				view.addedPriceUp.setVisibility(View.VISIBLE);
				view.addedPriceUp.setText(showAdded + "x" + addedRoomCount);
			}

			// Lower count: promotion plus coupon gives the coupon rooms and shows coupon amounts;
			// promotion only gives rooms left after promotion; coupon only gives rooms left after
			// coupon; neither gives 0 and no lower line. For example 3 rooms with 2 promotion
			// rooms gives 1.
			int roomCount_down = 0;
			boolean isNeedShowOther = false;
			if (promotionRoomCount >= 1 && couponRoomCount >= 1) {
				roomCount_down = couponRoomCount;
				isNeedShowOther = true;
			} else if (promotionRoomCount >= 1 && couponRoomCount <= 0) {
				if (roomCount > promotionRoomCount)
					roomCount_down = roomCount - promotionRoomCount;
			} else if (promotionRoomCount <= 0 && couponRoomCount >= 1) {
				if (roomCount > couponRoomCount)
					roomCount_down = roomCount - couponRoomCount;
			}
			if (roomCount_down > 0) {
				view.dayPriceBrach.setVisibility(View.VISIBLE);
				view.dateDown.setText(dayPrice.getDate());
				// INVISIBLE hides the repeated date but keeps the space it takes in the layout.
				view.dateDown.setVisibility(View.INVISIBLE);
				view.breakFastDown.setText(breakFast);
				String show = "";
				if (minusCash > 0 && isNeedShowOther) {
					show += mContext.getString(R.string.hotel_order_price_detail_jian) 
						+ mContext.getPriceString(
								HotelUtils
										.convertToDoubleAndThenToInteger(Long
												.valueOf(Math
														.round(minusCash))),
								new Object[] { "RMB" });
				}
				if (returnCash > 0 && isNeedShowOther) {
					if (!StringUtils.isEmpty(show)) {
						show += "    ";
					}
					show += mContext.getString(R.string.hotel_order_price_detail_fan) 
						+ mContext.getPriceString(
							HotelUtils.convertToDoubleAndThenToInteger(Long
									.valueOf(Math.round(returnCash))),
							new Object[] { "RMB" });
				}
				// The count shown is total rooms minus the upper count; for example 3 rooms with
				// an upper count of 2 shows "x1".
				view.totalPriceDown.setText(price + "x"
						+ (roomCount - roomCount_up));
				if (!StringUtils.isEmpty(show)) {
					view.promotionPriceDown.setVisibility(View.VISIBLE);
					view.promotionPriceDown
							.setTextColor(mContext.getResources().getColor(
									R.color.hotel_order_fillin_price_green));
					view.promotionPriceDown.setText(show + "x"
							+ couponRoomCount);
				}
				// When the lower line is shown, the extra return moves there and the upper copy is
				// hidden.
				if (addedAmount > 0 && addedRoomCount > 0) {
					String showAdded = mContext.getString(R.string.hotel_order_price_detail_ewaifan)
							+ mContext
									.getPriceString(HotelUtils
											.convertToDoubleAndThenToInteger(Long
													.valueOf(Math
															.round(addedAmount))),
											new Object[] { "RMB" });
					view.addedPriceUp.setVisibility(View.GONE);
					view.addedPriceDown.setVisibility(View.VISIBLE);
					view.addedPriceDown.setText(showAdded + "x"
							+ addedRoomCount);
				}
			}
			// With a tickets remark every price line on both halves is hidden after binding,
			// leaving only dates, breakfast and tag.
			if (ticketsRemark) {
				view.totalPriceUp.setVisibility(View.GONE);
				view.promotionPriceUp.setVisibility(View.GONE);
				view.addedPriceUp.setVisibility(View.GONE);

				view.totalPriceDown.setVisibility(View.GONE);
				view.promotionPriceDown.setVisibility(View.GONE);
				view.addedPriceDown.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Row view with an upper and a lower half; it inflates its layout into itself and keeps
	 * references to the children that getView fills.
	 */
	class HotelOrderPriceDetailItemView extends LinearLayout {
		public TextView dateUp;
		public TextView breakFastUp;
		public TextView tagUp;
		public TextView totalPriceUp;
		public TextView promotionPriceUp;
		public TextView addedPriceUp;
		public RelativeLayout dayPriceBrach;

		public TextView dateDown;
		public TextView breakFastDown;
		public TextView tagDown;
		public TextView totalPriceDown;
		public TextView promotionPriceDown;
		public TextView addedPriceDown;

		public HotelOrderPriceDetailItemView(Context context) {
			super(context);
			// Inflating with this as the root attaches the layout's children directly to this
			// LinearLayout, so initView can find them.
			LayoutInflater.from(context).inflate(
					R.layout.hotel_order_price_detail_item, this);
			initView();
		}

		private void initView() {
			dateUp = (TextView) findViewById(R.id.hotel_order_price_detail_date);
			breakFastUp = (TextView) findViewById(R.id.hotel_order_price_detail_breakfast);
			tagUp = (TextView) findViewById(R.id.hotel_order_price_detail_tag);
			totalPriceUp = (TextView) findViewById(R.id.hotel_order_price_detail_totalprice);
			promotionPriceUp = (TextView) findViewById(R.id.hotel_order_price_detail_promotionprice);
			addedPriceUp = (TextView) findViewById(R.id.hotel_order_price_detail_ewaiprice_up);//商品价格
			dayPriceBrach = (RelativeLayout) findViewById(R.id.hotel_order_price_detail_brach);
			
			dateDown = (TextView) findViewById(R.id.hotel_order_price_detail_date_down);
			breakFastDown = (TextView) findViewById(R.id.hotel_order_price_detail_breakfast_down);
			tagDown = (TextView) findViewById(R.id.hotel_order_price_detail_tag_down);
			totalPriceDown = (TextView) findViewById(R.id.hotel_order_price_detail_totalprice_down);
			promotionPriceDown = (TextView) findViewById(R.id.hotel_order_price_detail_promotionprice_down);
			addedPriceDown = (TextView) findViewById(R.id.hotel_order_price_detail_ewaiprice_down);
		}
	}
}
