/*
 * Shows promotion tags in a popup list, where each row has a colored title and a description.
 * setData copies a non-empty list into the adapter's own list and redraws. getView inflates a row
 * once and keeps its two text views in a ViewHolder tag. setDataToView fills them from the entity
 * at that position and takes the title background and text color from the entity as resource ids.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSpecialDetailPopTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 * 
 */
public class HotelSpecialDetailPopTagAdapter extends BaseAdapter {

	private List<HotelSpecialDetailPopTagEntity> roomDetailsPromotionEntities;
	private Context context;

	public HotelSpecialDetailPopTagAdapter(Context context) {
		super();
		this.context = context;
		// The list starts empty, so getCount returns 0 before setData is called.
		roomDetailsPromotionEntities = new ArrayList<HotelSpecialDetailPopTagEntity>();
	}

	public void setData(List<HotelSpecialDetailPopTagEntity> dataList) {
		// A null or empty list is ignored, and the tags already shown stay in place rather than
		// being cleared.
		if (dataList == null || dataList.size() < 1) {
			return;
		}
		if (roomDetailsPromotionEntities == null) {
			roomDetailsPromotionEntities = new ArrayList<HotelSpecialDetailPopTagEntity>();
		}
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not reach the rows.
		roomDetailsPromotionEntities.clear();
		roomDetailsPromotionEntities.addAll(dataList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return roomDetailsPromotionEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return roomDetailsPromotionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent, so layout params on the row's root view are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_special_detail_pop_promotion_item, null);
			viewHolder = new ViewHolder();
			viewHolder.promotionText = (TextView) convertView.findViewById(R.id.hotel_book_detail_pop_promotion_hint);
			viewHolder.promotionTitle = (TextView) convertView.findViewById(R.id.hotel_special_detail_pop_promotion_title);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setDataToView(viewHolder, position);

		return convertView;
	}

	private void setDataToView(ViewHolder viewHolder, int position) {
		HotelSpecialDetailPopTagEntity roomDetailsPromotionEntity = roomDetailsPromotionEntities.get(position);
		// A null entity leaves the recycled row showing whatever it held before.
		if (roomDetailsPromotionEntity != null) {
			viewHolder.promotionTitle.setText(roomDetailsPromotionEntity.getPromotionName());
			// Both color getters must return resource ids: a drawable or color used as background,
			// and a color resource resolved through getColor.
			viewHolder.promotionTitle.setBackgroundResource(roomDetailsPromotionEntity.getPromotionNameColor());
			viewHolder.promotionTitle.setTextColor(context.getResources()
					.getColor(roomDetailsPromotionEntity.getPromotionTextColor()));
			viewHolder.promotionText.setText(roomDetailsPromotionEntity.getPromotionDes());
		}
	}

	class ViewHolder {
		public TextView promotionTitle;
		public TextView promotionText;
	}
}
