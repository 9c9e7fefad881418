/*
 * Builds one view per comment tag for a flow layout, taking the check state from the base class's
 * pre-checked list. Each tag shows its name and comment count. A tag is styled grey when its name
 * contains "待改善" or its polarity is -1, and blue otherwise; a pre-checked tag turns both texts
 * white. When a room type name is given, it replaces the name of the catch-all tag.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.MaxTextLengthFilter;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/**
 * 标签适配器
 */
public class HotelCommandCommentTagAdapterNew extends
        CheckableFlowAdapter<CommentTag> {
    private final String TAG = "HotelCommandCommentTagAdapterNew";
    Context mContext;
    private LayoutInflater mInflater;
    private String roomTypeName = "";


    public HotelCommandCommentTagAdapterNew(Context context,
                                            List<CommentTag> datas, String roomTypeName) {
        super(datas);
        this.mContext = context;
        this.roomTypeName = roomTypeName;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, final int position,
                        final CommentTag tag) {
        // A new child view is inflated for every call; no view is recycled.
        LinearLayout childView = (LinearLayout) mInflater.inflate(
                R.layout.hotel_comment_tag_item_new, null);
        final CheckedTextView tv = (CheckedTextView) childView
                .findViewById(R.id.hotel_comment_tag_name_tv);

        final CheckedTextView tv_count = (CheckedTextView) childView
                .findViewById(R.id.hotel_comment_tag_count_tv);

        tv.setText(tag.getName());
        // The name is checked first, so a tag containing "待改善" is grey whatever its polarity.
        if (!TextUtils.isEmpty(tag.getName()) && tag.getName().contains("待改善")) {
            tv.setTextColor(Color.parseColor("#888888"));
            tv_count.setTextColor(Color.parseColor("#888888"));
            childView.setBackgroundResource(R.drawable.hotel_comment_tag_bg_grey);
        } else {
            if (tag.getPolarity() == -1) {
                tv.setTextColor(Color.parseColor("#888888"));
                tv_count.setTextColor(Color.parseColor("#888888"));
                childView.setBackgroundResource(R.drawable.hotel_comment_tag_bg_grey);
            } else {
                // Only the name is coloured in this branch; the count keeps the colour from the
                // layout.
                tv.setTextColor(Color.parseColor("#ff4499ff"));
                childView.setBackgroundResource(R.drawable.hotel_comment_tag_bg_new);
            }
        }
        // Every tag name goes through a MaxTextLengthFilter built with 5 and "...".
        InputFilter[] filters = {new MaxTextLengthFilter(5, "...")};
        tv.setFilters(filters);

        // With roomTypeName "X", a tag whose name contains "全部" is shown as "X". An empty
        // roomTypeName, or one that itself contains "全部", leaves every tag name unchanged.
        if (HotelUtils.isNotEmpty(roomTypeName) && !roomTypeName.contains("全部")) {
            if (!TextUtils.isEmpty(tag.getName()) && tag.getName().contains("全部")) {
                tv.setText(roomTypeName);
            }
        }

        // A count of 12 shows as "  12", with two leading spaces; a negative count leaves the
        // count text empty.
        if (tag.getCommentCount() >= 0) {
            tv_count.setText("  " + tag.getCommentCount());
        } else {
            tv_count.setText("");
        }
        // The white text set here overrides the colours chosen above, so the checked state takes
        // priority over polarity styling.
        if (getPreCheckedList().contains(position)) {// 如果该项是选中状态
            childView.setPressed(true);
            childView.setSelected(true);
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv_count.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            childView.setSelected(false);
            childView.setPressed(false);
            // Unchecked tags have both text views cleared of their checked state, as well as the
            // child's selected and pressed flags.
            tv.setChecked(false);
            tv_count.setChecked(false);
        }
        return childView;
    }
}
