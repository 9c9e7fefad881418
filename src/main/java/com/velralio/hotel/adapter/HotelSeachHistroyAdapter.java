/*
 * Extends SpecialSimpleAdapter for a search-history list. The base class binds each row from its
 * map, and this subclass adds a row click that forwards to the list, plus a category label chosen
 * from the row's "Type" value. setNewData replaces the rows in place and refreshes the list.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelSeachHistroyAdapter extends SpecialSimpleAdapter {

	public HotelSeachHistroyAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
	
	/**
	 * Empties the list returned by getData(), adds every new row, then notifies so the list
	 * redraws.
	 */
	public void setNewData (List data) {
        this.getData().clear();
        this.getData().addAll(data);
        this.notifyDataSetChanged();
    }
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		View v = super.getView(position, convertView, parent);

		// Forwards the row click to the parent's performItemClick with id 0, so the list's
		// item-click listener fires. The parent must be an AdapterView, or the cast throws.
		v.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AdapterView) parent).performItemClick(v, position, 0);
			}
		}, "com.velralio.android.hotel"));

		// Each item must be a HashMap. "Type" is converted with 0 as the fallback, so a missing
		// value takes the default branch.
		int type = HotelUtils.convertToInt(((HashMap) super.getItem(position)).get("Type"), 0);
        TextView tv = (TextView) v.findViewById(R.id.keyword_select_item_name_type);
        switch (type){
            case 1://机场/火车站/公交站
                tv.setText("机场/火车站/公交站");
                break;
            case 2://地铁站
                tv.setText("地铁站");
                break;
            case 3://商圈
                tv.setText("商圈");
                break;
            case 5://品牌
                tv.setText("品牌");
                break;
            case 6://行政区
                tv.setText("行政区");
                break;
            // Types 9 and 100 clear the label, as unknown types do. Clearing matters because a
            // reused row would otherwise keep its old category text.
            case 9:
                tv.setText("");
                break;
            case 99://地标
                tv.setText("地标");
                break;
            case 100:
                tv.setText("");
                break;
            default:
                tv.setText("");
                break;
        }
		return v;
	}

}
