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
import com.velralio.hotel.entity.HotelSearchChildDataInfo;

import java.util.ArrayList;

/**
 * 筛选二级Adapter
 */
public class HotelFilterMidAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * This is the constructor's list itself, not a copy; setData clears and refills it in place.
     */
    private ArrayList<HotelSearchChildDataInfo> mData;

    private final int COLOR_RED;

    private final int COLOR_BLACK;

    /**
     * 是否显示为最末级，即最后一级
     */
    private boolean isShowLeaf = false;

    /**
     * 子级的类型，"0"为单选,1为多选
     */
    private int selectType = 1;

    public HotelFilterMidAdapter(Context ctx, ArrayList<HotelSearchChildDataInfo> data)
    {
        this.mContext = ctx;
        this.mData = data;
        COLOR_RED = mContext.getResources().getColor(R.color.hotel_commen_color_blue);
        COLOR_BLACK = mContext.getResources().getColor(R.color.hotel_search_filter_gray);
    }


    /**
     * Switching mode does not redraw by itself; until the list rebinds, rows keep their previous
     * class.
     */
    public void setShowLeaf(boolean isShowLeaf)
    {
        this.isShowLeaf = isShowLeaf;
    }

    /**
     * Goes through the overridden notifyDataSetChanged, so a list with no selection may come back
     * with item 0 selected. data must not be null, because addAll throws on null.
     */
    public void setData(ArrayList<HotelSearchChildDataInfo> data, boolean append)
    {
        if (!append)
            mData.clear();
        mData.addAll(data);
        this.notifyDataSetChanged();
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
        RelativeLayout root1 = null;
        final HotelSearchChildDataInfo childInfo = mData.get(position);
        // 是否为最后一级
        if (!isShowLeaf)
        {
            ItemView root2 = null;
            // An instanceof check is needed, not just a null check, because rows of both classes
            // can be offered for reuse after setShowLeaf changes the mode. A view of the wrong
            // class is dropped and a new ItemView is inflated.
            if(convertView!=null&&convertView instanceof ItemView){
            	root1=(ItemView)convertView;
            	root2=(ItemView)root1;
            }else{
            	    root2 = new ItemView(mContext);
            	    root1=root2;
    
            }
            root2.value_tv.setText(childInfo.getName());
            if (childInfo.isSelect())
            {
                root2.value_tv.setTextColor(COLOR_RED);
                root2.value_rightimage.setImageResource(R.drawable.hotelarealine_select);
            }
            else
            {
                root2.value_tv.setTextColor(COLOR_BLACK);
                root2.value_rightimage.setImageResource(R.drawable.hotelarealine);
            }
            // The bottom image is hidden on every bind, so a recycled row never keeps it visible.
            root2.value_bottomimage.setVisibility(View.GONE);

            // 有选中的子项，显示红点
            if (!childInfo.isLeaf() && childInfo.hasSelectedLeaf())
            {
                root2.hotel_filter_redpoint.setVisibility(View.VISIBLE);
            }
            else
            {
                root2.hotel_filter_redpoint.setVisibility(View.GONE);
            }
        }
        else
        {
            LeafItemView root3 = null;
            
            if(convertView!=null&&convertView instanceof LeafItemView){
            	root1=(LeafItemView)convertView;
            	root3=(LeafItemView)root1;
            }else{
            	 root3 = new LeafItemView(mContext);
            	root1=root3;
            }
            root3.value_tv.setText(childInfo.getName());
            if (childInfo.isSelect())
            {
                root3.value_tv.setTextColor(COLOR_RED);
            }
            else
            {
                root3.value_tv.setTextColor(COLOR_BLACK);
            }

            if (childInfo.getName().equals("\u4e0d\u9650"))
            {
                root3.value_check_box.setBackgroundResource(R.drawable.check_box_single_selected);
                if (childInfo.isSelect())
                {
                    root3.value_check_box.setVisibility(View.VISIBLE);
                }
                else
                {
                    root3.value_check_box.setVisibility(View.GONE);
                }
            }
            else
            {
                // selectType starts at 1 and has no setter here, so other items take the
                // multi-select path. That path always shows the check box and switches its
                // drawable between check_box_selected and check_box_not_selected.
                if (selectType == 0)
                {
                    root3.value_check_box.setBackgroundResource(R.drawable.check_box_single_selected);
                    if (childInfo.isSelect())
                    {
                        root3.value_check_box.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        root3.value_check_box.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (childInfo.isSelect())
                    {
                        root3.value_check_box.setBackgroundResource(R.drawable.check_box_selected);
                    }
                    else
                    {
                        root3.value_check_box.setBackgroundResource(R.drawable.check_box_not_selected);
                    }
                    root3.value_check_box.setVisibility(View.VISIBLE);
                }
            }

        }

        return root1;
    }

    class ItemView extends RelativeLayout
    {
        public TextView value_tv;

        public ImageView value_rightimage;

        public ImageView hotel_filter_redpoint;

        public View value_bottomimage;

        public ItemView(Context context)
        {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.hotelareamid_adapterview, this);
            initView();

        }

        private void initView()
        {
            value_tv = (TextView) findViewById(R.id.value_tv);
            value_rightimage = (ImageView) findViewById(R.id.value_rightimage);
            value_bottomimage = findViewById(R.id.value_bottomimage);
            hotel_filter_redpoint = (ImageView) findViewById(R.id.hotel_filter_redpoint);
        }

    }

    /**
     * Row for the last level. It is inflated from the same layout HotelFilterRightAdapter uses,
     * and its check box is looked up by R.id.check_box.
     */
    class LeafItemView extends RelativeLayout
    {
        public TextView value_tv;

        public ImageView value_check_box;

        public LeafItemView(Context context)
        {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.hotelfilterright_adapterview, this);
            initView();

        }

        private void initView()
        {
            value_tv = (TextView) findViewById(R.id.value_tv);
            value_check_box = (ImageView) findViewById(R.id.check_box);
        }

    }

    @Override
    public void notifyDataSetChanged()
    {
        // 如果为无选中且包含不限项，则默认设为不限项选中
        boolean hasSelected = false;
        if (mData != null && mData.size() > 0)
        {
            for (HotelSearchChildDataInfo l : mData)
            {
                if (l.isSelect())
                {
                    hasSelected = true;
                    break;
                }
            }
            // Only position 0 is checked for the name. setSelect changes the entity object itself,
            // not just how it is displayed.
            if (hasSelected == false && "\u4e0d\u9650".equals(mData.get(0).getName()))
            {
                mData.get(0).setSelect(true);
            }
        }
        super.notifyDataSetChanged();
    }
}
