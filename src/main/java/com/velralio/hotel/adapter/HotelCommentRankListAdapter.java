/*
 * Binds a list of HotelListItem records into a RecyclerView of ranked hotel rows, each showing
 * picture, rank badge, name, comment score and count, star level, lowest price and tags.
 * onCreateViewHolder inflates a row and registers the adapter itself as that holder's click
 * listener. onBindViewHolder fetches the item at the position and calls the show helpers in turn,
 * and each helper fills its own views through viewHolder.getView. Clicks come back through
 * onItemClick, which looks up the item in the current list and forwards view, position and item to
 * the listener given to setOnItemClickListener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class HotelCommentRankListAdapter extends
		RecyclerView.Adapter<HotelCommentRankListViewHolder> implements HotelCommentRankListViewHolder.OnItemClickListener {
	
	private Context mContext;
	
	private List<HotelListItem> mHotelCommentList;
	
	/**
	 * Currency codes compared in getPriceSymble to pick the symbol shown before the price.
	 */
	public final String CURRENCY_RMB = "RMB";
	public final String RMB = "\uffe5";
	
	public final String CURRENCY_HKD = "HKD";
	public final String PRICESYMBOL_HKD = "HK$";
	
	//酒店排名图标
	public int[] hotelRankResIds = {
			R.drawable.hotel_rank_logo, 
			R.drawable.hotel_rank_logo, 
			R.drawable.hotel_rank_logo};
	
	private OnItemClickListener mOnItemClickListener;
	
	private DisplayImageOptions options;

	public HotelCommentRankListAdapter(Context context, List<HotelListItem> hotelCommentList) {
		
		mContext = context;
		mHotelCommentList = hotelCommentList;
		
		// Rows whose picture URL is empty show the default recommend image, and loaded pictures
		// are cached in memory and on disc so a row scrolled back into view can reuse them.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_recommend_item)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		
	}
	
	/**
	 * Replaces the list reference, where null gives zero rows, and redraws every row; the adapter
	 * keeps the caller's list rather than a copy.
	 */
	public void setHotelCommentList(List<HotelListItem> hotelCommentList) {
		mHotelCommentList = hotelCommentList;
		notifyDataSetChanged();
	}
	
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
	
	@Override
	public HotelCommentRankListViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType) {
		//加载布局
		HotelCommentRankListViewHolder holder = new HotelCommentRankListViewHolder(
				LayoutInflater.from(mContext)
						.inflate(R.layout.constraint_hotel_comment_rank_item, viewGroup, false));
		// The adapter receives each row's clicks so it can attach the bound item before passing
		// them on in onItemClick.
		holder.setOnItemClickListener(this);
		return holder;
		
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows are bound.
		return mHotelCommentList == null ? 0 : mHotelCommentList.size();
	}

	@Override
	public void onBindViewHolder(HotelCommentRankListViewHolder viewHolder, int position) {
		HotelListItem item = mHotelCommentList.get(position);
		// Null entries are skipped, and none of the show helpers runs for them.
		if(item != null && viewHolder != null) {
			
			//处理酒店图片
			showHotelPicture(viewHolder, item, position);
			
			//处理酒店名称
			showHotelName(viewHolder, item);
			
			//处理 推荐
			showHotelRecommend(viewHolder, item);
			
			//处理 酒店星级
			showHotelStar(viewHolder, item);
			
			//处理 酒店价格信息
			showHotelPrice(viewHolder, item);
			
			//处理 标签信息
			showListItemTags(viewHolder,item);
		}
		
	}

	/**
	 * 设置标签信息
	 * @param viewHolder
	 * @param item
	 */
	private void showListItemTags(HotelCommentRankListViewHolder viewHolder, HotelListItem item) {
		
		LinearLayout tagsLayout = (LinearLayout) viewHolder.getView(R.id.ll_hotel_tag_layout);
		
		// Tags are always drawn in normal color here, with the gray flag false.
		setListItemTags(tagsLayout, false, item.getLeftTagInfos(), item.getRightTagInfos());
	}
	
	private void setListItemTags(LinearLayout tagLayout, boolean isGray,
			List<ProductTagInfo> leftTagInfos, List<ProductTagInfo> rightTagInfos) {
		// The right-hand count stays 0 when that list is null, so the limits array never reads a
		// null list; with 3 right tags packageTagInfos receives {2, 3}.
		int right = 0;
		if (rightTagInfos != null) {
			right = rightTagInfos.size();
		}

		List<ProductTagInfo> tagInfos = HotelTagHelper.packageTagInfos(
				new int[] { 2, right }, leftTagInfos, rightTagInfos);

		// When the merged list is empty the layout becomes INVISIBLE rather than GONE, so it keeps
		// its space in the row.
		if (tagInfos.size() > 0) {
			setListItemTags(tagLayout, isGray, tagInfos);
		} else {
			tagLayout.setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * 将标签添加到布局中
	 * 
	 * @param tagInfos
	 */
	private void setListItemTags(LinearLayout tagLayout, boolean isGray,
			List<ProductTagInfo> tagInfos) {
		// A new TagView is built on each bind and carries the gray flag into
		// HotelTagHelper.addTagsToLayout.
		TagView tagView = new TagView(mContext);
		tagView.setIsGray(isGray);
		HotelTagHelper.addTagsToLayout(tagView, tagLayout, tagInfos);
	}


	/**
	 * 显示酒店价格信息
	 * @param viewHolder
	 * @param item
	 */
	private void showHotelPrice(HotelCommentRankListViewHolder viewHolder, HotelListItem item) {
		TextView hotelPriceTv = (TextView) viewHolder.getView(R.id.tv_hotel_price);
		TextView hotelPriceSysTv = (TextView) viewHolder.getView(R.id.tv_hotel_price_sys);
		TextView hotelPriceQiTv = (TextView) viewHolder.getView(R.id.tv_hotel_price_qi);
		TextView hotelNoPriceTipTv = (TextView) viewHolder.getView(R.id.tv_hotel_noprice_tip);
		
		// A lowest price after coupons of zero or less means no price to show: the tip reads
		// "暂无报价" for unsigned hotels and "已售完" otherwise, and the symbol, amount and qi views are
		// hidden.
		if(item.getLowestPriceSubCoupon() <= 0) {
			if(item.isUnsigned()){
				hotelNoPriceTipTv.setText("暂无报价");
			} else {
				hotelNoPriceTipTv.setText("已售完");
			}
			
			hotelNoPriceTipTv.setVisibility(View.VISIBLE);
			
			hotelPriceTv.setVisibility(View.GONE);
			hotelPriceSysTv.setVisibility(View.GONE);
			hotelPriceQiTv.setVisibility(View.GONE);
		}
		else {
			hotelPriceSysTv.setText(getPriceSymble(item.getCurrency()));
			// The price is rounded to a whole unit, e.g. 299.5 shows as 300 and 299.4 as 299.
			hotelPriceTv.setText(""+ Math.round(item.getLowestPriceSubCoupon()));
			
			hotelPriceTv.setVisibility(View.VISIBLE);
			hotelPriceSysTv.setVisibility(View.VISIBLE);
			hotelPriceQiTv.setVisibility(View.VISIBLE);
			
			hotelNoPriceTipTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps a currency code to a display symbol: null gives an empty string, exactly "HKD" gives
	 * HK$, "RMB" in any letter case gives the price_symbol string, and any other code is returned
	 * unchanged, e.g. "USD" shows as USD.
	 */
	public String getPriceSymble(String priceSymble){

		if(priceSymble == null){
			priceSymble = "";
		}
		else if(CURRENCY_HKD.equals(priceSymble)){
			priceSymble = PRICESYMBOL_HKD;
		}
		else if(CURRENCY_RMB.equals(priceSymble.toUpperCase())){
			priceSymble = mContext.getString(R.string.price_symbol);
		}

		return priceSymble;
	}

	/**
	 * 显示酒店星级信息
	 * @param viewHolder
	 * @param item
	 */
	private void showHotelStar(HotelCommentRankListViewHolder viewHolder, HotelListItem item) {
		TextView hotelStarcodeTv = (TextView) viewHolder.getView(R.id.tv_hotel_star);
		hotelStarcodeTv.setText(HotelUtils.getStarLevelByCode(item.isApartment(),item.getNewStarCode()));
	}
	
	
	/**
	 * 显示酒店 推荐
	 * @param viewHolder
	 * @param item
	 */
	private void showHotelRecommend(HotelCommentRankListViewHolder viewHolder, HotelListItem item) {
		//推荐分数
		TextView hotelCommentTv = (TextView) viewHolder.getView(R.id.tv_hotel_comment);
		// The score is shown only when it is non-null and above zero; null, zero and negative
		// scores all show "0.0".
		if (item.getCommentScore() != null
				&& item.getCommentScore().compareTo(BigDecimal.ZERO) > 0) {
			hotelCommentTv.setText(item.getCommentScoreString().toString());
		} else {
			hotelCommentTv.setText("0.0");
		}
		
		//推荐描述
		TextView hotelCommentDesTv = (TextView) viewHolder.getView(R.id.tv_hotel_comment_des);
		String commentDes = "";
		// Starting from an empty string means a null or empty description clears text left from a
		// recycled row.
		if (!TextUtils.isEmpty(item.getCommentDes())) {
			commentDes += item.getCommentDes();
		}
		hotelCommentDesTv.setText(commentDes);
		
		//推荐人数统计
		
		TextView hotelCommentCountTv = (TextView) viewHolder.getView(R.id.tv_hotel_comment_size);
		// Counts of zero or less show the noevaluate string instead of "N条点评".
		if (item.getTotalCommentCount() > 0) {
			hotelCommentCountTv.setText(item.getTotalCommentCount() + "条点评");
		}
		else {
			hotelCommentCountTv.setText(mContext.getResources().getString(R.string.noevaluate));
		}
	}


	/**
	 * 显示 酒店名称
	 * @param viewHolder
	 * @param item
	 */
	private void showHotelName(HotelCommentRankListViewHolder viewHolder, HotelListItem item) {
		TextView hotelNameTv = (TextView) viewHolder.getView(R.id.tv_hotel_name);
		hotelNameTv.setText(item.getHotelName());
	}


	/**
	 * 展示 酒店图片
	 * @param viewHolder
	 * @param item
	 * @param position
	 */
	private void showHotelPicture(HotelCommentRankListViewHolder viewHolder, HotelListItem item, int position) {
		ImageLoader.getInstance().displayImage(item.getPicUrl(),
				(ImageView) viewHolder.getView(R.id.iv_hotel_image),
				options);
		
		ImageView hotelRankIv = (ImageView) viewHolder.getView(R.id.iv_hotel_rank);
		// Only ranks 1 to 3 get a badge, and rank r uses hotelRankResIds[r-1], e.g. rank 2 uses
		// index 1; every other rank hides the badge.
		if(item.getPraiseHotelRank() > 0 && 
			item.getPraiseHotelRank() <= 3) {
			
			hotelRankIv.setImageResource(hotelRankResIds[item.getPraiseHotelRank()-1]);
			hotelRankIv.setVisibility(View.VISIBLE);
		}
		else {
			hotelRankIv.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onItemClick(View v, int position) {
		
		if (mOnItemClickListener != null) {
			// The item is read from the current list at click time, so the position must still be
			// valid in that list.
			mOnItemClickListener.onItemClick(v, position, mHotelCommentList.get(position));
		}

	}

	/**
	 * Callback that receives the clicked view, its adapter position and the item at that position.
	 */
	public interface OnItemClickListener {
		public void onItemClick(View v, int position, HotelListItem item);
	}
	
	
}
