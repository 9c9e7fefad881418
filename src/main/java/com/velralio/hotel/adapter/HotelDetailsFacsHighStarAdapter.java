/*
 * Fills a RecyclerView grid of hotel facilities, each cell built from a map with a "text" label
 * and an "icon" drawable resource id. The adapter registers itself as each holder's click
 * listener, but its onItemClick does nothing.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.List;
import java.util.Map;

/**
 * 酒店详情页设施服务适配器 适用于高星级酒店
 */
public class HotelDetailsFacsHighStarAdapter extends RecyclerView.Adapter<HotelRecycleViewHolder> implements
        HotelRecycleViewHolder.OnRecycleViewItemClickListener {
    private Context mContext;

    private List<Map<String, Object>> listMap;

    public HotelDetailsFacsHighStarAdapter(Context context, List<Map<String, Object>> listMap) {
        super();
        this.mContext = context;
        this.listMap = listMap;
    }

    @Override
    public HotelRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View viewHolder = LayoutInflater.from(mContext).inflate(
                R.layout.hotel_faclities_highstar_grid_item, viewGroup, false);
        HotelRecycleViewHolder holder = HotelRecycleViewHolder.createViewHolder(viewHolder);
        // The adapter is set as each holder's click listener, but the empty onItemClick means taps
        // have no effect.
        holder.setOnItemClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotelRecycleViewHolder holder, int position) {
        Map<String, Object> map = listMap.get(position);
        if (map != null) {
            TextView tv_name = holder.getView(R.id.fac_grid_text);
            // Concatenating with "" turns a missing "text" entry into the literal string null
            // instead of throwing.
            tv_name.setText(map.get("text") + "");

            ImageView img_pic = holder.getView(R.id.fac_grid_icon);
            // "icon" must hold an Integer resource id; a missing entry throws NullPointerException
            // on unboxing.
            img_pic.setImageResource((Integer) map.get("icon"));
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero items, so onBindViewHolder is never asked to bind.
        return listMap != null && listMap.size() > 0 ? listMap.size() : 0;
    }

}
