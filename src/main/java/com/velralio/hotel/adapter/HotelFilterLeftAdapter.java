/*
 * Binds the first-level column of a hotel filter panel. Each HotelSearchChildDataInfo in a shared
 * list becomes one ItemView row. The row shows the item's name, a red point when a non-leaf item
 * has a selected leaf below it, and a background that marks the row that is both selected and at
 * the current index. getView reads the current index and the distance flag on every bind, so set
 * them before the list redraws. Binding the item tagged with type id 2001 as selected also records
 * a click event once.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选一级Adapter
 */
public class HotelFilterLeftAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * This is the same list object the constructor received, not a copy, so setData changes the
     * caller's list too.
     */
    private ArrayList<HotelSearchChildDataInfo> mData;
    private final int COLOR_BLACK;

    private int mCurrentIndex;

    /**
     * When false, the row at position 0 tagged with type id 2001 is drawn in the colour 0xffb2b2b2
     * instead of COLOR_BLACK, but only while HotelConstants.isDistanceEnabledIn937 is true.
     */
    private boolean mDistancEnable;

    /**
     * Guards the aroundme event so that repeated binds of a selected 2001 row record it only once;
     * it is cleared when that row is bound unselected.
     */
    private boolean mAroundRecorded;

    public HotelFilterLeftAdapter(Context ctx, ArrayList<HotelSearchChildDataInfo> data)
    {
        this.mContext = ctx;
        this.mData = data;
        COLOR_BLACK = mContext.getResources().getColor(R.color.hotel_search_filter_gray);
    }

    /**
     * With append false the list is emptied first. data must not be null, because ArrayList.addAll
     * throws on null.
     */
    public void setData(List<HotelSearchChildDataInfo> data, boolean append)
    {
        if (!append)
            mData.clear();
        mData.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setDistanceEnable(boolean enable)
    {
        mDistancEnable = enable;
    }

    /**
     * The index is only stored and takes effect on the next getView, so the list must rebind
     * before the change shows.
     */
    public void setCurrentIndex(int index)
    {
        mCurrentIndex = index;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int location)
    {
        return mData.get(location);
    }

    @Override
    public long getItemId(int id)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root)
    {
        ItemView root1 = null;
        if (convertView == null)
        {
            root1 = new ItemView(mContext);
        }
        else
        {
            // The cast works because every view getView returns is an ItemView.
            root1 = (ItemView) convertView;
        }

        final HotelSearchChildDataInfo childInfo = mData.get(position);
        root1.value_tv.setText(childInfo.getName());

        if (position == 0 && HotelConstants.isDistanceEnabledIn937)
        {
            if (!mDistancEnable && null != childInfo.getTag()
                    && ((HotelFilterInfo) childInfo.getTag()).getTypeId() == 2001)
            {
                root1.value_tv.setTextColor(0xffb2b2b2);
            }
            else
            {
                root1.value_tv.setTextColor(COLOR_BLACK);
            }
        }
        else
        {
            root1.value_tv.setTextColor(COLOR_BLACK);
        }

        // 有选中的子项，显示红点
        if (!childInfo.isLeaf() && childInfo.hasSelectedLeaf())
        {
            root1.hotel_filter_redpoint.setVisibility(View.VISIBLE);
        }
        else
        {
            root1.hotel_filter_redpoint.setVisibility(View.GONE);
        }

        // Both conditions are needed: a selected item at another position still gets the
        // blockbtm_bottom_pressed background.
        if (childInfo.isSelect() && position == mCurrentIndex)
        {
            root1.itemlayout.setBackgroundResource(R.drawable.blockbtm_bottom);
        }
        else
        {
            root1.itemlayout.setBackgroundResource(R.drawable.blockbtm_bottom_pressed);
        }

        // 记录周边条件被用户选中
        if (childInfo.getTag() != null && ((HotelFilterInfo) childInfo.getTag()).getTypeId() == 2001)
        {
            // Example: the 2001 row bound selected three times records one event. Bound
            // unselected, it resets the flag, and selecting it again records another event.
            if (childInfo.isSelect() && !mAroundRecorded)
            {
                MVTTools.recordClickEvent("hotelListPage", "aroundme");
                mAroundRecorded = true;
            }
            else if (!childInfo.isSelect())
            {
                mAroundRecorded = false;
            }
        }

        return root1;
    }

    class ItemView extends RelativeLayout
    {
        public TextView value_tv;

        public ImageView hotel_filter_redpoint;

        public RelativeLayout itemlayout;

        public ItemView(Context context)
        {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.hotelfilterleft_view, this);
            initView();

        }

        private void initView()
        {
            value_tv = (TextView) findViewById(R.id.value_tv);
            hotel_filter_redpoint = (ImageView) findViewById(R.id.hotel_filter_redpoint);
            itemlayout = (RelativeLayout) findViewById(R.id.itemlayout);
        }

    }

}
