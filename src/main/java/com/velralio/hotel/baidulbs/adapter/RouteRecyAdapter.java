/*
 * Binds a list of route summaries to RecyclerView rows: each row gets a two-digit serial, the
 * route text, a duration in minutes or in hours via MapUtils.minute2hour, the distance string and,
 * for transit routes only, a summed walking distance. The route list and route_type are held by
 * the adapter and replaced together through setNotifyData, which redraws every row. Clicks are
 * forwarded with the row's position to an optional PoiRecyItemClickListener.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;

import java.util.List;

public class RouteRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RouteBean> routeBeanList;
    private PoiRecyItemClickListener poiRecyItemClickListener;
    /**
     * Route kind shared by all rows; only the value 1 makes setWalkingDiatance show the walking
     * line.
     */
    private int route_type;

    public void setPoiRecyItemClickListener(PoiRecyItemClickListener poiRecyItemClickListener) {
        this.poiRecyItemClickListener = poiRecyItemClickListener;
    }

    public RouteRecyAdapter(Context context, List<RouteBean> routeBeanList, int route_type) {
        mContext = context;
        this.routeBeanList = routeBeanList;
        this.route_type = route_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.hotel_naviga_route_item, null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_serial;
        private TextView tv_info;
        private TextView tv_time;
        private TextView tv_distance;
        private TextView tv_other;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            tv_serial = (TextView) itemView.findViewById(R.id.tv_serial);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_other = (TextView) itemView.findViewById(R.id.tv_other);
        }

        public void setData(int position) {
            if (routeBeanList == null) {
                return;
            }
            // Pads single-digit serials: position 0 shows 01, position 8 shows 09, and position 9
            // shows 10.
            if (position < 9) {
                tv_serial.setText("0" + (position + 1));
            } else {
                tv_serial.setText("" + (position + 1));
            }
            tv_info.setText(routeBeanList.get(position).getInfo());
            // Durations above 60 minutes go through MapUtils.minute2hour with an hours suffix;
            // exactly 60 still shows as 60 minutes.
            if (routeBeanList.get(position).getTime() > 60) {
                tv_time.setText(MapUtils.minute2hour(routeBeanList.get(position).getTime()) + "小时");
            } else {
                tv_time.setText(routeBeanList.get(position).getTime() + "分钟");
            }
            tv_distance.setText(routeBeanList.get(position).getDistance());
            setWalkingDiatance(position, tv_other, view_line);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.setData(position);
        // The click handler is attached only if a listener was set before this row was bound; a
        // listener set later reaches only rows bound afterwards.
        if (poiRecyItemClickListener != null) {
            holder.itemView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position at click time rather than the bound position, so
                    // the reported index follows the row if the list shifted after binding.
                    int position = holder.getPosition();
                    poiRecyItemClickListener.onItemClick(view, position);
                }
            }, "com.velralio.android.hotel"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the early return in setData.
        return routeBeanList == null ? 0 : routeBeanList.size();
    }

    /**
     * 刷新路线数据
     *
     * @param list
     */
    public void setNotifyData(List<RouteBean> list, int route_type) {
        // The list and route type both change before the full refresh, so rebinding uses the new
        // type for the walking line.
        routeBeanList = list;
        this.route_type = route_type;
        notifyDataSetChanged();
    }

    private void setWalkingDiatance(int position, TextView tv_other, View view_line) {
        // route type 1: transit route
        if (route_type == 1) {
            List<RouteBean.DataBean> infoList = routeBeanList.get(position).getInfoList();
            // Transit routes with no steps hide the walking line and its divider.
            if (infoList == null || infoList.size() <= 0) {
                tv_other.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                return;
            }
            int distance = 0;
            for (int i = 0; i < infoList.size(); i++) {
                // Only steps whose type equals "WAKLING" add to the total; walking steps of 300
                // and 800 give 1100, shown as MapUtils.formatDistance(1.1) with a kilometre
                // suffix, while 450 alone shows as 450 metres.
                if (infoList.get(i).getType().equals("WAKLING")) {
                    int walk_distance = infoList.get(i).getWalk_distance();
                    distance += walk_distance;
                }
            }
            if (distance > 0 && distance < 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + distance + "米");
            } else if (distance >= 1000) {
                tv_other.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_other.setText("步行" + MapUtils.formatDistance(distance / 1000.0) + "千米");
            } else {
                // A total of zero hides the line; every path sets visibility explicitly because a
                // recycled holder would otherwise keep the previous row's state.
                tv_other.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
        } else {
            tv_other.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }
}
