/*
 * Shows a list of room image URLs in a RecyclerView, loading each one into its row through the
 * shared Universal Image Loader instance. The adapter registers itself as the click listener of
 * every holder it creates. It then forwards each click, with its position, to the single listener
 * set through setOnItemClick. URLs arrive through the constructor or through update.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelProductHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotelBookRoomListAdapter extends RecyclerView.Adapter<RoomImgListViewHolder> implements RoomImgListViewHolder.OnRoomImgItemClickListener {

    private ArrayList<String> listUrl;
    private Context context;
    private DisplayImageOptions   options;
    private OnRecyclerViewItemClickListener mItemClickListener;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public HotelBookRoomListAdapter(Context context, ArrayList<String> listUrl){
        this.context = context;
        this.listUrl = listUrl;
        // The display options are built once from the two drawables and reused for every bind.
        options = HotelProductHelper .getImageOptionsCustom(R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
    }

    @Override
    public RoomImgListViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view =  View.inflate(context, R.layout.hotel_book_imglist_item, null);
        RoomImgListViewHolder holder = new RoomImgListViewHolder(view);
        holder.setOnItemClick(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any URLs arrive.
        return listUrl == null ? 0 : listUrl.size();
    }

    public void update(ArrayList<String> urls) {
        // Replaces the whole list and redraws every row; passing null leaves the list empty.
        this.listUrl = urls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RoomImgListViewHolder roomImgListViewHolder, int position) {
        // Position indexes the URL list directly, so row N shows the Nth URL.
        String url = listUrl.get(position);
        ImageLoader.getInstance().displayImage(url, roomImgListViewHolder.imgRoom, options);
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener Listener) {
        this.mItemClickListener = Listener;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Clicks that arrive before setOnItemClick has been called are dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, position);
        }
    }
}
