/*
 * Binds a list of HotelSearchChildDataInfo entries to filter rows in one of two looks chosen by
 * setShowLeaf. Group rows show an arrow image and a dot that marks a group holding a selected
 * child. Leaf rows show a check mark and, when the entry has introduce text, a comma-separated
 * chip list. setData replaces or appends entries before refreshing, and its three-argument form
 * also picks single or multiple check styling. The overridden notifyDataSetChanged picks a default
 * entry when nothing is selected, so any refresh can change the items' selection state.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;

/**
 * 数据项中间子view适配器，显示数据item
 * 
 */
public class HotelAreaMidAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Same list object the caller passed to the constructor, so setData's clear and addAll change
	 * the caller's list too.
	 */
	private ArrayList<HotelSearchChildDataInfo> mData;
	/**
	 * False draws group rows (ItemView) and true draws leaf rows (LeafItemView); getView reads it
	 * on every bind.
	 */
	private boolean isShowLeaf = false;
	private int choiceMode = ListView.CHOICE_MODE_SINGLE;
	/**
	 * 0 gives single-select check styling and 1 gives multi-select styling; only the
	 * three-argument setData sets it.
	 */
	private int selectType = 0;
	
	/**
	 * Text color for selected entries, loaded from the hotel_commen_color_blue resource;
	 * COLOR_BLACK is the unselected color.
	 */
	private final int COLOR_RED;
    private final int COLOR_BLACK;

	//酒店区域展示UI
	public HotelAreaMidAdapter(Context context,
			ArrayList<HotelSearchChildDataInfo> data) {
		this.mContext = context;
		this.mData = data;
		COLOR_RED = mContext.getResources().getColor(
                R.color.hotel_commen_color_blue);
        COLOR_BLACK = mContext.getResources().getColor(
                R.color.hotel_search_filter_gray);
	}

	/**
	 * 设置是否显示叶子节点
	 * 
	 * @param isShowLeaf
	 */
	public void setShowLeaf(boolean isShowLeaf) {
		// Does not refresh the list, so rows switch style only after setData or
		// notifyDataSetChanged.
		this.isShowLeaf = isShowLeaf;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 * @param isAddMode
	 *            是否累加到数据集合中
	 */
	public void setData(ArrayList<HotelSearchChildDataInfo> data,
			boolean isAddMode) {
		// Without add mode the old entries are dropped first; in add mode the new entries are
		// appended after them.
		if (!isAddMode) {
			this.mData.clear();
		}
		this.mData.addAll(data);
		// Goes through the override below, which may select a default entry before the list
		// redraws.
		notifyDataSetChanged();
	}

	/**
	 * 设置数据，可为多选或单选
	 * 
	 * @param data
	 * @param isAddMode
	 * @param choiceMode
	 *            多选或单选
	 */
	public void setData(ArrayList<HotelSearchChildDataInfo> data,
			boolean isAddMode, int choiceMode) {
		this.choiceMode = choiceMode;
		// Example: CHOICE_MODE_MULTIPLE gives 1, while CHOICE_MODE_SINGLE or any other value gives
		// 0.
		this.selectType = choiceMode == ListView.CHOICE_MODE_MULTIPLE ? 1 : 0;
		setData(data, isAddMode);
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout view = null;
		HotelSearchChildDataInfo data = mData.get(position);
		if (!isShowLeaf) {
			ItemView itemView = null;
			// A recycled row from the other mode fails the instanceof check and is replaced, since
			// setShowLeaf can switch modes between refreshes.
			if (convertView == null || !(convertView instanceof ItemView)) {
				itemView = new ItemView(mContext);
				view = itemView;
			} else {
				view = (ItemView) convertView;
				itemView = (ItemView) view;
			}

			itemView.value_tv.setText(data.getName());
			itemView.value_tv
					.setTextColor(data.isSelect() ? COLOR_RED : COLOR_BLACK);
			itemView.value_rightimage
					.setImageResource(data.isSelect() ? R.drawable.hotelarealine_select
							: R.drawable.hotelarealine);
			itemView.value_bottomimage.setVisibility(View.GONE);
			// The dot appears only for a group (non-leaf) entry that has a selected child; a
			// selected leaf shows no dot.
			itemView.hotel_filter_redpoint
					.setVisibility(!data.isLeaf() && data.hasSelectedLeaf() ? View.VISIBLE
							: View.GONE);
		} else {
			LeafItemView leafItemView = null;
			if (convertView == null || !(convertView instanceof LeafItemView)) {
				leafItemView = new LeafItemView(mContext);
				view = leafItemView;
			} else {
				view = (LeafItemView) convertView;
				leafItemView = (LeafItemView) view;
			}
			leafItemView.value_tv.setText(data.getName());
			leafItemView.value_tv
					.setTextColor(data.isSelect() ? COLOR_RED : COLOR_BLACK);
			// Single style shows the check only on selected entries; multi style always shows it
			// and swaps its image between selected and not selected.
			if (selectType == 0) {
				leafItemView.value_check_box.setVisibility(data.isSelect() ? View.VISIBLE
						: View.GONE);
				leafItemView.value_check_box
						.setBackgroundResource(R.drawable.check_box_single_selected);
			} else {
				leafItemView.value_check_box
						.setBackgroundResource(data.isSelect() ? R.drawable.check_box_selected
								: R.drawable.check_box_not_selected);
				leafItemView.value_check_box.setVisibility(View.VISIBLE);
			}
			showSubwayTransfer(leafItemView, data);
		}

		return view;
	}

	class ItemView extends RelativeLayout {
		public ImageView hotel_filter_redpoint;
		public TextView value_tv;
		public ImageView value_rightimage;
		public View value_bottomimage;

		public ItemView(Context context) {
			super(context);
			LayoutInflater
					.from(context)
					.inflate(R.layout.hotelareamid_adapterview, this, true);
			initView();
		}

		private void initView() {
			value_tv = (TextView) findViewById(R.id.value_tv);
			value_rightimage = (ImageView) findViewById(R.id.value_rightimage);
			value_bottomimage = findViewById(R.id.value_bottomimage);
			hotel_filter_redpoint = (ImageView) findViewById(R.id.hotel_filter_redpoint);
		}
	}

	class LeafItemView extends RelativeLayout {
		public TextView value_tv;
		public ImageView value_check_box;
		public LinearLayout introduce;
		public CheckableFlowLayout introduceContainer;

		public LeafItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.hotelfilterright_adapterview,
					this, true);
			initView();
		}

		private void initView() {
			value_tv = (TextView) findViewById(R.id.value_tv);
			value_check_box = (ImageView) findViewById(R.id.check_box);
			introduce = (LinearLayout) findViewById(R.id.introduce);
			introduceContainer = (CheckableFlowLayout) findViewById(R.id.introduce_container);
		}
	}
	
	private void showSubwayTransfer(LeafItemView itemView, HotelSearchChildDataInfo childDataInfo){
		// Hidden first because a recycled row may still show chips from a previous entry.
		itemView.introduce.setVisibility(View.GONE);
		String introduce = childDataInfo.getIntroduce();
		if(HotelUtils.isNotEmpty(introduce)){
			String[] transfer = introduce.split(",");
			// split never returns null, but a string made only of commas, such as ",,", yields
			// length 0 and leaves the section hidden; "A,B" gives two chips.
			if(transfer != null && transfer.length > 0){
				itemView.introduce.setVisibility(View.VISIBLE);
				itemView.introduceContainer.setMaxShowlines(100);
				ArrayList<String> dataArrayList = new ArrayList<String>();
				for(int i = 0; i < transfer.length; i++){
					dataArrayList.add(transfer[i]);
				}
				
				// A new adapter is set on each bind, replacing any chips left in a recycled row.
				StringFlowAdapter adapter = new StringFlowAdapter(dataArrayList, mContext);
				itemView.introduceContainer.setAdapter(adapter);
				// Made non-focusable so it does not take focus inside the list row.
				itemView.introduceContainer.setFocusable(false);
			}
		}	
	}

	@Override
	public void notifyDataSetChanged() {
		// 作用是： 没有默认选项的区域 默认选中不限项
		if (mData != null && mData.size() > 0) {
			boolean hasDefalutSelect = false;
			for (HotelSearchChildDataInfo info : mData) {
				if (info.isSelect()) {
					hasDefalutSelect = true;
					break;
				}
			}
			if (!hasDefalutSelect) {
				// Only the first entry is chosen as the default, and only when it is the "不限"
				// entry or a group (non-leaf) entry.
				if ("不限".equals(mData.get(0).getName())) {
					mData.get(0).setSelect(true);
				} else if (!mData.get(0).isLeaf()) {
					mData.get(0).setSelect(true);
				}
			}
		}

		super.notifyDataSetChanged();
	}

}
