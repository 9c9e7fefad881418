package com.velralio.hotel.entity;

import android.content.Context;

import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/**
 * Quick filter control that keeps only the hotel privilege entries (type 13) for display.
 * Abstract: it supplies only the data step; the layout, adapter and selection hooks are left to a subclass.
 */
public abstract class HotelPrivilegeControl extends HotelFastFilterControl<FastFilterIns> {

    public HotelPrivilegeControl(Context mContext) {
        super(mContext);
    }

    /**
     * @param fastFilterInss         全部的快速过滤信息
     * @param showFastFilterIns      可以展现的快速过滤信息
     * @param selectedFastFilterIns   已经被选过的快速过滤条件（按中文关键字比对）
     */
    @Override
    public void handFastFilterIns(List<FastFilterIns> fastFilterInss,
                                  List<FastFilterIns> showFastFilterIns, List<FastFilterIns> selectedFastFilterIns) {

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
                info.isSelected = false;
                for (int i = 0; selectedFastFilterIns != null && i < selectedFastFilterIns.size(); i++) {
                    info.isSelected |= info.getKeyWord_cn().equals(selectedFastFilterIns.get(i).getKeyWord_cn());
                }
                showFastFilterIns.add(info);
            }
        }

    }

}
