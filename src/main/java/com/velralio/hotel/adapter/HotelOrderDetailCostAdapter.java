/*
 * Renders one cost row per night of a hotel order. Each DayPrice supplies a date, a breakfast
 * label and a price multiplied by the room count, and the promotion data in compositeInfo is
 * matched to that night by check-in date. Matching promotion amounts are summed by type into an
 * upper group (types 17, 18, 20), a lower group (types 9 and 1) and an extra cash-back amount
 * (type 27). The row is then split into an upper line for promoted rooms and an optional lower
 * line for the rest. roomCount, breakfast and ticketOrderId are read on every getView call, so
 * their setters must run before the list renders or be followed by a refresh, and a non-empty
 * ticketOrderId hides every price view.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.DayPrice;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelOrderDetailCostAdapter extends BaseAdapter

{
	private BaseVolleyActivity context;

	/**
	 * One row per element; getCount returns its size and getView reads the element at the same
	 * position.
	 */
	private List<DayPrice> priceList;

	private PromotionCompositeInfo compositeInfo; // 优惠融合信息

	private int roomCount;// 间夜数

	private List<String> breakfast;// 早餐类型

	/**
	 * Only its emptiness is checked, in setTicketViewGone, to decide whether the price views are
	 * hidden.
	 */
	private String ticketOrderId;

	public HotelOrderDetailCostAdapter(BaseVolleyActivity context, List<DayPrice> priceList, PromotionCompositeInfo compositeInfo)
	{
		this.context = context;
		this.priceList = priceList;
		this.compositeInfo = compositeInfo;
	}

	public void setRoomCount(int roomCount)
	{
		this.roomCount = roomCount;
	}

	public void setBreakFast(List<String> breakfast)
	{
		this.breakfast = breakfast;
	}

	public void setTicketInfo(String ticketOrderId)
	{
		this.ticketOrderId = ticketOrderId;
	}

	public int getCount()
	{
		return priceList.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View v, ViewGroup parent)
	{
		ViewHolder holder;
		if (null == v)
		{
			v = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_cost_item, null);
			holder = new ViewHolder();
			holder.upDate = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_date);
			holder.upBreakfast = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_breakfast);
			holder.upTag = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_tag);
			holder.upPrice = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_price);
			holder.upCouponPrice = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_coupon_price);
			holder.upAddedPrice = (TextView) v.findViewById(R.id.hotel_order_detail_up_cost_item_added_price);

			holder.date = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_date);
			holder.breakfast = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_breakfast);
			holder.tag = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_tag);
			holder.price = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_price);
			holder.couponPrice = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_coupon_price);
			holder.addedPrice = (TextView) v.findViewById(R.id.hotel_order_detail_cost_item_added_price);

			holder.downRelativeLayoutlayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_up_cost_item_layout);
			v.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		// A recycled row keeps the visibility left by the row it last showed, so every optional
		// view is reset here before the current row is filled. This reset is also what brings the
		// price views back after setTicketViewGone has hidden them.
		holder.upTag.setVisibility(View.GONE);
		holder.upPrice.setVisibility(View.VISIBLE);
		holder.upCouponPrice.setVisibility(View.GONE);
		holder.upAddedPrice.setVisibility(View.GONE);

		holder.downRelativeLayoutlayout.setVisibility(View.GONE);

		holder.tag.setVisibility(View.GONE);
		holder.price.setVisibility(View.VISIBLE);
		holder.couponPrice.setVisibility(View.GONE); // 立减 返现（每日剩余）
		holder.addedPrice.setVisibility(View.GONE);// 额外返现（每生效一间夜）

		if (null == priceList || priceList.size() <= 0)
			return v;

		DayPrice dp = priceList.get(position);

		holder.upDate.setText(dp.getDate());

		// The breakfast list is indexed by the same position as priceList. When the list is null
		// or empty, or the entry at this position is empty, the row falls back to this label.
		String breakfastDesc = "无早";
		if (null != breakfast && breakfast.size() > 0 && !StringUtils.isEmpty(breakfast.get(position)))
		{
			breakfastDesc = breakfast.get(position);
		}

		holder.upBreakfast.setText(breakfastDesc);
		// Default of the price times the full room count. It stays when no promotion data applies,
		// or when none of the three cases below matches, for example when promotionRoomCount
		// exceeds roomCount and noPromotioncount turns negative.
		holder.upPrice.setText(context.getFormartPrice(dp.getPrice()) + "x" + roomCount);

		// Without per-day promotion data the row shows only the base price, but the ticket rule is
		// still applied before returning.
		if (null == compositeInfo || null == compositeInfo.getDayRoomInfos())
		{
			setTicketViewGone(holder);
			return v;
		}

		List<DayPromotionRoomInfo> dayPromotions = compositeInfo.getDayRoomInfos();
		if (null == dayPromotions || dayPromotions.size() < 1)
		{
			setTicketViewGone(holder);
			return v;
		}
		int promotionRoomCount = 0;
		float upReturnCash = 0; // 每日现金返现
		float upMinusCash = 0; // 每日总立减
		float returnCash = 0; // 预计返现
		float minusCash = 0; // 立减
		int returnRoomCount = 0; // 预计返现间夜数
		int minusRoomCount = 0; // 立减间夜数
		float addedCash = 0; // 额外返现
		int addedRoomCount = 0;
		// Walks every day entry because several may share the row's date; each matching entry's
		// promotions add to the same totals.
		for (int j = 0; j < dayPromotions.size(); j++)
		{
			DayPromotionRoomInfo dpr = dayPromotions.get(j);
			if (dpr == null || !dpr.getCheckInDate().equals(dp.getDate()))
				continue;

			List<PromotionRoomInfo> promotions = dpr.getPromotionRoomInfo();
			if (null == promotions || promotions.size() < 1)
				continue;
			for (int k = 0; k < promotions.size(); k++)
			{
				PromotionRoomInfo promotion = promotions.get(k);
				if (null == promotion || null == promotion.getPromotionInfo())
					continue;
				ProductTagInfo tag = promotion.getPromotionTag();
				ProductPromotionInfo product = promotion.getPromotionInfo();
				if (null == product)
					continue;

				// 显示营销标签
				if (null != tag && !StringUtils.isEmpty(tag.getName()))
				{
					// When several promotions carry a named tag, the last one processed wins, and
					// its colour index picks the background from HotelConstants.promotionBG.
					holder.upTag.setText(tag.getName());
					holder.upTag.setBackgroundResource(HotelConstants.promotionBG[tag.getColorIndex()]);
					holder.upTag.setVisibility(View.VISIBLE);
				}

				// Room counts are assigned rather than summed, so each count holds the value from
				// the last matching promotion of its group, while the amounts add up. Types 17, 18
				// and 20 all set promotionRoomCount, which drives the upper/lower split below.
				if (17 == product.getType())// 日间无忧
				{
					promotionRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
					upMinusCash += product.getTrueUpperlimit();
				}
				if (18 == product.getType())// 现金返现
				{
					promotionRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
					upReturnCash += product.getTrueUpperlimit();
				}
				if (20 == product.getType())// 日间无忧
				{
					promotionRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
					upMinusCash += product.getTrueUpperlimit();
				}
				// Types 9 and 1 keep separate room counts that are printed inside the lower-group
				// text instead of being applied as a row multiplier.
				if (9 == product.getType())// 立减
				{
					minusRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
					minusCash += product.getTrueUpperlimit();
				}
				if (1 == product.getType())// 返现
				{
					returnRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
					returnCash += product.getTrueUpperlimit();
				}
				if (27 == product.getType())// 额外返现
				{
					addedCash += product.getTrueUpperlimit();
					addedRoomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
				}
			}
		}

		// Each case below appends the multiplier to the upper-group text, while the lower-group
		// text already carries one per item, and entries are joined with two spaces. For example,
		// minusCash 10 with minusRoomCount 2 and returnCash 5 with returnRoomCount 1 give the
		// reduction label, formatted 10, "x2", two spaces, the cash-back label, formatted 5, "x1".
		String price = context.getFormartPrice(dp.getPrice());
		String showStr = "";
		String showNoHalfFullcutStr = "";
		String showAdded = "";
		if (upMinusCash > 0)// 日间无忧
		{
			showStr += context.getString(R.string.hotel_order_price_detail_jian) + context.getFormartPrice(upMinusCash);
		}

		if (upReturnCash > 0)// 现金返现
		{
			if (!StringUtils.isEmpty(showStr))
			{
				showStr += "  ";
			}
			showStr += context.getString(R.string.hotel_order_price_detail_fan) + context.getFormartPrice(upReturnCash);
		}
		if (minusCash > 0)
		{
			showNoHalfFullcutStr += context.getString(R.string.hotel_order_price_detail_jian) + context.getFormartPrice(minusCash) + "x" + minusRoomCount;
		}

		if (returnCash > 0)
		{
			if (!StringUtils.isEmpty(showNoHalfFullcutStr))
			{
				showNoHalfFullcutStr += "  ";
			}
			showNoHalfFullcutStr += context.getString(R.string.hotel_order_price_detail_fan) + context.getFormartPrice(returnCash) + "x" + returnRoomCount;
		}
		if (addedCash > 0)
		{
			showAdded += context.getString(R.string.hotel_order_price_detail_ewaifan) + context.getFormartPrice(addedCash);
		}

		// Rooms outside the upper-group promotion; for roomCount 3 and promotionRoomCount 2 this
		// is 1, which selects case 1 below.
		int noPromotioncount = roomCount - promotionRoomCount;

		// 1. 既有参与优惠计数又有不参与优惠计数
		if (promotionRoomCount > 0 && noPromotioncount > 0)
		{
			// In case 1 the upper line covers the promoted rooms with the upper-group text. The
			// lower line is shown for the remaining rooms with the lower-group text and the extra
			// cash-back times the remaining count. With the example above, the upper line ends in
			// "x2" and the lower line in "x1".
			holder.upPrice.setText(price + "x" + promotionRoomCount);
			if (!StringUtils.isEmpty(showStr))
			{
				holder.upCouponPrice.setVisibility(View.VISIBLE);
				holder.upCouponPrice.setText(showStr + "x" + promotionRoomCount);
			}

			holder.downRelativeLayoutlayout.setVisibility(View.VISIBLE);
			holder.breakfast.setText(breakfastDesc);
			holder.price.setText(price + "x" + noPromotioncount);
			if (!StringUtils.isEmpty(showNoHalfFullcutStr))
			{
				holder.couponPrice.setVisibility(View.VISIBLE);
				holder.couponPrice.setText(showNoHalfFullcutStr);
			}
			if (!StringUtils.isEmpty(showAdded))
			{
				holder.addedPrice.setVisibility(View.VISIBLE);
				holder.addedPrice.setText(showAdded + "x" + noPromotioncount);
			}
		}

		// 2. 参与优惠计数
		if (promotionRoomCount > 0 && noPromotioncount == 0)
		{
			// Every room is promoted, so the lower line stays hidden and the extra cash-back moves
			// to the upper line, multiplied by addedRoomCount instead of a remaining-room count.
			holder.upPrice.setText(price + "x" + promotionRoomCount);
			holder.downRelativeLayoutlayout.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(showStr))
			{
				holder.upCouponPrice.setVisibility(View.VISIBLE);
				holder.upCouponPrice.setText(showStr + "x" + promotionRoomCount);
			}
			if (!StringUtils.isEmpty(showAdded))
			{
				holder.upAddedPrice.setVisibility(View.VISIBLE);
				holder.upAddedPrice.setText(showAdded + "x" + addedRoomCount);
			}
		}

		// 3. 不可参与优惠计数
		if (promotionRoomCount == 0 && noPromotioncount > 0)
		{
			// No upper-group promotion applies, so the lower-group text and the extra cash-back
			// appear on the upper line for all rooms.
			holder.upPrice.setText(price + "x" + noPromotioncount);
			holder.downRelativeLayoutlayout.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(showNoHalfFullcutStr))
			{
				holder.upCouponPrice.setVisibility(View.VISIBLE);
				holder.upCouponPrice.setText(showNoHalfFullcutStr);
			}
			if (!StringUtils.isEmpty(showAdded))
			{
				holder.upAddedPrice.setVisibility(View.VISIBLE);
				holder.upAddedPrice.setText(showAdded + "x" + addedRoomCount);
			}
		}
		// 有关联票务订单时隐藏价格信息
		setTicketViewGone(holder);
		return v;
	}

	/**
	 * Only hides views and never shows them. It relies on the reset at the top of getView so that
	 * a recycled row gets its price views back when ticketOrderId is empty.
	 */
	private void setTicketViewGone(ViewHolder holder)
	{
		if (!HotelUtils.isEmptyString(ticketOrderId))
		{
			holder.upPrice.setVisibility(View.GONE);
			holder.upCouponPrice.setVisibility(View.GONE);
			holder.upAddedPrice.setVisibility(View.GONE);

			holder.price.setVisibility(View.GONE);
			holder.couponPrice.setVisibility(View.GONE);
			holder.addedPrice.setVisibility(View.GONE);
		}
	}

	/**
	 * Views prefixed "up" belong to the upper line; the unprefixed ones sit in
	 * downRelativeLayoutlayout, which only case 1 makes visible.
	 */
	public static class ViewHolder
	{
		private TextView upDate;

		private TextView upBreakfast;

		private TextView upTag;

		private TextView upPrice;

		private TextView upCouponPrice;

		private TextView upAddedPrice;

		private TextView date;

		private TextView breakfast;

		private TextView tag;

		private TextView price;

		private TextView couponPrice;

		private TextView addedPrice;

		private RelativeLayout downRelativeLayoutlayout;

	}

}
