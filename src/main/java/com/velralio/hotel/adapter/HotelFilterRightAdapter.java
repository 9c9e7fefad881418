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
 * 筛选三级Adapter
 */
public class HotelFilterRightAdapter extends BaseAdapter
{
    private Context mContext;
    
    /**
     * This is the constructor's list itself, not a copy; setData clears and refills it in place.
     */
    private ArrayList<HotelSearchChildDataInfo> mData;
    
    private final int COLOR_RED;
    
    private final int COLOR_BLACK;
    
    /**
     * 子级的类型，"0"为单选,1为多选
     */
    private int selectType = 1;
    
    public HotelFilterRightAdapter(Context ctx,ArrayList<HotelSearchChildDataInfo> data)
    {
        this.mContext = ctx;
        this.mData = data;
        COLOR_RED = mContext.getResources().getColor(R.color.hotel_commen_color_blue);
        COLOR_BLACK = mContext.getResources().getColor(R.color.hotel_search_filter_gray);
    }

    /**
     * With append false the contents are replaced; with true the new items are added after them.
     * Null data makes addAll throw.
     */
    public void setData(ArrayList<HotelSearchChildDataInfo> data, boolean append){
    	if(!append)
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
    	ItemView root1 = null;
        if(convertView == null)
        {
        	 root1 = new ItemView(mContext);
        }else{
        	// The cast works because ItemView is the only class getView returns.
        	root1=(ItemView)convertView;
        }
        
  
        final HotelSearchChildDataInfo childInfo = mData.get(position);
        root1.value_tv.setText(childInfo.getName());
        if (childInfo.isSelect())
        {
            root1.value_tv.setTextColor(COLOR_RED);
        }
        else
        {
            root1.value_tv.setTextColor(COLOR_BLACK);
        }

        if (childInfo.getName().equals("\u4e0d\u9650"))
        {
            root1.value_check_box.setBackgroundResource(R.drawable.check_box_single_selected);
            if (childInfo.isSelect())
            {
                root1.value_check_box.setVisibility(View.VISIBLE);
            }
            else
            {
                root1.value_check_box.setVisibility(View.GONE);
            }
        }
        else
        {
            // selectType is private, set to 1 and never reassigned here, so every other item uses
            // the multi-select branch below.
            if (selectType == 0)
            {
                root1.value_check_box.setBackgroundResource(R.drawable.check_box_single_selected);
                if (childInfo.isSelect())
                {
                    root1.value_check_box.setVisibility(View.VISIBLE);
                }
                else
                {
                    root1.value_check_box.setVisibility(View.GONE);
                }
            }
            else
            {
                // Multi-select rows keep the box visible and show their state by drawable alone;
                // for example, an unselected item shows check_box_not_selected.
                if (childInfo.isSelect()) 
                {
                	root1.value_check_box.setBackgroundResource(R.drawable.check_box_selected);
                }
                else 
                {
                	root1.value_check_box.setBackgroundResource(R.drawable.check_box_not_selected);
                }
                root1.value_check_box.setVisibility(View.VISIBLE);
            }
            
            
        }
        
        return root1;
    }
    
    

    
     /**
      * Row view inflated from hotelfilterright_adapterview. Its child views are looked up once in
      * the constructor and reused on every bind.
      */
     class ItemView extends RelativeLayout {
    	 
         public TextView value_tv;          
    	 
    	 public ImageView value_check_box;
    	 
         public ItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.hotelfilterright_adapterview, this);
            initView();
            
        }       
    	 
    	 private void initView()
         {
    		 value_tv =(TextView)findViewById(R.id.value_tv);
    		 value_check_box =(ImageView)findViewById(R.id.check_box);        
         }
    	 
     }

}
