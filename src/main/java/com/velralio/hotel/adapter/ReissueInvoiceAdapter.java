/*
 * Shows a list of hotel orders that can have an invoice reissued, one row per
 * ReissueInvoiceEntity, with a check mark, hotel name, stay dates, amount paid and invoice amount.
 * setData either replaces or appends to the adapter's own list and then asks the list view to
 * redraw. getView inflates a row only when it has no recycled view, keeps the row's child views in
 * a holder stored as the view tag, and then setDataToView fills them from the entity at that
 * position.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class ReissueInvoiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter: setData copies the given entries into this list and never keeps the
	 * caller's list.
	 */
	private List<ReissueInvoiceEntity> reissueInvoiceEntities;

	public ReissueInvoiceAdapter(Context context) {
		this.context = context;
		reissueInvoiceEntities = new ArrayList<ReissueInvoiceEntity>();
	}

	/**
	 * A null or empty batch returns before anything changes, even when isLoadMore is false, so
	 * five shown rows stay shown after setData(empty, false); otherwise false clears first and
	 * true appends.
	 */
	public void setData(List<ReissueInvoiceEntity> datas, boolean isLoadMore) {
		if (datas == null || datas.size() < 1)
			return;
		if (!isLoadMore)
			reissueInvoiceEntities.clear();
		reissueInvoiceEntities.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reissueInvoiceEntities == null ? 0 : reissueInvoiceEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return reissueInvoiceEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id of their own, so the position is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReissueInvoiceHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row's layout params from the XML root are not
			// applied against the list.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myelong_invoice_order, null);
			holder = new ReissueInvoiceHolder();
			holder.ctv_invoice_selected = (CheckedTextView) convertView.findViewById(R.id.ctv_invoice_selected);
			holder.tv_invoice_money = (TextView) convertView.findViewById(R.id.tv_invoice_money);
			holder.tv_invoice_check_date = (TextView) convertView.findViewById(R.id.tv_invoice_check_date);
			holder.tv_invoice_hotel_name = (TextView) convertView.findViewById(R.id.tv_invoice_hotel_name);
			holder.tv_invoice_pay_money = (TextView) convertView.findViewById(R.id.tv_invoice_pay_money);
			convertView.setTag(holder);
		} else {
			// Every row inflated above got its holder set as its tag, so a recycled view always
			// carries one.
			holder = (ReissueInvoiceHolder) convertView.getTag();
		}
		setDataToView(holder, position);
		return convertView;
	}

	private void setDataToView(ReissueInvoiceHolder holder, int position) {
		// A null entry leaves the holder untouched, so a recycled row keeps the previous row's
		// text and check state.
		ReissueInvoiceEntity reissueInvoiceEntity = reissueInvoiceEntities.get(position);
		if (reissueInvoiceEntity != null) {
			holder.ctv_invoice_selected.setChecked(reissueInvoiceEntity.isChecked());
			String indate = "";
			String outdate = "";
			// Both dates must be present; if either is missing both stay empty and the date
			// template is still filled with two empty strings.
			if (!HotelUtils.isEmptyString(reissueInvoiceEntity.getCheckInDate()) && 
					!HotelUtils.isEmptyString(reissueInvoiceEntity.getCheckOutDate())) {
				indate = HotelUtils.formatJSONDate("MM-dd", reissueInvoiceEntity.getCheckInDate());
				outdate = HotelUtils.formatJSONDate("MM-dd", reissueInvoiceEntity.getCheckOutDate());
			}
			String checkDate = String.format(context.getString(R.string.myelong_invoice_check_date), indate, outdate);
			String payMoney = String.format(context.getString(R.string.myelong_invoice_pay_amount), reissueInvoiceEntity.getPayMoney().toString());
			holder.tv_invoice_hotel_name.setText(reissueInvoiceEntity.getHotelName());
			holder.tv_invoice_check_date.setText(checkDate);
			holder.tv_invoice_pay_money.setText(payMoney);
			// The invoice amount gets its currency sign here directly, while the paid amount gets
			// its text from a string resource.
			holder.tv_invoice_money.setText("¥" + reissueInvoiceEntity.getInvoiceMoney().toString());
		}
	}

	/**
	 * Holds a row's child views so they are looked up once per inflated row, not on each bind.
	 */
	class ReissueInvoiceHolder {
		private CheckedTextView ctv_invoice_selected;
		private TextView tv_invoice_hotel_name;
		private TextView tv_invoice_check_date;
		private TextView tv_invoice_pay_money;
		private TextView tv_invoice_money;
	}
}
