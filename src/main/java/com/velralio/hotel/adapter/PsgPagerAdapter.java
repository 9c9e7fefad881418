/*
 * Shows personalised recommendation themes as ViewPager pages, each page showing the first hotel
 * of a TalentRecommend. The constructor and setDataNotify both call build(), which fills one page
 * view per position. Existing views are rebound with new data, and new views are inflated only for
 * positions past those already built. instantiateItem and destroyItem then just add and remove
 * these prebuilt views. getView inflates or reuses a page, and setDataToView fills in the image,
 * reason, capped name width, price or status tip, star, comment score, comment count and tags.
 * Tapping a page reports the theme id, theme name and hotel to the registered
 * OnPsgNavigate2DetailPsgListener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * @Description: 个性化推荐ViewPager Adapter
 * 
 */

public class PsgPagerAdapter extends PagerAdapter {

	private Context context;

	private List<TalentRecommend> talentRecommends;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private OnPsgNavigate2DetailPsgListener navigate;

	private boolean isShowSubCouponPrice;// true显示减去优惠券后的最低价，false显示原最低价。

	private int parentWidth;//父控件的最大宽度，用于计算酒店名称的宽度。
	public PsgPagerAdapter(Context context,
			List<TalentRecommend> talentRecommends, boolean isShowSubCouponPrice) {
		this.context = context;
		this.talentRecommends = talentRecommends;
		this.isShowSubCouponPrice = isShowSubCouponPrice;
		this.inflater = LayoutInflater.from(context);
		// Space the hotel name may use on a page: the screen width less 40dp. setDataToView
		// subtracts the label width from this before capping the name.
		this.parentWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(context, 40.0F);
		// Field initializers run before the constructor body, including the view arrays and image
		// options declared further down, so the first pages can be built here.
		build();
	}

	/**
	 * Rebinds in place: existing pages keep their positions and get new data, and only extra
	 * positions get new views. notifyDataSetChanged comes after build so the pager sees finished
	 * pages.
	 */
	public void setDataNotify(List<TalentRecommend> talentRecommends) {
		this.talentRecommends = talentRecommends;
		build();
		notifyDataSetChanged();
	}

	public void setOnPsgNavigate2DetailPsgListener(
			OnPsgNavigate2DetailPsgListener navigate) {
		this.navigate = navigate;
	}

	@Override
	public int getCount() {
		return talentRecommends.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the View itself, because instantiateItem returns the view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returns the prebuilt view instead of inflating one, so build must have filled
		// psgViewList for every position below getCount.
		View psgView = psgViewList.get(position);
		container.addView(psgView);
		return psgView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in psgViewList, so a later instantiateItem adds the
		// same instance again.
		container.removeView(psgViewList.get(position));
	}

	/**
	 * Every page view created so far, keyed by position. The pool only grows, so after the list
	 * shrinks the extra views stay here with their old data.
	 */
	private SparseArray<View> psgViewPool = new SparseArray<>();
	/**
	 * Views handed to the pager, keyed by position; build stores the same instances here as in
	 * psgViewPool.
	 */
	private SparseArray<View> psgViewList = new SparseArray<>();
	/**
	 * 根据talentRecommends建立或复用各页的View，避免每次滑动都重新创建View。
	 * 已有的View重新绑定数据，超出已有数量的位置新建View并放入缓存。
	 */
	private void build() {
		int viewPoolSize = psgViewPool.size();
		int realViewSize = talentRecommends.size();
		// Highest position that already has a pooled view. It is -1 on the first build, so every
		// position gets a new view.
		int recyleAddIndex = viewPoolSize - 1;
		// True only when the new list is longer than the pool.
		boolean isRecyleAdd = viewPoolSize < realViewSize;
		for (int index = 0; index < realViewSize; index++) {
			View view;
			// Example: with a pool of 2 and 3 recommendations, positions 0 and 1 take the else
			// branch and are rebound, while position 2 is inflated and pooled. When the list keeps
			// its size or shrinks, every position is rebound.
			if (isRecyleAdd && recyleAddIndex < index) {
				view = getView(index, null);
				psgViewPool.put(index, view);
			} else {
				view = psgViewPool.get(index);
				getView(index, view);
			}

			// Only newly inflated views are recorded, because reused positions already map to that
			// same view here.
			if (recyleAddIndex < index) {
				psgViewList.put(index, view);
			}
		}
	}
	/**
	 * 初始化ViewPager中的ViewItem
	 * @param positon 需要初始化的View的数据的位置
	 * @param convertView 复用的View，如果为空则为该View新建一个View。
     * @return 绑定好数据的View
     */
	private View getView(final int positon, View convertView) {
		PagerHolder holder;
		// A reused view carries the PagerHolder set as its tag when it was inflated, so the
		// findViewById lookups run once per page.
		if (convertView == null) {
			holder = new PagerHolder();
			convertView = inflater.inflate(
					R.layout.hotel_list_recommend_viewpager_item, null);
			bindViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PagerHolder) convertView.getTag();
		}

		final TalentRecommend talentRecommend = talentRecommends.get(positon);
		setDataToView(holder, talentRecommend);
		return convertView;
	}

	private void bindViewHolder(PagerHolder holder, View convertView) {
		holder.recommend_hotel_navigate = convertView;
		holder.recommend_hotel_tag = (LinearLayout) convertView
				.findViewById(R.id.ll_recommend_tag_layout);
		holder.recommend_hotel_label = (TextView) convertView
				.findViewById(R.id.hotel_list_label);
		holder.recommend_hotel_img = (RoundedImageView) convertView
				.findViewById(R.id.img_recommend_hotel_item);
		holder.recommend_hotel_reason = (TextView) convertView
				.findViewById(R.id.tv_reason_recommend_hotel_item);
		holder.recommend_hotel_name = (TextView) convertView
				.findViewById(R.id.tv_hotelname_recommend_hotel_item);
		holder.recommend_hotel_hashouse = (LinearLayout) convertView
				.findViewById(R.id.layout_recommend_hashouse_tip);
		holder.recommend_hotel_fullhouse_layout = (LinearLayout) convertView
				.findViewById(R.id.layout_recommend_fullhouse_tip);
		holder.recommend_hotel_fullhousetip = (TextView) convertView
				.findViewById(R.id.tv_recommend_fullhouse_tip);
		holder.recommend_hotel_price = (TextView) convertView
				.findViewById(R.id.tv_price_recommend_hotel_item);
		holder.recommend_hotel_star = (TextView) convertView
				.findViewById(R.id.tv_star_recommend_hotel_item);
		holder.recommend_hotel_commentDes = (TextView) convertView
				.findViewById(R.id.tv_commentDes_recommend_hotel_item);
		holder.recommend_hotel_commentScore = (TextView) convertView
				.findViewById(R.id.tv_commentScore_recommend_hotel_item);
		holder.recommend_hotel_commentScore_fen = (TextView) convertView
				.findViewById(R.id.tv_commentScore_fen_recommend_hotel_item);
		holder.recommend_hotel_rate = (TextView) convertView
				.findViewById(R.id.tv_rate_recommend_hotel_item);
	}

	private void setDataToView(PagerHolder holder,
			final TalentRecommend talentRecommend) {
		// Only the first hotel of the theme is shown, so each TalentRecommend needs at least one
		// PSGHotelInfo.
		final PSGHotelInfo psgHotelInfo = talentRecommend.getpSGHotelInfos().get(
				0);
        final String themeName = talentRecommend.getThemeName();
        final int themeId = talentRecommend.getThemeId();
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (navigate != null) {
                    navigate.onNavigate2Detail(themeId, themeName, psgHotelInfo);
                }
            }
        };
		// listener is declared as View.OnClickListener, so this check holds and the tap is routed
		// through OnClickListenerAgent with the app package name.
		if (listener instanceof View.OnClickListener) {
			holder.recommend_hotel_navigate
					.setOnClickListener(new OnClickListenerAgent(listener,
							"com.velralio.android.hotel"));
		} else {
			holder.recommend_hotel_navigate.setOnClickListener(listener);
		}
		// 酒店标签信息
		if (holder.recommend_hotel_label != null) {
			HotelTagHelper.showActivityTags(holder.recommend_hotel_label,
					psgHotelInfo.getActivityTags());
		}
		this.imageLoader.displayImage(psgHotelInfo.getPicUrl(), holder.recommend_hotel_img,
				options);
		// Cleared first so a rebound page does not keep the previous theme's reason when no
		// matching reason is found.
		holder.recommend_hotel_reason.setText("");

		if (psgHotelInfo.getRecommendReasons() != null
				&& psgHotelInfo.getRecommendReasons().size() > 0) {

			RecommendReason recommendReasonTemp = null;
			for (RecommendReason recommendReason : psgHotelInfo
					.getRecommendReasons()) {

				// There is no break, so when several reasons share the theme id the last one wins.
				if (talentRecommend.getThemeId() == recommendReason
						.getThemeId()) {
					recommendReasonTemp = recommendReason;
				}

			}
			if (recommendReasonTemp != null
					&& HotelUtils
							.isNotEmpty(recommendReasonTemp.getReason())) {
				holder.recommend_hotel_reason.setText(
                        "推荐理由:" + recommendReasonTemp.getReason());
			}
		}
		holder.recommend_hotel_name.setText(psgHotelInfo.getHotelName());

		// measure(0,0) passes an unspecified spec, which yields the width the full name text
		// wants.
		holder.recommend_hotel_name.measure(0,0);
		int widthN = holder.recommend_hotel_name.getMeasuredWidth();

		int widthT = 0;
		if(holder.recommend_hotel_label!=null){
			holder.recommend_hotel_label.measure(0,0);
			widthT = holder.recommend_hotel_label.getMeasuredWidth();
		}
		// Example: parentWidth 960px, label 200px and a name wanting 900px give min(760, 900) =
		// 760, so the name is cut to leave room for the label. A shorter name keeps its own width.
		int widthR = Math.min(parentWidth - widthT,widthN);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.recommend_hotel_name.getLayoutParams();
		params.width = widthR;
		holder.recommend_hotel_name.setLayoutParams(params);

		int lowestPrice;
		if (isShowSubCouponPrice) {
			// Rounded to whole units: 199.5 shows as 200, while 0.4 rounds to 0 and is treated
			// below as no price.
			lowestPrice = (int) Math.round(psgHotelInfo
					.getLowestPriceSubCoupon());
		} else {
			lowestPrice = (int) Math.round(psgHotelInfo.getLowestPrice());
		}

		// With no positive price the price block is hidden. Unsigned hotels then show a no-quote
		// tip and the others a sold-out tip.
		if (lowestPrice <= 0) {

			if (psgHotelInfo.isUnsigned()) {
				holder.recommend_hotel_hashouse.setVisibility(View.GONE);
				holder.recommend_hotel_fullhousetip
						.setVisibility(View.VISIBLE);
				holder.recommend_hotel_fullhousetip.setText("暂无报价");
			} else {
				holder.recommend_hotel_hashouse.setVisibility(View.GONE);
				holder.recommend_hotel_fullhousetip
						.setVisibility(View.VISIBLE);
				holder.recommend_hotel_fullhousetip.setText("已售完");
			}
		} else {
			holder.recommend_hotel_fullhousetip.setVisibility(View.GONE);
			holder.recommend_hotel_hashouse.setVisibility(View.VISIBLE);
			holder.recommend_hotel_price.setText(String.valueOf(lowestPrice));
		}

		String sstar = HotelUtils.getStarLevelByCode(false,
				psgHotelInfo.getNewStarCode());
		// Hidden first and shown only for a non-empty star label, so a rebound page never keeps a
		// stale star.
		holder.recommend_hotel_star.setVisibility(View.GONE);
		if (!HotelUtils.isEmptyString(sstar)) {
			holder.recommend_hotel_star.setText(sstar);
			holder.recommend_hotel_star.setVisibility(View.VISIBLE);
		}

		// The three comment views start hidden and are shown together only when the description,
		// the score string and a nonzero score are all present.
		holder.recommend_hotel_commentDes.setVisibility(View.GONE);
		holder.recommend_hotel_commentScore.setVisibility(View.GONE);
		holder.recommend_hotel_commentScore_fen.setVisibility(View.GONE);

		if (psgHotelInfo.getCommentDes() != null
				&& psgHotelInfo.getCommentScoreString() != null && psgHotelInfo.getCommentScore().compareTo(BigDecimal.ZERO) != 0) {
			holder.recommend_hotel_commentDes.setText(psgHotelInfo
					.getCommentDes());
			holder.recommend_hotel_commentScore.setText(psgHotelInfo
					.getCommentScoreString().toString());
			holder.recommend_hotel_commentDes.setVisibility(View.VISIBLE);
			holder.recommend_hotel_commentScore.setVisibility(View.VISIBLE);
			holder.recommend_hotel_commentScore_fen.setVisibility(View.VISIBLE);
		}

		// A count of zero or less shows a no-reviews text; otherwise the count is followed by a
		// reviews suffix.
		if (psgHotelInfo.getTotalCommentCount() <= 0) {
			holder.recommend_hotel_rate.setText("暂无点评");

		} else {

			holder.recommend_hotel_rate.setText(psgHotelInfo
					.getTotalCommentCount() + "条点评");
			holder.recommend_hotel_rate.setVisibility(View.VISIBLE);
		}

		setListItemTags(holder.recommend_hotel_tag, false,
				psgHotelInfo.getLeftTagInfos(),
				psgHotelInfo.getRightTagInfos());
	}

	private void setListItemTags(LinearLayout tagLayout, boolean isGray,
								 List<ProductTagInfo> leftTagInfos, List<ProductTagInfo> rightTagInfos) {

		int right = 0;
		if (rightTagInfos != null) {
			right = rightTagInfos.size();
		}
		// Merges the left and right tags, passing 2 and the right-list size, which is 0 when the
		// right list is null.
		List<ProductTagInfo> tagInfos = HotelTagHelper.packageTagInfos(
				new int[] { 2, right }, leftTagInfos, rightTagInfos);
		if (tagInfos.size() > 0) {
			setListItemTags(tagLayout, isGray, tagInfos);
		} else {
			// INVISIBLE rather than GONE, so the tag row keeps its height when there are no tags.
			tagLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void setListItemTags(LinearLayout tagLayout, boolean isGray,
			List<ProductTagInfo> tagInfos) {
		TagView tagView = new TagView(context);
		tagView.setIsGray(isGray);
		HotelTagHelper.addTagsToLayout(tagView, tagLayout, tagInfos);
	}

	/**
	 * View references for one page, filled once by bindViewHolder and stored as the root view's
	 * tag.
	 */
	class PagerHolder {

		View recommend_hotel_navigate;
		TextView recommend_hotel_commentDes, recommend_hotel_commentScore;
		TextView recommend_hotel_commentScore_fen;
		// 推荐主题下推荐酒店信息
		TextView recommend_hotel_star;

		TextView recommend_hotel_price;

		TextView recommend_hotel_reason;
		TextView recommend_hotel_fullhousetip;
		LinearLayout recommend_hotel_tag;
		TextView recommend_hotel_rate;
		TextView recommend_hotel_name;
		LinearLayout recommend_hotel_hashouse;
		RoundedImageView recommend_hotel_img;
		LinearLayout recommend_hotel_fullhouse_layout;
		// 酒店标签
		TextView recommend_hotel_label;
	}

	private DisplayImageOptions options = HotelProductHelper
			.getImageOptionsCustom(R.drawable.img_recommend_item);

	/**
	 * Receives the theme id and name together with the hotel shown on the tapped page.
	 */
	public interface OnPsgNavigate2DetailPsgListener {
		void onNavigate2Detail(int themeId, String themeName, PSGHotelInfo detailInfo);
	}

}
