/*
 * Shows invoice user types as selectable items and highlights each entry whose isChecked flag is
 * set. getView inflates a fresh row from the Activity's inflater on every call without using
 * convertView. It then sets the name and picks the background and text color from the checked
 * flag. getItemId returns the type's own id field rather than the position.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.InvoiceUserType;

import java.util.List;

public class InvoiceUserTypeAdapter extends BaseAdapter{
	private Activity mContext = null;
	private List<InvoiceUserType> invoiceUserTypes = null;
	
	public InvoiceUserTypeAdapter (Activity context, List<InvoiceUserType> invoiceTypes) {
		mContext = context;
		this.invoiceUserTypes = invoiceTypes;
	}
	
	@Override
	public int getCount() {
		return invoiceUserTypes != null ? invoiceUserTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return invoiceUserTypes != null ? invoiceUserTypes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return invoiceUserTypes != null ? invoiceUserTypes.get(position).id : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mContext.getLayoutInflater().inflate(R.layout.invoice_user_type_item, null);
		TextView invoice_user_type = (TextView)view.findViewById(R.id.invoice_user_type_item);
		invoice_user_type.setText(invoiceUserTypes.get(position).userTypeName);
		// Checked entries get the selected shape and color #e65749, while the others get the
		// normal shape and #ff333333.
		if(invoiceUserTypes.get(position).isChecked){
			invoice_user_type.setBackgroundResource(R.drawable.invoice_user_type_shape);
			invoice_user_type.setTextColor(Color.parseColor("#e65749"));
		}else{
			invoice_user_type.setBackgroundResource(R.drawable.invoice_user_type_nomal_shape);
			invoice_user_type.setTextColor(Color.parseColor("#ff333333"));
		}

		return view;
	}
}
