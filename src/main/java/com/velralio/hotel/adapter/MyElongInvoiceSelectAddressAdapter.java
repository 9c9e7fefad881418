/*
 * Shows saved invoice delivery addresses as a selectable list. Each row shows a default tag, the
 * name, a phone number with an optional area code, the address, and a check mark with highlight
 * colors when the entity is checked. The adapter only displays each entity's default and checked
 * flags and never changes them, so selection changes have to go through the entities and setData.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class MyElongInvoiceSelectAddressAdapter extends BaseAdapter {
	private Activity context;
	private List<MyElongInvoiceAddressEntity> addressList = new ArrayList<MyElongInvoiceAddressEntity>();
	public MyElongInvoiceSelectAddressAdapter(Activity context) {
		super();
		this.context = context;
	}
	/**
	 * A null list leaves both the data and the view unchanged. When isAppend is false the old
	 * entries are dropped first.
	 */
	public void setData(List<MyElongInvoiceAddressEntity> addressList, boolean isAppend) {
		if (addressList != null) {
			if (!isAppend) {
				this.addressList.clear();
			}
			this.addressList.addAll(addressList);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// A row's id is just its position.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.myelong_invoice_select_address_item, null);
			holder = new ViewHolder();
			holder.deftip = (TextView) convertView
					.findViewById(R.id.myelong_invoice_selectaddr_deftip);
			holder.name = (TextView) convertView
					.findViewById(R.id.myelong_invoice_selectaddr_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.myelong_invoice_selectaddr_phone);
			holder.address = (TextView) convertView
					.findViewById(R.id.myelong_invoice_selectaddr_address);
			holder.checkbtn = (CheckedTextView) convertView
					.findViewById(R.id.myelong_invoice_selectaddr_checkbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each branch below sets every field it touches, so a recycled row never keeps the
		// previous address's default tag, text or colors.
		MyElongInvoiceAddressEntity address = addressList.get(position);
		if (address.isDefault()) {
			holder.deftip.setVisibility(View.VISIBLE);
		} else {
			holder.deftip.setVisibility(View.GONE);
		}
		holder.name.setText(address.getName());
		// A non-empty area code puts "+", the code and a space before the number; otherwise only
		// the number is shown.
		if (!HotelUtils.isEmptyString(address.getAreaCode())) {
			holder.phone.setText("+" + address.getAreaCode() + " " + address.getPhoneNumber());
		}else{
			holder.phone.setText(address.getPhoneNumber());
		}
		// Province and city are joined with no space, then a space comes before the street
		// content. If either one is empty, only the street content is shown.
		if(!HotelUtils.isEmptyString(address.getProvince())&&!HotelUtils.isEmptyString(address.getCity()) ){
			holder.address.setText(address.getProvince()+
					address.getCity()+" "+ address.getAddressContent());
		}else{
			holder.address.setText(address.getAddressContent());
		}

		// Checked rows get the check mark and the highlight color on all three texts; unchecked
		// rows are reset to black.
		if (address.isChecked()) {
			holder.checkbtn.setChecked(true);
			holder.name.setTextColor(Color.parseColor("#4499ff"));
			holder.phone.setTextColor(Color.parseColor("#4499ff"));
			holder.address.setTextColor(Color.parseColor("#4499ff"));
		} else {
			holder.checkbtn.setChecked(false);
			holder.name.setTextColor(Color.parseColor("#000000"));
			holder.phone.setTextColor(Color.parseColor("#000000"));
			holder.address.setTextColor(Color.parseColor("#000000"));
		}
		return convertView;
	}
	class ViewHolder {

		public TextView deftip;
		public TextView name;
		public TextView phone;
		public TextView address;
		public CheckedTextView checkbtn;

	}

}
