/*
 * Shows fast-filter promotions as checkable rows with a name, a description and a check mark. A
 * tap flips the isSelected flag stored on the FastFilterIns itself and redraws. Items whose name
 * contains 今夜 or 甩卖 are greyed out and ignore taps while the hour is below 16. The hour comes from
 * CalendarUtils. Selection is read back through getSelectItems or getSelectItemsString and cleared
 * by cancelAllSelectedItems. refreshData appends to or replaces the list in place.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.ui.calendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelSpecialPriceOffterFilterAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, and refreshData clears and fills it directly. The list must
	 * therefore be mutable, and the caller's copy changes too.
	 */
	private List<FastFilterIns> mShowFastFilterIns;// 快速过滤
	private Context context;
	/**
	 * All four colours are resolved once in the constructor and reused on every bind.
	 */
	private int COLOR_GRAY, COLOR_RED, COLOR_BLACK, COLOR_BLUE;

	public HotelSpecialPriceOffterFilterAdapter(Context context, List<FastFilterIns> showFastFilterIns) {
		this.context = context;
		mShowFastFilterIns = showFastFilterIns;
		COLOR_GRAY = context.getResources().getColor(R.color.hotel_list_gray);
		COLOR_RED = context.getResources().getColor(R.color.hotel_detail_header_red);
		COLOR_BLACK = context.getResources().getColor(R.color.hotel_list_balck);
		COLOR_BLUE = context.getResources().getColor(R.color.hotel_list_text_blue);
	}

	@Override
	public int getCount() {
		return mShowFastFilterIns.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowFastFilterIns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, and its child views are cached in a ViewHolder
			// kept as the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_secialprice_offerfilter_item, null);
			holder = new ViewHolder();
			holder.tv_promotion_name = (TextView) convertView.findViewById(R.id.tv_promotion_name);
			holder.tv_promotion_desp = (TextView) convertView.findViewById(R.id.tv_promotion_desp);
			holder.tv_checked = (CheckedTextView) convertView.findViewById(R.id.tv_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FastFilterIns fastFilterIns = mShowFastFilterIns.get(position);
		holder.tv_promotion_name.setText(fastFilterIns.getKeyWord_cn());
		holder.tv_promotion_desp.setText(fastFilterIns.getTjDesc());
		// Both branches set the check and the colour, because a recycled row keeps the previous
		// item's state.
		if (fastFilterIns.isSelected) {
			holder.tv_checked.setChecked(true);
			holder.tv_promotion_name.setTextColor(COLOR_BLUE);
		} else {
			holder.tv_promotion_name.setTextColor(COLOR_BLACK);
			holder.tv_checked.setChecked(false);
		}

		// Grey overrides the blue or black set above. A selected time-limited item before 16:00
		// therefore stays checked but shows grey.
		if ((fastFilterIns.getKeyWord_cn().contains("今夜") || fastFilterIns.getKeyWord_cn().contains("甩卖")) && isNotSixteenClock()) {
			holder.tv_promotion_name.setTextColor(COLOR_GRAY);
		}

		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The time test runs again at tap time, so a row bound at 15:59 and tapped at
				// 16:00 can be toggled.
				if ((fastFilterIns.getKeyWord_cn().contains("今夜") || fastFilterIns.getKeyWord_cn().contains("甩卖")) && isNotSixteenClock()) {
					return;
				}
				fastFilterIns.isSelected = !fastFilterIns.isSelected;
				// Redraws every row so the check marks and colours follow the flag.
				notifyDataSetChanged();
			}
		};
		if(onClickListener instanceof View.OnClickListener){
			convertView.setOnClickListener(new OnClickListenerAgent(onClickListener,"com.velralio.android.hotel"));
		}
		else{
			convertView.setOnClickListener(onClickListener);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_promotion_name, tv_promotion_desp;
		CheckedTextView tv_checked;
	}

	/**
	 * The result is true for hours 0 to 15 and false from 16 on. For example, hour 15 gives true
	 * and hour 16 gives false.
	 */
	private boolean isNotSixteenClock() {
		Calendar calendar = CalendarUtils.getCalendarInstance();
		if (calendar.get(Calendar.HOUR_OF_DAY) < 16) {
			return true;
		}
		return false;
	}

	/**
	 * A null argument empties the list. A true flag appends, and a false flag replaces. Every path
	 * ends with a redraw.
	 */
	public void refreshData(List<FastFilterIns> fastFilterIns, boolean flag) {
		if (fastFilterIns == null) {
			mShowFastFilterIns.clear();
		} else {
			if (flag) {
				mShowFastFilterIns.addAll(fastFilterIns);
			} else {
				mShowFastFilterIns.clear();
				mShowFastFilterIns.addAll(fastFilterIns);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects the names of selected items in list order. The result is empty when nothing is
	 * selected.
	 */
	public List<String> getSelectItems() {
		List<String> selectItems = new ArrayList<String>();
		for (int i = 0; i < mShowFastFilterIns.size(); i++) {
			if (mShowFastFilterIns.get(i).isSelected) {
				selectItems.add(mShowFastFilterIns.get(i).getKeyWord_cn());
			}
		}
		return selectItems;
	}

	/**
	 * Joins the selected names with commas and then drops the trailing comma. For example, A and B
	 * give "A,B", and no selection gives "".
	 */
	public String getSelectItemsString() {
		StringBuffer selectItems = new StringBuffer();
		for (int i = 0; i < mShowFastFilterIns.size(); i++) {
			if (mShowFastFilterIns.get(i).isSelected) {
				selectItems.append(mShowFastFilterIns.get(i).getKeyWord_cn() + ",");
			}
		}
		if (selectItems.length() > 0) {
			return selectItems.substring(0, selectItems.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Clears every flag, including those on time-limited items.
	 */
	public void cancelAllSelectedItems() {
		for (int i = 0; i < mShowFastFilterIns.size(); i++) {
			mShowFastFilterIns.get(i).isSelected = false;
		}
		notifyDataSetChanged();
	}
}
