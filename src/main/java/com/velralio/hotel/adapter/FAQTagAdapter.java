/*
 * Flow-layout tag adapter that shows, for each string item, the text before the first ## as the
 * tag title, shortened when long.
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

public class FAQTagAdapter extends CheckableFlowAdapter<String> {
    private Context context;

    public FAQTagAdapter(List<String> datas,Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_faq_tag_item, null);
        TextView tag = (TextView) view.findViewById(R.id.hotel_order_detail_faq_tag_title);
        String des = item.split("##")[0];
        // Titles longer than 10 characters keep their first 9 plus ..., so 12 characters become 9
        // and ...; exactly 10 are shown whole.
        if(des.length() > 10){
            tag.setText(des.substring(0,9) + "...");
        }else{
            tag.setText(des);
        }
        return view;
    }
}
