/*
 * Feeds a row of fast-filter keyword tags on the hotel details screen from a list of
 * FastFilterIns, drawing each tag as checked or unchecked. Checked state is kept in mCheckedItems
 * as positions, not items. setData and updataSelectList rebuild it from each entry's isSelected
 * flag, while setChecked and setCheckedUnNotify edit it directly. Clicks arrive from the view
 * holder's onItemClick and are passed on, with the bound entry, to the listener set through
 * setOnItemClick.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FastFilterIns;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFastFilterAdapter extends RecyclerView.Adapter<HotelFastFilterViewHolder> implements HotelFastFilterViewHolder.OnFastFilterItemClickListener
{

	private int hotelListRecallSearchType = 0;

	private Context mContext;
	private List<FastFilterIns> mFastfilters;
	private boolean hasDiJiaZhuan = false; // 是否查询到底价转搜索
	private boolean hasChangZhuSheng = false; // 是否查询到常住省
	private boolean hasVip = false; // 是否查询到vip专享
	private List<String> mFastFilterPromotionSelectedIns = new ArrayList<String>();
	private List<String> mFastFilterHotBrandSelectedIns = new ArrayList<String>();

	public HotelDetailsFastFilterAdapter(Context context, List<FastFilterIns> fastfilters)
	{
		mContext = context;
		// Field initializers run before the constructor body, so mCheckedItems already exists when
		// setData fills it, even though it is declared further down.
		setData(fastfilters);
	}

	/**
	 * 设置新数据
	 * 
	 * @param fastfilters
	 */
	public void setData(List<FastFilterIns> fastfilters)
	{
		if (mFastfilters == null)
		{
			mFastfilters = new ArrayList<FastFilterIns>();
		}

		if (mFastfilters.size() > 0)
		{
			mFastfilters.clear();
		}

		// Old positions are dropped before the copy, so a shorter new list leaves no stale checked
		// index.
		clearChecked();
		if (fastfilters != null)
		{
			// Entries are copied into this adapter's own list, so later edits to the caller's list
			// do not change what is shown, though the entry objects themselves are shared.
			mFastfilters.addAll(fastfilters);
		}
		// Entries that arrive already selected seed mCheckedItems; null entries are skipped.
		for (int i = 0; i < mFastfilters.size(); i++)
		{
			if (mFastfilters.get(i) != null && mFastfilters.get(i).isSelected)
			{
				mCheckedItems.add(i);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(HotelFastFilterViewHolder holder, int position)
	{
		FastFilterIns fastFilter = mFastfilters.get(position);
		if (fastFilter != null)
		{

			holder.setText(R.id.hotel_detail_fast_filter_name, fastFilter.getKeyWord_cn());
			// The checked flag and the background come from the same membership test, which keeps
			// the two in step.
			holder.setChecked(mCheckedItems.contains(position));
			if (mCheckedItems.contains(position))
			{// 选中背景
				holder.setBackgroundResource(R.drawable.hotel_filter_tag_item_blue_stroke);
			}
			else
			{// 正常背景
				holder.setBackgroundResource(R.drawable.hotel_detail_filter_item_back);
			}
		}
	}

	@Override
	public HotelFastFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_fastfilter_item_layout, viewGroup, false);
		HotelFastFilterViewHolder holder = HotelFastFilterViewHolder.createViewHolder(view);
		holder.setOnItemClickListener(this);
		return holder;
	}

	@Override
	public int getItemCount()
	{
		return mFastfilters == null ? 0 : mFastfilters.size();
	}

	private OnHotelDetailsFastFilterItemClickListener mItemClickListener;

	@Override
	public void onItemClick(View v, int position)
	{
		if (mItemClickListener != null)
		{
			mItemClickListener.onItemClick(v, position, mFastfilters.get(position));
		}
	}

	public void setOnItemClick(OnHotelDetailsFastFilterItemClickListener Listener)
	{
		mItemClickListener = Listener;
	}

	public interface OnHotelDetailsFastFilterItemClickListener
	{
		void onItemClick(View v, int position, FastFilterIns fastFilterIns);
	}

	/**
	 * 更新选中项
	 * 
	 * @param selectedIns
	 */
	public void updataSelectList(List<FastFilterIns> selectedIns)
	{
		if (selectedIns != null)
		{
			// Resets every entry's isSelected flag and the position list without redrawing; the
			// branches below call notifyDataSetChanged.
			clearSelectedState();

			if (selectedIns != null && selectedIns.size() > 0)
			{
				clearSelectedState();
				for (int i = 0; i < selectedIns.size(); i++)
				{
					FastFilterIns info = selectedIns.get(i);

					for (int j = 0; j < mFastfilters.size(); j++)
					{
						FastFilterIns jInfo = mFastfilters.get(j);
						// Entries are matched by their Chinese keyword text, so every shown entry
						// whose keyword equals a selected one is marked, and an incoming entry
						// with no match is ignored.
						if (info.getKeyWord_cn().equals(jInfo.getKeyWord_cn()))
						{
							jInfo.isSelected = true;
						}
					}
				}

				// 同步选中项
				clearChecked();
				// mCheckedItems is rebuilt from the flags just set; for example, matches at
				// positions 1 and 4 give [1, 4].
				for (int i = 0; i < mFastfilters.size(); i++)
				{
					if (mFastfilters.get(i).isSelected)
					{
						mCheckedItems.add(i);
					}
				}
				notifyDataSetChanged();

			}
			else if (selectedIns != null && selectedIns.size() == 0)
			{// 没有已选项
				// An empty list has already cleared every selection above, and this call redraws
				// that cleared state.
				notifyDataSetChanged();
			}

		}
	}

	/* 清空所有已选 */
	public void clearSelectedState()
	{
		clearChecked();
		if (mFastfilters != null)
		{
			for (int i = 0; i < mFastfilters.size(); i++)
			{
				mFastfilters.get(i).isSelected = false;
			}
		}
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
			// The Integer cast makes remove delete the value position rather than the element at
			// that index. add does not check for duplicates, so a position added twice needs two
			// removals.
			mCheckedItems.remove((Integer) position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Makes the same change as setChecked but does not redraw, so the caller has to trigger
	 * notifyDataSetChanged itself.
	 */
	public void setCheckedUnNotify(int position, boolean isChecked)
	{
		if (isChecked)
		{
			mCheckedItems.add(position);
		}
		else
		{
			mCheckedItems.remove((Integer) position);
		}
	}

	public void clearChecked()
	{
		mCheckedItems.clear();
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
