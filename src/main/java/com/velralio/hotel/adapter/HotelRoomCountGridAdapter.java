/*
 * Grid adapter for choosing a room count. Each cell is a PopupBottomSingleTextItemView that shows
 * the formatted room number and an optional "need vouch" tip. A cell is highlighted when its
 * position equals the inherited selection field. setSelection only stores the index and does not
 * call notifyDataSetChanged, so a new highlight appears only when the grid is redrawn.
 */
package com.velralio.hotel.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.RoomOption;

import java.util.List;

/**
 * 房间数量选择Grid适配器
 *
 */
public class HotelRoomCountGridAdapter extends BaseSelectionAdapter{

    private BaseVolleyActivity mContext;
    private List<RoomOption> roomOptions;
    private static final String TAG = "HotelRoomCountGridAdapter";

    public HotelRoomCountGridAdapter(BaseVolleyActivity context, List<RoomOption> roomOptions) {
        this.mContext = context;
        this.roomOptions = roomOptions;
    }

    @Override
    public int getCount() {
        // A null option list yields an empty grid rather than an exception.
        return roomOptions != null ? roomOptions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return roomOptions != null && roomOptions.size() > position ? roomOptions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setSelection(int selection) {
        // selection is declared in BaseSelectionAdapter. onListItemPopulate compares every cell's
        // position against it.
        this.selection = selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupBottomSingleTextItemView view;

        if (convertView == null) {
            view = new PopupBottomSingleTextItemView(mContext);
        } else {
            view = (PopupBottomSingleTextItemView) convertView;
        }
        //设置文字居中显示
        view.setGravity(Gravity.CENTER);

        // Filling is skipped for an empty or null list, so an unfilled cell view is returned as it
        // is.
        if(roomOptions != null && roomOptions.size() >= 1){
            onListItemPopulate(view, position);
        }
        return view;
    }

    protected void onListItemPopulate(PopupBottomSingleTextItemView view, int position) {
        RoomOption option = roomOptions.get(position);
        // The room number is inserted into a formatted string resource.
        view.text.setText(mContext.getString(R.string.hotel_fillin_roomcount, option.getRoomNumber()));

        boolean needVouch = option.isNeedVouch();
        // Hiding the tip in the else branch is needed because a recycled cell may still show the
        // tip of another option.
        if (needVouch) {//需要担保
            view.tip.setText(mContext.getString(R.string.need_vouch));
            view.tip.setVisibility(View.VISIBLE);
        } else {
            view.tip.setVisibility(View.GONE);
        }

        // Background and both text colours are set in each branch, so a cell that was selected
        // earlier loses its blue styling when reused.
        if (selection == position) {
            view.container.setBackgroundResource(R.drawable.hotel_fillin_roomdetail_label_bluebg);
            view.text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
            view.tip.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
        } else {
             view.container.setBackgroundResource(R.drawable.hotel_fillin_popup_bottom_graybg);
             view.text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
             view.tip.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
        }
    }
}
