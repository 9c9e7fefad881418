/*
 * Shows the steps of one route as rows, each with its navigation text and an icon for how that
 * step is travelled. route_type, fixed at construction, picks the icon scheme for every row. For
 * transit routes, each step's own type chooses between the walking and bus icons. The last row
 * gets extra bottom padding to close the list.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;

import java.util.List;

public class RouteLineStepRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RouteBean.DataBean> infoList;
    /**
     * 0 driving, 1 transit, 2 walking, as read by setStepType.
     */
    private int route_type;

    public RouteLineStepRecyAdapter(Context context, int route_type, List<RouteBean.DataBean> mInfoList) {
        this.mContext = context;
        this.route_type = route_type;
        this.infoList = mInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.hotel_naviga_route_step_recy_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.setData(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_step_info;
        private ImageView iv_traffic_way;
        private LinearLayout ll_item;

        public MyViewHolder(View view) {
            super(view);
            tv_step_info = (TextView) view.findViewById(R.id.tv_step_info);
            iv_traffic_way = (ImageView) view.findViewById(R.id.iv_traffic_way);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }

        public void setData(final int position) {
            if (infoList != null && infoList.size() > 0) {
                tv_step_info.setText(infoList.get(position).getNavigationInfo());
                setStepType(iv_traffic_way, position);
            }
            // The last row gets 24dp bottom padding and the others 0, with 12dp sides and a 19dp
            // top. At density 2 that is 24px sides, 38px top and 48px bottom on the last row. Both
            // branches set padding, so a reused holder never keeps the last row's extra space.
            if (position == infoList.size() - 1) {
                ll_item.setPadding(MapUtils.dp2px(mContext, 12),
                        MapUtils.dp2px(mContext, 19),
                        MapUtils.dp2px(mContext, 12),
                        MapUtils.dp2px(mContext, 24));
            } else {
                ll_item.setPadding(MapUtils.dp2px(mContext, 12),
                        MapUtils.dp2px(mContext, 19),
                        MapUtils.dp2px(mContext, 12),
                        0);
            }
        }
    }

    private void setStepType(ImageView iv_traffic_way, int position) {
        // There is no default branch, so for any other route_type the image is left as is and a
        // reused view keeps its earlier icon.
        switch (route_type) {
            case 0://驾车
                iv_traffic_way.setImageResource(R.drawable.drive_unselected);
                break;
            case 1://公交
                String stepType = infoList.get(position).getType();
                // Only a step whose type is exactly "WAKLING" gets the walking icon; a null, empty
                // or any other type falls to the bus icon.
                if (!TextUtils.isEmpty(stepType) && stepType.equals("WAKLING")) {
                    iv_traffic_way.setImageResource(R.drawable.walking_unselected);
                } else {
                    iv_traffic_way.setImageResource(R.drawable.bus_unselected);
                }
                break;
            case 2://步行
                iv_traffic_way.setImageResource(R.drawable.walking_unselected);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }
}
