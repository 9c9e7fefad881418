/*
 * Shows room-upgrade reasons as icon-and-text cells, comparing a room's original facility with its
 * upgraded one. The constructor runs getReasonList first, keeping only reasons whose original
 * facility has one of six known keys and non-empty content, so the count reflects that filtered
 * list. For each row, getView hands both facility items to setTextView. That method asks setIcon
 * for the key's drawable and indent, then shows either struck-through original text beside red
 * upgraded text, or the original text alone in black. Rows with no reason, an unknown key or no
 * original item are hidden.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐升级房间的一部分
 */

public class HotelUpdateRecommendAdditionInfoAdapter extends BaseAdapter {

    // 窗户类型
    private static final String WINDOW = "window";
    // WiFi类型
    private static final String NETWORK = "network";
    // 楼层
    private static final String FLOOR = "floor";
    // 房间
    private static final String AREA = "area";
    // 床型
    private static final String BED = "bed";
    // 入住人数
    private static final String PERSONNUM = "personnum";

    // 是否显示icon,默认显示
    private boolean isNeedIcon = true;

    // 文字颜色
    private String textColor = "#ffffff";

    class AdditionInfoType {

        public static final int WINDOW = 1;

        public static final int WIFI = 2;

        public static final int FLOOR = 3;

        public static final int ROOMSIZE = 4;

        public static final int BEDTYPE = 5;

        public static final int PERSONNUM = 6;
    }

    private Activity mContext;
    private List<RoomUpgradeReason> reasons;

    public HotelUpdateRecommendAdditionInfoAdapter(Activity context,
            List<RoomUpgradeReason> reasons, boolean isNeedIcon) {
        super();
        this.mContext = context;
        // Filtering happens here, once, and getReasonList always returns a new list rather than
        // null.
        this.reasons = getReasonList(reasons);
        this.isNeedIcon = isNeedIcon;
    }

    public HotelUpdateRecommendAdditionInfoAdapter(Activity context,
            List<RoomUpgradeReason> reasons) {
        // Defaults to showing icons.
        this(context, reasons, true);
    }

    public void setTextColor(String color) {
        this.textColor = color;
    }

    @Override
    public int getCount() {
        return reasons != null ? reasons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return reasons != null ? reasons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item is inflated on every call and convertView is ignored, so the GONE visibility
        // set for one row can never carry over to another.
        convertView = mContext.getLayoutInflater().inflate(
                R.layout.hotel_fillin_upgrade_fac_gview_item, null);
        TextView text = (TextView) convertView
                .findViewById(R.id.hotel_additioninfo_txt);
        TextView textOld = (TextView) convertView
                .findViewById(R.id.hotel_additioninfo_txt_old);

        RoomUpgradeReason upgradeReasonInfo = reasons.get(position);
        if (upgradeReasonInfo != null) {
            RoomAdditionInfo upgradeFac = upgradeReasonInfo.getUpgrFacItem();
            RoomAdditionInfo orgFac = upgradeReasonInfo.getOrgFacItem();
            // The original item decides the mode. If an upgraded item is also present, the row
            // shows old against new; if not, it shows the original only.
            setTextView(text, upgradeFac, textOld, orgFac);
        } else {
            text.setVisibility(View.GONE);
            textOld.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setTextView(TextView text, RoomAdditionInfo upgradeFac,
            TextView textOld, RoomAdditionInfo orgFac) {
        if (upgradeFac != null && orgFac != null) {
            // Only the original key picks the icon and decides whether the row is shown, and the
            // upgraded item supplies just its text. Passing false selects the orange icon variants
            // and indents the old text.
            boolean isRight = setIcon(text, orgFac.Key, false, textOld);
            if (isRight) {
                textOld.setVisibility(View.VISIBLE);
                // OR-ing keeps the TextView's existing paint flags and adds a strike-through line
                // across the old value.
                textOld.setPaintFlags(textOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textOld.setText(orgFac.Content);
                text.setText(upgradeFac.Content);
                text.setTextColor(mContext.getResources().getColor(
                        R.color.hotel_order_fillin_upgraderoom_label_red));
            } else {
                text.setVisibility(View.GONE);
                textOld.setVisibility(View.GONE);
            }
        } else if (upgradeFac == null && orgFac != null) {
            boolean isRight = setIcon(text, orgFac.Key, true, textOld);
            if (isRight) {
                // INVISIBLE, unlike GONE, hides the old-text view but keeps its space in the
                // layout.
                textOld.setVisibility(View.INVISIBLE);
                text.setText(orgFac.Content);
                text.setTextColor(mContext.getResources().getColor(
                        R.color.common_black));
            } else {
                text.setVisibility(View.GONE);
                textOld.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
            textOld.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Icon
     * 
     * @return key是否为已知类型
     */
    private boolean setIcon(TextView text, String key, boolean isOld,
            TextView textOld) {
        // Starts true, and only a key outside the six handled cases sets it false; that result
        // makes setTextView hide the row.
        boolean isRight = true;
        Drawable drawable = null;
        // Window, floor, area and bed have a plain icon for the original and an orange one for an
        // upgrade, while network and person count use one icon for both.
        if (WINDOW.equals(key)) {
            if (isOld) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_window);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_window_orange);
                // For an upgrade, the old-text view is padded on the left by HotelUtils.dip2px of
                // 14 plus a fixed 32 pixels. The same padding is repeated in each upgrade branch.
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else if (NETWORK.equals(key)) {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.hotel_room_net);
            if (!isOld) {
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else if (FLOOR.equals(key)) {
            if (isOld) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_floor);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_floor_orange);
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else if (AREA.equals(key)) {
            if (isOld) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_area);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_area_orange);
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else if (BED.equals(key)) {
            if (isOld) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_bed);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.hotel_room_bed_orange);
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else if (PERSONNUM.equals(key)) {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.hotel_room_person);
            if (!isOld) {
                textOld.setPadding(
                        HotelUtils.dip2px(mContext, 14) + 32,
                        0,
                        0,
                        0);
            }
        } else {
            isRight = false;
        }

        // With isNeedIcon false the drawable is looked up but never attached, while the return
        // value and the old-text padding stay the same.
        if (drawable != null && isNeedIcon) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            text.setCompoundDrawables(drawable, null, null, null);
            text.setCompoundDrawablePadding(16);
        }
        return isRight;
    }

    /**
     * 筛选出原设施key为已知类型且内容不为空的升级理由
     * 
     * @param reasons
     * @return List<RoomUpgradeReason>
     */
    public static List<RoomUpgradeReason> getReasonList(List<RoomUpgradeReason> reasons) {
        // A fresh list is returned even for empty input, so callers get an empty list rather than
        // null.
        List<RoomUpgradeReason> newReasonList = new ArrayList<RoomUpgradeReason>();
        if (!HotelUtils.isEmptyString(reasons)) {
            for (RoomUpgradeReason reason : reasons) {
                RoomAdditionInfo info = reason.getOrgFacItem();
                // Reasons whose original item HotelUtils.isEmptyString treats as empty are
                // skipped. The upgraded item is not checked here, so a kept reason may lack one
                // and then shows in original-only mode.
                if (!HotelUtils.isEmptyString(info)) {
                    // The six keys match the constants WINDOW to PERSONNUM that setIcon handles,
                    // so every kept reason gets true from setIcon. Any other key, or empty
                    // content, drops the reason.
                    if ("window".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    } else if ("network".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    } else if ("floor".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    } else if ("area".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    } else if ("bed".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    } else if ("personnum".equals(info.Key)
                            && !HotelUtils.isEmptyString(info.Content)) {
                        newReasonList.add(reason);
                    }
                }
            }
        }
        return newReasonList;
    }
}
