/*
 * Shows a list of HotelSelectPaymentInfo entries as rows built from the list_checked_item layout,
 * with the entry's icon on the left and its method name as the checked text. A null list counts as
 * empty in getCount and getItem, and each row keeps its looked-up child views in a ViewHolder
 * stored as the view's tag.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;

import java.util.List;

public class HotelSelectPayMethodAdapter extends BaseAdapter{

	private List<HotelSelectPaymentInfo> paymentList;
	private Context context;
	
	public HotelSelectPayMethodAdapter(Context context, List<HotelSelectPaymentInfo> paymentList) {
		this.context = context;
		this.paymentList = paymentList;
	}
	
	@Override
	public int getCount() {
		return paymentList == null ? 0 : paymentList.size();
	}

	@Override
	public Object getItem(int position) {
		return paymentList == null ? null : paymentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot be used to tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // Only a new row is inflated and searched with findViewById. A recycled row gets its
        // cached holder back from the tag, so any convertView passed in must have been created by
        // this method.
        if (convertView==null) {
        	holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.list_checked_item, null);
    		holder.payIcon = (ImageView) convertView.findViewById(R.id.checklist_item_left_icon);
    		holder.payChecked = (CheckedTextView) convertView.findViewById(R.id.checklist_item_text);

    		convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
    	
    	// Unlike getCount, this indexes the list directly, so binding assumes the list is
    	// non-null.
    	HotelSelectPaymentInfo info = paymentList.get(position);
    	holder.payIcon.setVisibility(View.VISIBLE);
    	holder.payIcon.setImageResource(info.paymentIconId);
    	holder.payChecked.setText(info.payMethodName);
    	
		return convertView;
	}
	
    class ViewHolder{
    	public ImageView payIcon;
    	public CheckedTextView payChecked;
    }

}
