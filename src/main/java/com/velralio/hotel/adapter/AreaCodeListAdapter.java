/*
 * List adapter that shows each area code's description in a checkable text row and reuses row
 * views through a holder stored as the view tag.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.AreaCodeEntity;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter
{

    private ArrayList<com.velralio.hotel.entity.AreaCodeEntity> areaCodeEntities;

    public void setData(ArrayList<com.velralio.hotel.entity.AreaCodeEntity> areaCodeEntities)
    {
        // A null or empty list is ignored, so the previous data stays shown and no refresh is
        // triggered.
        if (areaCodeEntities == null || areaCodeEntities.size() < 1)
        {
            return;
        }
        this.areaCodeEntities = areaCodeEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Stays at zero rows until setData has received a non-empty list.
        return areaCodeEntities == null ? 0 : areaCodeEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; getItemId returns the position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCodeHolder areaCodeHolder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied by the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checked_item, null);
            areaCodeHolder = new AreaCodeHolder();
            areaCodeHolder.tv_areacode_desc = (CheckedTextView) convertView.findViewById(R.id.checklist_item_text);
            convertView.setTag(areaCodeHolder);
        }else {
            areaCodeHolder = (AreaCodeHolder) convertView.getTag();
        }
        setDataToView(areaCodeHolder,position);
        return convertView;
    }

    private void setDataToView(AreaCodeHolder areaCodeHolder, int position) {
        // A null entry leaves the row with whatever text the recycled view already had.
        com.velralio.hotel.entity.AreaCodeEntity areaCodeEntity = areaCodeEntities.get(position);
        if (areaCodeEntity != null)
        {
            areaCodeHolder.tv_areacode_desc.setText(areaCodeEntity.getAcDsc());
        }
    }

    class AreaCodeHolder
    {
        private CheckedTextView tv_areacode_desc;
    }
}
