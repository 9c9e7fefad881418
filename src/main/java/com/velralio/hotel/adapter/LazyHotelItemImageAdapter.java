/*
 * Feeds a RecyclerView with hotel images loaded through Universal Image Loader, one image view per
 * item. When the list is null or empty it still reports one item and loads an empty URI, so the
 * default hotel image appears as a placeholder. Images are cached in memory and on disk, and each
 * view is reset to the loading image before a new load starts.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LazyHotelItemImageAdapter extends RecyclerView.Adapter<LazyHotelItemImageViewHolder> {

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context mContext;
    private List<HotelImageItem> mImages;

    public LazyHotelItemImageAdapter(Context context, List<HotelImageItem> images) {
        mContext = context;
        mImages = images;
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.lazy_hotel_default_image))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.lazy_hotel_default_image))
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void setHotelImages(List<HotelImageItem> images) {
        mImages = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never returns 0: a null or empty list gives 1 (the placeholder), three images give 3.
        return mImages == null || mImages.size() <= 0 ? 1 : mImages.size();
    }

    @Override
    public void onBindViewHolder(LazyHotelItemImageViewHolder holder, int position) {
        // The size check covers the single placeholder position used when the list is empty.
        if (mImages != null && mImages.size() > position) {
            imageLoader.displayImage(mImages.get(position).ImagePath, holder.<ImageView>getView(R.id.lazy_hotel_item_detail_image), options);
        } else {
            // An empty URI makes the loader show the showImageForEmptyUri drawable.
            imageLoader.displayImage("", holder.<ImageView>getView(R.id.lazy_hotel_item_detail_image), options);
        }
    }

    @Override
    public LazyHotelItemImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with false applies its layout params without attaching the view yet.
        return new LazyHotelItemImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lazy_hotel_details_item_image, viewGroup, false));
    }
}
