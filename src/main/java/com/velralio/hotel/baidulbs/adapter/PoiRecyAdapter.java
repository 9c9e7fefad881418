/*
 * Lists points of interest around a start point, showing each place's name and straight-line
 * distance, with selected rows tinted. Rows and selection flags come in two parallel lists indexed
 * the same way and replaced together through setData. Tapping a row's route text logs an event and
 * opens the route screen with the place, the hotel details and a travel mode picked by distance.
 * Tapping the row itself reports its position to an optional listener.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.baidulbs.MapBean.SelectBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.baidulbs.mapactivity.CheckRouteActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

public class PoiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PoiInfo> poiList;
    /**
     * Must hold at least as many entries as poiList, because row i reads entry i. The initial
     * empty list is always replaced by the constructor.
     */
    private List<SelectBean> flagList = new ArrayList<>();
    private HotelDetailsResponse m_hotelDetailsInfo;
    /**
     * Start point every distance is measured from, both in the row text and in the route-mode
     * choice.
     */
    private LatLng datum_mark;

    /**
     * Recorded with the route event and replaced whenever setData is called.
     */
    private int intent_type = 0;

    private PoiRecyItemClickListener poiRecyItemClickListener;

    /**
     * Only rows bound after this call get the item click handler, since onBindViewHolder checks
     * the listener at bind time.
     */
    public void setPoiRecyItemClickListener(PoiRecyItemClickListener poiRecyItemClickListener) {
        this.poiRecyItemClickListener = poiRecyItemClickListener;
    }

    public PoiRecyAdapter(Context context, List<PoiInfo> poiInfotList, List<SelectBean> mList, LatLng start_point,
                          HotelDetailsResponse end_point, int intent_type) {
        this.poiList = poiInfotList;
        this.flagList = mList;
        m_hotelDetailsInfo = end_point;
        this.intent_type = intent_type;
        this.mContext = context;
        datum_mark = start_point;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without the parent leaves the row root's layout_ attributes unapplied.
        View convertView = View.inflate(mContext, R.layout.hotel_map_poi_item, null);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.setData(position);
        // Uses the position captured at bind time, unlike the item click below, which asks the
        // holder for its position when tapped.
        View.OnClickListener routeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (poiList != null && poiList.size() > 0) {
                    // The event is logged before the route screen starts.
                    setMvtInfo();
                    // DistanceUtil gives metres, so dividing by 1000 yields kilometres.
                    double distance = DistanceUtil.getDistance(datum_mark, poiList.get(position).location) / 1000;
                    Intent intent = new Intent(mContext, CheckRouteActivity.class);
                    intent.putExtra("poi_point", (Parcelable) poiList.get(position));
                    intent.putExtra("end_point", m_hotelDetailsInfo);
                    // Under 2 km picks route type 2, otherwise 0; e.g. 1.5 km gives 2 and 3.2 km
                    // gives 0. The route step list draws type 2 with walking icons and type 0 with
                    // driving icons.
                    if (distance < 2) {
                        intent.putExtra("route_type", 2);
                    } else {
                        intent.putExtra("route_type", 0);
                    }
                    mContext.startActivity(intent);
                }
            }
        };
        // Set on every bind, so a reused holder's previous handler is replaced.
        myHolder.tv_routeline.setOnClickListener(new OnClickListenerAgent(routeClickListener, "com.velralio.android.hotel"));
        if (poiRecyItemClickListener != null) {
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a row that moved after binding still reports where it
                    // is now.
                    int pos = holder.getPosition();
                    poiRecyItemClickListener.onItemClick(v, pos);
                }
            };
            holder.itemView.setOnClickListener(new OnClickListenerAgent(itemClickListener, "com.velralio.android.hotel"));
        }
    }

    private void setMvtInfo() {
        InfoEvent l_info = new InfoEvent();
        l_info.put("postion", intent_type);
        MVTTools.recordInfoEvent("hotelMapPage", "enterforroute", l_info);
    }

    @Override
    public int getItemCount() {
        // Only poiList sets the count; flagList is not checked against it here.
        return poiList == null ? 0 : poiList.size();
    }

    /**
     * Both lists are kept as given, not copied, and every row is redrawn; they must line up index
     * by index.
     */
    public void setData(List<PoiInfo> points, List<SelectBean> flagLists, int intent_type) {
        this.poiList = points;
        this.flagList = flagLists;
        this.intent_type = intent_type;
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_detail;
        private TextView tv_routeline;
        private RelativeLayout rl_poi_item;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            tv_routeline = (TextView) view.findViewById(R.id.tv_routeline);
            rl_poi_item = (RelativeLayout) view.findViewById(R.id.rl_poi_item);
        }

        public void setData(final int position) {
            // Both branches set a colour, so a reused row never keeps the tint of a previously
            // selected place.
            boolean selected = flagList.get(position).isSelected();
            if (selected) {
                rl_poi_item.setBackgroundColor(mContext.getResources().getColor(R.color.color_eff6ff));
            } else {
                rl_poi_item.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
            }
            tv_name.setText(poiList.get(position).name);
            double distance = DistanceUtil.getDistance(datum_mark, poiList.get(position).location) / 1000;
            // Below 1 km the text shows whole metres, truncated, so 0.4567 km becomes 456 m. From
            // 1 km on it shows one decimal, so 2.34 km reads 2.3km.
            if (distance < 1) {
                tv_detail.setText("距离" + (int) (distance * 1000) + "m");
            } else {
                tv_detail.setText("距离" + MapUtils.formatDistance(distance) + "km");
            }
        }
    }
}
