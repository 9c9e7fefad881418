/*
 * Binds a list of filter groups to rows, each a title, an optional expand arrow and a
 * CheckableFlowLayout of the group's sub filters, and keeps one flat list of selected sub filters
 * across all groups. Callers fill the groups and the selection through the two setters, then
 * refresh the adapter, and getView rebuilds each row's flow adapter from that selection. Tapping a
 * tag edits the selection list, hands that same list to the registered listener and calls
 * notifyDataSetChanged. Every row is then rebound, and its checked tags, default "不限" choice and
 * expanded state are worked out again. Expanded state lives on the HotelFilterInfo items (isOpen,
 * isNeedAutoOpen), not on the recycled views.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NewHotelFilterRightAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<HotelFilterInfo> hotelFilterInfos;// 全部的hotelFilter

    /**
     * One list shared by all rows; the tag listener below mutates it in place and passes this same
     * instance, not a copy, to the change listener.
     */
    private List<HotelFilterInfo> selectedHotelFilterInfos;// 所有选中的hotelFilter

    private OnHotelFilterSelectedChangeListener hotelFilterChangeListener;// hotelFilter发生变化的监听

    public NewHotelFilterRightAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        hotelFilterInfos = new ArrayList<HotelFilterInfo>();
        selectedHotelFilterInfos = new ArrayList<HotelFilterInfo>();
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, so
     * later tag taps never touch the caller's list; null or empty input just clears the selection.
     * Nothing is redrawn here, so call notifyDataSetChanged afterwards.
     */
    public void setSelectedHotelFilterInfos(List<HotelFilterInfo> selectedHotelFilterInfos) {
        if (this.selectedHotelFilterInfos == null) {
            this.selectedHotelFilterInfos = new ArrayList<HotelFilterInfo>();
        }
        this.selectedHotelFilterInfos.clear();
        if (selectedHotelFilterInfos != null && selectedHotelFilterInfos.size() > 0) {
            this.selectedHotelFilterInfos.addAll(selectedHotelFilterInfos);
        }
    }

    /**
     * Same copy-and-clear rule as the selection setter: the adapter owns its list, null means no
     * groups, and the caller must notify the adapter to redraw.
     */
    public void setHotelFilterInfos(List<HotelFilterInfo> hotelFilterInfos) {
        if (this.hotelFilterInfos == null) {
            this.hotelFilterInfos = new ArrayList<HotelFilterInfo>();
        }
        this.hotelFilterInfos.clear();
        if (hotelFilterInfos != null && hotelFilterInfos.size() > 0) {
            this.hotelFilterInfos.addAll(hotelFilterInfos);
        }
    }

    @Override
    public int getCount() {
        return hotelFilterInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return hotelFilterInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder stored as the view's tag, so every branch below
        // must set visibility and line limits explicitly rather than rely on defaults.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_hotel_filter_right_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.hotel_filter_right_item_title);
            holder.toggle = (ImageView) convertView.findViewById(R.id.hotel_filter_right_item_arrow);
            holder.filterItemsFlowLayout = (CheckableFlowLayout) convertView
                    .findViewById(R.id.hotel_filter_right_flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelFilterInfo filterInfo = hotelFilterInfos.get(position);
        if (filterInfo != null) {
            // A group without a Chinese name keeps its tag area but hides the title.
            if (TextUtils.isEmpty(filterInfo.getNameCn())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setText(filterInfo.getNameCn());
                holder.title.setVisibility(View.VISIBLE);
            }
            // Only type 3 groups other than the one named "热门" can collapse; every other group
            // falls to the else branch and always shows all lines with no arrow.
            if (filterInfo.getTypeId() == 3 && !"热门".equals(filterInfo.getNameCn())) {
                if (filterInfo.isOpen) {// 展开
                    holder.toggle.setImageResource(R.drawable.hotel_comment_more_close);
                    holder.filterItemsFlowLayout.setMaxShowlines(Integer.MAX_VALUE);
                    holder.toggle.setVisibility(View.VISIBLE);
                } else {
                    holder.toggle.setImageResource(R.drawable.hotel_comment_more_open);
                    // Collapsed shows one line. Whether the arrow is needed is only known after
                    // the tags are measured, so the same check runs on the next global layout pass
                    // (the listener removes itself so it fires once) and again from a posted
                    // runnable.
                    holder.filterItemsFlowLayout.setMaxShowlines(1);
                    final ViewHolder finalHolder = holder;
                    holder.filterItemsFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    finalHolder.filterItemsFlowLayout.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    // The arrow is hidden only when nothing is cut off and the
                                    // laid-out tags take at most two lines; 3 actual lines, or any
                                    // hidden line, keeps it visible.
                                    if (!finalHolder.filterItemsFlowLayout.isHasMoreLine()
                                            && finalHolder.filterItemsFlowLayout.getActualLines() <= 2) {
                                        finalHolder.toggle.setVisibility(View.GONE);
                                    } else {
                                        finalHolder.toggle.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    holder.filterItemsFlowLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!finalHolder.filterItemsFlowLayout.isHasMoreLine()
                                    && finalHolder.filterItemsFlowLayout.getActualLines() <= 2) {
                                finalHolder.toggle.setVisibility(View.GONE);
                            } else {
                                finalHolder.toggle.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                final ViewHolder finalHolder = holder;
                View.OnClickListener o = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isHasMoreLine true means lines are currently cut off, so the tap
                        // expands; otherwise it collapses to one line. The state goes into isOpen
                        // because notifyDataSetChanged rebinds the row from the data, and
                        // isNeedAutoOpen is cleared so the auto-open below cannot undo a manual
                        // collapse.
                        if (finalHolder.filterItemsFlowLayout.isHasMoreLine()) {
                            finalHolder.filterItemsFlowLayout.setMaxShowlines(Integer.MAX_VALUE);
                            filterInfo.isOpen = true;
                        } else {
                            finalHolder.filterItemsFlowLayout.setMaxShowlines(1);
                            filterInfo.isOpen = false;
                        }
                        filterInfo.isNeedAutoOpen = false;
                        notifyDataSetChanged();
                    }
                };
                if (o instanceof View.OnClickListener) {
                    holder.toggle.setOnClickListener(new OnClickListenerAgent(o,
                            "com.velralio.android.hotel"));
                } else {
                    holder.toggle.setOnClickListener(o);
                }
            } else {
                holder.filterItemsFlowLayout.setMaxShowlines(Integer.MAX_VALUE);
                holder.toggle.setVisibility(View.GONE);
            }

            // Single-choice groups allow one checked tag in the flow layout; otherwise -1 is
            // passed as the limit.
            boolean isSingle = isSingleChoiceMode(filterInfo);
            if (isSingle) {
                holder.filterItemsFlowLayout.setMaxSelectCount(1);
            } else {
                holder.filterItemsFlowLayout.setMaxSelectCount(-1);
            }

            // No sub filters (flag off, null or empty list) hides the tag area; this also ensures
            // the get(0) checks below only run on a non-empty list.
            if (!filterInfo.hasSubNode || filterInfo.subHotelFilterInfos == null
                    || filterInfo.subHotelFilterInfos.size() <= 0) {
                holder.filterItemsFlowLayout.setVisibility(View.GONE);
            } else {
                holder.filterItemsFlowLayout.setVisibility(View.VISIBLE);
                CheckableFlowAdapter<HotelFilterInfo> flowAdapter = new CheckableFlowAdapter<HotelFilterInfo>(
                        filterInfo.subHotelFilterInfos) {

                    @Override
                    public View getView(FlowLayout parent, int position, HotelFilterInfo hotelFilterInfo) {
                        // Each tag is inflated fresh as a CheckedTextView; a null item keeps the
                        // layout's default text.
                        CheckedTextView flowItem = (CheckedTextView) layoutInflater.inflate(
                                R.layout.layout_hotel_filter_right_flow_item, null);
                        if (hotelFilterInfo != null) {
                            flowItem.setText(hotelFilterInfo.getNameCn());
                        }
                        return flowItem;
                    }
                };
                // Collects the positions of this group's sub filters found in the shared selection
                // via List.contains, so matching is by equals. Example: sub filters ["不限" id -1,
                // A, B] with B selected gives {2}.
                HashSet<Integer> selected = new HashSet<Integer>();
                int size = filterInfo.subHotelFilterInfos.size();
                if (selectedHotelFilterInfos != null && !selectedHotelFilterInfos.isEmpty()) {
                    for (int i = 0; i < size; i++) {
                        if (selectedHotelFilterInfos.contains(filterInfo.subHotelFilterInfos.get(i))) {
                            selected.add(i);
                        }
                    }
                }

                // 无选中项且第一项为"不限"时默认选中"不限"
                if (!(selected.size() > 0)
                        && filterInfo.subHotelFilterInfos.get(0).getId() == -1
                        && "不限".equals(filterInfo.subHotelFilterInfos.get(0).getNameCn())) {
                    selected.add(0);
                } else if (filterInfo.getTypeId() == 3 && filterInfo.isNeedAutoOpen) {
                    filterInfo.isOpen = true;
                    holder.toggle.setImageResource(R.drawable.hotel_comment_more_close);
                    holder.filterItemsFlowLayout.setMaxShowlines(Integer.MAX_VALUE);
                }
                flowAdapter.setSelectedList(selected);
                holder.filterItemsFlowLayout.setAdapter(flowAdapter);
                holder.filterItemsFlowLayout.setTagSelectedChangeListener(new CheckableFlowLayout.OnTagSelectedChangeListener() {
                    @Override
                    public void onTagSelectedChange(int position, boolean selected) {
                        // position is the tapped tag's index in this group's sub filter list.
                        HotelFilterInfo select = filterInfo.subHotelFilterInfos.get(position);
                        if (selected) {
                            // Choosing "不限" removes all of this group's sub filters from the
                            // selection without adding itself; after the rebind the now empty
                            // group gets "不限" checked again by the default rule above.
                            if (select.getId() == -1
                                    && "不限".equals(select.getNameCn())) {
                                selectedHotelFilterInfos.removeAll(filterInfo.subHotelFilterInfos);
                            } else {
                                // Single choice is read from the tapped sub filter's own select
                                // mode; when set, its siblings are removed first so it ends up as
                                // the group's only entry.
                                if (isSingleChoiceMode(select)) {
                                    selectedHotelFilterInfos.removeAll(filterInfo.subHotelFilterInfos);
                                }
                                selectedHotelFilterInfos.add(select);
                                if ("赠送红包".equals(select.getNameCn())) {
                                    MVTTools.recordClickEvent("hotelListPage", "fastgivehongbao");
                                }
                            }
                        } else {
                            // Unchecking removes one matching entry; if it was the group's last
                            // one, the rebind falls back to the "不限" default when the group has
                            // it.
                            selectedHotelFilterInfos.remove(select);
                        }
                        // The listener receives the adapter's internal list itself; afterwards
                        // every row is rebound so checked tags and arrows reflect the new
                        // selection.
                        if (hotelFilterChangeListener != null) {
                            hotelFilterChangeListener.onHotelFilterSelectedChange(selectedHotelFilterInfos);
                        }
                        filterInfo.isNeedAutoOpen = false;
                        notifyDataSetChanged();
                    }

                });

            }
        }
        return convertView;
    }

    private boolean isSingleChoiceMode(HotelFilterInfo filterInfo) {
        return filterInfo.isSelectMode();
    }

    public void setHotelFilterSelectedChangeListener(OnHotelFilterSelectedChangeListener listener) {
        hotelFilterChangeListener = listener;
    }

    public interface OnHotelFilterSelectedChangeListener {

        void onHotelFilterSelectedChange(List<HotelFilterInfo> selectedHotelFilterInfos);
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView title;// 标题
        public CheckableFlowLayout filterItemsFlowLayout;// title下一级的grid的layout
        public ImageView toggle;// title右边的打开icon箭头

    }
}
