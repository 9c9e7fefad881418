/*
 * Backs a grid of keyword or filter cells that shows either a short collapsed page or the whole
 * list. getCount and getShowViewType together decide, for each position, whether a cell is a data
 * item, an expand button, a collapse button or a blank filler, and getView then binds that kind of
 * cell. The expand and collapse cells flip the shared isShowMore flag and call
 * notifyDataSetChanged, so the grid asks again for the count and the cell types. setDataSource
 * must be called before the grid asks for the count, since data is read without a null check.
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
import com.velralio.hotel.activity.HotelSearchKeyWordSelectActivity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelKeyWordGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list that may mix HotelFilterInfo and HotelKeyword entries; any other entry type is
     * shown with an empty label.
     */
    private List data;
    /**
     * 是否处于展开状态
     */
    private boolean isShowMore;
    /**
     * 展示view的类型 显示主数据 、 收缩按钮、展开按钮、空
     */
    private static final int SHOWTYPE_DATA = 1, SHOWTYPE_UP = 2, SHOWTYPE_DOWN = 3, SHOWTYPE_SPACE = 4;
    /**
     * 所属父级的position
     */
    private int parentPosition;

    private LayoutInflater mInflater;

    public HotelKeyWordGridViewAdapter(Context pContext, int parentPosition) {
        this.context = pContext;
        this.parentPosition = parentPosition;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Collapsed mode shows 4 cells for fewer than 5 items and 8 cells otherwise, padding with
        // blanks. Expanded mode rounds up to the next multiple of 4 and always adds at least one
        // cell, which becomes the collapse button: 10 items give 10 + (4 - 2) = 12, and 8 items
        // give 8 + 4 = 12.
        int count;
        if (!isShowMore) {
            count = (data.size() < 5) ? 4 : 8;
        } else {
            int tempCount = data.size();
            count = tempCount + (4 - data.size() % 4);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {

        // Uses the same conditions as getShowViewType, returning a label string for the expand
        // cell, an empty string for the collapse cell, the entry for data cells and null for blank
        // fillers.
        if (!isShowMore && data.size() > 8 && position == 7) {
            return "显示按钮";
        } else if (isShowMore && position == (getCount() - 1)) {
            return "";
        } else if (position < data.size()) {
            return data.get(position);
        }

        return null;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.hotel_select_hotel_address_item, null);
            final ViewHolder holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.img = (ImageView) convertView.findViewById(R.id.img_search_keyword);
            holder.img_up = (ImageView) convertView.findViewById(R.id.img_search_keyword_up);
            convertView.setTag(holder);

        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        String showName = "";
        TextView text = viewHolder.text;
        ImageView img = viewHolder.img;
        ImageView img_up = viewHolder.img_up;
        // A recycled cell may still show an arrow from a button cell, so both arrows are hidden
        // before a type-specific branch shows one.
        img.setVisibility(View.GONE);
        img_up.setVisibility(View.GONE);
        // 复用的空白项可能已被禁用
        text.setEnabled(true);
        switch (getShowViewType(position)) {
            case SHOWTYPE_DATA:
                // This case is only chosen when position is below data.size(), so the lookup stays
                // in range.
                final Object item = data.get(position);
                if (item != null) {
                    if (item instanceof HotelFilterInfo) {
                        // Filter entries are stamped with this adapter's parentPosition each time
                        // they are bound.
                        showName = ((HotelFilterInfo) item).nameCn;
                        ((HotelFilterInfo) item).setParentPostion(parentPosition);
                    } else if (item instanceof HotelKeyword) {
                        showName = ((HotelKeyword) item).getKeyWordHistoryShowName();
                        // Keywords prefer their history display name and fall back to the plain
                        // name when that is empty.
                        if (StringUtils.isEmpty(showName)) {
                            showName = ((HotelKeyword) item).getName();
                        }

                    }
                    text.setText(showName);
                    // The click handler casts the context, so this adapter must be built with a
                    // HotelSearchKeyWordSelectActivity.
                    text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ((HotelSearchKeyWordSelectActivity) context).executeSelect(item);

                        }
                    });
                }
                break;
            case SHOWTYPE_UP:
                img_up.setVisibility(View.VISIBLE);
                text.setText("");
                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Collapsing clears the flag and refreshes, so getCount drops back to 4 or
                        // 8 cells.
                        isShowMore = false;
                        notifyDataSetChanged();

                    }
                });
                break;
            case SHOWTYPE_DOWN:
                img.setVisibility(View.VISIBLE);
                text.setText("");
                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Expanding sets the flag, so the next getCount returns the full padded
                        // list and the last cell turns into the collapse button.
                        isShowMore = true;
                        notifyDataSetChanged();


                    }
                });
                break;
            case SHOWTYPE_SPACE:
                text.setText("");
                text.setEnabled(false);
                // A no-op listener replaces whatever handler the recycled view carried over from a
                // data or button cell.
                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {


                    }
                });
                break;

            default:
                break;
        }

        return convertView;
    }

    @SuppressWarnings("rawtypes")
    public void setDataSource(List data) {
        this.data = data;
    }

    /**
     * 判断是否显示展开按钮
     */
    public boolean showMore() {

        // True exactly when getShowViewType puts the expand button at position 7, meaning more
        // than 8 items while collapsed.
        return data.size() > 8 && !isShowMore ? true : false;

    }

    private int getShowViewType(int position) {

        // Example, collapsed with 9 items: the count is 8, positions 0 to 6 are data and 7 is the
        // expand button, so the eighth and ninth items stay hidden until the grid is expanded.
        // With exactly 8 items no button appears and all 8 fit.
        if (!isShowMore && data.size() > 8 && position == 7) {
            return SHOWTYPE_DOWN;
        } else if (isShowMore && position == (getCount() - 1)) {
            return SHOWTYPE_UP;
        } else if (position < data.size()) {
            return SHOWTYPE_DATA;
        }
        return SHOWTYPE_SPACE;
    }

    class ViewHolder {
        TextView text;
        ImageView img, img_up;
    }


}
