/*
 * Binds upload-image entries to grid cells of two kinds, chosen by each entry's type id. An id of
 * "-2" uses the last-item layout, which is left as inflated; any other id gets its image loaded
 * through the ImageLoader passed in, plus a caption. getView inflates by type only when no view is
 * recycled, and keeps the looked-up views in an ItemViewTag. refreshData copies new entries into
 * the held list and notifies the list view.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotelUploadImageAdapter extends BaseAdapter {

    private ImageLoader mImagerLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HotelUploadImageEntity> data;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    public HotelUploadImageAdapter(Context ctx, ArrayList<HotelUploadImageEntity> data, ImageLoader mImageLoader,
            DisplayImageOptions mOption) {
        this.context = ctx;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        // Replaces the shared instance set at the field, so images load through whichever loader
        // the caller supplies.
        this.mImagerLoader = mImageLoader;
        this.mOptions = mOption;
    }

    public void refreshData(ArrayList<HotelUploadImageEntity> data) {
        if (this.data == null)
            this.data = new ArrayList<HotelUploadImageEntity>();
        // Copying is skipped when the caller passes the list already held. Clearing it first would
        // empty the source too, and addAll would then add nothing.
        if (this.data != data) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with type id -2 map to TYPE_SEPARATOR and all others to TYPE_ITEM; with no list
        // the answer is TYPE_SEPARATOR.
        return data != null ? data.get(position).getTypeId().equals("-2") ? TYPE_SEPARATOR : TYPE_ITEM : TYPE_SEPARATOR;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the two values getItemViewType returns, so the list view only hands
        // back a recycled view inflated for the same type and the tag cast stays valid.
        return TYPE_MAX_COUNT;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewtype = getItemViewType(position);
        ItemViewTag viewTag;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            switch (viewtype) {
            case TYPE_SEPARATOR:
                convertView = inflater.inflate(R.layout.hotel_uploadimage_item_last, null);
                viewTag.mImage = (ImageView) convertView.findViewById(R.id.image);
                viewTag.mTypeName = (TextView) convertView.findViewById(R.id.typetv);
                viewTag.mImageMasking = convertView.findViewById(R.id.image_masking);
                break;
            case TYPE_ITEM:
                convertView = inflater.inflate(R.layout.hotel_uploadimage_item, null);
                viewTag.mImage = (ImageView) convertView.findViewById(R.id.image);
                viewTag.mTypeName = (TextView) convertView.findViewById(R.id.typetv);
                viewTag.mImageMasking = convertView.findViewById(R.id.image_masking);
                break;

            }

            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        HotelUploadImageEntity entity = data.get(position);
        switch (viewtype) {
        case TYPE_ITEM:
            mImagerLoader.displayImage(entity.getUrl(), viewTag.mImage, mOptions);
            // A type id of 10 shows the fixed add-category label on the dashed background instead
            // of the entry's type name.
            if (entity.getTypeId().equals("10")) {
                viewTag.mTypeName.setText("+添加分类");
                viewTag.mTypeName.setBackgroundResource(R.drawable.xuxian_bg);
            } else {
                viewTag.mTypeName.setText(entity.getTypeName());
                // Clearing the background is needed because a recycled cell may still carry the
                // dashed background from a type-10 entry.
                viewTag.mTypeName.setBackgroundDrawable(null);
            }
            break;
        case TYPE_SEPARATOR:
            break;

        }
        return convertView;
    }

    class ItemViewTag {
        ImageView mImage;
        TextView mTypeName;
        View mImageMasking;
    }
}
