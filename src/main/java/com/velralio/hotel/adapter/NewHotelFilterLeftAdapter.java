/*
 * Feeds a list of top-level filter categories, showing each category's name and a blue dot when
 * any option two levels below it is in the selected set. Both setters clear and then copy the
 * given entries into lists the adapter owns. Neither setter notifies, so the rows redraw only when
 * the caller notifies. getView reuses rows through a ViewHolder kept in the view tag and asks
 * hasChildSelected for each row's dot.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;

import java.util.ArrayList;
import java.util.List;

public class NewHotelFilterLeftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned list whose contents change only through setHotelFilterInfos, never the caller's list
     * itself.
     */
    private List<HotelFilterInfo> hotelFilterInfos;
    private List<HotelFilterInfo> selectedHotelFilterInfos;

    public NewHotelFilterLeftAdapter(Context context) {
        this.context = context;
        hotelFilterInfos = new ArrayList<HotelFilterInfo>();
        selectedHotelFilterInfos = new ArrayList<HotelFilterInfo>();
    }

    public void setHotelFilterInfos(List<HotelFilterInfo> hotelFilterInfos){
        if (this.hotelFilterInfos == null)
            this.hotelFilterInfos = new ArrayList<HotelFilterInfo>();
        this.hotelFilterInfos.clear();
        if (hotelFilterInfos != null && hotelFilterInfos.size() > 0)
            this.hotelFilterInfos.addAll(hotelFilterInfos);
    }

    @Override
    public int getCount() {
        return hotelFilterInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index gives null rather than an exception.
        return i < hotelFilterInfos.size() ? hotelFilterInfos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // A holder is built only for a fresh row; a recycled row reuses the one stored in its
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_hotel_filter_left_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.hotel_filter_left_item_title);
            holder.bluePoint = (ImageView) convertView.findViewById(R.id.hotel_filter_left_blue_point);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (pos < hotelFilterInfos.size()){
            HotelFilterInfo hotelFilterInfo = hotelFilterInfos.get(pos);
            if (hotelFilterInfo != null){
                holder.title.setText(hotelFilterInfo.getNameCn());
                // Visibility is set in both branches because a recycled row may still show the dot
                // from another category.
                if (hasChildSelected(hotelFilterInfo))
                    holder.bluePoint.setVisibility(View.VISIBLE);
                else
                    holder.bluePoint.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 判断第二级和第三级是否已有选中项
     * @param hotelFiterInfo
     */
    public boolean hasChildSelected(HotelFilterInfo hotelFiterInfo) {
        // Walks the category, then its second-level groups, then each group's third-level options,
        // comparing every option with every selected entry. A match needs the same type id, the
        // same id and equal getNameCn values; an option with type 3, id 12 and the same name as a
        // selected entry returns true at once. Categories with no second level, and groups with no
        // third level, add nothing.
        if (selectedHotelFilterInfos != null && hotelFiterInfo.subHotelFilterInfos != null && hotelFiterInfo.subHotelFilterInfos.size() > 0){
            List<HotelFilterInfo> sHotelFilterInfos = hotelFiterInfo.subHotelFilterInfos; //第一级下的二级目录
            for (HotelFilterInfo sHotelFilterInfo : sHotelFilterInfos){
                List<HotelFilterInfo> ssHotelFilterInfos = sHotelFilterInfo.subHotelFilterInfos; //第二级下的三级目录，第三级目录为选项
                if (ssHotelFilterInfos != null && ssHotelFilterInfos.size() > 0){
                    for (HotelFilterInfo ssHotelFilterInfo : ssHotelFilterInfos){
                        if (ssHotelFilterInfo != null){
                            for (HotelFilterInfo selectedHotelFilterInfo : selectedHotelFilterInfos){
                                if (selectedHotelFilterInfo != null && selectedHotelFilterInfo.getTypeId() == ssHotelFilterInfo.getTypeId()
                                        && selectedHotelFilterInfo.getId() == ssHotelFilterInfo.getId() &&
                                        selectedHotelFilterInfo.getNameCn().equals(ssHotelFilterInfo.getNameCn()))
                                    return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置已选中项
     * @param hotelFilterInfos
     */
    public void setSelectedHotelFiterInfos(List<HotelFilterInfo> hotelFilterInfos){
        // Clearing and copying means later changes to the caller's list do not alter the selection
        // held here.
        if (selectedHotelFilterInfos == null)
            selectedHotelFilterInfos = new ArrayList<HotelFilterInfo>();
        selectedHotelFilterInfos.clear();
        if (hotelFilterInfos != null && hotelFilterInfos.size() > 0)
            selectedHotelFilterInfos.addAll(hotelFilterInfos);
    }

    public class ViewHolder{
        public TextView title;
        public ImageView bluePoint;
    }

}
