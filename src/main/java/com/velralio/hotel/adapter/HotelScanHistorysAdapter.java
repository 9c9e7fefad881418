/*
 * Binds hotel browsing-history entries to list rows, each showing the hotel's image, name, price
 * or a no-price tip, star level, good-comment percentage, area, wifi and parking icons. A
 * PageState decides how a row reacts: in DELETE mode the row content is shifted to expose a
 * CheckableImageView, and its count changes go to the listener; in any other mode a row click
 * reports its position. setData and setPageState redraw the list themselves, while setHasHongBao
 * only stores its flags, which take effect when rows are next bound. getView inflates a row and
 * attaches a ViewHolder once, then onListItemPopulate refills it from that holder on every bind.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelScanHistorysListActivity.PageState;
import com.velralio.hotel.entity.HotelScanHistory;
import com.velralio.hotel.ui.CheckableImageView;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店浏览历史列表View适配器
 * 
 */
public class HotelScanHistorysAdapter extends BaseAdapter {
	/**
	 * 页面点击项 监听
	 * 
	 */
	public interface OnItemClickListener
	{
		/**
		 * Called with the clicked row's adapter position, and only while the page is not in DELETE
		 * mode.
		 */
		public void onItemClick(int position);

		/**
		 * Called whenever a row's checkmark reports a count change, and only while the page is in
		 * DELETE mode.
		 */
		public void onCountChange();

	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<HotelScanHistory> hotels;
	private boolean hasHongBao;
	private boolean isShowSubCouponPrice;
	private int lastPosition;
	private Context mContext;

	// 页面的处理状态
	private PageState mState;

	/**
	 * May be null; every callback checks for null before calling it.
	 */
	private OnItemClickListener listener;

	public HotelScanHistorysAdapter(Context context, PageState state, List<HotelScanHistory> hotels,
			OnItemClickListener listener) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		mState = state;
		this.hotels = hotels;
		if (this.hotels == null)
		{
			this.hotels = new ArrayList<HotelScanHistory>();
		}
		this.listener = listener;
		// A hotel with an empty image URI shows no_hotelpic, and loaded images are cached both in
		// memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * A null list becomes an empty one, so getCount and getItem stay safe to call.
	 */
	public void setData(List<HotelScanHistory> hotels)
	{
		this.hotels = hotels;
		if (this.hotels == null)
		{
			this.hotels = new ArrayList<HotelScanHistory>();
		}
		notifyDataSetChanged();
	}

	public void setPageState(PageState state)
	{
		// Redraws only on a real state change, so repeated calls with the same state cost nothing.
		if (mState != state)
		{
			mState = state;
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the flags without calling notifyDataSetChanged, so the caller must trigger a redraw
	 * for visible rows to pick them up.
	 */
	public void setHasHongBao(boolean hasHongbao, boolean isShowSubCouponPrice) {
		this.hasHongBao = hasHongbao;
		this.isShowSubCouponPrice = isShowSubCouponPrice;
	}

	public void setLastPosition(int position) {
		this.lastPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row gets a ViewHolder; onListItemPopulate relies on that tag being
		// present.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotel_history_list_item,
					null);
			bindHolderToView(convertView);
		}
		onListItemPopulate(convertView, position);
		return convertView;
	}

	private void onListItemPopulate(final View convertView, final int position) {
		// 最多显示的标签数
		int show = 3;
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// In DELETE mode the row is scrolled to expose the checkmark, and the checkmark's counter
		// is wired to onCountChange.
		if (mState == PageState.DELETE) {
			int width = holder.checkmark.getWidth();
			// The checkmark has width 0 until it has been laid out, so the first binds fall back
			// to 36dp converted to pixels.
			if (width <= 0)
			{
				width = HotelUtils.dip2px(mContext, 36);
			}
			// A negative x scroll moves the row's content right by the checkmark width.
			convertView.scrollTo(-width, 0);
			holder.checkmark.setCounterListener(new CheckableImageView.CounterListener() {
				@Override
				public void countChange() {
					if (listener != null)
					{
						listener.onCountChange();
					}
				}
			});
			convertView.setClickable(false);
		}
		else {
			// Resets the scroll and drops the counter listener, so a recycled row leaves no
			// checkmark callback behind from DELETE mode.
			convertView.scrollTo(0, 0);
			holder.checkmark.setCounterListener(null);
			// A new click listener is set on every bind so that it captures this bind's position
			// rather than the position of a recycled row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
					{
						listener.onItemClick(position);
					}
				}
			});
		}


		// hotel的数据
		HotelScanHistory hotel = hotels.get(position);

		imageLoader.displayImage(hotel.PicUrl, holder.hotelImage,
                options);

		holder.hotelName.setText(hotel.HotelName);

		// A lowest price of 0 or less hides the price and coupon areas. An unsigned hotel then
		// shows the "暂无报价" tip, and any other hotel shows the full-house tip.
		if(hotel.LowestPrice.doubleValue() <=0){
			holder.listCoupon.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			if (hotel.IsUnsigned) {
				holder.fullHouseTip.setVisibility(View.GONE);
				holder.unsignTips.setVisibility(View.VISIBLE);
				holder.unsignText.setText("暂无报价");
			} else {
				holder.fullHouseTip.setVisibility(View.VISIBLE);
				holder.unsignTips.setVisibility(View.GONE);
			}

		}else{
			holder.unsignTips.setVisibility(View.GONE);
			holder.fullHouseTip.setVisibility(View.GONE);
			holder.listCoupon.setVisibility(View.VISIBLE);
			holder.priceLayout.setVisibility(View.VISIBLE);
			// With isShowSubCouponPrice set, the price shown is LowestPriceSubCoupon instead of
			// LowestPrice.
			if (isShowSubCouponPrice)
			{
				holder.hotelPrice.setText(hotel.LowestPriceSubCoupon+"");
			}
			else {
				holder.hotelPrice.setText(hotel.LowestPrice+"");
			}
		}


		// 返红包
		if (hasHongBao) {
			if (hotel.Hongbao > 0) {
                holder.hasHongbao.setVisibility(View.GONE);
			} else {
                holder.hasHongbao.setVisibility(View.GONE);
			}
		} else {
            holder.hasHongbao.setVisibility(View.GONE);
		}

		// show starts at 3, and each tag that fills in its text lowers it by one; each tag check
		// below also requires show > 0.
		if (show > 0 && hotel.Coupon >= 0) {
			holder.coupon.setVisibility(View.GONE);
		} else {
			if ((hotel.HotelTag & 0x200) > 0) {
				holder.coupon.setVisibility(View.GONE);
			} else {
				holder.coupon.setVisibility(View.GONE);
			}
		}

		if (show > 0 && (hotel.HotelTag & 0x400) > 0) {
			holder.lijian.setVisibility(View.GONE);
		} else {
			holder.lijian.setVisibility(View.GONE);
		}

		if (show > 0 && (hotel.HotelTag & 1) > 0) {
            holder.bargain.setVisibility(View.GONE);
		} else {
            holder.bargain.setVisibility(View.GONE);
		}

		if (show > 0
				&& (hotel.HotelTag & 0x800) > 0) {
			String tagtext = hotel.getMemberbargainTag();
			if (!HotelUtils.isEmptyString(tagtext)) {
				holder.memberBargain.setText(tagtext);
			}
            holder.memberBargain.setVisibility(View.GONE);
		} else {
            holder.memberBargain.setVisibility(View.GONE);
		}

		if (show > 0 && (hotel.HotelTag & 0x40) > 0) {
			if (!TextUtils.isEmpty(hotel.DiscountHotelTag)) {

				holder.discount.setText(hotel.DiscountHotelTag);
				show--;
                holder.discount.setVisibility(View.GONE);
			} else {
                holder.discount.setVisibility(View.GONE);
			}
		} else {
            holder.discount.setVisibility(View.GONE);
		}

		if (show > 0 && (hotel.HotelTag & 0x80) > 0) {
			if (!TextUtils.isEmpty(hotel.FullCutHotelTag)) {

				holder.fullCut.setText("满减");
				show--;
                holder.fullCut.setVisibility(View.GONE);
			} else {
                holder.fullCut.setVisibility(View.GONE);
			}
		} else {
            holder.fullCut.setVisibility(View.GONE);
		}


		// Either bit 1 or bit 2 of HotelFacilityCode makes the wifi icon visible.
		if ((hotel.HotelFacilityCode & 1L) > 0
				|| (hotel.HotelFacilityCode & 2L) > 0) {
            holder.hotelWifi.setVisibility(View.VISIBLE);
		} else {
            holder.hotelWifi.setVisibility(View.GONE);
		}

		// Either bit 0x10 or bit 0x20 makes the parking icon visible.
		if ((hotel.HotelFacilityCode & 0x10L) > 0
				|| (hotel.HotelFacilityCode & 0x20L) > 0) {
            holder.hotelPark.setVisibility(View.VISIBLE);
		} else {
            holder.hotelPark.setVisibility(View.GONE);
		}

		String level = HotelUtils.getStarLevelByCode(false, hotel.NewStarCode);
		holder.hotelStar.setText(level);
		// With no comments at all, the noevaluate text is shown, which also keeps the division
		// below from running on a zero total.
		if (hotel.GoodCommentCount == 0 && hotel.BadCommentCount == 0) {
			holder.hotelComment
					.setText(mContext.getResources().getString(R.string.noevaluate));
		} else {
			// The percentage is the good comments' share of all comments, rounded half-up: 2 good
			// and 1 bad gives 0.6667 × 100 = 66.67, shown as 67.
			int totalCount = hotel.GoodCommentCount + hotel.BadCommentCount;
			float percent = (float) (HotelUtils.convertToDouble(hotel.GoodCommentCount, 0)
					/ HotelUtils.convertToDouble(totalCount, 0));
			BigDecimal bd = new BigDecimal(percent * 100).setScale(0,
					BigDecimal.ROUND_HALF_UP);
			int percentage = bd.intValue();

			if (percentage >= 0) {
				String str = String.format(
						mContext
								.getString(R.string.hotel_list_comment),
						percentage);
				holder.hotelComment.setText(str);
			}
		}

		// A null district or business area becomes an empty string, so a hotel with both null
		// shows just "、".
		holder.hotelArea
				.setText(new StringBuilder(hotel.DistrictName == null ? "" : String.valueOf(hotel.DistrictName)).append("、")
						.append(hotel.BusinessAreaName == null ? "" : hotel.BusinessAreaName).toString());

	}

	/**
	 * Runs once per inflated row and stores the looked-up views as the row's tag for
	 * onListItemPopulate.
	 */
	private void bindHolderToView(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.checkmark = (CheckableImageView) convertView.findViewById(R.id.history_check);
		holder.hotelImage = (ImageView) convertView
				.findViewById(R.id.hotel_listitem_image);
		holder.hotelName = (TextView) convertView
				.findViewById(R.id.hotel_listitem_name);
		holder.hotelPrice = (TextView) convertView
				.findViewById(R.id.hotel_listitem_price);
		holder.hotelStar = (TextView) convertView
				.findViewById(R.id.hotel_listitem_starcode);
		holder.hotelComment = (TextView) convertView
				.findViewById(R.id.hotel_listitem_totalcomment);
		holder.hotelArea = (TextView) convertView
				.findViewById(R.id.hotel_listitem_area);
		holder.hotelWifi = (ImageView) convertView
				.findViewById(R.id.hotel_listitem_wifi);
		holder.hotelPark = (ImageView) convertView
				.findViewById(R.id.hotel_listitem_parking);
		holder.hasHongbao = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_red_packet);
		holder.coupon = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_coupon);
		holder.lijian = (TextView) convertView
				.findViewById(R.id.hotel_listitem_lijian);
		holder.fullCut = (TextView) convertView
				.findViewById(R.id.hotel_listitem_full_cut);
		holder.memberBargain = (TextView) convertView
				.findViewById(R.id.hotel_listitem_memberbargain);
		holder.aroundSale = (TextView) convertView
				.findViewById(R.id.hotel_listitem_isAroundSale);

		holder.member = (TextView) convertView
				.findViewById(R.id.hotel_listitem_member);
		holder.flattv = (TextView) convertView
				.findViewById(R.id.hotel_listitem_flattv);
		holder.longcui = (TextView) convertView
				.findViewById(R.id.hotel_listitem_longcui);
		holder.discount = (TextView) convertView
				.findViewById(R.id.hotel_listitem_five_discount);
		holder.specialPhone = (TextView) convertView.findViewById(R.id.hotel_listitem_special_phone);
		holder.bargain = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_bargain);
		holder.priceLayout = (LinearLayout)convertView.findViewById(R.id.hotel_listitem_pricelayout);

		holder.listCoupon = (LinearLayout)convertView.findViewById(R.id.ll_hotel_listitem_coupon);
		holder.unsignTips = (LinearLayout) convertView.findViewById(R.id.hotel_unsign_tip_layout);
		holder.unsignText = (TextView) convertView .findViewById(R.id.hotel_unsign_tip);
		holder.fullHouseTip = (LinearLayout) convertView.findViewById(R.id.hotel_fullhouse_tip_layout);


		convertView.setTag(holder);
	}

	class ViewHolder {
		public CheckableImageView checkmark;
		public ImageView hotelImage;
		public TextView hotelName;
		public TextView hotelPrice;
		public TextView hotelStar;
		public TextView hotelComment;
		public TextView hotelArea;
		public TextView hasHongbao;
		public ImageView hotelWifi;
		public ImageView hotelPark;
		public LinearLayout priceLayout;
		public LinearLayout listCoupon;
		public LinearLayout unsignTips;
		public TextView unsignText;
		public LinearLayout fullHouseTip;

		public TextView coupon;
		public TextView lijian;
		public TextView bargain;
		public TextView memberBargain;

		public TextView fullCut; // 满减
		public TextView aroundSale;
		public TextView member;
		public TextView flattv;
		public TextView longcui;
		public TextView discount;

		public TextView specialPhone;

	}

	@Override
	public int getCount() {
		return hotels.size();
	}

	@Override
	public Object getItem(int position) {
		return hotels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

}
