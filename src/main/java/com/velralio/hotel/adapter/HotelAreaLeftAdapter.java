/*
 * Left-column list of area entries (HotelSearchChildDataInfo), each drawn by a RelativeLayout
 * subclass that inflates its own layout. On every bind the row's text colour and background are
 * taken from the item's isSelect flag. setData either replaces or appends entries and then tells
 * the list to rebind.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 常用区域左侧 adapter
 * 
 */
public class HotelAreaLeftAdapter extends BaseAdapter {
    /**
     * The constructor's list is kept as is and changed in place by setData, so the caller's list
     * changes too; it must not be null.
     */
    private ArrayList<HotelSearchChildDataInfo> mData;
    private Context mContext;
    /**
     * Resolved once in the constructor. Going by the code and not the names, COLOR_GRAY colours
     * selected items and COLOR_BLACK colours the rest.
     */
    private final int COLOR_GRAY;
    private final int COLOR_BLACK;

    public HotelAreaLeftAdapter(Context context, ArrayList<HotelSearchChildDataInfo> data) {
        this.mContext = context;
        this.mData = data;
        COLOR_GRAY = mContext.getResources().getColor(R.color.light_black_myelong);
        COLOR_BLACK = mContext.getResources().getColor(R.color.railway_gray);
    }

    /**
     * With isAddMode false the list is cleared first. For example, 3 items plus 2 new ones give 2
     * items when replacing or 5 when appending. Duplicates are not checked, and a null newData
     * makes addAll throw.
     */
    public void setData(List<HotelSearchChildDataInfo> newData, boolean isAddMode) {
        if (!isAddMode) {
            mData.clear();
        }
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int idx) {
        return mData.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        return 0;
    }

    @Override
    public View getView(int idx, View v, ViewGroup parent) {
        ItemView itemView;
        // The recycled view is the ItemView itself, so a cast replaces a tag-based holder.
        if (v == null) {
            itemView = new ItemView(mContext);
            v = itemView;

        } else {
            itemView = (ItemView) v;
        }

        HotelSearchChildDataInfo data = mData.get(idx);
        itemView.value_tv.setText(data.getName());
        // Both branches set colour and background, so a recycled row does not keep the previous
        // item's look.
        if (data.isSelect()) {
            itemView.value_tv.setTextColor(COLOR_GRAY);
            itemView.itemlayout.setBackgroundResource(R.drawable.blockbtm_bottom);
        } else {
            itemView.value_tv.setTextColor(COLOR_BLACK);
            itemView.itemlayout.setBackgroundResource(R.drawable.blockbtm_bottom_pressed);
        }
        return v;
    }

    class ItemView extends RelativeLayout {
        public TextView value_tv;
        public RelativeLayout itemlayout;

        public ItemView(Context context) {
            super(context);
            // Inflates the layout into this view, which must happen before initView so that
            // findViewById can find the children.
            LayoutInflater.from(context).inflate(R.layout.hotelarealeft_adapterview, this);
            initView();
        }

        private void initView() {
            value_tv = (TextView) findViewById(R.id.value_tv);
            itemlayout = (RelativeLayout) findViewById(R.id.itemlayout);
        }
    }
}
