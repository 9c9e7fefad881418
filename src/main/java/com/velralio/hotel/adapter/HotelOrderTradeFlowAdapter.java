/*
 * Feeds a list view with the rows of an order's status history. Each row is a
 * HotelOrderTradeFlowItemView, which inflates its own layout and keeps references to an icon, a
 * connector line and three text views. getView styles the first row blue and all later rows gray,
 * and it hides the connector line on the last row. setData works on the same list passed to the
 * constructor, so the caller's list is changed too.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.OrderTradeFlowDetail;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderTradeFlowAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderTradeFlowDetail> mData;
    /**
     * Both colours are resolved once in the constructor, so getView does not look up resources for
     * every row.
     */
    private final int COLOR_BLUE;
    private final int COLOR_GRAY;

    public HotelOrderTradeFlowAdapter(Context context, List<OrderTradeFlowDetail> data) {
        mContext = context;
        mData = data;
        COLOR_BLUE = mContext.getResources().getColor(R.color.orderlist_blue);
        COLOR_GRAY = mContext.getResources().getColor(R.color.common_gray);
    }

    /**
     * @param isAddMode
     *            true 在已有数据的基础上继续添加数据
     */
    public void setData(List<OrderTradeFlowDetail> data, boolean isAddMode) {
        // When isAddMode is false, the rows already shown are dropped first. data must not be
        // null, because addAll is called on it, and mData must be a mutable list.
        if (!isAddMode) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelOrderTradeFlowItemView view;
        // The cast assumes every recycled view was created by this adapter.
        if (convertView == null) {
            view = new HotelOrderTradeFlowItemView(mContext);
        } else {
            view = (HotelOrderTradeFlowItemView) convertView;
        }

        OrderTradeFlowDetail data = mData.get(position);

        // Both branches set the icon and all three text colours. A recycled view is therefore
        // restyled in full and never keeps the blue look it had at position 0.
        if (position == 0) {
            view.leftimage.setImageResource(R.drawable.orderflowblue_ico);
            view.time.setTextColor(COLOR_BLUE);
            view.des.setTextColor(COLOR_BLUE);
            view.state.setTextColor(COLOR_BLUE);
        } else {
            view.leftimage.setImageResource(R.drawable.orderflowgray_ico_nopath);
            view.time.setTextColor(COLOR_GRAY);
            view.des.setTextColor(COLOR_GRAY);
            view.state.setTextColor(COLOR_GRAY);
        }

        // For example, with 3 rows only position 2 hides the line. With a single row, position 0
        // is both blue and has no line.
        view.leftline.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        view.state.setText(data.getStatusCN());
        // The operation time is shown as hour:minute:second followed by month-day.
        view.time.setText(HotelUtils.formatJSONDate("kk:mm:ss MM-dd", data.getOperTime()));
        view.des.setText(data.getOperCN());

        return view;
    }

    /**
     * Row view whose children are found once in the constructor, so getView only sets their
     * content.
     */
    class HotelOrderTradeFlowItemView extends LinearLayout {

        public ImageView leftimage;
        public View leftline;
        public TextView time;
        public TextView des;
        public TextView state;

        public HotelOrderTradeFlowItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.hotel_order_trade_flow_item, this);
            initView();
        }

        private void initView() {
            leftimage = (ImageView) findViewById(R.id.hotelordertradeflow_leftimage);
            leftline = findViewById(R.id.hotelordertradeflow_leftline);
            time = (TextView) findViewById(R.id.hotelordertradeflow_time);
            des = (TextView) findViewById(R.id.hotelordertradeflow_des);
            state = (TextView) findViewById(R.id.hotelordertradeflow_payment_state);
        }
    }

}
