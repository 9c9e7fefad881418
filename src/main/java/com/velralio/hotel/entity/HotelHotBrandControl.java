/*
 * Hot brand fast filter: shows brand tags in a checkable flow layout and keeps them in step with
 * the shared selected filter list. handFastFilterIns fills the shown list from the filter tree,
 * initAdapter binds it to the layout, tag clicks add or remove entries in the selected list,
 * checkedSelectedOnHotBrand maps that list back to checked positions, and setSelectedFilterData
 * rebuilds the list from the layout. Tag positions are indexes into mShowFastFilterIns throughout,
 * and initAdapter must run before any method that touches the layout.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelHotBrandAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 热门品牌
 *
 */
public class HotelHotBrandControl extends HotelFastFilterControl<HotelFilterInfo>
        implements CheckableFlowLayout.OnTagClickListener {
    private HotelHotBrandAdapter hotelHotBrandAdapter;
    private CheckableFlowLayout checkableFlowLayout;

    public HotelHotBrandControl(Context context) {
        super(context);
    }

    @Override
    protected void setViewId() {
        viewId = R.layout.hotel_list_fastfilter_hot_brand_1;
    }

    @Override
    protected void initAdapter() {
        // 热门品牌
        checkableFlowLayout = (CheckableFlowLayout) getFastFilterLayout()
                .findViewById(R.id.hotel_list_fastfilter_checkflow);

        // Tag positions equal indexes into mShowFastFilterIns because the adapter is built on that
        // list.
        hotelHotBrandAdapter = new HotelHotBrandAdapter(mContext, mShowFastFilterIns);
        checkableFlowLayout.setAdapter(hotelHotBrandAdapter);
        checkableFlowLayout.setOnTagClickListener(this);
        checkableFlowLayout.setMaxSelectCount(-1);
        checkableFlowLayout.setMaxShowlines(100);
    }

    /**
     * 热门品牌的选中状态
     */
    public void checkedSelectedOnHotBrand() {
        // A set, so each matching position counts once.
        Set<Integer> selectedList = new HashSet<>();
        HotelFilterInfo tmpS;
        HotelFilterInfo strS;
        for (int i = 0; i < mShowFastFilterIns.size(); i++) {

            tmpS = mShowFastFilterIns.get(i);
            if (getSelectedFilterInfoList() != null && !getSelectedFilterInfoList().isEmpty()) {
                for (int j = 0; j < getSelectedFilterInfoList().size(); j++) {
                    strS = getSelectedFilterInfoList().get(j);
                    // Selected only when type id, getNameCn and id all equal a selected entry's;
                    // example: typeId 3, name A, id 7 matches no entry with id 8.
                    if (strS.getTypeId() == tmpS.getTypeId() && tmpS.getNameCn().equals(strS.getNameCn())
                            && strS.getId() == tmpS.getId()) {
                        selectedList.add(i);
                        break;
                    }
                }
            }
        }
        hotelHotBrandAdapter.setSelectedList(selectedList);
    }

    @Override
    public boolean onTagClick(View view, final int position, FlowLayout parent) {
        HotelFilterInfo tmpS;
        HotelFilterInfo strS;
        // isChecked is read as the state after this click: checked adds the item, unchecked
        // removes the first entry equal in type id, name and id.
        CheckedTextView flowItem = (CheckedTextView) view;
        if (position < mShowFastFilterIns.size()) {
            tmpS = mShowFastFilterIns.get(position);
            if (flowItem.isChecked()) {
                getSelectedFilterInfoList().add(tmpS);
            } else {
                if (getSelectedFilterInfoList() != null && !getSelectedFilterInfoList().isEmpty()) {
                    for (int j = 0; j < getSelectedFilterInfoList().size(); j++) {
                        strS = getSelectedFilterInfoList().get(j);
                        if (strS.getTypeId() == tmpS.getTypeId() && tmpS.getNameCn().equals(strS.getNameCn())
                                && strS.getId() == tmpS.getId()) {
                            // Breaking right after the removal avoids going on with shifted
                            // indexes.
                            getSelectedFilterInfoList().remove(strS);
                            break;
                        }
                    }
                }
            }
        }
        setFastFilterClearView();
        return false;
    }

    @Override
    protected void fastFilterNotifyDataSetChanged() {
        if (hotelHotBrandAdapter != null) {
            // The shown list may just have been replaced, so the checks are matched to it again;
            // this also refreshes the views.
            checkedSelectedOnHotBrand();
        }
    }

    @Override
    protected void setSelectedFilterData() {
        // With nothing shown, the selected list is kept rather than cleared.
        if (mShowFastFilterIns == null || mShowFastFilterIns.isEmpty()) {
            return;
        }

        // Cleared and rebuilt from the layout's checked positions; example: checked {0, 2} with
        // three shown items gives items 0 and 2, in the set's iteration order.
        getSelectedFilterInfoList().clear();

        Set<Integer> selectedList = checkableFlowLayout.getSelectedList();
        Object[] obj;
        if (selectedList != null) {
            obj = selectedList.toArray();
        } else {
            obj = new Object[0];
        }

        if (obj.length > 0) {
            for (int i = 0; i < obj.length; i++) {
                Integer index = (Integer) obj[i];
                // Out-of-range positions and null items are skipped, so checks left from a longer
                // list cannot throw.
                if (index >= 0 && mShowFastFilterIns.size() > index) { // 热门品牌
                    HotelFilterInfo unbind = mShowFastFilterIns.get(index);
                    if (unbind != null) {
                        getSelectedFilterInfoList().add(unbind);
                    }
                }
            }
        }
    }

    /**
     * Returns shown items whose positions are unchecked, in shown order; example: three shown and
     * {1} checked gives items 0 and 2.
     */
    public List<HotelFilterInfo> getUnSelected() {
        List<HotelFilterInfo> unSel = new ArrayList<>();

        Set<Integer> selectedList = checkableFlowLayout.getSelectedList();
        Object[] obj;
        if (selectedList != null) {
            obj = selectedList.toArray();
        } else {
            obj = new Object[0];
        }
        boolean isSelected;
        for (int i = 0; i < getmShowFastFilterIns().size(); i++) {
            isSelected = false;
            for (int j = 0; j < obj.length; j++) {
                if (i == (Integer) obj[j]) {
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected) {
                unSel.add(getmShowFastFilterIns().get(i));
            }
        }
        return unSel;
    }

    @Override
    public void handFastFilterIns(List<HotelFilterInfo> filterIn, List<HotelFilterInfo> showFastFilterIns,
                                  List<HotelFilterInfo> selectedFastFilterInsStr) {
        if (filterIn == null || filterIn.isEmpty()) {
            return;
        }
        if (selectedFastFilterInsStr == null) {
            selectedFastFilterInsStr = new ArrayList<>();
        }
        /** 快速筛选处理 */

        for (HotelFilterInfo item : filterIn) {
            // 这里进行数据的迭代
            if (item == null) {
                continue;
            }

            if (!item.isSubFilterInfosEmpty()) {

                for (HotelFilterInfo sub : item.subHotelFilterInfos) {
                    if (sub == null) {
                        continue;
                    }
                    if (!sub.isSubFilterInfosEmpty()) {
                        // 判断是不是热门品牌
                        if (3 == sub.getTypeId()) {

                            for (HotelFilterInfo fiSelf : sub.subHotelFilterInfos) {
                                if (fiSelf == null) {
                                    continue;
                                }

                                if (1 == fiSelf.getFastFilterFlag()) {
                                    // Appended, never replaced, so a second call on the same list
                                    // adds each brand again.
                                    showFastFilterIns.add(fiSelf.getSelf());
                                }

                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void refreshShowDataStateByClear() {
        if (hotelHotBrandAdapter != null) {
            // Unchecks every tag through the adapter; the selected filter list is left as is.
            hotelHotBrandAdapter.setSelectedList(new HashSet<Integer>());
        }
    }

}
