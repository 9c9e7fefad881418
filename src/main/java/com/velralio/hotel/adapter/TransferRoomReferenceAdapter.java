/*
 * Shows reference price options for a room transfer, each as a price and a tip text. The checked
 * option is drawn in blue on a selected background and the others in gray. setData swaps the list
 * without notifying, so callers call notifyDataSetChanged to redraw.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ReferenceInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferRoomReferenceAdapter extends BaseAdapter {

    private List<ReferenceInfo> ReferenceInfos = new ArrayList<ReferenceInfo>();
    private Activity mContext;

    public TransferRoomReferenceAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<ReferenceInfo> ReferenceInfos) {
        this.ReferenceInfos = ReferenceInfos;
    }

    @Override
    public int getCount() {
        // The list starts empty, so the count is 0 until setData is called.
        return ReferenceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return ReferenceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so the background and colours
        // are always set from scratch.
        View view = mContext.getLayoutInflater().inflate(R.layout.hotel_transfer_room_reference_item, null);
        TextView price = (TextView) view.findViewById(R.id.hotel_transfer_room_feference_price);
        TextView probability = (TextView) view.findViewById(R.id.hotel_transfer_room_feference_probability);

        ReferenceInfo info = ReferenceInfos.get(position);

        // intValue drops the fraction: an amount of 128.9 shows as ¥128.
        price.setText("¥" + String.valueOf(info.promptAmount.intValue()));
        probability.setText(info.tips);

        // isChecked picks between the selected shape with #4499FF text and the normal shape with
        // #666666 text.
        if (info.isChecked) {
            //选中
            view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hotel_transfer_room_selected_shape));
            price.setTextColor(Color.parseColor("#4499FF"));
            probability.setTextColor(Color.parseColor("#4499FF"));

        } else {
            //未选中
            view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hotel_transfer_room_nomalbg_shape));
            price.setTextColor(Color.parseColor("#666666"));
            probability.setTextColor(Color.parseColor("#666666"));
        }

        return view;
    }
}
