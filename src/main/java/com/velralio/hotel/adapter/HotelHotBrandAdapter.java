/*
 * Supplies one checkable text item per hotel filter entry to a flow layout. The entry list is
 * passed to CheckableFlowAdapter, and this class only builds each item's view.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class HotelHotBrandAdapter extends CheckableFlowAdapter<HotelFilterInfo> {

    private Context context;

    public HotelHotBrandAdapter(Context context, List<HotelFilterInfo> hotelFilterInfos) {
        super(hotelFilterInfos);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotelFilterInfo fastFilterIns) {
        // Inflated without a parent, so the root layout params from the XML are not applied. A
        // null entry gives an item with no text.
        CheckedTextView flowItem = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.layout_hotel_filter_right_flow_item, null);
        if (fastFilterIns != null) {
            flowItem.setText(fastFilterIns.getNameCn());
        }
        return flowItem;
    }
}
