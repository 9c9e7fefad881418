/*
 * Shows one pager page: either a single hotel card or, on the page after the last hotel, a tip
 * with a button that jumps to the full list. Each instance is bound to one pageIndex into the
 * shared HotelListResponse and reports exactly one item. The view type, the binding and the
 * callbacks therefore all key off pageIndex rather than the RecyclerView position.
 * onCreateViewHolder inflates the layout for the view type and wires the LazyHotelListViewHolder
 * callbacks, and onBindViewHolder fills the card through the private set and show helpers. Clicks
 * and upward swipes on a hotel card reach the listeners with pageIndex and the hotel at that
 * index.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class LazyHotelListAdapter extends RecyclerView.Adapter<LazyHotelListViewHolder> {

	/**
	 * Response shared with the pager; its hotel list and its coupon-price flag drive all binding
	 * here.
	 */
	private HotelListResponse mHotelListResponse;
	public Context mContext;
	/**
	 * Index of the hotel this page shows; it equals the hotel list size on the trailing tip page.
	 */
	private int pageIndex = 0;
	/**
	 * A loading placeholder, a fallback image for an empty URL, and memory plus disk caching,
	 * built once in the constructor.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private final int VIEWTYPE_HOTELITEM = 1;
	private final int VIEWTYPE_FEWRESULT = 2;

	private OnLazyHotelItemClickListener onItemClickListener;
	private OnLazyHotelJumpListClickListener onJumpListClickListener;
	private OnLazyHotelItemTouchListener onItemTouchListener;

	public LazyHotelListAdapter(Context mContext, int pageIndex,
			HotelListResponse mHotelListResponse,
			OnLazyHotelItemClickListener onLazyHotelItemClickListener,
			OnLazyHotelJumpListClickListener onLazyHotelJumpListClickListener,
			OnLazyHotelItemTouchListener onItemTouchListener) {
		this.mContext = mContext;
		this.pageIndex = pageIndex;
		this.mHotelListResponse = mHotelListResponse;
		onItemClickListener = onLazyHotelItemClickListener;
		onJumpListClickListener = onLazyHotelJumpListClickListener;
		this.onItemTouchListener = onItemTouchListener;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						mContext.getResources()
								.getDrawable(
										R.drawable.lazy_hotel_item_image_default_loading))
				.showImageForEmptyUri(
						mContext.getResources().getDrawable(
								R.drawable.lazy_hotel_item_image_default))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getItemCount() {
		// One row per page; which hotel that row shows is chosen by pageIndex, not by position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With 5 hotels, pageIndex 0 to 4 gives a hotel card and pageIndex 5 gives the few-result
		// tip.
		return pageIndex == mHotelListResponse.getHotelList().size() ? VIEWTYPE_FEWRESULT
				: VIEWTYPE_HOTELITEM;
	}

	@Override
	public void onBindViewHolder(LazyHotelListViewHolder holder,
			int position) {
		// The tip page has no hotel at pageIndex, so binding stops before reading the list; a null
		// entry likewise leaves the card unbound.
		if (pageIndex == mHotelListResponse.getHotelList().size()) {
			return;
		}
		HotelListItem hotelItem = mHotelListResponse.getHotelList().get(
				pageIndex);
		if (hotelItem == null) {
			return;
		}
		imageLoader.displayImage(hotelItem.getPicUrl(),
				((ImageView) holder.getView(R.id.hotel_image)), options);
		setHotelName(holder, hotelItem);
		setListItemGrade(holder, hotelItem);
		setListitemStarcode(holder, hotelItem);
		showHotelRecallReason(holder, hotelItem);
		setListItemLowestPrice(holder, hotelItem);
		setListItemCollect(holder, hotelItem);

		holder.getView(R.id.lazy_hotel_division_line).setVisibility(View.GONE);

		// Ranks 1 to 3 each get a matching badge; any other value, including 0, hides it.
		int rank = hotelItem.getPraiseHotelRank();
		ImageView rankImageView = (ImageView) holder
				.getView(R.id.hotel_praise_rank);
		if (rank == 1) {
			rankImageView.setVisibility(View.VISIBLE);
			rankImageView.setImageResource(R.drawable.lazy_rank_1);
		} else if (rank == 2) {
			rankImageView.setVisibility(View.VISIBLE);
			rankImageView.setImageResource(R.drawable.lazy_rank_2);
		} else if (rank == 3) {
			rankImageView.setVisibility(View.VISIBLE);
			rankImageView.setImageResource(R.drawable.lazy_rank_3);
		} else {
			rankImageView.setVisibility(View.GONE);
		}
	}

	private void setListItemCollect(LazyHotelListViewHolder holder,
			HotelListItem hotelItem) {
		holder.getView(R.id.hotel_collect_icon).setVisibility(
				hotelItem.isHasFavorited() ? View.VISIBLE : View.GONE);
	}

	private void setListItemLowestPrice(LazyHotelListViewHolder holder,
			HotelListItem item) {
		LinearLayout priceLayout = (LinearLayout) holder
				.getView(R.id.hotel_price_layout);
		TextView fullRoom = (TextView) holder.getView(R.id.hotel_full_room);
		TextView priveTv = (TextView) holder.getView(R.id.hotel_price);
		double showLowestPrice;
		// The flag is response-wide, so every card shows either the price after coupon subtraction
		// or the plain lowest price.
		if (mHotelListResponse.isShowSubCouponPrice()) {
			showLowestPrice = item.getLowestPriceSubCoupon();
		} else {
			showLowestPrice = item.getLowestPrice();
		}
		// A price above zero is shown rounded to a whole number, so 299.5 shows as 300; zero or
		// below shows the full-room text in place of the price.
		if (showLowestPrice > 0) {
			fullRoom.setVisibility(View.GONE);
			priceLayout.setVisibility(View.VISIBLE);
			priveTv.setText("" + Math.round(showLowestPrice));
		} else {
			fullRoom.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.GONE);
		}
	}

	private void showHotelRecallReason(LazyHotelListViewHolder holder,
			HotelListItem item) {
		TextView recallResonTv = (TextView) holder.getView(R.id.hotel_reason);
		String strArea = HotelSearchUtils.getHotelAreaDistance(item);
		// Null or empty area text hides the line rather than showing a blank.
		if (!TextUtils.isEmpty(strArea)) {
			recallResonTv.setText(strArea);
			recallResonTv.setVisibility(View.VISIBLE);
		} else {
			recallResonTv.setVisibility(View.GONE);
		}
	}

	private String getHotelArea(HotelListItem item) {
		String areaBusiness = "";
		if (!TextUtils.isEmpty(item.getBusinessAreaName())
				|| !TextUtils.isEmpty(item.getDistrictName())) {
			if (TextUtils.isEmpty(item.getBusinessAreaName())) {
				areaBusiness = item.getDistrictName();
			} else if (TextUtils.isEmpty(item.getDistrictName())) {
				areaBusiness = item.getBusinessAreaName();
			} else {
				areaBusiness = item.getDistrictName() + " "
						+ item.getBusinessAreaName();
			}
		}
		return areaBusiness;
	}

	private void setListitemStarcode(LazyHotelListViewHolder holder,
			HotelListItem hotelItem) {
		String sstar = HotelUtils.getStarLevelByCode(hotelItem.isApartment(),
				hotelItem.getNewStarCode());
		TextView starcodeTv = (TextView) holder.getView(R.id.hotel_star);
		// Only null hides the star text; an empty string is still set and shown.
		if (sstar != null) {
			starcodeTv.setText(sstar);
			starcodeTv.setVisibility(View.VISIBLE);
		} else {
			starcodeTv.setVisibility(View.GONE);
		}
	}

	private void setListItemGrade(LazyHotelListViewHolder holder,
			HotelListItem hotelItem) {
		TextView gradenumberTv = (TextView) holder
				.getView(R.id.hotel_listitem_gradenumber);
		TextView gradedescriptionTv = (TextView) holder
				.getView(R.id.hotel_listitem_gradedescription);
		// compareTo treats any zero score, such as 0.00, as no score whatever its scale, and that
		// case shows the fixed no-rating text instead.
		if (hotelItem.getCommentScore() != null
				&& hotelItem.getCommentScore().compareTo(BigDecimal.ZERO) != 0) {
			gradenumberTv.setText(hotelItem.getCommentScoreString().toString());
			gradenumberTv.setVisibility(View.VISIBLE);
		} else {
			gradenumberTv.setText("无评分");
			gradenumberTv.setVisibility(View.VISIBLE);
		}
		// 评论文字描述
		String commentStr = "";
		if (!TextUtils.isEmpty(hotelItem.getCommentDes())) {
			commentStr += hotelItem.getCommentDes();
		}
		// Description and main tag are joined with a dash, so "Good" and "Quiet" give
		// "Good-Quiet"; either one alone is shown as it is.
		if (!TextUtils.isEmpty(hotelItem.getCommentMainTag())) {
			if (TextUtils.isEmpty(commentStr) || "".equals(commentStr)) {
				commentStr += hotelItem.getCommentMainTag();
			} else {
				commentStr = commentStr + "-" + hotelItem.getCommentMainTag();
			}
		}
		// INVISIBLE, unlike GONE, keeps the description line's space when there is no text.
		if (TextUtils.isEmpty(commentStr)) {
			gradedescriptionTv.setVisibility(View.INVISIBLE);
		} else {
			gradedescriptionTv.setText(commentStr);
			gradedescriptionTv.setVisibility(View.VISIBLE);
		}
	}

	private void setHotelName(LazyHotelListViewHolder holder,
			HotelListItem item) {
		TextView hotelNameTv = (TextView) holder.getView(R.id.hotel_name);
		hotelNameTv.setText(item.getHotelName());

	}

	@Override
	public LazyHotelListViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
		View view;
		if (viewType == VIEWTYPE_HOTELITEM) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.lazy_hotel_item, viewGroup, false);
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.lazy_hotel_fewresult_tip, viewGroup, false);
			// Inflating against the parent RecyclerView gives the view RecyclerView layout params,
			// so the cast holds; the tip row height is then fixed at 94 dp converted to pixels.
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
					.getLayoutParams();
			layoutParams.height = HotelUtils.dip2px(mContext, 94);
			view.setLayoutParams(layoutParams);
			final View jumpView = view.findViewById(R.id.hotel_onjump_click);
			// The tip's jump button forwards to the jump listener only when one was given.
			View.OnClickListener jumpClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onJumpListClickListener != null) {
						onJumpListClickListener.onJumpListClick();
					}
				}
			};
			if( jumpClickListener instanceof View.OnClickListener ){
				jumpView.setOnClickListener(new OnClickListenerAgent(jumpClickListener, "com.velralio.android.hotel"));				
			}else{
				jumpView.setOnClickListener(jumpClickListener);				
			}
		}
		// viewType is captured from this call, so tip pages ignore clicks and swipes. Both
		// callbacks report pageIndex and its hotel because this adapter's only position is 0.
		LazyHotelListViewHolder vh = new LazyHotelListViewHolder(view,
				new LazyHotelListViewHolder.OnHotelItemClickListener() {
					@Override
					public void onItemClick(int position) {
						if (viewType == VIEWTYPE_HOTELITEM) {
							if (onItemClickListener != null) {
								onItemClickListener.onItemClickListener(
										pageIndex, mHotelListResponse
												.getHotelList().get(pageIndex));
							}
						}
					}
				}, new LazyHotelListViewHolder.OnHotelItemTouchListener() {
					// Per-holder gesture state: the down point is kept until the matching up or
					// cancel event arrives.
					float x1 = 0;
					float x2 = 0;
					float y1 = 0;
					float y2 = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (viewType == VIEWTYPE_HOTELITEM) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								x1 = event.getX();
								y1 = event.getY();
							}
							if (event.getAction() == MotionEvent.ACTION_UP
									|| event.getAction() == MotionEvent.ACTION_CANCEL) {
								x2 = event.getX();
								y2 = event.getY();
								// A finger that ends more than 50 pixels above where it went down
								// counts as an upward swipe; down at y 400 and up at y 320 gives
								// 80, which is forwarded.
								if (y1 - y2 > 50) {
									if (onItemTouchListener != null) {
										return onItemTouchListener.onItemTouchListener(
															v,
															event,
															pageIndex,
															mHotelListResponse.getHotelList()
																	.get(
																			pageIndex));
									}
								}
							}
						} 
						// Returning false leaves the event unconsumed, so the view's own click
						// handling still runs.
						return false;
					}
				});
		return vh;
	}

	public interface OnLazyHotelItemClickListener {
		public void onItemClickListener(int position, HotelListItem hotelListItem);
	}
	
	public interface OnLazyHotelJumpListClickListener {
		public void onJumpListClick();
	}

	/**
	 * The returned value becomes the touch result, so returning true consumes the event.
	 */
	public interface OnLazyHotelItemTouchListener {
		public boolean onItemTouchListener(View v, MotionEvent event,
				int position, HotelListItem hotelListItem);
	}
}
