/*
 * Binds a hotel search response to the rows of a special-price hotel list. The adapter takes its
 * row count from the response's hotel list and reuses or inflates an inner row view. Each row
 * fills in the image, up to three promotion tags, star and recommendation text, location or
 * distance, a red-packet marker, a discount-and-savings line and the lowest price. Whether images
 * show is decided once, at construction, from a stored preference and the network type. The
 * callers setListFewCount and setSugAreaData must run before rows render to affect the few-result
 * filter block and the distance label; when that block shows, the context is cast to
 * HotelSpecialPriceListActivity.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelSpecialPriceListActivity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * 酒店特价活动列表视图
 * 
 */
public class HotelSpecialPriceListAdapter extends BaseAdapter {

	/**
	 * Tag passed to LogWriter when a promotion tag colour string fails to parse in getTagBgColor.
	 */
	private final static String TAG = "HotelBargainListAdapter";
	private Context mContext;
	private HotelListResponse mSearchResponse;
	private HotelSearchParam mSearchParam;
	/**
	 * Assigned once in the constructor, so a network change after the adapter is built does not
	 * change whether images are shown.
	 */
	private boolean isShowImage = true;
	/**
	 * Shared display options handed to every ImageLoader.displayImage call in the rows.
	 */
	private DisplayImageOptions options = HotelProductHelper
			.getImageOptionsDefault();
	/**
	 * Currency codes compared in getPriceSymble: HKD must match exactly, while RMB is matched
	 * after upper-casing the item's currency.
	 */
	public static final String CURRENCY_RMB = "RMB";
	public static final String CURRENCY_HKD = "HKD";
	public static final String RMB = "￥";
	public static final String PRICESYMBOL_HKD = "HK$";

	/**
	 * The context must be non-null here, because the isShowImage() call at the end reads shared
	 * preferences and the network state through it.
	 */
	public HotelSpecialPriceListAdapter(Context context,
			HotelSearchParam searchParam, HotelListResponse searchResult) {
		mContext = context;
		mSearchResponse = searchResult;
		mSearchParam = searchParam;
		isShowImage = isShowImage();
	}

	@Override
	public int getCount() {
		// Yields zero when either the response or its hotel list is null, so the list then renders
		// no rows and getItem is never asked for a position.
		return mSearchResponse != null && mSearchResponse.HotelList != null ? mSearchResponse.HotelList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null checks, relying on the framework to pass only positions below
		// getCount.
		return mSearchResponse.HotelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Discards a recycled view of any other type, so the cast below cannot throw
		// ClassCastException.
		if (convertView != null && !(convertView instanceof BargainHotelItemView)) {
			convertView = null;
		}
		BargainHotelItemView item = null;
		if (convertView == null) {
			item = new BargainHotelItemView(mContext);
		} else {
			item = (BargainHotelItemView) convertView;
		}

		// The few-result filter block appears only when the count is 1 to 3, and only on the last
		// of those rows; for example, a count of 2 shows it at position 1 and hides it at position
		// 0. A count of 0 or above 3 hides it everywhere.
		if (hotelListFewCount > 0 && hotelListFewCount <= 3
				&& position == hotelListFewCount - 1) {
			// mContext must be a HotelSpecialPriceListActivity here, which fills the flow layout
			// with the currently selected filter tags.
			item.hotel_list_fewresult_relative.setVisibility(View.VISIBLE);
			((HotelSpecialPriceListActivity) mContext)
					.showSelectedFilterTag(item.hotel_list_few_result_tag_folow);
		} else {
			item.hotel_list_fewresult_relative.setVisibility(View.GONE);
		}
		// Runs after the few-result visibility is settled, so every recycled row gets both its
		// block state and its data rebound.
		item.setDataToView(position);
		return item;
	}

	/***
	 * 当列表不超过3条时显示推荐重筛列表
	 */
	private int hotelListFewCount;

	/**
	 * Read in getView on each row bind, so the new value shows on rows drawn after this call.
	 */
	public void setListFewCount(int listfewcount) {
		this.hotelListFewCount = listfewcount;
	}

	/**
	 * 用来适配2g状态下不显示图片和3g/wifi状态下显示图片
	 */
	private boolean isShowImage() {
		// A true value means the user chose to turn images off on a mobile network; a missing key
		// counts as false.
		boolean is2GNoImg = mContext.getSharedPreferences(
				"com.dp.android.elong_preferences", Context.MODE_PRIVATE)
				.getBoolean("hotel.image.enabled", false);

		boolean isImgEnable = true;
		// Images are hidden only when the device is on a mobile network and the preference is set;
		// on a non-mobile connection they show whatever the preference says.
		if (NetUtils.isMobileNetwork(mContext) && is2GNoImg) {
			isImgEnable = false;
		} else {
			isImgEnable = true;
		}

		return isImgEnable;
	}

	/**
	 * One list row: the constructor inflates the layout into this view and looks up its child
	 * views once, so a recycled row skips both the inflation and the lookups.
	 */
	class BargainHotelItemView extends LinearLayout {
		public TextView hotelNameText, hotelTypeText, hotelAddrText,
				hotelRebateText, hotelHongbaoText, hotelPriceText, tagText1,
				tagText2, tagText3;
		public ImageView hotelImageView;
		public LinearLayout promotionTagsLayout;
		public RelativeLayout hotel_list_fewresult_relative;
		public CheckableFlowLayout hotel_list_few_result_tag_folow;

		public BargainHotelItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.item_special_price_hotel, this);
			initView();
		}

		/**
		 * The ids must exist in item_special_price_hotel, or the casts below fail or leave the
		 * fields null.
		 */
		private void initView() {
			hotelImageView = (ImageView) findViewById(R.id.hotel_image);
			promotionTagsLayout = (LinearLayout) findViewById(R.id.ll_promotion_tags);
			tagText1 = (TextView) findViewById(R.id.tv_promotion_tag_1);
			tagText2 = (TextView) findViewById(R.id.tv_promotion_tag_2);
			tagText3 = (TextView) findViewById(R.id.tv_promotion_tag_3);
			hotelNameText = (TextView) findViewById(R.id.hotel_name);
			hotelTypeText = (TextView) findViewById(R.id.hotel_type);
			hotelAddrText = (TextView) findViewById(R.id.hotel_addr);
			hotelHongbaoText = (TextView) findViewById(R.id.hotel_available_hongbao);
			hotelRebateText = (TextView) findViewById(R.id.hotel_rebate);
			hotelPriceText = (TextView) findViewById(R.id.hotel_price);
			hotel_list_fewresult_relative = (RelativeLayout) findViewById(R.id.hotel_list_fewresult_relative);
			hotel_list_few_result_tag_folow = (CheckableFlowLayout) findViewById(R.id.hotel_list_few_result_tag_folow);
		}

		/**
		 * 绑定View上显示的数据
		 * 
		 * @param position
		 */
		public void setDataToView(int position) {
			HotelListItem hotelItem = mSearchResponse.HotelList.get(position);
			if (hotelItem != null) {
				// 酒店图片
				if (isShowImage) {
					// Visibility is set on both branches because rows are recycled and may still
					// carry state from an earlier hotel.
					hotelImageView.setVisibility(VISIBLE);
					ImageLoader.getInstance().displayImage(
							hotelItem.getPicUrl(), hotelImageView, options);
				} else {
					hotelImageView.setVisibility(GONE);
				}

				// 酒店促销标签
				promotionTagsLayout.setVisibility(View.GONE);
				// The container is hidden first and shown again if any of the first three tag
				// entries is non-null. Entries beyond the third are not shown, and a null entry
				// hides only its own text view.
				if (hotelItem.getTeJiaTagInfos() != null
						&& hotelItem.getTeJiaTagInfos().size() > 0) {
					String colorString;
					if (hotelItem.getTeJiaTagInfos().size() > 0
							&& hotelItem.getTeJiaTagInfos().get(0) != null) {
						promotionTagsLayout.setVisibility(View.VISIBLE);
						tagText1.setVisibility(View.VISIBLE);
						tagText1.setText(hotelItem.getTeJiaTagInfos().get(0)
								.getTagDesc());
						colorString = hotelItem.getTeJiaTagInfos().get(0)
								.getColor();
						// Each tag uses its server colour string as the background, or red when
						// parsing fails.
						tagText1.setBackgroundColor(getTagBgColor(colorString));
					} else {
						tagText1.setVisibility(View.GONE);
					}
					if (hotelItem.getTeJiaTagInfos().size() > 1
							&& hotelItem.getTeJiaTagInfos().get(1) != null) {
						promotionTagsLayout.setVisibility(View.VISIBLE);
						tagText2.setVisibility(View.VISIBLE);
						tagText2.setText(hotelItem.getTeJiaTagInfos().get(1)
								.getTagDesc());
						colorString = hotelItem.getTeJiaTagInfos().get(1)
								.getColor();
						tagText2.setBackgroundColor(getTagBgColor(colorString));
					} else {
						tagText2.setVisibility(View.GONE);
					}
					if (hotelItem.getTeJiaTagInfos().size() > 2
							&& hotelItem.getTeJiaTagInfos().get(2) != null) {
						promotionTagsLayout.setVisibility(View.VISIBLE);
						tagText3.setVisibility(View.VISIBLE);
						tagText3.setText(hotelItem.getTeJiaTagInfos().get(2)
								.getTagDesc());
						colorString = hotelItem.getTeJiaTagInfos().get(2)
								.getColor();
						tagText3.setBackgroundColor(getTagBgColor(colorString));
					} else {
						tagText3.setVisibility(View.GONE);
					}
				}
				// 酒店名称
				hotelNameText.setText(hotelItem.getHotelName());

				// 酒店星级、评分
				String starDesc = HotelUtils.getStarLevelByCode(
						hotelItem.isApartment(), hotelItem.getNewStarCode());
				// Joins the star label and the recommendation text with a space, for example a
				// star label followed by "92%推荐"; with no star label only the recommendation
				// remains.
				if (HotelUtils.isEmptyString(starDesc)) {
					starDesc = "" + getCommentPoint(hotelItem);
				} else {
					starDesc = starDesc + " " + getCommentPoint(hotelItem);
				}
				// The result can still be empty, because getCommentPoint returns "" for a blank
				// server comment point.
				if (!HotelUtils.isEmptyString(starDesc)) {
					hotelTypeText.setVisibility(View.VISIBLE);
					hotelTypeText.setText(starDesc);
				} else {
					hotelTypeText.setVisibility(View.GONE);
				}

				// 酒店位置
				showHotelAreaPosition(hotelItem);

				// 酒店红包
				if (mSearchResponse.isHasHongbao()) {
					// The red-packet marker needs both the response-level flag and a positive
					// per-hotel amount.
					int hongbao = hotelItem.getHongbao();
					if (hongbao > 0) {
						hotelHongbaoText.setVisibility(View.VISIBLE);
					} else {
						hotelHongbaoText.setVisibility(View.GONE);
					}

				} else {
					hotelHongbaoText.setVisibility(View.GONE);
				}

				// 打折优惠 ~ 最多可省形式
				SpannableStringBuilder sb = new SpannableStringBuilder();
				String discountValue = "";
				boolean isFiveDiscount = hotelItem.isDiscountHotel();
				// Only non-discount hotels with a ratio from 0.2 to 0.9 inclusive get this text.
				// The ratio is scaled by 10 and rounded half-up to one decimal, so 0.75 gives 7.5
				// and shows "7.5折起".
				if (!isFiveDiscount && hotelItem.getDisCount() >= 0.2
						&& hotelItem.getDisCount() <= 0.9) {
					double originPrice = hotelItem.getDisCount() * 10;
					BigDecimal bg = new BigDecimal(originPrice);
					double finalPrice = bg.setScale(1, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					// Drops a trailing ".0": 0.8 scales to 8.0, which is shown as "8" rather than
					// "8.0".
					if (finalPrice % 1 == 0) {
						int convertPrice = (int) finalPrice;
						discountValue = convertPrice + "";
					} else {
						discountValue = finalPrice + "";
					}
				}
				if (!HotelUtils.isEmptyString(discountValue)) {
					SpannableString ssDiscount = new SpannableString(
							discountValue);
					ssDiscount
							.setSpan(new ForegroundColorSpan(mContext
									.getResources().getColor(
											R.color.hotel_list_red)), 0,
									discountValue.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The true flag makes the 12 a density-independent size rather than raw
					// pixels; every small segment in this row uses the same size.
					ssDiscount.setSpan(new AbsoluteSizeSpan(12, true), 0,
							discountValue.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					SpannableString ss1_1 = new SpannableString("折起");
					ss1_1.setSpan(new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.hotel_list_gray)),
							0, ss1_1.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss1_1.setSpan(new AbsoluteSizeSpan(12, true), 0,
							ss1_1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					sb.append(ssDiscount).append(ss1_1);
				}

				// 最多可省形式
				if (hotelItem.getHighSub() > 0) {
					SpannableString ss3_1 = new SpannableString(" 最多可省");
					ss3_1.setSpan(new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.hotel_list_gray)),
							0, ss3_1.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss3_1.setSpan(new AbsoluteSizeSpan(12, true), 0,
							ss3_1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					String currency = getPriceSymble(hotelItem.getCurrency());
					String tempText = currency + hotelItem.getHighSub();
					SpannableString ss3_2 = new SpannableString(tempText);
					ss3_2.setSpan(new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.hotel_list_red)),
							0, ss3_2.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss3_2.setSpan(new AbsoluteSizeSpan(12, true), 0,
							ss3_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					sb.append(ss3_1).append(ss3_2);

				}

				// The rebate line disappears when neither the discount text nor the savings text
				// was produced.
				if (sb.length() > 0) {
					hotelRebateText.setVisibility(View.VISIBLE);
					hotelRebateText.setText(sb);
				} else {
					hotelRebateText.setVisibility(View.GONE);
				}

				// 酒店最低价
				double lowestPrice;
				// The response decides whether the price shown is the one after coupons or the
				// plain lowest price.
				if (mSearchResponse.isShowSubCouponPrice()) {
					lowestPrice = hotelItem.getLowestPriceSubCoupon();
				} else {
					lowestPrice = hotelItem.getLowestPrice();
				}
				showHotelLowestPrice(hotelItem, lowestPrice);

			}
		}

		/**
		 * Returns Color.RED whenever Color.parseColor throws, logging the exception under TAG.
		 */
		private int getTagBgColor(String colorString) {
			int tempColorResult = Color.RED;
			try {
				tempColorResult = Color.parseColor(colorString);
			} catch (Exception e) {
				LogWriter.logException(TAG, "", e);
			}
			return tempColorResult;
		}

		/**
		 * 显示酒店最低价
		 * 
		 * @param hotelItem
		 * @param lowestPrice
		 */
		private void showHotelLowestPrice(HotelListItem hotelItem,
				double lowestPrice) {
			// The sold-out check uses the item's plain lowest price, not the lowestPrice argument,
			// so a coupon price does not change whether the hotel counts as priced. An unsigned
			// hotel shows "暂无报价"; any other shows a bold "已售完".
			if (hotelItem.getLowestPrice() <= 0) {
				hotelPriceText.setVisibility(View.GONE);

				if (hotelItem.isUnsigned()) {
					hotelPriceText.setVisibility(View.VISIBLE);
					hotelPriceText.setText("暂无报价");
				} else {
					hotelPriceText.setVisibility(View.VISIBLE);
					SpannableString ssFullRoom = new SpannableString("已售完");
					ssFullRoom.setSpan(
							new ForegroundColorSpan(mContext.getResources()
									.getColor(R.color.hotel_list_fullroom_bg)),
							0, ssFullRoom.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssFullRoom.setSpan(new AbsoluteSizeSpan(18, true), 0,
							ssFullRoom.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					ssFullRoom.setSpan(new StyleSpan(Typeface.BOLD), 0,
							ssFullRoom.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					hotelPriceText.setText(ssFullRoom);
				}

			} else {
				String priceSymble = getPriceSymble(hotelItem.getCurrency());
				// Rounds to a whole amount for display; for example, 299.5 becomes "300", rendered
				// as a small red symbol, a large bold number and a grey "起".
				String finalPrice = Math.round(lowestPrice) + "";
				SpannableString ssCurrency = new SpannableString(priceSymble);
				ssCurrency.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.hotel_list_red)), 0,
						priceSymble.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssCurrency.setSpan(new AbsoluteSizeSpan(12, true), 0,
						priceSymble.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				SpannableString ssPrice = new SpannableString(finalPrice);
				ssPrice.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.hotel_list_red)), 0,
						finalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssPrice.setSpan(new AbsoluteSizeSpan(18, true), 0,
						finalPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssPrice.setSpan(new StyleSpan(Typeface.BOLD), 0,
						finalPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				SpannableString ss1 = new SpannableString("起");
				ss1.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.hotel_list_gray)), 0, ss1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss1.setSpan(new AbsoluteSizeSpan(12, true), 0, ss1.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append(ssCurrency).append(ssPrice).append(ss1);
				hotelPriceText.setText(sb);
				hotelPriceText.setVisibility(View.VISIBLE);

			}
		}

		/**
		 * 获取酒店的币种符号，未知币种原样返回
		 * 
		 * @param currency
		 * @return
		 */
		private String getPriceSymble(String currency) {
			// A null currency gives an empty symbol, and an unrecognised code is returned
			// unchanged. For example, "rmb" maps to the price_symbol string, but "hkd" stays "hkd"
			// because the HKD check is case-sensitive.
			String priceSymble = currency;
			if (currency == null) {
				priceSymble = "";
			} else if (CURRENCY_HKD.equals(currency)) {
				priceSymble = PRICESYMBOL_HKD;
			} else if (CURRENCY_RMB.equals(currency.toUpperCase())) {
				priceSymble = mContext.getString(R.string.price_symbol);
			}
			return priceSymble;
		}

		/**
		 * 获取是否推荐
		 * 
		 * @param hotelListItem
		 * @return
		 */
		private String getCommentPoint(HotelListItem hotelListItem) {
			String commentPoint = "";
			// A server-supplied comment point is used as given with "%推荐" appended, and a blank
			// one yields "". Only when it is null is a percentage computed from the good and total
			// comment counts.
			if (hotelListItem.getCommentPoint() != null) {
				if (hotelListItem.getCommentPoint().trim().equals(""))
					commentPoint = "";
				else
					commentPoint = hotelListItem.getCommentPoint() + "%推荐";
			} else {
				if (hotelListItem.getTotalCommentCount() > 0) {
					float commentPointFloat = (float) (HotelUtils
							.convertToDouble(hotelListItem.getGoodCommentCount(), 0)
							/ HotelUtils.convertToDouble(hotelListItem.getTotalCommentCount(), 0));
					
					BigDecimal bd = new BigDecimal(commentPointFloat * 100);
					int noPointLength = 0;
					// ROUND_UP rounds away from zero, so any non-zero ratio gives at least 1; for
					// example, 45 good out of 47 is 95.74, which shows as 96. A result of 0
					// happens only with no good comments and falls back to the no-evaluation
					// string.
					int percentRecommend = bd.setScale(noPointLength, BigDecimal.ROUND_UP).intValue();
					if (percentRecommend > 0) {
						commentPoint = String.format(
								mContext.getString(R.string.hotel_list_comment),percentRecommend );
					} else {
						commentPoint = mContext.getResources().getString(
								R.string.noevaluate);
					}
				} else {
					commentPoint = mContext.getResources().getString(
							R.string.noevaluate);
				}
			}

			return commentPoint;
		}

		/**
		 * 显示酒店位置
		 * 
		 * @param hotelItem
		 */
		private void showHotelAreaPosition(HotelListItem hotelItem) {
			String AreaPoiContent = "";
			 // End ellipsizing is reset on every bind because a recycled row may still have MIDDLE
			 // from an earlier type-2 recall reason.
			 hotelAddrText.setEllipsize(TextUtils.TruncateAt.END);
			// When the response uses the new recall reason, its content replaces all area and
			// distance logic. A null reason leaves the address hidden.
			if(mSearchResponse.isUseNewRecallReason()){
				NewRecallReason mRecallReason = hotelItem.getNewRecallReason();
				if(mRecallReason!=null){
					AreaPoiContent = mRecallReason.content;
					 if (2 == mRecallReason.type) {
						 hotelAddrText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
					 }
				}
			}else{
				// Area text is built only when the search is not positioning: the hotel's district
				// and business area, or the district plus the searched business area when one was
				// filtered. A non-empty distance text then overrides either result, positioning or
				// not.
				if (!mSearchParam.isPositioning()) {
					if (HotelUtils.isEmptyString(getSearchBusinessArea())) {
						AreaPoiContent = getHotelArea(hotelItem);
					} else {

						if (HotelUtils.isNotEmpty(hotelItem.getDistrictName())) {
							AreaPoiContent = hotelItem.getDistrictName()
									+ " "
									+ getSearchBusinessArea();
						} else {
							AreaPoiContent = getSearchBusinessArea();
						}
					}
				}
				String distanceDesc = getDistanceWithHotel(hotelItem);
				if (!HotelUtils.isEmptyString(distanceDesc)) {
					AreaPoiContent = distanceDesc;
				}
			}
			

			if (!HotelUtils.isEmptyString(AreaPoiContent)) {
				hotelAddrText.setVisibility(VISIBLE);
				hotelAddrText.setText(AreaPoiContent);
			} else {
				hotelAddrText.setVisibility(View.GONE);
			}
		}

		/**
		 * 获取查询的商圈名称
		 * 
		 * @return
		 */
		private String getSearchBusinessArea() {
			String searchBusinessArea = "";
			List<HotelFilterInfo> filterInfo = mSearchParam.getFilterInfos();
			// Takes the nameCn of the first non-null filter whose typeId is 5, or "" when there is
			// none.
			if (filterInfo != null && filterInfo.size() >= 1) {
				for (int i = 0; i < filterInfo.size(); i++) {
					// 类型5为商圈
					if (filterInfo.get(i) != null
							&& 5 == filterInfo.get(i).typeId) {
						searchBusinessArea = filterInfo.get(i).nameCn;
						break;
					}
				}
			}
			return searchBusinessArea;
		}

		/**
		 * 获取该酒店的距离或者筛选地名
		 * 
		 * @param hotelItem
		 * @return
		 */
		private String getDistanceWithHotel(HotelListItem hotelItem) {
			String tempDistance = "";
			// 大于0的时候显示距离，同时要显示筛选地名信息
			if (hotelItem.getDistance() / 1000.0 > 0) {
				String distancemi = "";
				if (hotelItem.getDistance() > 100) {
					// 距离四舍五入
					double distance = hotelItem.getDistance() / 100.0;
					double finalDistance = Math.round(distance) / 10.0;
					distancemi = finalDistance + "公里";
				} else {
					distancemi = hotelItem.getDistance() + "米";
				}

				// 类型6为距离半径筛选
				String distanceDesc = "";
				// The label comes from, in order: a keyword whose filter has typeId 6, then an
				// area tag with typeId 6, then the hotel's own distance name, and finally a bare
				// "距离".
				if ((null != hotelKeyword)
						&& (null != hotelKeyword.getHotelFilterInfo())
						&& (6 == hotelKeyword.getHotelFilterInfo()
								.getTypeId())) {
					distanceDesc = "距离" + hotelKeyword.getName();
				} else if ((null != areaInfo)
						&& (null != areaInfo.getTag())
						&& (6 == ((HotelFilterInfo) areaInfo.getTag())
								.getTypeId())) {
					distanceDesc = "距离"
							+ ((HotelFilterInfo) areaInfo.getTag()).getNameCn();
				} else {
					if (!TextUtils.isEmpty(hotelItem.getDistanceName())) {
						distanceDesc = "距离" + hotelItem.getDistanceName();
					} else {
						distanceDesc = "距离";
					}
				}

				int descReferLength = 10;
				int descReferLetterIndex = 9;
				// A label longer than 10 characters keeps its first 9 and gains "...", so a
				// 12-character label becomes 9 characters plus the ellipsis.
				if (distanceDesc.length() > descReferLength) {
					distanceDesc = distanceDesc.substring(0,
							descReferLetterIndex)
							+ "...";
				}
				tempDistance = distanceDesc + distancemi;
			}
			return tempDistance;
		}

		private String getHotelArea(HotelListItem hotelItem) {
			String hotelArea = "";
			// Returns the district and business area joined by a space, whichever one is present
			// alone, or "" when both are empty.
			if (!TextUtils.isEmpty(hotelItem.getBusinessAreaName())
					|| !TextUtils.isEmpty(hotelItem.getDistrictName())) {
				if (TextUtils.isEmpty(hotelItem.getBusinessAreaName())) {
					hotelArea = hotelItem.getDistrictName();
				} else if (TextUtils.isEmpty(hotelItem.getDistrictName())) {
					hotelArea = hotelItem.getBusinessAreaName();
				} else {
					hotelArea = hotelItem.getDistrictName() + " "
							+ hotelItem.getBusinessAreaName();
				}
			}
			return hotelArea;
		}
	}

	/**
	 * Set by setSugAreaData and read only by getDistanceWithHotel; when null, that source is
	 * skipped when choosing the distance label.
	 */
	private HotelKeyword hotelKeyword;
	private HotelSearchChildDataInfo areaInfo;

	/**
	 * 适配设置sug地址和区域、商圈地址信息
	 * 
	 * @param hotelKeyword
	 * @param areaInfo
	 */
	public void setSugAreaData(HotelKeyword hotelKeyword,
			HotelSearchChildDataInfo areaInfo) {
		// Either argument may be null, which makes getDistanceWithHotel fall through to the next
		// label source.
		this.hotelKeyword = hotelKeyword;
		this.areaInfo = areaInfo;
	}

}
