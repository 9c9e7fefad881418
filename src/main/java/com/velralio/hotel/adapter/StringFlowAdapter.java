/*
 * Supplies the item views of a checkable flow layout whose entries are plain strings, one text
 * view per string.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class StringFlowAdapter extends CheckableFlowAdapter<String> {

	private Context context;

	public StringFlowAdapter(List<String> datas, Context context) {
		super(datas);
		this.context = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, String t) {

		// Inflates a fresh item with no parent on every call; nothing is reused.
		View item = LayoutInflater.from(context).inflate(
				R.layout.stringflow_itemview, null);
		TextView value = (TextView) item.findViewById(R.id.value);
		value.setText(t);
		return item;
	}


}
