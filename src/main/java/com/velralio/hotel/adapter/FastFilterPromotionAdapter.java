/*
 * Feeds a ListView with promotion filter rows built from HotelFilterInfo items, and copies each
 * item's isSelected flag into the ListView's checked state as rows are bound. Each row shows the
 * item's Chinese name, an optional description and a red dot for three type ids. The name's
 * background and text colour are picked from substrings in the name. The three setters and
 * refreshData only change what later getView calls draw; refreshData also calls
 * notifyDataSetChanged so the rows are bound again.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.ui.CheckableContainer;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表快选关键字adapter
 * 
 */
public class FastFilterPromotionAdapter extends BaseAdapter {
	/**
	 * Backing list, which is never null after the constructor or refreshData because null input
	 * becomes an empty list, so getCount and getItem need no null check. The caller's list is kept
	 * as the same reference.
	 */
	private List<HotelFilterInfo> showFastFilterIns;
	private Context context;
	/**
	 * The ListView whose checked and selected state getView writes while binding rows.
	 */
	private ListView listview;
	/**
	 * A true flag hides the red dot for one type id: isRedPoint for 12, isRedPointLongLive for 7
	 * and isVipPoint for 8. Only getView reads these flags, so set them before binding or call
	 * notifyDataSetChanged afterwards.
	 */
	private boolean isRedPoint,isRedPointLongLive,isVipPoint;
	/**
	 * Resources cached in the constructor; getView fetches it again if it is null.
	 */
	private Resources mResources;
	public FastFilterPromotionAdapter(Context cxt,
			List<HotelFilterInfo> data, ListView list) {
		this.context = cxt;
		this.listview = list;
		if (data != null) {
			showFastFilterIns = data;
		} else {
			showFastFilterIns = new ArrayList<HotelFilterInfo>();
		}
		mResources=context.getResources();
	}
	
	public void setIsRedPoint(boolean isRedPoint){
		this.isRedPoint=isRedPoint;
	}
	
	public void setIsRedPointLongLive(boolean isRedPointLongLive){
		this.isRedPointLongLive=isRedPointLongLive;
	}
	
	
	public void setIsVipPoint(boolean isVipPoint){
		this.isVipPoint=isVipPoint;
	}

	@Override
	public int getCount() {
		return showFastFilterIns.size();
	}

	@Override
	public Object getItem(int position) {
		return showFastFilterIns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when the ListView has no recycled view to give. Its holder is
		// stored as the tag, so later binds of that row skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.hotel_list_fastfilter_checkedlist_item, null);
			holder = new ViewHolder();
			holder.tv_promotion_name = (TextView) view.findViewById(R.id.tv_promotion_name);
			holder.tv_promotion_desp = (TextView) view.findViewById(R.id.tv_promotion_desp);
			holder.hotel_red_point=view.findViewById(R.id.hotel_red_point);
			holder.tv_checked=(CheckedTextView) view.findViewById(R.id.tv_checked);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final HotelFilterInfo fastFilterIn = showFastFilterIns.get(position);
		
		// The first matching branch decides. For example, typeId 7 with isRedPointLongLive false
		// shows the dot, and with it true the row falls to GONE. The else branch must set GONE
		// because a recycled row may still be VISIBLE from an earlier item.
		if (fastFilterIn.getTypeId()==12&&!isRedPoint) {
			holder.hotel_red_point.setVisibility(View.VISIBLE);
		}else if (fastFilterIn.getTypeId()==7&&!isRedPointLongLive) {
			holder.hotel_red_point.setVisibility(View.VISIBLE);
		}else if (fastFilterIn.getTypeId()==8&&!isVipPoint) {
			holder.hotel_red_point.setVisibility(View.VISIBLE);
		}else {
			holder.hotel_red_point.setVisibility(View.GONE);
		}
		holder.tv_promotion_name.setText(fastFilterIn.getNameCn());
		if(mResources==null){
			mResources=context.getResources();
		}
		// The branches are tested in order, so a name that matches several groups takes the first
		// style; a name matching both the first group and a discount word gets the first group's
		// style. Every branch sets both background and colour, so a recycled row loses its old
		// style.
		if (fastFilterIn.getNameCn().contains("今夜") || fastFilterIn.getNameCn().contains("甩卖")
				|| fastFilterIn.getNameCn().contains("今日") || fastFilterIn.getNameCn().contains("特价")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_special_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
		} else if (fastFilterIn.getNameCn().contains("五折") || fastFilterIn.getNameCn().contains("八折") || fastFilterIn.getNameCn().contains("折")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_details_wuzhe_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_detail_header_red));
		}else if (fastFilterIn.getNameCn().contains("红包")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_room_hongbao_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
		}else if (fastFilterIn.getNameCn().contains("限时")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_details_timelimit_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
		}else if (fastFilterIn.getNameCn().contains("返现")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_single_fan_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
		}else if (fastFilterIn.getNameCn().contains("低价转") || fastFilterIn.getNameCn().contains("闪住")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_single_green_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_detail_label_green_1));
		}else if (fastFilterIn.getNameCn().contains("新客专享")) {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_details_wuzhe_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_detail_header_red));
		}else {
			holder.tv_promotion_name.setBackgroundResource(R.drawable.hotel_single_default_new_bg);
			holder.tv_promotion_name.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
		}
		// Visibility is set in both branches because rows are reused; an empty introduce, as
		// judged by HotelUtils.isEmptyString, hides the description line.
		if (HotelUtils.isEmptyString(fastFilterIn.getIntroduce())) {
			holder.tv_promotion_desp.setVisibility(View.GONE);
		} else {
			holder.tv_promotion_desp.setVisibility(View.VISIBLE);
			holder.tv_promotion_desp.setText(fastFilterIn.getIntroduce());
		}
		// Checked state is kept by the ListView, not by the row. A selected item is also scrolled
		// to with setSelection when it is first checked.
		if (fastFilterIn.isSelected) {
			if (!listview.isItemChecked(position)) {
				listview.setSelection(position);
			}
			// Checking runs on every bind, so the ListView's checked state follows the data even
			// for rows scrolled back into view.
			listview.setItemChecked(position, true);
		}
		else {
			// Clearing the check for an unselected item drops any checked state the ListView still
			// holds for this position.
			listview.setItemChecked(position, false);
		}
		return view;
	}

	/**
	 * Child views of one inflated row, looked up once and reused through the view tag.
	 */
	class ViewHolder {
		TextView tv_promotion_name;
		TextView tv_promotion_desp;
		CheckableContainer tv_checkableContainer;
		View hotel_red_point;
		CheckedTextView tv_checked;
	}

	/**
	 * Replaces the list reference, with null giving an empty list, and then rebinds every row so
	 * selection and styling follow the new data.
	 */
	public void refreshData(List<HotelFilterInfo> list) {
		if (list != null) {
			showFastFilterIns = list;
		} else {
			showFastFilterIns = new ArrayList<HotelFilterInfo>();
		}
		notifyDataSetChanged();
	}
}
