/*
 * Shows the tickets of an order detail, one row per TicketItem: the product name with its count,
 * the use date, and a nested list of travellers. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag. It rebinds every field on each call and clears the text and nested
 * adapter when the item or its passengers are absent, so a reused row shows nothing from its
 * earlier position. Traveller rows are built as maps for a SimpleAdapter, and numeric ID types are
 * turned into labels by getTypeName.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PassengerInfo;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailTicketAdapter extends BaseAdapter {

    /**
     * Typed as Activity rather than Context because getView inflates rows with its
     * getLayoutInflater.
     */
    private Activity mContext;

    /**
     * Stored by reference, not copied; a null list counts as zero rows.
     */
    private List<TicketItem> itemList;

    public OrderDetailTicketAdapter(Activity context, List<TicketItem> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemList != null && itemList.size() > 0 ? itemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            convertView = mContext.getLayoutInflater().inflate(R.layout.hotel_order_detail_ticket_item, null);
            holder = new ViewHolder();
            holder.ticketName = (TextView) convertView.findViewById(R.id.hotel_order_detail_ticket_name);
            holder.useDate = (TextView) convertView.findViewById(R.id.hotel_order_detail_ticket_usedate);
            holder.travellerList = (MaxHeightListView) convertView.findViewById(R.id.hotel_order_detail_traveller_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TicketItem item = itemList.get(position);
        // When HotelUtils.isEmptyString treats the item as empty, every view is blanked so a
        // recycled row keeps nothing from the item it showed before.
        if (HotelUtils.isEmptyString(item)) {
            holder.ticketName.setText("");
            holder.useDate.setText("");
            holder.travellerList.setAdapter(null);
        } else {
            // For example, productName "Pass" with buyCount 2 gives "Pass（2张）".
            String ticketname = item.productName + "（" + item.buyCount + "张）";
            holder.ticketName.setText(ticketname);
            String usedate = item.useDate;
            holder.useDate.setText(usedate);
            if (item.passengerInfoList != null && item.passengerInfoList.size() > 0) {
                List<Map<String, Object>> travellerItems = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < item.passengerInfoList.size(); i++) {
                    PassengerInfo passengerInfo = item.passengerInfoList.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The label is 1-based: the passenger at i = 0 is shown as number 1.
                    map.put("title", "出行人  " + (i + 1) + "：");
                    // Without an ID number only the name is shown; otherwise the name is followed
                    // by the type label and the number inside full-width brackets.
                    if (HotelUtils.isEmptyString(passengerInfo.idCardNo)) {
                        map.put("travellerInfo", passengerInfo.cname);
                    } else {
                        map.put("travellerInfo", passengerInfo.cname + "（" + getTypeName(passengerInfo.idCardType) + "  "
                                + passengerInfo.idCardNo + "）");
                    }
                    travellerItems.add(map);
                }

                // The key and view-id arrays pair by position, so "title" fills the title view and
                // "travellerInfo" fills the info view.
                SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, travellerItems,
                        R.layout.ticket_traveller_item, new String[]{"title", "travellerInfo",},
                        new int[]{R.id.ticket_traveller_title,
                                R.id.ticket_traveller_info});
                holder.travellerList.setAdapter(simpleAdapter);
            } else {
                // Cleared so a recycled row does not keep the previous ticket's travellers.
                holder.travellerList.setAdapter(null);
            }
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so a reused row skips the findViewById lookups.
     */
    class ViewHolder {
        public TextView ticketName;
        public TextView useDate;
        public MaxHeightListView travellerList;
    }

    /**
     * 证件类型
     */
    private String getTypeName(int type) {

        // Starts empty, so a code with no case, such as 5, yields "" and the traveller text
        // becomes "name（  number）".
        String name = "";
        switch (type) {
            case 1:
                name = "身份证";
                break;
            case 2:
                name = "护照";
                break;
            case 3:
                name = "学生证";
                break;
            case 4:
                name = "军人证";
                break;
            case 6:
                name = "驾驶证";
                break;
            case 7:
                name = "回乡证";
                break;
            case 8:
                name = "台胞证";
                break;
            case 10:
                name = "港澳通行证";
                break;
            case 11:
                name = "国际海员证";
                break;
            case 20:
                name = "外国人永久居留证";
                break;
            case 22:
                name = "台湾通行证";
                break;
            case 99:
                name = "其他";
                break;
            default:
                break;
        }
        return name;
    }
}
