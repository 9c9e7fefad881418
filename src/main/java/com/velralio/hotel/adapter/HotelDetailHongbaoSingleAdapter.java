/*
 * Renders a list of red-packet (hongbao) items for the hotel details screen, one row per entry in
 * the list given to the constructor. Each bind fills in the name, the validity date, the rounded
 * face value and an optional description, then picks one of two states from isReceive(). A
 * received item greys out its price, shows the received icon and remark, and removes the button's
 * click handler. An unreceived item shows a receive button. Tapping it asks the owning
 * HotelDetailsActivity to run the receive request for that item and position, and records a click
 * event.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.util.List;

/**
 * 红包列表详情 adapter
 */
public class HotelDetailHongbaoSingleAdapter extends BaseAdapter {

    private static final String TAG = "HotelDetailHongbaoSingleAdapter";

    /**
     * Typed as HotelDetailsActivity rather than Context because the click handler calls
     * requestHongbaoReceive on it. It also serves as the inflater context and colour source.
     */
    private HotelDetailsActivity mContext;

    /**
     * The list reference is kept exactly as passed. getCount, getItem and getView all read this
     * same list, so changes the caller makes to it show up on the next bind.
     */
    private List<HotelHongbaoItem> hongbaoInfos;

    public HotelDetailHongbaoSingleAdapter(HotelDetailsActivity context, List<HotelHongbaoItem> hongbaoInfos) {
        mContext = context;
        this.hongbaoInfos = hongbaoInfos;
    }

    @Override
    public int getCount() {
        return hongbaoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return hongbaoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With a null or empty list the method returns convertView untouched, which may be null on
        // a first layout pass.
        if (hongbaoInfos == null || hongbaoInfos.size() < 1) {
            return convertView;
        }

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Passing parent with attachToRoot false lets the row's layout params from XML apply
            // without adding the row to the list twice.
            convertView = inflater.inflate(R.layout.hotel_detail_hongbao_single_item, parent, false);
        }

        // Views are looked up on every bind because no holder is cached on the row.
        TextView name = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_title);
        TextView des = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_des);
        TextView date = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_dateline);
        TextView price = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_price);
        TextView priceTip = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_price_tip);
        TextView priceRemark = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_tip);
        TextView receiveBotton = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_receive);
        ImageView receiveIcon = (ImageView) convertView.findViewById(R.id.hotel_details_single_hongbao_received_icon);

        final HotelHongbaoItem info = hongbaoInfos.get(position);
        // Both price colours are reset to black on every bind because a recycled row may still
        // carry the grey applied to a received item.
        price.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
        priceTip.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
        // The face value is rounded before conversion, so 9.6 becomes 10 and 9.4 becomes 9 in the
        // displayed price.
        price.setText(String.valueOf(HotelUtils.convertToDoubleAndThenToInteger(Math.round(info
                .getFaceValue()))));
        name.setText(info.getActivityName());
        date.setText(info.getValidDate());

        // 无描述内容时隐藏
        if (StringUtils.isNotEmpty(info.getIntroduction())) {
            des.setVisibility(View.VISIBLE);
            des.setText(info.getIntroduction());
        } else {
            des.setVisibility(View.GONE);
        }

        if (info.isReceive()) {
            // receive状态显示不同View
            receiveBotton.setVisibility(View.GONE);
            priceRemark.setVisibility(View.VISIBLE);
            receiveIcon.setVisibility(View.VISIBLE);
            price.setTextColor(mContext.getResources().getColor(R.color.gray_low_light));
            priceTip.setTextColor(mContext.getResources().getColor(R.color.gray_low_light));
            // `null instanceof` is always false, so the else branch runs and the listener is
            // cleared. A recycled row therefore keeps no receive handler from an earlier
            // unreceived item.
            if (null instanceof View.OnClickListener) {
                receiveBotton.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) null,
                        "com.velralio.android.hotel"));
            } else {
                receiveBotton.setOnClickListener(null);
            }
        } else {
            // 未领取，显示领取按钮
            receiveBotton.setVisibility(View.VISIBLE);
            priceRemark.setVisibility(View.GONE);
            receiveIcon.setVisibility(View.GONE);
            // The handler captures the final info and position of this bind. The adapter never
            // flips isReceive itself, so the row only changes once the activity updates the data
            // and rebinds.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 走请求
                    if (mContext != null) {
                        mContext.requestHongbaoReceive(info, position);

                    }
                    // The event is recorded even when mContext is null and no request is sent.
                    MVTTools.recordClickEvent("hotelDetailPage", "getredpackets");
                }
            };
            // A freshly created non-null listener always passes this test, so it is always wrapped
            // in OnClickListenerAgent with the package name.
            if (clickListener instanceof View.OnClickListener) {
                receiveBotton.setOnClickListener(new OnClickListenerAgent(clickListener, "com.velralio.android.hotel"));
            } else {
                receiveBotton.setOnClickListener(clickListener);
            }
        }

        return convertView;
    }
}
