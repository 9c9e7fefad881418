/*
 * Shows RoomGroup entries as special room-type rows. Each row's name, description, icon and left
 * background colour are picked from fixed arrays using the room's getRoomType() value as the
 * index. Price text and colours then depend on the type and on getAvailable(). Text colours are
 * resolved once in the constructor, and rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RoomGroup;

import java.util.List;

public class HotelSpecialRoomGroupAdapter extends BaseAdapter
{
    private List<RoomGroup> mRoomGroups;
    private Context mContext;
    private static final String TAG = "HotelSpecialRoomGroupAdapter";
    /**
     * The four arrays are parallel and indexed by getRoomType(), so entries 0–2 must stay aligned.
     * A room type outside 0–2 throws ArrayIndexOutOfBoundsException in setViewData.
     */
    private String[] mRoomGroupName = {"普通房型","钟点房","多间优惠"}; 
    private String[] mRoomGroupNameDesc = {"普通房型","精品小时房随心住","多人多间，专享特惠"}; 
    
    private int[] mRoomGroupImageIcon = {R.drawable.hotel_details_timeroom_icon,R.drawable.hotel_details_timeroom_icon,R.drawable.hotel_details_moreroom_icon};
    /**
     * These hold colour resource ids, not colour values. setViewData resolves the chosen id
     * through Resources on every bind.
     */
    private int[] mRoomGroupColors = {R.color.hotel_room_timeroom_left_bg_blue,R.color.hotel_room_timeroom_left_bg_blue,R.color.hotel_room_timeroom_left_bg_red};
    private Resources mResources;
    
    /**
     * The three text colours come from resources once here, so binding reuses the resolved ints.
     */
    private int mManfangColor;
    private int mRedColor;
    private int mCommonColor;
    public HotelSpecialRoomGroupAdapter(List<RoomGroup> roomGroup,Context context)
    {
        mRoomGroups = roomGroup;
        this.mContext = context;
        mResources = mContext.getResources();
        mManfangColor = mResources.getColor(R.color.hotel_list_text_gray);
        mRedColor = mResources.getColor(R.color.hotel_detail_header_red);
        mCommonColor = mResources.getColor(R.color.hotel_list_gray);
    }
    
    @Override
    public int getCount()
    {
        // There is no null check, so the constructor must be given a non-null list.
        return mRoomGroups.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return mRoomGroups.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Caches the eight child views of a newly inflated row so recycled rows skip the lookups.
     */
    private void bindViewHolder(ViewHolder holder, View view)
    {
        holder.mRoomTypeName = (TextView) view.findViewById(R.id.hotel_detail_roomtype_name_tv);
        holder.mRoomTypePrice = (TextView) view.findViewById(R.id.hotel_detail_roomtype_price_tv);
        holder.mRoomTypeRight = (TextView) view.findViewById(R.id.hotel_detail_roomtype_price_right_qi);
        holder.mRoomTypeCurrency = (TextView) view.findViewById(R.id.hotel_detail_roomtype_currency_tv);
        holder.mRoomTypeNameDesc = (TextView) view.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
        holder.mRoomTypeIcon = (ImageView) view.findViewById(R.id.relative_hotel_details_timeroom_icon);
        holder.mRoomLeftBack = view.findViewById(R.id.hotel_details_timeroom_left_start);
        holder.mRoomManFangIcon =  (ImageView) view.findViewById(R.id.hotel_detail_special_mamfang);
    }
    
    private void setViewData(ViewHolder holder, RoomGroup roomGroup)
    {
        // The name, description, icon and left background are all read from the same room-type
        // index.
        holder.mRoomTypeName.setText(mRoomGroupName[roomGroup.getRoomInfo().getRoomType()]);
        holder.mRoomTypeNameDesc.setText(mRoomGroupNameDesc[roomGroup.getRoomInfo().getRoomType()]);
        holder.mRoomTypeIcon.setImageResource(mRoomGroupImageIcon[roomGroup.getRoomInfo().getRoomType()]);
        holder.mRoomLeftBack.setBackgroundColor(mContext.getResources().getColor(mRoomGroupColors[roomGroup.getRoomInfo().getRoomType()]));
        int roomType = roomGroup.getRoomInfo().getRoomType();
        // Types 2 and 1 show the minimum average price rounded to the nearest whole number, so
        // 199.5 becomes 200. Type 0 clears the price text.
        if (roomType == 2)
        {
            holder.mRoomTypePrice.setText("" + Math.round(roomGroup.getMinAveragePriceSubTotal()));
        }
        else if (roomType == 1)
        {
            holder.mRoomTypePrice.setText("" + Math.round(roomGroup.getMinAveragePriceSubTotal()));
        }
        else
        {
            holder.mRoomTypePrice.setText("");
        }
        // An unavailable group shows the full-room icon and grays the price, currency and
        // right-hand text. An available group hides the icon, colours the price and currency red
        // and gives the right-hand text the common gray. Both branches set all four views, so a
        // recycled row never keeps the previous group's state.
        if (!roomGroup.getAvailable())
        { // 不可用
            holder.mRoomManFangIcon.setVisibility(View.VISIBLE);
            holder.mRoomTypePrice.setTextColor(mManfangColor);
            holder.mRoomTypeCurrency.setTextColor(mManfangColor);
            holder.mRoomTypeRight.setTextColor(mManfangColor);
        }
        else
        {
            holder.mRoomTypePrice.setTextColor(mRedColor);
            holder.mRoomTypeCurrency.setTextColor(mRedColor);
            holder.mRoomManFangIcon.setVisibility(View.GONE);
            holder.mRoomTypeRight.setTextColor(mCommonColor);
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated and bound once. A recycled one brings its holder back from the
        // tag.
        if (convertView==null) {
        	holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.hotel_details_speical_roomgroup_list_item, null);
            bindViewHolder(holder, convertView);
            convertView.setTag(holder);
        }else {
        	holder=(ViewHolder) convertView.getTag();
		}
        
        RoomGroup roomGroup = mRoomGroups.get(position);
        setViewData(holder, roomGroup);
        return convertView;
    }
    
    static class ViewHolder
    {
        public TextView mRoomTypeName; // 房型名称
        public TextView mRoomTypePrice;
        public ImageView mRoomTypeIcon;
        public TextView mRoomTypeRight;
        public TextView mRoomTypeCurrency;
        public TextView mRoomTypeNameDesc;
        public View mRoomLeftBack;
        public ImageView mRoomManFangIcon;
    }
}
