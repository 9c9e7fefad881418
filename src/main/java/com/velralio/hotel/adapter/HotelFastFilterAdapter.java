/*
 * Feeds the row of quick-filter tags on the hotel list screen and draws each tag according to its
 * type. Types 3 and 5 are plain toggles whose checked state comes from mCheckedItems. Type 0 is
 * the nearby tag, checked when the search type is 3. Types 2 and 4 are drop-down tags whose label
 * lists the chosen filters and whose arrow follows a HotelFastFilterState. Only setData and the
 * two state setters redraw, so the other setters need a later notifyDataSetChanged.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页 筛选 Tag 适配器
 * 
 */
public class HotelFastFilterAdapter extends RecyclerView.Adapter<HotelFastFilterViewHolder> implements HotelFastFilterViewHolder.OnFastFilterItemClickListener
{

	/**
	 * Set through setHotelSearchType; the value 3 checks the nearby tag.
	 */
	private int hotelListRecallSearchType = 0;

	private Context mContext;
	private List<IHotelFastFilter> mFastfilters;
	/**
	 * Drives the arrow and highlight of the promotion and hotel brand drop-down tags.
	 */
	public enum HotelFastFilterState{
		/** 升起状态*/
		SHOWING,
		/** 放下状态*/
		NORMAL
	}
	private HotelFastFilterState mPromotionState= HotelFastFilterState.NORMAL;
	private HotelFastFilterState mHotBrandState = HotelFastFilterState.NORMAL;
	
	/**
	 * If any of these three flags is true, the red dot shows on the promotion tag.
	 */
	private boolean hasDiJiaZhuan = false; // 是否查询到底价转搜索
	private boolean hasChangZhuSheng = false; // 是否查询到常住省
	private boolean hasVip = false;			  // 是否查询到vip专享

	public HotelFastFilterAdapter(Context context, List<IHotelFastFilter> fastfilters)
	{
		mContext = context;
		setData(fastfilters);
	}

	public void setHotelSearchType(int searchType)
	{
		hotelListRecallSearchType = searchType;
	}

	/**
	 * 设置新数据
	 * 
	 * @param fastfilters
	 */
	public void setData(List<IHotelFastFilter> fastfilters)
	{
		if (mFastfilters == null)
		{
			mFastfilters = new ArrayList<IHotelFastFilter>();
		}

		if (mFastfilters.size() > 0)
		{
			mFastfilters.clear();
		}

		if (fastfilters != null)
		{
			// Entries are copied into this adapter's own list. Checked positions in mCheckedItems
			// are left as they are.
			mFastfilters.addAll(fastfilters);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(HotelFastFilterViewHolder holder, int position)
	{
		IHotelFastFilter fastFilter = mFastfilters.get(position);
		if (fastFilter != null)
		{
			// Recycled holders may still carry a red dot or arrow from another type, so both are
			// reset before the drawing for this type.
			holder.setVisibility(R.id.hotel_list_fast_filter_red_point, View.GONE);
			holder.setDrawableRight(R.id.hotel_list_fast_filter_name, null);

			// Types other than 0, 2, 3, 4 and 5 get only the reset above; their text and checked
			// state stay as the reused holder last had them.
			if (3 == fastFilter.getType())
			{
				holder.setText(R.id.hotel_list_fast_filter_name, fastFilter.getName());
				holder.setSelected(R.id.hotel_list_fast_filter_name, false);
				holder.setChecked(mCheckedItems.contains(position) ? true : false);

			}
			else if (4 == fastFilter.getType())
			{ // 酒店品牌
				setHotelFastFilterText(holder, mFastFilterHotBrandSelectedIns, fastFilter.getName());
				setFastFilterViewByState(holder, mHotBrandState, mFastFilterHotBrandSelectedIns);

			}
			else if (2 == fastFilter.getType())
			{ // 优惠
				setHotelFastFilterText(holder, mFastFilterPromotionSelectedIns, fastFilter.getName());
				setFastFilterViewByState(holder, mPromotionState, mFastFilterPromotionSelectedIns);
				if (hasDiJiaZhuan || hasChangZhuSheng || hasVip)
				{
					holder.setVisibility(R.id.hotel_list_fast_filter_red_point, View.VISIBLE);
				}
				else
				{
					holder.setVisibility(R.id.hotel_list_fast_filter_red_point, View.GONE);
				}

			}
			else if (fastFilter.getType() == 0)
			{// 特殊分类 ： 附近，搜索类型为 3 时选中
				holder.setText(R.id.hotel_list_fast_filter_name, mContext.getString(R.string.hotel_list_fast_filter_nearby_hotel));
				holder.setChecked(hotelListRecallSearchType == 3 ? true : false);
				holder.setSelected(R.id.hotel_list_fast_filter_name, false);

			}
			else if (5 == fastFilter.getType())
			{
				holder.setText(R.id.hotel_list_fast_filter_name, fastFilter.getName());
				holder.setSelected(R.id.hotel_list_fast_filter_name, false);
				holder.setChecked(mCheckedItems.contains(position) ? true : false);

			}
		}
	}

	private void setFastFilterViewByState(HotelFastFilterViewHolder holder, HotelFastFilterState state,
			List<HotelFilterInfo> selectedIns)
	{
		// NORMAL is the collapsed tag: it is checked whenever something is chosen and then shows a
		// blue down arrow, otherwise a plain one. SHOWING is the open tag: it is never checked,
		// and it selects the label and shows a blue up arrow only when something is chosen.
		switch (state)
		{
		case NORMAL:
			holder.setChecked(selectedIns != null && selectedIns.size() > 0 ? true : false);
			holder.setSelected(R.id.hotel_list_fast_filter_name, false);

			Drawable ndrawable;
			if (selectedIns != null && selectedIns.size() > 0)
			{
				// 有选中的时候
				ndrawable = mContext.getResources().getDrawable(R.drawable.hotel_filter_blue_arrow_down_1);
			}
			else
			{
				ndrawable = mContext.getResources().getDrawable(R.drawable.hotel_filter_arrow_down_1);
			}
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// minimum size first; with empty bounds the arrow would not show.
			ndrawable.setBounds(0, 0, ndrawable.getMinimumWidth(), ndrawable.getMinimumHeight());
			holder.setDrawableRight(R.id.hotel_list_fast_filter_name, ndrawable);
			break;

		case SHOWING:

			holder.setChecked(false);
			Drawable sdrawable;
			if (selectedIns != null && selectedIns.size() > 0)
			{
				// 有选中的时候
				holder.setSelected(R.id.hotel_list_fast_filter_name, true);
				sdrawable = mContext.getResources().getDrawable(R.drawable.hotel_filter_blue_arrow_up_1);
			}
			else
			{
				// 没有选中的时候
				holder.setSelected(R.id.hotel_list_fast_filter_name, false);
				sdrawable = mContext.getResources().getDrawable(R.drawable.hotel_filter_arrow_up_1);
			}

			sdrawable.setBounds(0, 0, sdrawable.getMinimumWidth(), sdrawable.getMinimumHeight());
			holder.setDrawableRight(R.id.hotel_list_fast_filter_name, sdrawable);
			break;
		}
	}

	/**
	 * Joins the chosen filters' Chinese names with commas, skipping null entries and empty names,
	 * and cuts off the last comma; for example, names A and B give "A,B". When nothing can be
	 * joined, the tag's own name is used. A trailing space is appended in every case.
	 */
	private void setHotelFastFilterText(HotelFastFilterViewHolder holder, List<HotelFilterInfo> selectedIns, String defString)
	{
		String strs = "";
		if (null != selectedIns && !selectedIns.isEmpty())
		{
			for (int i = 0; i < selectedIns.size(); i++)
			{
				HotelFilterInfo info = selectedIns.get(i);
				if (null != info && HotelUtils.isNotEmpty(info.getNameCn()))
				{
					strs = strs + info.getNameCn() + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(strs))
		{
			strs = strs.substring(0, strs.length() - 1);
		}
		else
		{
			strs = defString;
		}
		holder.setText(R.id.hotel_list_fast_filter_name, strs + " ");
	}

	@Override
	public HotelFastFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_fastfilter_item_layout_1, viewGroup, false);
		HotelFastFilterViewHolder holder = HotelFastFilterViewHolder.createViewHolder(view);
		holder.setOnItemClickListener(this);
		return holder;
	}

	@Override
	public int getItemCount()
	{
		return mFastfilters == null ? 0 : mFastfilters.size();
	}

	private OnHotelFastFilterItemClickListener mItemClickListener;

	@Override
	public void onItemClick(View v, int position)
	{
		if (mItemClickListener != null)
		{
			mItemClickListener.onItemClick(v, position, mFastfilters.get(position));
		}
	}

	public void setOnItemClick(OnHotelFastFilterItemClickListener Listener)
	{
		mItemClickListener = Listener;
	}

	public interface OnHotelFastFilterItemClickListener
	{
		void onItemClick(View v, int position, IHotelFastFilter fastFilterIns);
	}

	/** checked 的item的position集合 */
	private List<Integer> mCheckedItems = new ArrayList<Integer>();

	public void setChecked(int position, boolean isChecked)
	{
		if (isChecked)
		{
			mCheckedItems.add(position);
		}
		else
		{
			// The Integer cast removes the value rather than the index. This method does not
			// redraw, so the caller must notify the adapter.
			mCheckedItems.remove((Integer) position);
		}
	}

	public boolean getIsChecked(int position)
	{
		return mCheckedItems == null || mCheckedItems.isEmpty() ? false : mCheckedItems.contains(position);
	}

	public void clearChecked()
	{
		mCheckedItems.clear();
	}
	
	/**
	 * Both state setters redraw every tag, so the arrow and highlight update at once.
	 */
	public void setPromotionViewState(HotelFastFilterState state) {
		this.mPromotionState = state;
		notifyDataSetChanged();
	}
	

	public void setmHotBrandState(HotelFastFilterState mHotBrandState) {
		this.mHotBrandState = mHotBrandState;
		notifyDataSetChanged();
	}
	
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns = new ArrayList<HotelFilterInfo>();
	private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns = new ArrayList<HotelFilterInfo>();
	/**
	 * Copies the given list, so later edits by the caller do not change the label, and null clears
	 * the selection. Nothing is redrawn here.
	 */
	public void setSelectedPromotionIns(List<HotelFilterInfo> selectedPromotionIns) {
		this.mFastFilterPromotionSelectedIns.clear();
		if(selectedPromotionIns!=null)
			this.mFastFilterPromotionSelectedIns.addAll(selectedPromotionIns);
	}
	public void setSelectedHotBrandIns(List<HotelFilterInfo> selectedHotBrandIns){
		this.mFastFilterHotBrandSelectedIns.clear();
		if(selectedHotBrandIns!=null)
			this.mFastFilterHotBrandSelectedIns.addAll(selectedHotBrandIns);
	}

	public void hasDiJiaZhuanInFastFilterIns(boolean has)
	{
		hasDiJiaZhuan = has;
	}

	public void hasChangZhuShengFastFilterIns(boolean has)
	{
		hasChangZhuSheng = has;
	}

	public void hasVipFastFilterIns(boolean has)
	{
		hasVip = has;
	}
}
