/*
 * Backs a list of sort options for a hotel list, each row showing a title, an order label and a
 * check marker on one selected row. One of the three add* methods must fill the rows before the
 * list is shown. Each starts with the same four rows: a first row with code 0, price low to high,
 * price high to low and rating. Each then appends a distance row only when its own condition
 * holds. Callers map a sort code to a row with getSelectedIndex and set selectedPos so getView
 * highlights that row.
 */
package com.velralio.hotel.adapter;

import android.Manifest;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;

public class HotelListSortAdapter extends BaseAdapter {

    /**
     * Each instance keeps its own list. Each add* call replaces the rows of this instance only.
     */
    private final List<Show> _data = new ArrayList<>();
    /**
     * Row index, not sort code, that getView highlights; it is not checked against the row count.
     */
    public int selectedPos = 0;//初始化的位置
    int COLOR_BLUE = Color.parseColor("#4499ff");
    int COLOR_GRAY = Color.parseColor("#444444");
    private int searchType;

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Linear search that returns the first row whose sortType equals the code, or -1 when none
     * does. For example, code 105 gives 3 after addSortDataBySearchType.
     */
    public int getSelectedIndex(int selectedorderCode) {
        int selectedIndex = -1;
        for (int i = 0; i < _data.size(); i++) {
            if (_data.get(i).sortType == selectedorderCode) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    public void addSortDataBySearchType(boolean isCurrentlyCity, int recallSearchType) {
        if (null != _data && _data.size() > 0)
            _data.clear();
        _data.add(new Show("推荐排序", "", 0));
        _data.add(new Show("价格", "低到高", 1));
        _data.add(new Show("价格", "高到低", 101));
        _data.add(new Show("口碑", "高到低", 105));
        // 按召回类型决定是否显示距离排序
        if (1 == recallSearchType || 3 == recallSearchType || (isCurrentlyCity) && 0 == recallSearchType)
            _data.add(new Show("距离", "近到远", 2));
    }

    public void addShowData(boolean isShowDistance, boolean isShowDistanceWithMe) {
        if (null != _data && _data.size() > 0)
            _data.clear();
        // setSearchType must be called before this method; value 1 changes only the first row's
        // title and keeps its code 0.
        if (1 == searchType) {
            _data.add(new Show("由近及远", "", 0));
        } else {
            _data.add(new Show("推荐排序", "", 0));
        }
        _data.add(new Show("价格", "低到高", 1));
        _data.add(new Show("价格", "高到低", 101));
        _data.add(new Show("口碑", "高到低", 105));
        // The two distance rows exclude each other. Code 2 appears when isShowDistance is true,
        // and code 1234 only when it is false and isShowDistanceWithMe is true.
        if (isShowDistance)
            _data.add(new Show("距离", "近到远", 2));
        if (!isShowDistance && isShowDistanceWithMe)
            _data.add(new Show("距离我", "近到远", 1234));
    }

    public void addAroundShowData(NewHotelListActivity mActivity) {
        if (null != _data && _data.size() > 0)
            _data.clear();
        _data.add(new Show("推荐排序", "", 0));
        _data.add(new Show("价格", "低到高", 1));
        _data.add(new Show("价格", "高到低", 101));
        _data.add(new Show("口碑", "高到低", 105));
        // The distance-to-me row (code 1234) is offered only if fine location permission is
        // already granted when this method runs.
        if (ElongPermissions.hasPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            _data.add(new Show("距离我", "近到远", 1234));
        }
    }

    public void setSearchType(int searchTypes) {
        searchType = searchTypes;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new view is tagged with its holder so recycled views reuse the lookups. Both branches
        // call setData, so a recycled row always gets this position's text and highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotellist_sortorder_item, null);
            mHolder = new ViewHolder(convertView);
            mHolder.setData(position);
            convertView.setTag(mHolder);
        } else {
            ((ViewHolder) convertView.getTag()).setData(position);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView titleText;
        public TextView orderText;
        public CheckedTextView checkView;

        /**
         * 构造方法，初始化条目中的所有属性
         */
        public ViewHolder(View view) {
            this.titleText = (TextView) view.findViewById(R.id.checklist_item_text_type);
            this.orderText = (TextView) view.findViewById(R.id.checklist_item_text);
            this.checkView = (CheckedTextView) view.findViewById(R.id.checklist_item_check);
        }

        public void setData(int position) {
            this.titleText.setText(_data.get(position).sortTitle);
            this.orderText.setText(_data.get(position).sortOrder);
            // Colors and marker visibility are set in both branches so a recycled row never keeps
            // another row's highlight.
            if (selectedPos == position) {
                this.titleText.setTextColor(COLOR_BLUE);
                this.orderText.setTextColor(COLOR_BLUE);
                this.checkView.setVisibility(View.VISIBLE);
            } else {
                this.titleText.setTextColor(COLOR_GRAY);
                this.orderText.setTextColor(COLOR_GRAY);
                this.checkView.setVisibility(View.GONE);
            }
        }
    }

    public static class Show {
        public String sortTitle;
        public String sortOrder;
        public int sortType;

        public Show(String sortTitle, String sortOrder, int sortType) {
            this.sortTitle = sortTitle;
            this.sortOrder = sortOrder;
            this.sortType = sortType;
        }
    }
}
