/*
 * Binds a list of recommendation-reason strings to list rows, one row per string, each showing the
 * text with an icon and a text color picked by keyword matching. The boolean given to the
 * constructor chooses both the row layout and which keyword table styles the row, and it stays
 * fixed for the adapter's lifetime. getView inflates a fresh row on each call, sets the text, then
 * hands the row's views to setEncourageStyleNew or setEncourageStyle. A null list yields zero
 * rows.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.List;

/**
 * 填写页 | 推荐理由
 */

public class HotelFillinEncourageAdapter extends BaseAdapter {

    /**
     * The Activity passed to the constructor; used both to inflate rows and to resolve the color
     * and drawable resources in the style methods.
     */
    private Context context;
    /**
     * May be null; getCount then reports zero rows. Elements must be non-null, because the style
     * methods call contains on them.
     */
    private List<String> orderEncourageList;
    /**
     * Fixed at construction. It selects the "_new" or "_old" row layout and the matching style
     * method, so layout and style always belong to the same variant.
     */
    private boolean isMVTNewRoomInfo;

    public HotelFillinEncourageAdapter(Activity context, List<String> orderEncourageList, boolean isMVTNewRoomInfo) {
        this.context = context;
        this.orderEncourageList = orderEncourageList;
        this.isMVTNewRoomInfo = isMVTNewRoomInfo;
    }

    @Override
    public int getCount() {
        return orderEncourageList != null ? orderEncourageList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder = null;
        // 每次都重新加载条目布局，不复用 convertView
        if (true) {

            mHolder = new ViewHolder();
            if (isMVTNewRoomInfo) {
                // With a null parent, the layout_ attributes on the inflated root are not applied;
                // the list supplies default layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_encourage_item_new, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_encourage_item_old, null);
            }
            mHolder.img = (ImageView) convertView.findViewById(R.id.hotel_order_fillin_encourage_item_img);
            mHolder.desc = (TextView) convertView.findViewById(R.id.hotel_order_fillin_encourage_item_desc);

            // The tag stores the holder so the row's two views can be looked up without another
            // findViewById.
            convertView.setTag(mHolder);
        } else
            mHolder = (HotelFillinEncourageAdapter.ViewHolder) convertView.getTag();

        // The text is set here; the style methods below change only the text color and the icon,
        // not the text.
        mHolder.desc.setText(orderEncourageList.get(i));
        if (isMVTNewRoomInfo) {
            // Example: in new mode, "免费取消" (free cancellation) matches the first branch and gets
            // the cancel_rule icon.
            setEncourageStyleNew(mHolder.desc, mHolder.img, orderEncourageList.get(i));
        } else {
            setEncourageStyle(mHolder.desc, mHolder.img, orderEncourageList.get(i));
        }

        return convertView;
    }

    /**
     * isMVTNewRoomInfo 开启时使用的新样式：按推荐理由文字设置颜色和图标
     */
    private void setEncourageStyleNew(TextView msgView, ImageView icon, String msg) {
        // Keywords are tested top to bottom, and the first one found anywhere in msg wins. For
        // example, "可转让 免费取消" gets the cancel_rule style because "免费取消" is checked first, so
        // reordering branches changes how rows look.
        if (msg.contains("免费取消")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_cancel_rule));
        } else if (msg.contains("保留整晚")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_keep_all_night));
        } else if (msg.contains("可转让")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_transfer));
        } else if (msg.contains("专享优惠")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ff7256));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_new_exclusive));
        } else if (msg.contains("预约发票")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_55c6ed));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_book_invoice));
        } else if (msg.contains("手速要快")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ff7256));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_quick));
        } else if (msg.contains("最划算")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ffa834));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_best));
        } else if (msg.contains("一单搞定")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_55c6ed));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_single_job));
        } else if (msg.contains("抽奖")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ffa834));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_lottery));
        } else {
            // Any string that matches no keyword, including an empty one, gets the default icon
            // and the 55c6ed color resource.
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_55c6ed));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_default));
        }
    }

    /**
     * Style table for when the new-room-info flag is off. It uses the same first-match rule but a
     * different order: "可转让" is tested before "免费取消". So "可转让 免费取消" gets freecancel_icon_a here,
     * whereas the new table gives cancel_rule.
     */
    private void setEncourageStyle(TextView msgView, ImageView icon, String msg) {
        if (msg.contains("手速要快")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ff9275));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_recommend_icon_a));
        } else if (msg.contains("实惠之选")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_ffb52d));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_recommend_icon_b));
        } else if (msg.contains("一单搞定")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_55c6ed));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_recommend_icon_c));
        } else if (msg.contains("可转让")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_freecancel_icon_a));
        } else if (msg.contains("保留整晚")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_freecancel_icon_b));
        } else if (msg.contains("免费取消")) {
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_43c192));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_freecancel_icon_c));
        } else {
            // Strings that match none of the six keywords, including empty ones, fall back to the
            // default recommend icon.
            msgView.setTextColor(context.getResources().getColor(R.color.hotel_color_55c6ed));
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_fillin_encourage_recommend_icon_default));
        }
    }

    /**
     * Inner class that holds the two views filled in for each row.
     */
    private class ViewHolder {
        TextView desc;
        ImageView img;
    }

}
