/*
 * Shows one checked-text row per GetTicketPriceCalendar date, with that day's total: the unit
 * price times the ticket count plus an extra amount. setTicketData supplies the count and the
 * extra amount. Until it is called both are 0, so every row's total reads 0.00. The text is built
 * from a string resource and rendered as HTML.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.GetTicketPriceCalendar;
import com.velralio.hotel.utils.HotelUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HotelTicketDateAdapter extends BaseAdapter {

	private Context context;
	private List<GetTicketPriceCalendar> ticketDate;
	private double anotherPrice;
	private int currentListTicketNum;

	public HotelTicketDateAdapter(Context mContext, List<GetTicketPriceCalendar> calendarPrice) {
		context = mContext;
		ticketDate = calendarPrice;

	}

	/**
	 * Stores the values read by the next bind. Nothing here refreshes the list, so the caller must
	 * trigger a redraw for existing rows to update.
	 */
	public void setTicketData(double another, int ticketnum) {
		anotherPrice = another;
		currentListTicketNum = ticketnum;
	}

	@Override
	public int getCount() {
		return ticketDate == null ? 0 : ticketDate.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object. Callers work with positions and the list passed to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaCodeHolder holder;
		if (convertView == null) {
			// The row is inflated with the parent's context rather than the stored one.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checked_item, null);
			holder = new AreaCodeHolder();
			holder.tv_areacode_desc = (CheckedTextView) convertView.findViewById(R.id.checklist_item_text);
			convertView.setTag(holder);
		} else {
			holder = (AreaCodeHolder) convertView.getTag();
		}

		setDataToView(holder, position);
		return convertView;
	}

	private void setDataToView(AreaCodeHolder holder, int position) {
		GetTicketPriceCalendar date = ticketDate.get(position);
		// A row is filled only when HotelUtils.isEmptyString reports the calendar entry as
		// non-empty. Otherwise a recycled row keeps its earlier text.
		if (!HotelUtils.isEmptyString(date)) {
			// The unit price keeps its fraction when multiplied. For example, 59.9 with 2
			// tickets gives 119.8, and adding 300.5 gives 420.30.
			double curTicketPrice = date.getPrice().doubleValue() * currentListTicketNum;// 本次景点的总价格
			double price = curTicketPrice + anotherPrice;
			DecimalFormat df = new DecimalFormat("0.00");
			// The date is placed in front of the price pattern, whose placeholder receives the
			// total formatted to two decimals. The result is parsed as HTML, so markup in the
			// resource is rendered.
			String str = String.format(date.getDate() + context.getString(R.string.hotel_order_fillin_contain_hotel_price), df.format(price));
			holder.tv_areacode_desc.setText(Html.fromHtml(str));
		}
	}

	class AreaCodeHolder {
		private CheckedTextView tv_areacode_desc;
	}

}
