/*
 * Shows the hotels of one search response as swipeable cards in a ViewPager. newInstance packs the
 * response, the selected index and a card cap into the arguments, and onCreate reads them back.
 * onCreateView then builds a CardPagerAdapter, which inflates and fills every card at once.
 * setData's keyword, area, filter and pointing values are read only while those cards are built,
 * so setting them later does not change cards that already exist. Page selection, card taps and
 * the close button are passed to the OnItemClickListener set through setMapItemListener, and are
 * dropped while it is null.
 */
package com.velralio.hotel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotelListMapItemFragment extends PluginBaseNetFragment<IResponse<?>> {

	private List<HotelFilterInfo> filterInfo;

	private List<HotelSearchChildDataInfo> areaInfos;

	private HotelKeyword hotelKeyword;

	/**
	 * Only used as an input to HotelSearchUtils.getNonApiRecallReason when the response does not
	 * use the new recall reason.
	 */
	private boolean isPointing;

	/**
	 * Page shown first once the adapter is set.
	 */
	private int hotelIndex;

	/**
	 * Upper bound on the number of cards, before the cut at the first recommended hotel.
	 */
	private int maxSize;

	/**
	 * Card currently being inflated; the view fields below are looked up inside it, so after the
	 * adapter is built they all point into the last card.
	 */
	private View cardView;
	private TextView hotelName;
	private TextView hotelScore;
	private TextView hotelComment;
	private TextView hotelStar;
	private TextView hotelScoreSymbol;
	private TextView hotelCurrency;
	private TextView hotelPriceQi;
	private TextView hotelLowestPrice;
	private TextView recallReason;
	private ImageView hotelImg;
	private ImageView close;
	private ViewPager viewPager;
	private View contentView;

	/**
	 * May be null; every callback checks it before calling.
	 */
	private OnItemClickListener cardClickListener;

	private HotelListResponse searchResponse;
	private RelativeLayout cardRoot;

	/**
	 * The response travels through the Bundle as a Serializable, so the fragment works on its own
	 * deserialized copy once onCreate reads it.
	 */
	public static HotelListMapItemFragment newInstance(HotelListResponse searchResponse, int selectHotelIndex, int currentHotelCount) {
		HotelListMapItemFragment fragment = new HotelListMapItemFragment();
		Bundle args = new Bundle();
		args.putSerializable("searchResponse", searchResponse);
		args.putInt("hotelIndex", selectHotelIndex);
		args.putInt("maxSize", currentHotelCount);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments the fields keep their defaults: a null response and both ints at zero.
		if (args != null) {
			searchResponse = (HotelListResponse) args.getSerializable("searchResponse");
			hotelIndex = args.getInt("hotelIndex");
			maxSize = args.getInt("maxSize");
		}
	}

	public void setData(boolean isPointing, HotelKeyword hotelKeyword, List<HotelSearchChildDataInfo> areaInfos, List<HotelFilterInfo> filterInfo) {
		this.isPointing = isPointing;
		this.hotelKeyword = hotelKeyword;
		this.areaInfos = areaInfos;
		this.filterInfo = filterInfo;
	}

	/**
	 * Builds every card view in the constructor, so paging only attaches and detaches existing
	 * views and never rebinds data.
	 */
	public class CardPagerAdapter extends PagerAdapter {
		/**
		 * 根据卡片数量创建view
		 */
		List<View> views = new ArrayList<View>();
		int size = 0;

		public CardPagerAdapter() {
			// Takes the smaller of the list size and maxSize, e.g. 25 hotels with maxSize 20 gives
			// 20 cards.
			size = searchResponse.getHotelList().size() > maxSize ? maxSize : searchResponse.getHotelList().size();
			views.clear();
			for (int i = 0; i < size; i++) {
				// Cards stop at the first recommended hotel, e.g. a recommended hotel at position
				// 3 leaves cards 0 to 2 only; getCount uses views.size(), which matches this cut.
				if (searchResponse.getHotelList().get(i).isRecommendHotel()) {
					size = i;
					break;
				}

				// cardView and the view fields are shared and rewritten for each card. initView,
				// setViewData and initListener must run in this order before the next inflate, or
				// they would fill the wrong card.
				cardView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_list_map_item_info, null);
				initView();
				setViewData(searchResponse.getHotelList().get(i));
				initListener();
				views.add(cardView);
			}
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the card view itself, which instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt view is reused each time, so destroyItem must remove it before it
			// can be added again.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.hotel_list_map_card, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.hotel_list_map_card_viewpager);
		CardPagerAdapter adapter = new CardPagerAdapter();
		// Keeps up to three cards on each side of the current one attached.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(hotelIndex);
		// The cast relies on the pager's parent in the layout being a LinearLayout; the 18 dp side
		// margins are converted to pixels for the current screen.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		params.leftMargin = HotelUtils.dip2px(getActivity(), 18);
		params.rightMargin = HotelUtils.dip2px(getActivity(), 18);
		viewPager.setLayoutParams(params);
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// The page index equals the hotel's position in getHotelList, because cards are
				// built from position 0 in list order.
				if (cardClickListener != null) {
					cardClickListener.markSelectedHotel(index);
				}

			}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		};
		if(pageChangeListener instanceof ViewPager.OnPageChangeListener){
			// The listener is wrapped in OnPageChangeListenerAgent together with the package name
			// and the pager.
			viewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener,"com.velralio.android.hotel",viewPager));
		}else{
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
		return contentView;
	}

	public void setMapItemListener(OnItemClickListener cardClickListener) {
		this.cardClickListener = cardClickListener;

	}

	/**
	 * Looks up the card's widgets inside the current cardView.
	 */
	private void initView() {

		hotelImg = (ImageView) cardView.findViewById(R.id.hotel_list_map_item_info_img);
		hotelName = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_name);
		hotelScore = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_score);
		hotelScoreSymbol = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_score_symbol);
		hotelComment = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_comment);
		hotelStar = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_star);
		hotelCurrency = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_currency);
		hotelPriceQi = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_qi);
		hotelLowestPrice = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_lowestprice);
		recallReason = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_recallreason);
		close = (ImageView) cardView.findViewById(R.id.hotel_list_map_item_info_close);
		cardRoot = (RelativeLayout) cardView.findViewById(R.id.hotel_list_map_item_info_root);
	}

	private void setViewData(HotelListItem hotel) {
		ImageLoader.getInstance().displayImage(hotel.getPicUrl(), hotelImg, HotelProductHelper.getImageOptionsDefault());
		hotelName.setText(hotel.getHotelName());
		// Score, comment and symbol show only when the score is non-null and not zero and the
		// description is non-empty; for example, a description "Good" with main tag "Quiet" shows
		// "Good-Quiet".
		if (hotel.getCommentScore() != null&&HotelUtils.isNotEmpty(hotel.getCommentDes())&&hotel.getCommentScore().compareTo(BigDecimal.ZERO) != 0) {
			hotelScore.setVisibility(View.VISIBLE);
			hotelComment.setVisibility(View.VISIBLE);
			hotelScoreSymbol.setVisibility(View.VISIBLE);
			hotelScore.setText(hotel.getCommentScoreString().toString());
			if(HotelUtils.isNotEmpty(hotel.getCommentMainTag())){
				hotelComment.setText(hotel.getCommentDes()+"-"+hotel.getCommentMainTag());
			}else{
				hotelComment.setText(hotel.getCommentDes());
			}
		} else {
			hotelComment.setVisibility(View.GONE);
			hotelScore.setVisibility(View.GONE);
			hotelScoreSymbol.setVisibility(View.GONE);
		}
		// 由星级code获取到星级，并展示星级
		String star = HotelUtils.getStarLevelByCode(hotel.isApartment(), hotel.getNewStarCode());
		if (HotelUtils.isNotEmpty(star)) {
			hotelStar.setVisibility(View.VISIBLE);
			hotelStar.setText(star);
		} else {
			hotelStar.setVisibility(View.GONE);
		}

		// A price of zero or less hides the currency and suffix and shows grey 16 sp text, one
		// label for unsigned hotels and another for all other hotels.
		if (hotel.getLowestPrice() <= 0) {
			hotelCurrency.setVisibility(View.GONE);
			hotelPriceQi.setVisibility(View.GONE);
			hotelLowestPrice.setTextSize(16f);
			hotelLowestPrice.setText(hotel.isUnsigned() ? "未签约" : "售完");
			hotelLowestPrice.setTextColor(Color.parseColor("#cccccc"));
		} else {
			hotelCurrency.setVisibility(View.VISIBLE);
			hotelPriceQi.setVisibility(View.VISIBLE);
			// 最低价
			String lowestPrice = String.valueOf(HotelUtils.doubleToInt(searchResponse.isShowSubCouponPrice() ? hotel.getLowestPriceSubCoupon() : hotel.getLowestPrice()));
			hotelLowestPrice.setText(lowestPrice);
			hotelCurrency.setText(getPriceSymble(hotel.getCurrency()));
			hotelLowestPrice.setTextSize(20f);
			hotelLowestPrice.setTextColor(Color.parseColor("#ff5555"));
		}
		showHotelRecallReason(hotel);
	}

	/**
	 * Maps null to "", exactly "HKD" to "HK$", and "RMB" in any letter case to the yen sign; any
	 * other code, such as "USD", is returned as is.
	 */
	public String getPriceSymble(String priceSymble) {
		if (priceSymble == null) {
			priceSymble = "";
		} else if ("HKD".equals(priceSymble)) {
			priceSymble = "HK$";
		} else if ("RMB".equals(priceSymble.toUpperCase())) {
			priceSymble = "\u00a5";
		}

		return priceSymble;
	}

	/**
	 * Takes the text from the hotel's NewRecallReason when the response uses new recall reasons,
	 * and otherwise computes it from this fragment's keyword, area and filter data; the view is
	 * hidden when the text is empty.
	 */
	private void showHotelRecallReason(HotelListItem hotel) {
		String content = "";
		// Long reasons are cut with an ellipsis at the end.
		recallReason.setEllipsize(TextUtils.TruncateAt.END);

		if (searchResponse.isUseNewRecallReason()) {
			NewRecallReason reason = hotel.getNewRecallReason();
			if (reason != null) {
				content = reason.content;
			}

		} else {
			content = HotelSearchUtils.getNonApiRecallReason(hotel, isPointing, filterInfo, hotelKeyword, areaInfos);
		}
		if (HotelUtils.isNotEmpty(content)) {
			recallReason.setText(content);
			recallReason.setVisibility(View.VISIBLE);
		} else {
			recallReason.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds the tap and close handlers for the card being built.
	 */
	private void initListener() {
		View.OnClickListener cardRootClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reports the pager's current item, not the position this card was built for.
				if (cardClickListener != null)
					cardClickListener.gotoHotelDetails(viewPager.getCurrentItem());
			}
		};
		if(cardRootClickListener instanceof View.OnClickListener){
			// Both handlers are wrapped in OnClickListenerAgent with the package name before being
			// set.
			cardRoot.setOnClickListener(new OnClickListenerAgent(cardRootClickListener,"com.velralio.android.hotel"));
		}else{
			cardRoot.setOnClickListener(cardRootClickListener);
		}
		
		View.OnClickListener closeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (cardClickListener != null)
					cardClickListener.closeItemCard();
			}
		};
		if(closeClickListener instanceof View.OnClickListener){
			close.setOnClickListener(new OnClickListenerAgent(closeClickListener,"com.velralio.android.hotel"));
		}else{
			close.setOnClickListener(closeClickListener);
		}
		
	}

	/**
	 * Left empty; the content view is built in onCreateView.
	 */
	protected void initContentView() {

	}

	@Override
	protected void onTabRestart() {

	}

	/**
	 * Receives a hotel index for detail navigation and for marking the selection, and a signal to
	 * close the card view.
	 */
	public interface OnItemClickListener {
		public void gotoHotelDetails(int index);

		public void markSelectedHotel(int index);

		public void closeItemCard();
	}
}
