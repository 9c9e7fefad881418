/*
 * Shows the small images of a hotel comment in a grid, loading each image path through the shared
 * image loader. The type given to the constructor picks one of two image views in the cell layout,
 * and also its size. Types 1 and 2 use the second view as a rectangle, with one side from
 * pictureWidth and the other from a dimension resource; any other type uses the first view as a
 * square of side pictureWidth. Sizing happens once, when a cell is inflated, and binding only
 * loads the image. Recycled cells therefore keep the size set at creation, which fits because type
 * is fixed for the adapter.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.SmallImage;
import com.velralio.hotel.utils.HotelProductHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelCommandGridViewAdapter extends BaseAdapter {
    private final String TAG = "HotelCommandGridViewAdapter";
    private Context context;
    List<SmallImage> smallImageList;
    HotelCommentItem hotelCommentItem;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private int pictureWidth;
    private int width;
    private int type;
    /**
     * These values match the type numbers getView tests: 1 and 2 give the rectangles, and 3 falls
     * to the square case.
     */
    public static final int COMMENTTYPE_GOOD = 1;//好评
    public static final int COMMENTTYPE_BAD = 2;//差评
    public static final int COMMENTTYPE_IMAGE = 3;//图片

    public HotelCommandGridViewAdapter(Context context, List<SmallImage> smallImageList,
            int pictureWidth, HotelCommentItem hotelCommentItem, int type) {
        this.context = context;
        this.smallImageList = smallImageList;
        this.hotelCommentItem = hotelCommentItem;
        // A null image list becomes empty, so the grid shows no cells.
        if (this.smallImageList == null) {
            this.smallImageList = new ArrayList<SmallImage>();
        }
        options = HotelProductHelper.getImageOptionsCustom(R.drawable.icon_load_hotel_command,
                R.drawable.icon_load_hotel_command);
        this.pictureWidth = pictureWidth;
        this.type = type;
    }


    @Override
    public int getCount() {
        return smallImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return smallImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmallImage item = smallImageList.get(position);
        CommentViewHolder holder;
        // A recycled cell already carries its holder in the tag with its size set, so only the
        // image is bound again.
        if (convertView != null) {
            // reuse
            holder = (CommentViewHolder) convertView.getTag();
        } else {
            // create
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_comment_item_img_gridview, null);
            holder = new CommentViewHolder();
            holder.hotel_comment_item_picture = (ImageView) convertView.findViewById(R.id.hotel_comment_item_picture_0);
            holder.hotel_comment_item_picture1 = (ImageView) convertView.findViewById(R.id.hotel_comment_item_picture_1);
            // Type 1: height is pictureWidth, and width comes from the
            // hotel_comment_picture_img_width dimension.
            if (type == 1) {
                holder.hotel_comment_item_picture1.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams0 = holder.hotel_comment_item_picture1.getLayoutParams();
                layoutParams0.height = pictureWidth;
                layoutParams0.width = (int) context.getResources().getDimension(R.dimen.hotel_comment_picture_img_width);
                holder.hotel_comment_item_picture1.setLayoutParams(layoutParams0);

            } else if (type == 2) {
                // Type 2 swaps the sides: height comes from the dimension resource, and width is
                // pictureWidth.
                holder.hotel_comment_item_picture1.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams0 = holder.hotel_comment_item_picture1.getLayoutParams();
                layoutParams0.height = (int) context.getResources().getDimension(R.dimen.hotel_comment_picture_img_width);
                layoutParams0.width = pictureWidth;
                holder.hotel_comment_item_picture1.setLayoutParams(layoutParams0);

            } else {
                // Any other type, such as 3: with pictureWidth 200, the first view is sized 200 by
                // 200 and capped at 200 in both directions.
                holder.hotel_comment_item_picture1.setVisibility(View.GONE);
                holder.hotel_comment_item_picture.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams0 = holder.hotel_comment_item_picture.getLayoutParams();
                layoutParams0.height = pictureWidth;
                layoutParams0.width = pictureWidth;
                holder.hotel_comment_item_picture.setLayoutParams(layoutParams0);
                holder.hotel_comment_item_picture.setMaxWidth(pictureWidth);
                holder.hotel_comment_item_picture.setMaxHeight(pictureWidth);
            }
            convertView.setTag(holder);
        }
        // A null comment item is replaced by an empty one, so bindDataToView always receives an
        // object.
        if (hotelCommentItem == null) {
            bindDataToView(position, convertView, holder, item, new HotelCommentItem());
        } else {
            bindDataToView(position, convertView, holder, item, hotelCommentItem);
        }
        return convertView;
    }

    /**
     * Loads the image path into whichever view getView made visible for this type; a null item
     * loads nothing.
     */
    private void bindDataToView(final int position, View v, CommentViewHolder holder,
            SmallImage item, HotelCommentItem commentItem) {
        if (item != null) {
            if (type == 1 || type == 2) {
                imageLoader.displayImage(item.getPath(), holder.hotel_comment_item_picture1, options);
            } else {
                imageLoader.displayImage(item.getPath(), holder.hotel_comment_item_picture, options);
            }
        }
    }

    /**
     * Holds the views found at inflation, so a reused cell skips the lookups and the sizing.
     */
    static class CommentViewHolder {
        public ImageView hotel_comment_item_picture;  //评论图片
        public ImageView hotel_comment_item_picture1;  //好评、差评类型使用的评论图片
        public LinearLayout hotel_comment_item_img_layout;

    }
}
