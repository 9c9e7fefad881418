/*
 * Feeds an endlessly scrolling image gallery. It reports Integer.MAX_VALUE items and maps each
 * position onto the URL list by modulo, so the images repeat in order. Each cell loads its URL
 * through the shared Universal Image Loader instance, using the display options given to the
 * constructor.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 数据适配器
 * 
 * 
 */
public class HotelRoomDetailsImageAdapter extends BaseAdapter {

    private DisplayImageOptions options;
    private List<String> imgUrlList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public HotelRoomDetailsImageAdapter(List<String> list,
            DisplayImageOptions options) {
        this.imgUrlList = list;
        this.options = options;
    }

    @Override
    public int getCount() {
        // The count is not the number of URLs. With 3 URLs, position 7 maps to index 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(final int position) {
        // A null or empty list gives a null item and id 0 instead of a modulo by zero.
        if (imgUrlList != null && imgUrlList.size() >= 1) {
            return imgUrlList.get(position % imgUrlList.size());
        }
        return null;
    }

    @Override
    public long getItemId(final int position) {
        if (imgUrlList != null && imgUrlList.size() >= 1) {
            // The id is the URL index, so positions that show the same image share an id.
            return position % imgUrlList.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hotel_room_details_room_imgpool_item, null);
            mHolder = new ViewHolder();
            mHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.img_room_detail_imgpoll);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // With no URLs nothing is loaded, and a reused ImageView keeps the image it showed before.
        if (imgUrlList != null && imgUrlList.size() > 0) {
        	imageLoader.displayImage(imgUrlList.get(position % imgUrlList.size()), mHolder.imageView, options);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
    }
}
