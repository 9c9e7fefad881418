/*
 * Shows a room's extra info entries (RoomAdditionInfo) as text cells, each with a leading icon
 * chosen from the entry's Key. getView maps six known keys to AdditionInfoType codes, and setIcon
 * turns a code into a drawable placed left of the text unless icons were turned off in the
 * constructor. Entries with any other key have their text view hidden. The text colour comes from
 * a string that is parsed on every bind.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RoomAdditionInfo;

import java.util.List;

public class HotelAdditionInfoAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * May be null; getCount then returns 0, so the ListView never asks getView to bind a row.
     */
    private List<RoomAdditionInfo> additionInfoList;
    /**
     * When false, setIcon returns at once and cells show text only.
     */
    private boolean isNeedIcon = true;
    /**
     * Parsed with Color.parseColor in every getView call, so it must be a form that method
     * accepts, such as "#RRGGBB"; otherwise binding throws IllegalArgumentException.
     */
    private String textColor = "#ffffff";// 默认为白色

    /**
     * Codes that getView passes to setIcon to choose a drawable.
     */
    class AdditionInfoType {
        public static final int WINDOW = 1;//窗户
        public static final int WIFI = 2;//网络
        public static final int FLOOR = 3;//楼层
        public static final int ROOMSIZE = 4;//面积
        public static final int BEDTYPE = 5;//床型
        public static final int PERSONNUM = 6;//入住人数
    }

    public HotelAdditionInfoAdapter(Activity context,
                                    List<RoomAdditionInfo> list) {
        // The two-argument form shows icons.
        this(context, list, true);
    }

    public HotelAdditionInfoAdapter(Activity context,
                                    List<RoomAdditionInfo> list, boolean bNeedIcon) {
        mContext = context;
        additionInfoList = list;
        isNeedIcon = bNeedIcon;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        if (additionInfoList != null) {
            return additionInfoList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (additionInfoList != null) {
            return additionInfoList.get(position);
        } else
            return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not used, so a GONE text view or
        // an icon from an earlier entry never carries over.
        View view = mContext.getLayoutInflater().inflate(
                R.layout.hotel_photoview_gview_item, null);
        TextView text = (TextView) view
                .findViewById(R.id.hotel_additioninfo_txt);
        // 设置字体的颜色
        text.setTextColor(Color.parseColor(textColor));
        RoomAdditionInfo info = additionInfoList.get(position);
        if (info != null) {
            // The key literal is on the left of equals, so a null Key falls to the else branch
            // instead of throwing. Content gets a leading space before the icon; for example, Key
            // "floor" with Content "5" gives " 5" and the floor icon.
            if ("window".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.WINDOW);
            } else if ("network".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.WIFI);
            } else if ("floor".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.FLOOR);
            } else if ("area".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.ROOMSIZE);
            } else if ("bed".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.BEDTYPE);
            } else if ("personnum".equals(info.Key)) {
                text.setText(" " + info.Content);
                setIcon(text, AdditionInfoType.PERSONNUM);
            } else {
                // Only the text view is hidden; the inflated row is still returned and takes its
                // slot.
                text.setVisibility(View.GONE);
            }

            // (position + 1) % 3 gives the column in a three-wide grid: positions 0, 1 and 2 give
            // 1, 2 and 0. All three branches set the same params: MATCH_PARENT width,
            // WRAP_CONTENT height, left-aligned.
            if ((position + 1) % 3 == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                text.setLayoutParams(lp);
                text.setGravity(Gravity.LEFT);
            } else if ((position + 1) % 3 == 2) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                text.setLayoutParams(lp);
                text.setGravity(Gravity.LEFT);
            } else if ((position + 1) % 3 == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                text.setLayoutParams(lp);
                text.setGravity(Gravity.LEFT);
            }
        }
        return view;
    }

    private void setIcon(TextView text, int type) {
        // Skips all icon work when icons are turned off.
        if (!isNeedIcon)
            return;

        Drawable resBitmap = null;
        switch (type) {
            case AdditionInfoType.WINDOW:
                //窗户
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_window);
                break;
            case AdditionInfoType.WIFI:
                //网络
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_net);
                break;
            case AdditionInfoType.FLOOR:
                //楼层
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_floor);
                break;
            case AdditionInfoType.ROOMSIZE:
                //面积
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_area);
                break;
            case AdditionInfoType.BEDTYPE:
                //床型
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_bed);
                break;
            case AdditionInfoType.PERSONNUM:
                //入住人数
                resBitmap = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_person);
                break;
        }
        // resBitmap stays null for a code with no case, and the text is then left without an icon.
        if (resBitmap != null) {
            // 这一步必须要做,否则不会显示.
            resBitmap.setBounds(0, 0, resBitmap.getMinimumWidth(),
                    resBitmap.getMinimumHeight());
            text.setCompoundDrawables(resBitmap, null, null, null);
            // A 16-pixel gap separates the icon from the text.
            text.setCompoundDrawablePadding(16);
        }
    }
}
