/*
 * Builds and runs the promotion part of the hotel list's quick-filter panel. handFastFilterIns
 * picks promotion entries out of the server's nested filter groups into the show list. initAdapter
 * binds that list to a ListView through FastFilterPromotionAdapter. setSelectedFilterData then
 * copies the list's checked rows back into the shared selected-filter list. Every method treats
 * two entries as the same filter when their type id, id and Chinese name all match. The layout
 * from setViewId must be in place before initAdapter, and the stay dates must be set through
 * setCheckInAndOutDate before handFastFilterIns meets the 今夜甩卖 entry.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.adapter.FastFilterPromotionAdapter;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.utils.MVTTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店促销
 *
 */
public class HotelPromotionControl extends HotelFastFilterControl<HotelFilterInfo>
        implements AdapterView.OnItemClickListener {
    /**
     * The check-in and check-out days of the current search. Only handFastFilterIns reads them, to
     * decide whether the 今夜甩卖 entry appears; if either is null when that entry is reached,
     * formatting it throws a NullPointerException.
     */
    public Calendar mCheckInDate;
    public Calendar mCheckOutDate;
    private FastFilterPromotionAdapter mFastFilterAdapter;
    private ListView mFastFilterListView;

    public HotelPromotionControl(Context context) {
        super(context);
    }

    public void setCheckInAndOutDate(Calendar checkInDate, Calendar checkOutDate) {
        this.mCheckInDate = checkInDate;
        this.mCheckOutDate = checkOutDate;
    }

    /**
     * 设置红点标记
     *
     * @param isRedPoint
     */
    public void setIsRedPoint(boolean isRedPoint) {
        // The adapter is only created in initAdapter, so this setter and the two below do nothing
        // when called earlier.
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.setIsRedPoint(isRedPoint);
        }
    }

    /**
     * 设置长住标签红点
     *
     * @param rpl
     */
    public void setIsRedPointLongLive(boolean rpl) {
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.setIsRedPointLongLive(rpl);
        }
    }

    /**
     * 设置Vip标签标记
     *
     * @param vipPoint
     */
    public void setIsVipPoint(boolean vipPoint) {
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.setIsVipPoint(vipPoint);
        }
    }

    @Override
    protected void setViewId() {
        // This layout must contain hotel_fastfilter_listview, which initAdapter looks up.
        viewId = R.layout.hotel_list_fastfilter_1;
    }

    @Override
    protected void initAdapter() {
        mFastFilterListView = (ListView) getFastFilterLayout().findViewById(
                R.id.hotel_fastfilter_listview);
        // The adapter is given mShowFastFilterIns, and fastFilterNotifyDataSetChanged redraws it
        // after the list changes; before this line runs, that refresh is a no-op.
        mFastFilterAdapter = new FastFilterPromotionAdapter(mContext,
                mShowFastFilterIns, mFastFilterListView);
        mFastFilterListView.setAdapter(mFastFilterAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 点击事件经埋点代理转发
        if (this instanceof AdapterView.OnItemClickListener) {
            mFastFilterListView.setOnItemClickListener(
                    new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mFastFilterListView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void fastFilterNotifyDataSetChanged() {
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces this panel's share of the selected list and leaves selections from other filters in
     * place. Example: shown [A, B, C], selected [A, X], checked row 2 gives [X] after the removal
     * pass, then [X, C].
     */
    @Override
    protected void setSelectedFilterData() {
        if (mShowFastFilterIns == null || mShowFastFilterIns.isEmpty()) {
            return;
        }
        // Edits a copy, so the worker still reading the old list in handFastFilterIns is not
        // disturbed.
        selectedFilterInfoList = new ArrayList<HotelFilterInfo>(getSelectedFilterInfoList());
        for (int i = 0; i < mShowFastFilterIns.size(); i++) {
            HotelFilterInfo showInfo = mShowFastFilterIns.get(i);
            if (showInfo == null) {
                continue;
            }

            // 清除当前已经选择的数据
            for (int j = 0; j < getSelectedFilterInfoList().size(); j++) {
                HotelFilterInfo selInfo = getSelectedFilterInfoList().get(j);
                if (selInfo != null
                        && selInfo.getTypeId() == showInfo.getTypeId()
                        && selInfo.getId() == showInfo.getId()
                        && selInfo.getNameCn().equals(showInfo.getNameCn())) {
                    // The break removes at most one match per shown entry, which also keeps the
                    // index loop from running on after the list has shrunk.
                    getSelectedFilterInfoList().remove(selInfo);
                    break;
                }
            }

        }
        // 重新选择新的
        long[] checkedFastFilterPositions = mFastFilterListView
                .getCheckedItemIds();

        if (checkedFastFilterPositions != null && checkedFastFilterPositions.length > 0) {
            for (int i = 0; i < checkedFastFilterPositions.length; i++) {
                // Each checked id is used directly as an index into mShowFastFilterIns, so this
                // relies on the adapter reporting a row's position as its id.
                int checkedId = (int) checkedFastFilterPositions[i];

                // An id at or past the end of the show list is skipped instead of throwing.
                if (mShowFastFilterIns != null
                        && mShowFastFilterIns.size() > checkedId) {
                    mShowFastFilterIns.get(checkedId).isSelected = true;
                    getSelectedFilterInfoList().add(
                            mShowFastFilterIns.get(checkedId));
                }

            }
        }

    }

    /**
     * Returns the shown entries that match no selected entry. With nothing shown, or nothing
     * selected, it returns an empty list or a copy of all shown entries, respectively.
     */
    public List<HotelFilterInfo> getUnSelected() {

        List<HotelFilterInfo> unSel = new ArrayList<>();
        List<HotelFilterInfo> select = getSelectedFilterInfoList();/* 获取选中的数据 */
        if (getmShowFastFilterIns() != null && getmShowFastFilterIns().size() > 0) {
            for (int i = 0; i < getmShowFastFilterIns().size(); i++) {
                boolean isSelected = false;
                HotelFilterInfo showInfo = getmShowFastFilterIns().get(i);
                if (showInfo != null && select != null && select.size() > 0) {
                    for (int j = 0; j < select.size(); j++) {
                        HotelFilterInfo selInfo = select.get(j);
                        if (selInfo != null && selInfo.getTypeId() == showInfo.getTypeId()
                                && selInfo.getId() == showInfo.getId()
                                && selInfo.getNameCn().equals(showInfo.getNameCn())) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (!isSelected) {
                    unSel.add(getmShowFastFilterIns().get(i));
                }
            }
        }
        return unSel;
    }

    /**
     * 按照UI需求取值
     */
    @Override
    public void handFastFilterIns(List<HotelFilterInfo> fastFilterIns,
                                  List<HotelFilterInfo> showFastFilterIns,
                                  List<HotelFilterInfo> SelectedFastFilterIns) {
        // Appends to the caller's showFastFilterIns without clearing it; empty or null input
        // leaves that list untouched.
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return;
        }
        // A null selection list becomes empty, so every child is judged only by its hotel count
        // and date rule.
        if (SelectedFastFilterIns == null) {
            SelectedFastFilterIns = new ArrayList<>();
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty())
                continue;
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty())
                    continue;
                // Only children of groups whose type id is 1013 are offered; other groups are
                // walked past.
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        boolean isSelect = false;
                        if (info2 == null)
                            continue;
                        if (SelectedFastFilterIns != null
                                && SelectedFastFilterIns.size() > 0) {
                            for (HotelFilterInfo old : SelectedFastFilterIns) {
                                if (old.getTypeId() == info2.getTypeId()
                                        && info2.getNameCn().equals(
                                        old.getNameCn())
                                        && old.getId() == info2.getId()) {
                                    isSelect = true;
                                    break;
                                }
                            }
                        }
                        // A previously chosen entry stays and is marked selected even when its
                        // hotel count is zero.
                        if (isSelect) {
                            info2.isSelected = true;
                            showFastFilterIns.add(info2);
                        } else {
                            // An entry that was not chosen before is shown only when at least one
                            // hotel has it.
                            if (info2.getHotelNum() > 0) {
                                info2.isSelected = false;
                                if ("今夜甩卖".equals(info2.getNameCn())) {
                                    String checkindate = new SimpleDateFormat(
                                            "yyyyMMdd").format(mCheckInDate
                                            .getTime());
                                    String checkoutdate = new SimpleDateFormat(
                                            "yyyyMMdd").format(mCheckOutDate
                                            .getTime());
                                    String today = new SimpleDateFormat(
                                            "yyyyMMdd")
                                            .format(CalendarUtils.getCalendarInstance().getTime());
                                    Calendar ctomorrow = CalendarUtils.getCalendarInstance();
                                    ctomorrow.add(Calendar.DATE, 1);
                                    String tomorrow = new SimpleDateFormat(
                                            "yyyyMMdd").format(ctomorrow
                                            .getTime());
                                    // Dates are compared as yyyyMMdd strings, so time of day is
                                    // ignored. The entry appears only for a one-night stay that
                                    // starts today: check-in today and check-out tomorrow passes;
                                    // check-in today and check-out the day after tomorrow hides
                                    // it.
                                    if (checkindate.equals(today)
                                            && checkoutdate.equals(tomorrow)) {

                                        showFastFilterIns.add(info2);
                                    }
                                } else {
                                    showFastFilterIns.add(info2);
                                }
                            }
                        }
                    }
                }

            }
        }
        // 把显示列表中还没有的已选数据补充进去
        if (SelectedFastFilterIns != null && SelectedFastFilterIns.size() > 0) {
            // These carried-over entries land after the offered ones. They are added even if their
            // hotel count is zero or the date rule would hide them, so a choice from an earlier
            // search stays visible.
            for (HotelFilterInfo old : SelectedFastFilterIns) {
                if (old == null)
                    continue;
                boolean isExit = false;
                for (HotelFilterInfo show : showFastFilterIns) {
                    if (old.getTypeId() == show.getTypeId()
                            && show.getNameCn().equals(old.getNameCn())
                            && old.getId() == show.getId()) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    showFastFilterIns.add(old);
                }
            }
        }

    }

    /**
     * Only resets the isSelected flags on shown entries; the ListView's checked rows and the
     * selected list are not touched here.
     */
    @Override
    public void refreshShowDataStateByClear() {
        if (getmShowFastFilterIns() != null) {
            for (HotelFilterInfo info : getmShowFastFilterIns()) {
                info.isSelected = false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position indexes mShowFastFilterIns directly, which matches how the adapter was
        // built in initAdapter.
        HotelFilterInfo info = mShowFastFilterIns.get(position);
        if (!TextUtils.isEmpty(info.getNameCn())) {
            // The keyword checks run in order, so a name containing both 甩卖 and 低价转 is logged as
            // offprice only.
            if (info.getNameCn().contains("今夜") || info.getNameCn().contains("甩卖")) {
                MVTTools.recordClickEvent("hotelListPage", "offprice");
            } else if (info.getNameCn().contains("低价转")) {
                MVTTools.recordClickEvent("hotelListPage", "transfer");
            } else if (info.getNameCn().contains("闪住")) {
                MVTTools.recordClickEvent("hotelListPage", "filtershanzhu");
            }
        }
        // By now the list has already applied this click to the row's checked state. The clear
        // control is enabled in dark gray while at least one row is checked and disabled in light
        // gray once none is.
        if (mFastFilterListView.getCheckedItemCount() > 0) {
            getmFastFilterClearView().setEnabled(true);
            getmFastFilterClearView().setTextColor(Color.parseColor("#ff777777"));
        } else {
            getmFastFilterClearView().setEnabled(false);
            getmFastFilterClearView().setTextColor(Color.parseColor("#ffd3d3d3"));
        }
    }
}
