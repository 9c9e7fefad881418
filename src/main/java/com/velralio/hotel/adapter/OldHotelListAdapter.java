/*
 * Binds hotel search results to list rows and puts one carousel row of themed recommendations
 * among them. getView inflates either the plain row layout or the carousel layout, bindViewHolder
 * caches the row's views in a ViewHolder stored as the view tag, and onListItemPopulate reads that
 * tag to fill name, price, tags, rating, area and coupon views. The carousel row's ViewPager is
 * fed by CustomViewPagerAdapter, which prebuilds one page per entry of talentRecommends into
 * psgViewList. Row and page clicks start detail or theme-list activities and carry the filter
 * state that setSugAreaData and setSearchCriterias stored, so those setters must run before the
 * user taps.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelListTalentRecommendActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OldHotelListAdapter extends BaseAdapter {
	/**
	 * Log tag passed to LogWriter when populating a row throws.
	 */
	private static final String TAG = "HotelListAdapter";
	/**
	 * Hosting activity; used as inflater context, for strings and preferences, for getPriceString,
	 * and to start the detail and theme-list activities.
	 */
	private BaseVolleyActivity mContext;
	private HotelSearchParam mSearchParam;
	/**
	 * Decided once in the constructor by isShowImage; when false every row's image frame is hidden
	 * instead of loading a picture.
	 */
	private boolean mShowImage = true;
	private HotelListResponse mSearchResponse;
	/**
	 * Shared ImageLoader singleton used for both row pictures and carousel page pictures.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Search state from setSearchCriterias; these values are only forwarded as intent extras and
	 * stay 0 until that setter is called.
	 */
	private int m_searchType;
	private int m_currentSortTypeIndex;
	private int m_highindex;
	private int m_lowindex;
	private int m_curSortType;
	/**
	 * Filter list from setSearchCriterias, forwarded unchanged as the "hotelfilterinfo_left"
	 * extra.
	 */
	private ArrayList<HotelSearchChildDataInfo> leftInfos;

	/**
	 * Set by setSugAreaData; read by getDistanceWithHotel for the distance label and forwarded to
	 * the started activities.
	 */
	private HotelSearchChildDataInfo areaInfo;
	/**
	 * Set by setSugAreaData; its name becomes the distance label when its filter typeId is 6, and
	 * it is forwarded to the started activities.
	 */
	private HotelKeyword hotelKeyword;
	/**
	 * Options for the row images: the no_hotelpic drawable for an empty URI, cached in memory and
	 * on disk.
	 */
	private DisplayImageOptions options;
	/**
	 * Non-null only when the response has talentRecType 1 and a non-empty talentRecommends list; a
	 * null value keeps isShowPSGMoreHotel false so no carousel row appears.
	 */
	private List<TalentRecommend> talentRecommends;
	/**
	 * These four views belong to the most recently populated carousel row; getPSGItemView
	 * reassigns them every time it runs, and the page listener updates them.
	 */
	private CustomViewPager customViewPager_list_item_psg;
	private IndexDotsView indexDotsView_list_item_psg;
	private TextView tv_search_talentRecommends;
	private TextView tv_title_talentRecommends;
	/**
	 * Spot-event suffixes indexed by carousel page position; it holds ten entries, so positions
	 * used with it lie in 0-9.
	 */
	private String[] nums = { "one", "two", "three", "four", "five", "six",
			"seven", "eight", "nine", "ten" };
	/**
	 * Currency codes and display symbols used by getPriceSymble.
	 */
	public final static String PRICESYMBOL_HKD = "HK$";
	public final static String RMB = "￥";
	public final static String CURRENCY_HKD = "HKD";
	public final static String CURRENCY_RMB = "RMB";
	/**
	 * Carousel page views built by CustomViewPagerAdapter's constructor; instantiateItem and
	 * destroyItem index into it by page position.
	 */
	private List<View> psgViewList = new ArrayList<View>();

	/**
	 * Needs the activity before isShowImage runs, since that method reads preferences and network
	 * state through mContext.
	 */
	public OldHotelListAdapter(BaseVolleyActivity context, HotelSearchParam searchParam,
			HotelListResponse searchResult) {
		this.mContext = context;
		mShowImage = isShowImage();
		mSearchParam = searchParam;
		this.mSearchResponse = searchResult;
		// Same acceptance rule as resetPsgHotel, but a null or rejected response leaves
		// talentRecommends null.
		if (mSearchResponse != null && mSearchResponse.talentRecType == 1
				&& mSearchResponse.talentRecommends != null
				&& mSearchResponse.talentRecommends.size() > 0) {
			talentRecommends = mSearchResponse.talentRecommends;
		}
		// Built once here and reused for each row image.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Re-applies the talentRecType 1 and non-empty rule to the current mSearchResponse, clearing
	 * talentRecommends when it fails; mSearchResponse must be non-null here, unlike in the
	 * constructor.
	 */
	public void resetPsgHotel() {
		if (mSearchResponse.talentRecommends != null
				&& mSearchResponse.talentRecommends.size() > 0
				&& mSearchResponse.talentRecType == 1) {
			talentRecommends = mSearchResponse.talentRecommends;
		} else {
			talentRecommends = null;
		}
	}

	/**
	 * Returns false only when the device is on a mobile network and the "hotel.image.enabled"
	 * preference is true (its default); any other case shows images.
	 */
	private boolean isShowImage() {
		boolean showImage = true;
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				"com.dp.android.elong_preferences", Context.MODE_PRIVATE);
		boolean readPic = mPreferences.getBoolean("hotel.image.enabled", true);
		if (NetUtils.isMobileNetwork(mContext) && readPic) {
			showImage = false;
		}
		return showImage;
	}

	/**
	 * Maps a currency code to the symbol shown before a price. For example null gives "", "HKD"
	 * gives "HK$", "rmb" or "RMB" gives the price_symbol string, and "USD" comes back unchanged;
	 * the HKD match is case-sensitive while the RMB match ignores case.
	 */
	public String getPriceSymble(String priceSymble) {

		if (priceSymble == null) {
			priceSymble = "";
		} else if (CURRENCY_HKD.equals(priceSymble)) {
			priceSymble = PRICESYMBOL_HKD;
		} else if (CURRENCY_RMB.equals(priceSymble.toUpperCase())) {
			priceSymble = mContext.getString(R.string.price_symbol);
		}
		return priceSymble;
	}

	/**
	 * Pager adapter for the carousel row; each page is a prebuilt view from psgViewList rather
	 * than one inflated on demand.
	 */
	class CustomViewPagerAdapter extends PagerAdapter {

		/**
		 * Rebuilds psgViewList from talentRecommends, so talentRecommends must be non-null here;
		 * each new instance discards the previous page views.
		 */
		public CustomViewPagerAdapter(LayoutInflater inflater) {

			psgViewList.clear();
			for (int i = 0; i < talentRecommends.size(); i++) {
				View view = showPSGHotelInfoNew(inflater, talentRecommends.get(i));
				psgViewList.add(view);
			}
		}

		@Override
		public int getCount() {
			// Page count follows talentRecommends, which must match the size of psgViewList built
			// in the constructor.
			return talentRecommends.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View psgView = psgViewList.get(position);
			TalentRecommend talentRecommend = talentRecommends.get(position);
			// Suffix for the spot event, so the page position must be below ten.
			final String num = nums[position];
			// Only the first hotel of each theme is used for the page and its click; the list must
			// be non-empty.
			final PSGHotelInfo psgHotelInfo = talentRecommend.getpSGHotelInfos().get(0);
			final String themeName = talentRecommend.getThemeName();
			final int themeId = talentRecommend.getThemeId();
			// The click listener is reattached every time the page is instantiated, capturing this
			// page's hotel, theme and event suffix.
			psgView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MVTTools.setIF("11013");
					MVTTools.recordClickEvent("hotelListPage", "listrecommendhotel");
					InfoEvent event = new InfoEvent();
					event.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd",
							HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
					event.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd",
							HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
					event.put("hid", psgHotelInfo.getHotelId());
					event.put("hcty", mSearchParam.CityName);
					event.put("sthm",themeName);
					MVTTools.recordInfoEvent("hotelListPage", "listrecommendhotel", event);
					// Starts the detail activity before the spot event is sent; the event name is
					// "recommendedhotel" plus the word from nums, e.g. "recommendedhotelone" for
					// page 0.
					navigate2DetailsForMorePSGHotel(themeId, themeName, psgHotelInfo);
					EventReportTools.sendPageSpotEvent("hotelListPage",
							"recommendedhotel" + num);

				}
			});
			// Cached page views can still be attached from an earlier instantiation, and adding a
			// view that already has a parent throws; removeAllViews empties that whole former
			// parent, not only this view.
			if (psgView != null) {
				ViewGroup mViewGroup = (ViewGroup) psgView.getParent();
				if (mViewGroup != null) {
					mViewGroup.removeAllViews();
				}
			}

			// The returned key is the view itself, which is what isViewFromObject compares
			// against.
			container.addView(psgView);
			return psgView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {

			// Removes the cached view by position but keeps it in psgViewList for reuse.
			container.removeView(psgViewList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages use their own view as key, so identity comparison suffices.
			return view == ((View) obj);
		}
	}

	/**
	 * 新的PSGHotel样式
	 */
	private View showPSGHotelInfoNew(LayoutInflater inflater, TalentRecommend talentRecommend) {
		// Builds one carousel page from the theme's first hotel: picture, reason, name, price or
		// no-price tip, star text, rating text and promotion tags.
		PSGHotelInfo psgHotelInfo = talentRecommend.getpSGHotelInfos().get(0);
		View v = inflater.inflate(R.layout.hotel_list_recommend_viewpager_item, null);
		View viewPsg = v.findViewById(R.id.hotel_list_recommend_hotel_item_layout);
		LinearLayout ll_recommend_tag_layout = (LinearLayout) v
				.findViewById(R.id.ll_recommend_tag_layout);

		TextView tv_old_list_label = (TextView) v.findViewById(R.id.hotel_list_label);
		if (tv_old_list_label != null) {
			HotelTagHelper.showActivityTags(tv_old_list_label, psgHotelInfo.getActivityTags());
		}
		// Local options with the img_recommend_item placeholder; this shadows the field used for
		// list rows.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_recommend_item).cacheInMemory(true)
				.cacheOnDisc(true).build();

		RoundedImageView img = (RoundedImageView) viewPsg
				.findViewById(R.id.img_recommend_hotel_item);
		imageLoader.displayImage(psgHotelInfo.getPicUrl(), img, options);
		// The loop keeps the last reason whose themeId equals this theme's id, so with two matches
		// the later one wins; no match or an empty reason clears the text.
		if (psgHotelInfo.getRecommendReasons() != null
				&& psgHotelInfo.getRecommendReasons().size() > 0) {
			RecommendReason recommendReasonTemp = null;
			for (RecommendReason recommendReason : psgHotelInfo.getRecommendReasons()) {
				if (talentRecommend.getThemeId() == recommendReason.getThemeId()) {
					recommendReasonTemp = recommendReason;
				}
			}
			if (recommendReasonTemp != null
					&& StringUtils.isNotEmpty(recommendReasonTemp.getReason())) {
				((TextView) viewPsg.findViewById(R.id.tv_reason_recommend_hotel_item))
						.setText("推荐理由:" + recommendReasonTemp.getReason());
			} else {
				((TextView) viewPsg.findViewById(R.id.tv_reason_recommend_hotel_item)).setText("");
			}
		} else {
			((TextView) viewPsg.findViewById(R.id.tv_reason_recommend_hotel_item)).setText("");
		}
		// 酒店名称
		((TextView) viewPsg.findViewById(R.id.tv_hotelname_recommend_hotel_item))
				.setText(psgHotelInfo.getHotelName());
		// 酒店价格
		int lowestPrice = 0;
		// Picks the coupon-deducted price when the response says so and rounds it, e.g. 299.6
		// becomes 300.
		if (mSearchResponse.isShowSubCouponPrice()) {
			lowestPrice = (int) Math.round(psgHotelInfo.getLowestPriceSubCoupon());

		} else {
			lowestPrice = (int) Math.round(psgHotelInfo.getLowestPrice());
		}
		// A non-positive price hides the price block and shows the tip: "暂无报价" for unsigned
		// hotels, "满房" otherwise.
		if (lowestPrice <= 0) {
			if (psgHotelInfo.isUnsigned()) {
				viewPsg.findViewById(R.id.layout_recommend_hashouse_tip).setVisibility(View.GONE);
				viewPsg.findViewById(R.id.layout_recommend_fullhouse_tip).setVisibility(
						View.VISIBLE);
				((TextView) viewPsg.findViewById(R.id.tv_recommend_fullhouse_tip)).setText("暂无报价");
			} else {
				viewPsg.findViewById(R.id.layout_recommend_hashouse_tip).setVisibility(View.GONE);
				viewPsg.findViewById(R.id.layout_recommend_fullhouse_tip).setVisibility(
						View.VISIBLE);
				((TextView) viewPsg.findViewById(R.id.tv_recommend_fullhouse_tip)).setText("满房");
			}
		} else {
			viewPsg.findViewById(R.id.layout_recommend_fullhouse_tip).setVisibility(View.GONE);
			viewPsg.findViewById(R.id.layout_recommend_hashouse_tip).setVisibility(View.VISIBLE);
			((TextView) viewPsg.findViewById(R.id.tv_price_recommend_hotel_item)).setText(String
					.valueOf(lowestPrice));
		}

		// 酒店星级
		TextView tv_star_recommend_hotel_item = (TextView) viewPsg
				.findViewById(R.id.tv_star_recommend_hotel_item);

		// Comment score and description views are always hidden on carousel pages; only the rate
		// text below is filled.
		viewPsg.findViewById(R.id.tv_commentScore_recommend_hotel_item).setVisibility(View.GONE);
		viewPsg.findViewById(R.id.tv_commentScore_fen_recommend_hotel_item).setVisibility(View.GONE);

		viewPsg.findViewById(R.id.tv_commentDes_recommend_hotel_item).setVisibility(View.GONE);

		// Passes false where onListItemPopulate passes item.isApartment(); a null result hides the
		// star view.
		String sstar = HotelUtils.getStarLevelByCode(false, psgHotelInfo.getNewStarCode());
		if (sstar != null) {
			tv_star_recommend_hotel_item.setVisibility(View.VISIBLE);
			tv_star_recommend_hotel_item.setText(sstar);
		} else {
			tv_star_recommend_hotel_item.setVisibility(View.GONE);
		}

		TextView tv_rate_recommend_hotel_item = (TextView) viewPsg
				.findViewById(R.id.tv_rate_recommend_hotel_item);
		// A non-null comment point wins: blank gives empty text, otherwise it shows as
		// "<point>%推荐"; only a null point falls back to computing from counts.
		if (psgHotelInfo.getCommentPoint() != null) {
			if (psgHotelInfo.getCommentPoint().trim().equals("")) {
				tv_rate_recommend_hotel_item.setText("");
			} else {
				tv_rate_recommend_hotel_item.setText(psgHotelInfo.getCommentPoint() + "%推荐");
			}
		} else {
			if (psgHotelInfo.getTotalCommentCount() > 0) {
				// Ratio of good to total comments as a float; the branch runs only when the total
				// is above zero.
				float temp = (float) (HotelUtils.convertToDouble(psgHotelInfo.getGoodCommentCount(), 0) / HotelUtils
						.convertToDouble(psgHotelInfo.getTotalCommentCount(), 0));
				// Rounds away from zero to a whole percent, e.g. 7 good of 9 total gives 77.78 and
				// then 78; 0 good gives 0, which shows the noevaluate text.
				int percent = new BigDecimal(temp * 100).setScale(0, BigDecimal.ROUND_UP)
						.intValue();
				if (percent > 0) {
					tv_rate_recommend_hotel_item.setVisibility(View.VISIBLE);
					tv_rate_recommend_hotel_item.setText(String.format(
							mContext.getString(R.string.hotel_list_comment), percent));
				} else {
					tv_rate_recommend_hotel_item.setText(mContext.getResources().getString(
							R.string.noevaluate));
				}
			} else {
				tv_rate_recommend_hotel_item.setText(mContext.getResources().getString(
						R.string.noevaluate));
			}
		}
		// 促销标签
		setListItemTags(ll_recommend_tag_layout, false, psgHotelInfo.getLeftTagInfos(),
				psgHotelInfo.getRightTagInfos());
		// Returns the inflated root, not the inner item layout that was filled.
		return v;
	}

	/**
	 * Opens the detail activity for a carousel hotel, passing the theme, the matching recommend
	 * reason, a fresh request param and all stored search state.
	 */
	private void navigate2DetailsForMorePSGHotel(int themeId, String themeName,
			PSGHotelInfo psgHotelListItem) {
		Intent i = new Intent(mContext, HotelDetailsActivity.class);
		i.putExtra("recommendThemeName", themeName);
		// Same last-match rule as the page builder; the reason extra is only added when a
		// non-empty match exists.
		if (psgHotelListItem.getRecommendReasons() != null
				&& psgHotelListItem.getRecommendReasons().size() > 0) {
			RecommendReason recommendReasonTemp = null;
			for (RecommendReason recommendReason : psgHotelListItem.getRecommendReasons()) {
				if (themeId == recommendReason.getThemeId()) {
					recommendReasonTemp = recommendReason;
				}
			}
			if (recommendReasonTemp != null
					&& StringUtils.isNotEmpty(recommendReasonTemp.getReason())) {
				i.putExtra("PSGRecommendReasonNew", recommendReasonTemp.getReason());
			}
		}
		// Request param copies dates, city and page-open event from the current search and takes
		// hotel id, unsigned and around-sale flags from the carousel hotel.
		HotelInfoRequestParam param = new HotelInfoRequestParam();

		param.pageOpenEvent = mSearchParam.pageOpenEvent;
		param.CityName = mSearchParam.CityName;
		param.CheckInDate = mSearchParam.CheckInDate;
		param.CheckOutDate = mSearchParam.CheckOutDate;
		param.HotelId = psgHotelListItem.getHotelId();
		boolean isunsigned = psgHotelListItem.isUnsigned();
		i.putExtra("IsUnsigned", isunsigned);
		param.IsUnsigned = isunsigned;
		param.IsAroundSale = psgHotelListItem.isIsAroundSale();
		// Card number is set only for a logged-in user; otherwise the param keeps its default.
		if (User.getInstance().isLogin()) {
			long cardNo = User.getInstance().getCardNo();
			param.CardNo = cardNo;
		}
		// Loom is copied only when non-empty.
		if (!HotelUtils.isEmptyString(psgHotelListItem.getLoom())) {
			param.setLoom(psgHotelListItem.getLoom());
		}

		// Forwards the same search state extras that navigateToTalentRecommendList sends.
		i.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		i.putExtra("hotelfilterinfo_area", areaInfo);
		i.putExtra("keywordinfo", hotelKeyword);
		i.putExtra("search_type", m_searchType);
		i.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
		i.putExtra("highindex", m_highindex);
		i.putExtra("lowindex", m_lowindex);
		i.putExtra("curSortType", m_curSortType);
		i.putExtra("hotelfilterinfo_left", leftInfos);
		i.putExtra("HotelInfoRequestParam", param);
		i.putExtra("orderEntrance", 1005);
		// The caller sends its spot event after this returns.
		mContext.startActivity(i);
	}

	/**
	 * Zero when either the response or its HotelList is null, so an adapter built with no result
	 * shows an empty list.
	 */
	@Override
	public int getCount() {
		return mSearchResponse != null && mSearchResponse.HotelList != null ? mSearchResponse.HotelList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes a non-null HotelList and a valid position, as supplied by the list for positions
		// below getCount.
		return mSearchResponse.HotelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a plain row or the carousel row; the view is then filled by onListItemPopulate,
	 * which depends on the ViewHolder tag set in bindViewHolder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view gets the carousel layout only when the list has more than one item and
		// isShowPSGMoreHotel accepts the position.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (getCount() > 1 && isShowPSGMoreHotel(position)) {
				convertView = inflater.inflate(R.layout.old_hotel_list_item_psg_new, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.old_hotel_list_item, parent, false);				
			}
			bindViewHolder(convertView);
		}else{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (getCount() > 1 && isShowPSGMoreHotel(position)) {
				convertView = inflater.inflate(R.layout.old_hotel_list_item_psg_new, parent, false);
				bindViewHolder(convertView);
			} 
		}
		// Runs for both new and recycled views; resetView inside it clears what the previous
		// binding left visible.
		onListItemPopulate(convertView, position);
		return convertView;
	}
	/**
	 * Wires the carousel inside a carousel row: finds its views, sets dots and pager adapter, and
	 * binds the title and its click to page 0, then lets the page listener rebind them on each
	 * page change.
	 */
	private void getPSGItemView(View psgItemView){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		tv_title_talentRecommends = (TextView) psgItemView
				.findViewById(R.id.tv_title_talentRecommends);

		tv_search_talentRecommends = (TextView) psgItemView
				.findViewById(R.id.tv_search_talentRecommends);
		customViewPager_list_item_psg = (CustomViewPager) psgItemView
				.findViewById(R.id.customViewPager_list_item_psg);
		indexDotsView_list_item_psg = (IndexDotsView) psgItemView
				.findViewById(R.id.indexDotsView_list_item_psg);
		// One dot per theme, with dot 0 marked current to match page 0 shown by a new adapter.
		indexDotsView_list_item_psg.initViews(talentRecommends.size(), 0);

		// Builds a new pager adapter, and thus new page views, every time the carousel row is
		// populated.
		CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(inflater);
		customViewPager_list_item_psg.setAdapter(customViewPagerAdapter);

		// Title and top click start on the first theme since the pager opens at page 0.
		tv_title_talentRecommends.setText(talentRecommends.get(0).getThemeName());
		// Logs the click and opens the theme list for page 0 with suffix "one".
		tv_search_talentRecommends.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MVTTools.setIF("11013");
				MVTTools.recordClickEvent("hotelListPage", "recommendhoteltop");
				InfoEvent event = new InfoEvent();
				event.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd",
						HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
				event.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd",
						HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
				event.put("hcty", mSearchParam.CityName);
				event.put("sthm", talentRecommends.get(0).getThemeName());
				MVTTools.recordInfoEvent("hotelListPage", "recommendhoteltop", event);

				navigateToTalentRecommendList(talentRecommends.get(0).getThemeId(), talentRecommends
						.get(0).getThemeName(), nums[0]);
			}
		});
		// On page selection the dots, title and top click move to that page's theme, so the top
		// click always opens the theme shown.
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Guards against talentRecommends being cleared by resetPsgHotel while the pager
				// is still attached.
				if (talentRecommends != null && talentRecommends.size() >= 1) {
					indexDotsView_list_item_psg.setCurrent(position);
					final TalentRecommend talentRecommend = talentRecommends.get(position);
					final String themeName = talentRecommend.getThemeName();
					final int themeId = talentRecommend.getThemeId();
					// Selected position indexes nums, so it must be below ten.
					final String num = nums[position];
					tv_title_talentRecommends.setText(talentRecommend.getThemeName());
					tv_search_talentRecommends.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							MVTTools.setIF("11013");
							MVTTools.recordClickEvent("hotelListPage", "recommendhoteltop");
							InfoEvent event = new InfoEvent();
							event.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd",
									HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
							event.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd",
									HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
							event.put("hcty", mSearchParam.CityName);
							event.put("sthm", themeName);
							MVTTools.recordInfoEvent("hotelListPage", "recommendhoteltop", event);

							navigateToTalentRecommendList(themeId, themeName, num);
						}
					});
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		// Replaces any listener set on this pager by an earlier call.
		customViewPager_list_item_psg.setOnPageChangeListener(pageChangeListener);
	}
	/**
	 * Opens the theme-list activity for one theme, forwarding the search state, then sends the
	 * "recommendedlist" spot event, e.g. "recommendedlistone" for page 0.
	 */
	private void navigateToTalentRecommendList(int themeId, String themeName, String num) {

		// The activity receives the theme id twice: as "themeId" and as a one-element integer
		// list.
		List<Integer> talentRecomendIds = new ArrayList<Integer>();
		talentRecomendIds.add(themeId);
		Intent i = new Intent(mContext, HotelListTalentRecommendActivity.class);
		i.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		i.putExtra("themeName", themeName);
		i.putExtra("themeId", themeId);
		i.putExtra("hotelfilterinfo_area", areaInfo);
		i.putExtra("keywordinfo", hotelKeyword);
		i.putExtra("search_type", m_searchType);
		i.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
		i.putExtra("highindex", m_highindex);
		i.putExtra("lowindex", m_lowindex);
		i.putExtra("curSortType", m_curSortType);
		i.putExtra("hotelfilterinfo_left", leftInfos);
		i.putIntegerArrayListExtra("talentRecomendIds", (ArrayList<Integer>) talentRecomendIds);
		mContext.startActivity(i);
		EventReportTools.sendPageSpotEvent("hotelListPage", "recommendedlist" + num);

	}

	/**
	 * Finds every row view once and stores them in a ViewHolder set as the view tag;
	 * onListItemPopulate casts that tag back, so every row layout must pass through here.
	 */
	private void bindViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.hotel_detail_room_gift_iv = convertView.findViewById(R.id.hotel_detail_room_gift_iv);
		holder.hotel_listeitem_red_packet = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_red_packet);
		holder.hotel_listeitem_bargain = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_bargain);
		holder.hotel_listeitem_memberbargain = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_memberbargain);
		holder.hotel_listeitem_coupon = (TextView) convertView
				.findViewById(R.id.hotel_listeitem_coupon);
		holder.hotel_listitem_area_position = (TextView) convertView
				.findViewById(R.id.hotel_listitem_area_poisition);
		// 代金券显示
		holder.hotel_listitem_coupon_value = (TextView) convertView
				.findViewById(R.id.hotel_listitem_coupon_value);
		holder.hotel_listitem_image = (ImageView) convertView
				.findViewById(R.id.hotel_listitem_image);
		holder.hotel_list_img_frame = (FrameLayout) convertView
				.findViewById(R.id.hotel_list_img_frame);
		holder.hotel_listitem_name = (TextView) convertView
				.findViewById(R.id.hotel_listitem_name);
		holder.hotel_listitem_price = (TextView) convertView
				.findViewById(R.id.hotel_listitem_price);
		// 原主打房价
		holder.hotel_listitem_orginal_price = (TextView) convertView
				.findViewById(R.id.hotel_listitem_orginal_price);

		holder.hotel_listitem_price_symble = (TextView) convertView
				.findViewById(R.id.hotel_listitem_price_symble);
		holder.hotel_listitem_pricelayout = convertView
				.findViewById(R.id.hotel_listitem_pricelayout);
		holder.hotel_listitem_five_discount = (TextView) convertView
				.findViewById(R.id.hotel_listitem_five_discount);
		holder.hotel_listitem_starcode = (TextView) convertView
				.findViewById(R.id.hotel_listitem_starcode);
		holder.hotel_listitem_totalcomment = (TextView) convertView
				.findViewById(R.id.hotel_listitem_totalcomment);
		holder.hotel_unsign_tip = (TextView) convertView.findViewById(R.id.hotel_unsign_tip);
		holder.hotel_unsign_tip_layout = convertView.findViewById(R.id.hotel_unsign_tip_layout);
		holder.hotel_fullhouse_tip_layout = convertView
				.findViewById(R.id.hotel_fullhouse_tip_layout);
		holder.hotel_listitem_parking = convertView.findViewById(R.id.hotel_listitem_parking);
		holder.hotel_listitem_wifi = convertView.findViewById(R.id.hotel_listitem_wifi);
		holder.ll_hotel_listitem_tag_right = (LinearLayout) convertView
				.findViewById(R.id.ll_hotel_listitem_tag_right);
		holder.ll_hotel_listitem_tag_left = (LinearLayout) convertView
				.findViewById(R.id.ll_hotel_listitem_tag_left);
		holder.hotel_listitem_full_cut = (TextView) convertView
				.findViewById(R.id.hotel_listitem_full_cut);
		holder.hotel_listitem_lijian = (TextView) convertView
				.findViewById(R.id.hotel_listitem_lijian);
		holder.tv_hotel_listitem_themeName = (TextView) convertView
				.findViewById(R.id.tv_hotel_listitem_themeName);
		holder.hotel_old_list_label = (TextView) convertView.findViewById(R.id.hotel_old_list_label);
		// Groups the promotion label views in a fixed order; each entry is the view found above,
		// or null when the layout lacks it.
		holder.tagLayouts.add(holder.hotel_listeitem_bargain);
		holder.tagLayouts.add(holder.hotel_listeitem_memberbargain);
		holder.tagLayouts.add(holder.hotel_listitem_five_discount);
		holder.tagLayouts.add(holder.hotel_listitem_full_cut);
		holder.tagLayouts.add(holder.hotel_listeitem_red_packet);
		holder.tagLayouts.add(holder.hotel_listitem_lijian);
		holder.tagLayouts.add(holder.hotel_listeitem_coupon);
		
		holder.hotel_list_search_hour_room_price = (TextView) convertView.findViewById(R.id.hotel_list_search_hour_room_price);
		holder.hotel_list_search_hour_room_ll = (LinearLayout) convertView.findViewById(R.id.hotel_list_search_hour_room_ll);
		// The tag is what onListItemPopulate reads; a view without it would fail there.
		convertView.setTag(holder);
	}

	/**
	 * Cached child views of one row, so filling a recycled row avoids repeated lookups.
	 */
	private class ViewHolder {
		public LinearLayout hotel_list_search_hour_room_ll;
		public TextView hotel_list_search_hour_room_price;
		public TextView hotel_unsign_tip;
		public TextView hotel_listitem_name;
		public FrameLayout hotel_list_img_frame;
		public ImageView hotel_listitem_image;
		public TextView hotel_listitem_price;
		public TextView hotel_listitem_orginal_price;
		public TextView hotel_listitem_price_symble;
		public TextView hotel_listeitem_bargain;
		public TextView hotel_listeitem_red_packet;
		public TextView hotel_listeitem_memberbargain;
		public TextView hotel_listeitem_coupon;
		// 代金券内容
		public TextView hotel_listitem_coupon_value;
		public TextView hotel_listitem_starcode;
		public TextView hotel_listitem_totalcomment;
		public TextView hotel_listitem_area_position;
		public TextView hotel_listitem_full_cut;
		public TextView hotel_listitem_lijian;
		public TextView hotel_old_list_label;

		public TextView hotel_listitem_five_discount;
		public LinearLayout hotel_listeitem_tag_ly;
		public LinearLayout ll_hotel_listitem_tag_left, ll_hotel_listitem_tag_right;
		public View hotel_listitem_pricelayout;
		public View hotel_unsign_tip_layout;
		public View hotel_listitem_parking;
		public View hotel_listitem_wifi;

		public View hotel_fullhouse_tip_layout;
		// 推荐主题名称
		public TextView tv_hotel_listitem_themeName;
		// 礼券
		public View hotel_detail_room_gift_iv;
		/**
		 * Filled by bindViewHolder in this order: bargain, member bargain, five discount, full
		 * cut, red packet, lijian, coupon.
		 */
		public List<TextView> tagLayouts = new ArrayList<TextView>();
		/**
		 * Puts the optional views back to their default state before each binding: the price
		 * layout visible, the listed tips, labels and icons gone.
		 */
		public void resetView() {
			hotel_listitem_five_discount.setVisibility(View.GONE);
			hotel_listeitem_bargain.setVisibility(View.GONE);
			hotel_listeitem_memberbargain.setVisibility(View.GONE);
			hotel_listitem_pricelayout.setVisibility(View.VISIBLE);
			hotel_unsign_tip_layout.setVisibility(View.GONE);
			hotel_fullhouse_tip_layout.setVisibility(View.GONE);
			hotel_listitem_area_position.setVisibility(View.GONE);
			// 隐藏代金券
			hotel_listeitem_coupon.setVisibility(View.GONE);
			hotel_listitem_coupon_value.setVisibility(View.GONE);
			// 隐藏礼券
			hotel_detail_room_gift_iv.setVisibility(View.GONE);
			// 隐藏wifi和停车
			hotel_listitem_wifi.setVisibility(View.GONE);
			hotel_listitem_parking.setVisibility(View.GONE);
			// 原主推房价
			hotel_listitem_orginal_price.setVisibility(View.GONE);
			hotel_listitem_lijian.setVisibility(View.GONE);
			// 推荐主题名称
			tv_hotel_listitem_themeName.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the hour-room price, rounded, when the item asks for it; if the layout has the
	 * container but no price text, the container is hidden instead. Layouts without the container
	 * are left untouched.
	 */
	private void setListItemSearchHourRoom(ViewHolder holder, HotelListItem item) {
		if (holder.hotel_list_search_hour_room_ll != null) {
			// The shown value is the coupon-deducted hour price, e.g. 88.5 becomes "89" because
			// Math.round rounds halves up.
			if (item.isShowHourPrice()) {
				holder.hotel_list_search_hour_room_ll.setVisibility(View.VISIBLE);
				if (holder.hotel_list_search_hour_room_price != null) {
					holder.hotel_list_search_hour_room_price.setText(Math.round(item
							.getHourLowestPriceSubCoupon()) + "");
				} else {
					holder.hotel_list_search_hour_room_ll.setVisibility(View.GONE);
				}
			} else {
				holder.hotel_list_search_hour_room_ll.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Renders a prepared tag list into the layout through a TagView whose gray flag is set first.
	 */
	private void setListItemTags(LinearLayout tagLayout, boolean isGray, List<ProductTagInfo> tags) {
		TagView tagView = new TagView(mContext);
		tagView.setIsGray(isGray);
		HotelTagHelper.addTagsToLayout(tagView, tagLayout, tags);
	}

	/**
	 * Merges left and right tags before rendering; when the merged list is empty the layout
	 * becomes INVISIBLE, so it keeps its space.
	 */
	private void setListItemTags(LinearLayout tagLayout, boolean isGray,
			List<ProductTagInfo> leftTags, List<ProductTagInfo> rightTags) {
		// Parameters for packageTagInfos: 2 and the right-tag count, e.g. {2, 3} for three right
		// tags and {2, 0} when rightTags is null.
		int[] canShowParams = { 2, (rightTags == null ? 0 : rightTags.size()) };
		List<ProductTagInfo> tags = HotelTagHelper.packageTagInfos(canShowParams, leftTags, rightTags);
		if (tags.size() > 0) {
			setListItemTags(tagLayout, isGray, tags);
		} else {
			tagLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills one row from HotelList at the position, using the ViewHolder from the view tag; the
	 * work runs inside one try block.
	 */
	protected void onListItemPopulate(View v, int position) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Clears leftovers from the item this view showed before.
		holder.resetView();
		HotelListItem item = mSearchResponse.HotelList.get(position);
		// Any exception is logged and the rest of the row stays as it was when the exception
		// occurred, so the list keeps scrolling.
		try {
			if (mShowImage) {
				imageLoader.displayImage(item.getPicUrl(), holder.hotel_listitem_image, options);
				holder.hotel_list_img_frame.setVisibility(View.VISIBLE);
			} else {
				holder.hotel_list_img_frame.setVisibility(View.GONE);
			}
			boolean isDiscountHotel = false;
			boolean isFullCutHotel = false;
			boolean isLM = false;
			holder.hotel_listeitem_bargain.setVisibility(View.GONE);
			holder.hotel_listeitem_memberbargain.setVisibility(View.GONE);
			holder.hotel_listitem_five_discount.setVisibility(View.GONE);
			holder.hotel_listitem_full_cut.setVisibility(View.GONE);
			// An item counts as last-minute when its description equals the hotel_list_lastminute
			// string exactly.
			if (!TextUtils.isEmpty(item.getLastMinutesDesp())
					&& mContext.getString(R.string.hotel_list_lastminute).equals(
							item.getLastMinutesDesp())) {
				isLM = true;
			}
			if (item.isDiscountHotel()) {
				isDiscountHotel = true;
			}
			if (item.getnDiscount() > 0) {
			}
			if (item.isFullCutHotel()) {
				isFullCutHotel = true;
			}
			// Left and right tag layouts each get their own list here, unlike the merged rendering
			// used on carousel pages.
			setListItemTags(holder.ll_hotel_listitem_tag_left, false, item.getLeftTagInfos());
			setListItemTags(holder.ll_hotel_listitem_tag_right, false, item.getRightTagInfos());
			// Same test as getView, so the carousel part is shown only in the view inflated with
			// the carousel layout.
			if (getCount() > 1 && isShowPSGMoreHotel(position)) {
				v.findViewById(R.id.psgHotelView).setVisibility(View.VISIBLE);
				v.findViewById(R.id.psgHotelView_line).setVisibility(View.VISIBLE);
				getPSGItemView(v);
			} else {
				// Plain rows lack psgHotelView, so the lookup is checked for null before hiding.
				if (v.findViewById(R.id.psgHotelView)!=null) {
					v.findViewById(R.id.psgHotelView).setVisibility(View.GONE);
					v.findViewById(R.id.psgHotelView_line).setVisibility(View.GONE);
				}
			}
			if (holder.hotel_old_list_label != null) {
				HotelTagHelper.showActivityTags(holder.hotel_old_list_label,
						item.getActivityTags());
			}
			holder.hotel_listitem_name.setText(item.getHotelName());
			// 展示hotel的推荐主题
			List<RecommendReason> recommendReasons = item.getRecommendReasons();
			// Only the first recommend reason's theme name is shown, and only when non-empty.
			if (recommendReasons != null && recommendReasons.size() > 0
					&& StringUtils.isNotEmpty(recommendReasons.get(0).getThemeName())) {
				holder.tv_hotel_listitem_themeName.setVisibility(View.VISIBLE);
				holder.tv_hotel_listitem_themeName.setText(recommendReasons.get(0).getThemeName());
			} else {
				holder.tv_hotel_listitem_themeName.setVisibility(View.GONE);
			}
			// The displayed price depends on the response flag: coupon-deducted when
			// isShowSubCouponPrice, list price otherwise.
			double showLowestPrice = -1;
			if (mSearchResponse.isShowSubCouponPrice()) {
				showLowestPrice = item.getLowestPriceSubCoupon();

			} else {
				showLowestPrice = item.getLowestPrice();

			}
			
			// Hour price runs before the main price; both read the same item but set separate
			// views.
			setListItemSearchHourRoom(holder,item);
			showHotelLowestPrice(holder, item, showLowestPrice);
			// The struck-through original price appears only for full-cut, discount, last-minute
			// search or last-minute items, and only when it exceeds the shown price, e.g. 400
			// against 320 shows "400" crossed out.
			if ((isFullCutHotel || isDiscountHotel || mSearchParam.isLMHotelSearch() || isLM)
					&& item.getLmOriPrice() > 0 && item.getLmOriPrice() > showLowestPrice) {
				holder.hotel_listitem_orginal_price.setText(mContext.getPriceString(
						HotelUtils.doubleToInt(item.getLmOriPrice()), item.getCurrency()));
				holder.hotel_listitem_orginal_price.setVisibility(View.VISIBLE);
				holder.hotel_listitem_orginal_price.getPaint().setFlags(
						holder.hotel_listitem_orginal_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// Apartments pass true here so the star text follows the apartment mapping; null hides
			// the view.
			String sstar = HotelUtils.getStarLevelByCode(item.isApartment(), item.getNewStarCode());
			if (sstar != null) {
				holder.hotel_listitem_starcode.setVisibility(View.VISIBLE);
				holder.hotel_listitem_starcode.setText(sstar);
			} else {
				holder.hotel_listitem_starcode.setVisibility(View.GONE);
			}
			// Same rating rules as on carousel pages: comment point text first, otherwise a
			// rounded-up percent of good to total comments, otherwise the noevaluate text.
			if (item.getCommentPoint() != null) {
				if (item.getCommentPoint().trim().equals("")) {
					holder.hotel_listitem_totalcomment.setText("");
				} else {
					holder.hotel_listitem_totalcomment.setText(item.getCommentPoint() + "%推荐");
				}
			} else {
				// With zero total comments the count division is skipped and the noevaluate text
				// is set.
				if (item.getTotalCommentCount() > 0) {
					float temp = (float) (HotelUtils.convertToDouble(item.getGoodCommentCount(), 0) / HotelUtils
							.convertToDouble(item.getTotalCommentCount(), 0));
					int percent = new BigDecimal(temp * 100).setScale(0, BigDecimal.ROUND_UP)
							.intValue();
					if (percent > 0) {
						holder.hotel_listitem_totalcomment.setVisibility(View.VISIBLE);
						holder.hotel_listitem_totalcomment.setText(String.format(
								mContext.getString(R.string.hotel_list_comment), percent));
					} else {
						holder.hotel_listitem_totalcomment.setText(mContext.getResources()
								.getString(R.string.noevaluate));
					}
				} else {
					holder.hotel_listitem_totalcomment.setText(mContext.getResources().getString(
							R.string.noevaluate));
				}
			}

			// These three helpers fill the area text, coupon labels and facility icons after
			// resetView hid them.
			showHotelAreaPosition(holder, item);

			showCouponView(holder, item);
			setHotelFacility(item.getHotelFacilityCode(), holder);
			if (!TextUtils.isEmpty(item.getHotelGiftDesp())) {
				holder.hotel_detail_room_gift_iv.setVisibility(View.VISIBLE);
			} else {
				holder.hotel_detail_room_gift_iv.setVisibility(View.GONE);
			}

			// The red-packet label needs both the response flag and a positive per-item amount.
			if (mSearchResponse.isHasHongbao()) {
				int hotelHongbao = item.getHongbao();
				if (hotelHongbao > 0) {
					holder.hotel_listeitem_red_packet.setVisibility(View.VISIBLE);
				} else {
					holder.hotel_listeitem_red_packet.setVisibility(View.GONE);
				}
			} else {
				holder.hotel_listeitem_red_packet.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// The message is empty; the exception itself carries the detail.
			LogWriter.logException(TAG, "", e);
		}
	}

	/**
	 * Returns the Chinese name of the first non-null filter with typeId 5, or "" when there are no
	 * filters or no match.
	 */
	private String getSearchBusinessArea() {
		List<HotelFilterInfo> filterInfo = mSearchParam.getFilterInfos();
		if (filterInfo == null || filterInfo.size() < 1) {
			return "";
		} else {
			for (int i = 0; i < filterInfo.size(); i++) {
				// Scans in order, so with several matching filters the earliest wins.
				if (filterInfo.get(i) != null && 5 == filterInfo.get(i).typeId) {
					return filterInfo.get(i).nameCn;
				}
			}
		}
		return "";
	}

	/**
	 * Builds text like "距离<place>1.5公里"; returns "" for a non-positive distance.
	 */
	private String getDistanceWithHotel(ViewHolder holder, HotelListItem item) {
		String distance = "";
		// Division by 1000.0 keeps fractions, so this is true for any positive distance.
		if (item.getDistance() / 1000.0 > 0) {
			// Distances above 100 become kilometres with one decimal: 1534 gives round(15.34)=15,
			// then 1.5, so "1.5公里"; 100 or less stays in metres, e.g. "80米".
			String distance1 = item.getDistance() > 100 ? Math
					.round(item.getDistance() / 100.0) / 10.0
					+ "公里" : item.getDistance() + "米";
			String distance2 = "";
			// The place name comes first from a keyword whose filter typeId is 6, then from an
			// area tag whose typeId is 6, then from the item's own distance name; with none it is
			// just "距离".
			if (hotelKeyword != null && hotelKeyword.getHotelFilterInfo() != null
					&& 6 == hotelKeyword.getHotelFilterInfo().getTypeId()) {
				distance2 = "距离" + hotelKeyword.getName();
			} else if (areaInfo != null && areaInfo.getTag() != null
					&& 6 == ((HotelFilterInfo) areaInfo.getTag()).getTypeId()) {
				distance2 = "距离" + ((HotelFilterInfo) areaInfo.getTag()).getNameCn();
			} else if (!TextUtils.isEmpty(item.getDistanceName())) {
				distance2 = "距离" + item.getDistanceName();
			} else {
				distance2 = "距离";
			}

			// A prefix longer than ten characters is cut to its first nine plus "...", then the
			// distance is appended.
			if (distance2.length() > 10) {
				distance = distance2.substring(0, 9) + "..." + distance1;
			} else {
				distance = distance2 + distance1;
			}
		}
		return distance;
	}

	/**
	 * Stores the keyword and area used by the distance label and forwarded by both navigation
	 * methods; either may be null.
	 */
	public void setSugAreaData(HotelKeyword hotelKeyword, HotelSearchChildDataInfo areaInfo) {
		this.hotelKeyword = hotelKeyword;
		this.areaInfo = areaInfo;
	}

	/**
	 * Stores sort, range and filter state so the started activities receive it as extras.
	 */
	public void setSearchCriterias(int m_searchType, int m_currentSortTypeIndex, int m_highindex,
			int m_lowindex, int m_curSortType, ArrayList<HotelSearchChildDataInfo> leftInfos) {
		this.m_searchType = m_searchType;
		this.m_currentSortTypeIndex = m_currentSortTypeIndex;
		this.m_highindex = m_highindex;
		this.m_lowindex = m_lowindex;
		this.m_curSortType = m_curSortType;
		this.leftInfos = leftInfos;
	}

	/**
	 * Chooses the area line text; ellipsis defaults to END and is changed to MIDDLE only for new
	 * recall reasons of type 2.
	 */
	private void showHotelAreaPosition(ViewHolder holder, HotelListItem item) {
		String areaPoiContent = "";
		holder.hotel_listitem_area_position.setEllipsize(TextUtils.TruncateAt.END);
		// In new recall mode the text comes only from the item's recall reason; no reason leaves
		// the line hidden.
		if (mSearchResponse.isUseNewRecallReason()) {
			NewRecallReason tempReason = item.getNewRecallReason();
			if (tempReason != null) {
				areaPoiContent = tempReason.content;
				if (2 == tempReason.type) {
					holder.hotel_listitem_area_position.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				}
			}
		} else {
			// When the search is not positioning, district and business area are used, falling
			// back to district plus the searched business-area filter.
			if (!mSearchParam.isPositioning()) {
				String hotleArea = getHotelArea(holder, item);
				if (StringUtils.isEmpty(hotleArea)) {
					if (StringUtils.isEmpty(item.getDistrictName())) {
						areaPoiContent = getSearchBusinessArea();
					} else {
						areaPoiContent = item.getDistrictName() + " " + getSearchBusinessArea();
					}
				} else {
					areaPoiContent = hotleArea;
				}
			}
			// A non-empty distance text replaces whatever area text was chosen, including when
			// positioning gave none.
			String distanceWithHotel = getDistanceWithHotel(holder, item);
			if (StringUtils.isNotEmpty(distanceWithHotel)) {
				areaPoiContent = distanceWithHotel;
			}
		}
		// Empty text hides the view rather than showing a blank line.
		if (StringUtils.isNotEmpty(areaPoiContent)) {
			holder.hotel_listitem_area_position.setText(areaPoiContent);
			holder.hotel_listitem_area_position.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_listitem_area_position.setVisibility(View.GONE);
		}

	}

	/**
	 * Joins district and business area with a space, e.g. "A" and "B" give "A B"; if only one is
	 * set it is returned alone, and "" when both are empty.
	 */
	private String getHotelArea(OldHotelListAdapter.ViewHolder holder, HotelListItem item) {
		String text = "";
		if (!TextUtils.isEmpty(item.getBusinessAreaName())
				|| !TextUtils.isEmpty(item.getDistrictName())) {
			if (TextUtils.isEmpty(item.getBusinessAreaName())) {
				text = item.getDistrictName();
			} else {
				if (TextUtils.isEmpty(item.getDistrictName())) {
					text = item.getBusinessAreaName();
				} else {
					text = item.getDistrictName() + " " + item.getBusinessAreaName();
				}

			}
		} else {
			text = "";
		}
		return text;
	}

	/**
	 * Hides the price block when the list price is zero or less, even if showLowestPrice is
	 * positive, and shows the unsigned tip or the full-house layout instead.
	 */
	private void showHotelLowestPrice(ViewHolder holder, HotelListItem item, double showLowestPrice) {
		// Unsigned hotels get "暂无报价" in the unsigned tip; others show the full-house layout.
		if (item.getLowestPrice() <= 0) {
			holder.hotel_listitem_pricelayout.setVisibility(View.GONE);
			holder.ll_hotel_listitem_tag_right.setVisibility(View.GONE);
			if (item.isUnsigned()) {
				holder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
				holder.hotel_unsign_tip.setText("暂无报价");
			} else {
				holder.hotel_unsign_tip_layout.setVisibility(View.GONE);
				holder.hotel_fullhouse_tip_layout.setVisibility(View.VISIBLE);
			}
		} else {
			// A positive price shows the currency symbol and the rounded display price; unsigned
			// hotels also get the "参考价格" tip.
			holder.hotel_listitem_price_symble
					.setText(getPriceSymble(item.getCurrency()));
			holder.hotel_listitem_price.setText(Math.round(showLowestPrice) + "");
			holder.hotel_listitem_pricelayout.setVisibility(View.VISIBLE);
			if (item.isUnsigned()) {
				holder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
				holder.hotel_unsign_tip.setText("参考价格");
			} else {
				holder.hotel_unsign_tip_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * In coupon-deducted mode only the coupon label can show; otherwise a positive coupon shows
	 * label and formatted amount, zero shows the label alone, and a negative value hides both.
	 */
	private void showCouponView(ViewHolder holder, HotelListItem item) {
		if (mSearchResponse.isShowSubCouponPrice()) {
			ShowSubCouponPriceView(holder, item);
		} else {
			// For example coupon 30 shows the price_pattern text for 30, 0 shows just the label,
			// and -1 hides both.
			int coupon = item.getCoupon();
			if (coupon > 0) {
				holder.hotel_listeitem_coupon.setVisibility(View.VISIBLE);
				holder.hotel_listitem_coupon_value.setVisibility(View.VISIBLE);
				holder.hotel_listitem_coupon_value.setText(String.format(
						mContext.getString(R.string.price_pattern), coupon));
			} else if (coupon > -1) {
				holder.hotel_listeitem_coupon.setVisibility(View.VISIBLE);
				holder.hotel_listitem_coupon_value.setVisibility(View.GONE);
			} else {
				holder.hotel_listeitem_coupon.setVisibility(View.GONE);
				holder.hotel_listitem_coupon_value.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The label shows for any coupon of zero or more and the amount view is always hidden in this
	 * mode.
	 */
	private void ShowSubCouponPriceView(ViewHolder holder, HotelListItem item) {

		int coupon = item.getCoupon();
		if (coupon >= 0) {
			holder.hotel_listeitem_coupon.setVisibility(View.VISIBLE);
			holder.hotel_listitem_coupon_value.setVisibility(View.GONE);
		} else {
			holder.hotel_listeitem_coupon.setVisibility(View.GONE);
			holder.hotel_listitem_coupon_value.setVisibility(View.GONE);

		}

	}

	/**
	 * Sets the wifi and parking icons from facility bits: 0x1 or 0x2 shows wifi, 0x10 or 0x20
	 * shows parking; e.g. 0x12 shows both and 0 hides both.
	 */
	private void setHotelFacility(int facility, ViewHolder holder) {
		if (((facility & 1) > 0) || ((facility & 2) > 0)) {
			holder.hotel_listitem_wifi.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_listitem_wifi.setVisibility(View.GONE);
		}
		if (((facility & 0x10) > 0) || ((facility & 0x20) > 0)) {
			holder.hotel_listitem_parking.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_listitem_parking.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides whether the given position is the carousel row; a last-minute search, no themes, or
	 * no hotel in the first theme gives false for all positions.
	 */
	private boolean isShowPSGMoreHotel(int position) {
		if (mSearchParam.isLMHotelSearch()) {// 如果是临房类型 不显示推荐列表
			return false;
		}
		// Only the first theme's hotel list is checked here; other themes are assumed to have at
		// least one hotel when their pages are built.
		if (talentRecommends == null || talentRecommends.size() == 0) {
			return false;
		}
		if (talentRecommends.get(0).getpSGHotelInfos() == null
				|| talentRecommends.get(0).getpSGHotelInfos().size() == 0) {
			return false;
		}
		// With more than eight hotels the recommendation row is at position 8, the ninth row. With
		// eight or fewer hotels it is the last row. For example, with 5 hotels it is at position 4.
		if (mSearchResponse.getHotelList().size() > 8) {
			if (position == 8) {
				return true;
			} else {
				return false;
			}
		} else {
			if (position == mSearchResponse.getHotelList().size() - 1) {
				return true;
			} else {
				return false;
			}
		}

	}

}
