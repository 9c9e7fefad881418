package com.velralio.hotel.entity;

import android.content.Context;

import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/**
 * Quick filter control that keeps only the hotel privilege entries (type 13) for display.
 */
public class HotelPrivilegeControl extends HotelFastFilterControl {

    public HotelPrivilegeControl(Context mContext) {
        super(mContext);
    }

    /**
     * @param fastFilterInss         全部的快速过滤信息
     * @param showFastFilterIns      可以展现的快速过滤信息
     * @param selectedFastFilterInsStr 已经被选过的快速过滤条件
     */
    @Override
    public void handFastFilterIns(List<FastFilterIns> fastFilterInss,
                                  List<FastFilterIns> showFastFilterIns, List<String> selectedFastFilterInsStr) {

        // On null or empty input, showFastFilterIns is left exactly as it was.
        if (fastFilterInss == null || fastFilterInss.isEmpty()) {
            return;
        }
        // Entries are appended in input order; showFastFilterIns is not cleared first and must be
        // non-null if any entry matches.
        for (FastFilterIns info : fastFilterInss) {
            // 13: 酒店特权类型
            if (info != null && info.getCount() > 0 && !HotelUtils.isEmptyString(info.getKeyWord_cn()) &&
                    info.getTypeId() == 13) {
                // Selection is reset on every call by matching the Chinese keyword; a null
                // selection list clears every flag.
                if (selectedFastFilterInsStr != null && selectedFastFilterInsStr.contains(info.getKeyWord_cn())) {
                    info.isSelected = true;
                } else {
                    info.isSelected = false;
                }
                showFastFilterIns.add(info);
            }
        }

    }

}
