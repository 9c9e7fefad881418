/*
 * Shows up to six hot-filter entries for one group in a RecyclerView. The constructor turns the
 * list show position into a group number and keeps only the infos whose fast-filter flag matches
 * it. Binding writes each name, or a star-level label for type 1008, into the holder's TextView.
 * Item clicks come back from the holder through this adapter and are passed on with the show
 * position and the clicked info.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;

import java.util.ArrayList;
import java.util.List;

public class HotelListHotFilterAdapter extends
		RecyclerView.Adapter<HotFilterViewHolder> implements
		HotFilterViewHolder.OnHotFilterItemClickListener {

	private Context mContext;
	private List<HotelFilterInfo> mHotelFilterInfos;
	private List<HotelFilterInfo> showHotFilterInfo;

	/**
	 * Stays 0 for any show position other than the four listed, so only infos flagged 0 are then
	 * kept.
	 */
	private int hotGroup = 0;
	private int mHotelListShowPosition;
	private OnHotelListHotFilterItemClickListener mOnHotelListHotFilterItemClickListener;

	public HotelListHotFilterAdapter(Context context,
			List<HotelFilterInfo> hotelFilterInfos, int hotelListShowPosition,
			boolean isShowPsg) {
		this.mContext = context;
		this.mHotelFilterInfos = hotelFilterInfos;
		this.mHotelListShowPosition = hotelListShowPosition;
		showHotFilterInfo = new ArrayList<HotelFilterInfo>();
		if (mHotelListShowPosition == 10) {
			hotGroup = 1;
		} else if (mHotelListShowPosition == 19) {
			hotGroup = 2;
		} else if (mHotelListShowPosition == 26) {
			hotGroup = 3;
		} else if (mHotelListShowPosition == 33) {
			hotGroup = 4;
		}

		// 酒店列表热门筛选组1 = 10, 热门筛选组2 = 19, 热门筛选组3 = 26, 热门筛选组4 = 33
		setShowHotFilterData(mHotelFilterInfos);
	}

	/**
	 * Called once from the constructor; the filtered list is never rebuilt afterwards.
	 */
	private void setShowHotFilterData(List<HotelFilterInfo> mHotelFilterInfos) {
		if (mHotelFilterInfos != null) {
			for (HotelFilterInfo hotelFilterInfo : mHotelFilterInfos) {
				// With show position 19, group is 2, so only infos whose fast-filter flag is 2 are
				// kept, in their original order.
				if (hotGroup == hotelFilterInfo.getFastFilterFlag()) {
					showHotFilterInfo.add(hotelFilterInfo);
				}
			}
		}
	}

	@Override
	public HotFilterViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		HotFilterViewHolder viewHolder = HotFilterViewHolder
				.createViewHolder(LayoutInflater.from(mContext).inflate(
						R.layout.hotel_list_hotel_filter_item, viewGroup,
						false));
		viewHolder.setOnItemClickListener(this);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(HotFilterViewHolder hotFilterViewHolder,
			int position) {
		HotelFilterInfo hotelFilterInfo = showHotFilterInfo.get(position);
		TextView hotelFilterNameTv = (TextView) hotFilterViewHolder
				.getItemView();
		if (hotelFilterInfo.getTypeId() == 1008) {
			// 酒店星级 支持特殊处理
			String starLevelName = "不限";
			// Only the keys "12", "3", "4" and "5" are mapped; any other value keeps the default
			// label.
			switch (hotelFilterInfo.getNameCn()) {
			case "12":
				starLevelName = "经济";
				break;
			case "3":
				starLevelName = "三星/舒适";
				break;
			case "4":
				starLevelName = "四星/高档";
				break;
			case "5":
				starLevelName = "五星/豪华";
				break;
			default:
				break;
			}
			hotelFilterNameTv.setText(starLevelName);
		}else{
			hotelFilterNameTv.setText(hotelFilterInfo.getNameCn());
		}

	}

	@Override
	public int getItemCount() {
		final int maxCount = 6;
		// Caps the count at six; nine matching infos show only the first six.
		return (showHotFilterInfo == null) ? 0 : ((showHotFilterInfo.size() > maxCount) ? maxCount : showHotFilterInfo.size());
	}

	@Override
	public void onItemClick(View v, int position) {
		// With no listener set, clicks are dropped; positions come from bound rows, so they index
		// within the shown range.
		if (null != mOnHotelListHotFilterItemClickListener) {
			mOnHotelListHotFilterItemClickListener.onItemClick(v,
					mHotelListShowPosition, showHotFilterInfo.get(position));
		}
	}

	public interface OnHotelListHotFilterItemClickListener {
		void onItemClick(View v, int showPosition,
				HotelFilterInfo hotelFilterInfo);
	}

	public void setOnHotelListHotFilterItemClickListener(
			OnHotelListHotFilterItemClickListener listener) {
		this.mOnHotelListHotFilterItemClickListener = listener;
	}
}
