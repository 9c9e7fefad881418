/*
 * Binds a list of flow-step entries to timeline rows for an Android list view. getView reuses row
 * views through a ViewHolder kept in each row's tag. It draws the first entry as the current step,
 * with a large circle and the now color, and every later entry as a finished step, with a small
 * circle and the done color. A type of 1 picks the blue drawables and any other type the green
 * ones, and the connector line is hidden under the last row.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.MyElongCommonFlowDetail;

import java.util.List;

public class HotelCommonFlowAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyElongCommonFlowDetail> mData;
    private int nowColor;
    private int doneColor;
    private int type;
     
    public HotelCommonFlowAdapter(Context context,List<MyElongCommonFlowDetail> data,int type) {
        super();
        mContext = context;
        this.mData = data;
        // The default colors come from the app's resources; the five-argument constructor takes
        // both colors as arguments instead.
        nowColor = mContext.getResources().getColor(R.color.myelong_flow_now_blue_color);
        doneColor = mContext.getResources().getColor(R.color.myelong_flow_done_color);
        this.type = type;
    }
    
  /**
   * Only rows bound after this call use the new color; rows already on screen keep their color
   * until the list binds them again.
   */
  public void setNowColor(int nowColor) {
		this.nowColor = nowColor;
	}
  /**
   * Sets the color used for every row after the first.
   */
  public void setDoneColor(int nowColor) {
		this.doneColor = nowColor;
	}
    
    public HotelCommonFlowAdapter(Context context,List<MyElongCommonFlowDetail> data,int now,int done,int type) {
        super();
        mContext = context;
        this.mData = data;
        nowColor = now;
        doneColor = done;
        this.type = type;
    }
    
    @Override
    public int getCount() {
         // The list passed in is held as is, not copied, so its current size is what the list view
         // sees, and it must be non-null.
         return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row position rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	 // A row is inflated only when the list view has no recycled one. The looked-up child
    	 // views are cached in the tag so recycled rows skip findViewById.
    	 if(convertView == null){
             convertView = View.inflate(mContext, R.layout.hotel_common_flow_item, null);
            holder = new ViewHolder(); 
            holder.leftimage = (ImageView) convertView.findViewById(R.id.myelong_common_flow_leftimage);
            holder.leftline = convertView.findViewById(R.id.myelong_common_flow_leftline);
            holder.time = (TextView) convertView.findViewById(R.id.myelong_common_flow_time);
            holder.state = (TextView) convertView.findViewById(R.id.myelong_common_flow_state);
            holder.desc = (TextView) convertView.findViewById(R.id.myelong_common_flow_des);
            convertView.setTag(holder);
         }else{
           holder = (ViewHolder) convertView.getTag(); 
         }
    	 
         MyElongCommonFlowDetail entity = mData.get(position);
         if(entity != null){
             // Row 0 is styled as the current step and every later row as a done step; type 1
             // selects the blue drawables and any other value the green ones.
             if(position == 0){
            	 if(type == 1){
            		 holder.leftimage.setImageResource(R.drawable.flow_big_blue_circle); 
            		 holder.leftline.setBackgroundResource(R.drawable.flow_small_blue_line);
            	 }else{
            		 holder.leftimage.setImageResource(R.drawable.flow_big_green_circle); 
                	 holder.leftline.setBackgroundResource(R.drawable.flow_small_green_line);
            	 }
              	  
                
                 holder.time.setTextColor(nowColor);
                 holder.state.setTextColor(nowColor);
                 holder.desc.setTextColor(nowColor);
             }else{
            	 if(type == 1){
            		 holder.leftimage.setImageResource(R.drawable.flow_small_blue_circle); 
                	 holder.leftline.setBackgroundResource(R.drawable.flow_small_blue_line);
            	 }else{
            		 holder.leftimage.setImageResource(R.drawable.flow_small_green_circle); 
                	 holder.leftline.setBackgroundResource(R.drawable.flow_small_green_line);
            	 }
                 
                 holder.time.setTextColor(doneColor);
                 holder.state.setTextColor(doneColor);
                 holder.desc.setTextColor(doneColor);
             }
             
             // The connector is hidden on the last row only. With three entries, position 2 gives
             // 2 + 1 == 3 and hides it.
             holder.leftline.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);
             // Null or empty fields are written as empty text so a recycled row never keeps text
             // from an earlier entry.
             holder.time.setText(TextUtils.isEmpty(entity.getOperateTime()) ? "" : entity.getOperateTime());
             holder.state.setText(TextUtils.isEmpty(entity.getOperateState()) ? "" : entity.getOperateState());
             holder.desc.setText(TextUtils.isEmpty(entity.getOperateDesc()) ? "" : entity.getOperateDesc());
         }
         return convertView;
    }
    
    /**
     * Caches a row's child views; one instance lives in the tag of each inflated row.
     */
    public class ViewHolder{
        ImageView leftimage;
        View leftline;
        TextView time;
        TextView state;
        TextView desc;
    }
    
}
