/*
 * Shows fast-filter groups in a popup list, each row a title plus a
 * MultipleTextViewSingleAndMultipleGroup of the group's sub options, and records taps into the
 * caller's lastSelectedlist. The constructor prunes the caller's list in place, dropping options
 * whose count is zero or less and then any group left without options. Each getView marks options
 * whose Chinese keyword matches a saved selection and installs the tag group in single or multiple
 * mode. It handles taps by restyling the tapped tag, flipping its isSelected flag and adding to or
 * removing from lastSelectedlist. After every tap the external clear button is enabled exactly
 * when that list is non-empty.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.ui.MultipleTextViewSingleAndMultipleGroup;
import com.velralio.hotel.utils.HotelUtils;

import java.util.Iterator;
import java.util.List;

public class NewHotelListFastFilterAdapter extends BaseAdapter {



    private static final String TAG = "NewHotelListFastFilterAdapter";

    private BaseVolleyActivity mContext;

    /**
     * Drawable resource ids and resolved color ints for tag styling, all set once in the
     * constructor.
     */
    private int BACKGROUND_SELECTED;

    private int BACKGROUND_NORMALl;

    private int COLOR_SELECTED;

    private int COLOR_NORMAL;

    /**
     * The caller's list, not a copy: taps add to and remove from it directly, and its size drives
     * the clear button state.
     */
    private List<FastFilterIns> lastSelectedlist;

    private List<FastFilterIns> fastFilterInsList;

    private TextView tv_clear;

    public NewHotelListFastFilterAdapter(BaseVolleyActivity mContext, List<FastFilterIns> lastSelectedlist, List<FastFilterIns> fastFilterInsList, TextView tv_clear) {
        super();
        this.mContext = mContext;
        this.lastSelectedlist = lastSelectedlist;
        //根据子项的Count为0 来删除
        this.fastFilterInsList = fastFilterInsList;
        this.tv_clear = tv_clear;
        // Iterator.remove lets elements be dropped while walking. Example: a group with options
        // counted 0, 5 and -1 keeps only the 5 option; a group whose options all count 0, or whose
        // option list is null, is removed from the list.
        Iterator<FastFilterIns> parentListIterator = this.fastFilterInsList.iterator();
        while (parentListIterator.hasNext()) {
            FastFilterIns fastFilterInsItem = parentListIterator.next();
            List<FastFilterIns> itemList = fastFilterInsItem.getSubFastFilterIns();
            if (itemList != null) {
                Iterator<FastFilterIns> itemListIterator = itemList.iterator();
                while (itemListIterator.hasNext()) {
                    FastFilterIns fastFilterIns = itemListIterator.next();
                    int cnt = fastFilterIns.getCount();
                    if (cnt <= 0)
                        itemListIterator.remove();
                }
            }
            if (itemList == null || itemList.size() == 0)
                parentListIterator.remove();
        }
        BACKGROUND_SELECTED = R.drawable.shape_multiple_textview_selected;
        BACKGROUND_NORMALl = R.drawable.shape_multiple_textview_normal;
        COLOR_SELECTED = mContext.getResources().getColor(R.color.hotel_commen_color_blue);
        COLOR_NORMAL = mContext.getResources().getColor(R.color.hotel_commen_color_gray);
    }

    @Override
    public int getCount() {
        return fastFilterInsList.size();
    }

    @Override
    public Object getItem(int position) {
        return fastFilterInsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No convertView reuse: a new row and tag group is inflated on every call, so listeners
        // and styles never carry over between rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_hotel_list_fastfilter_listview_pop_item, null);
        final TextView tv_fastfilter_listview_pop_item = (TextView) view.findViewById(R.id.tv_fastfilter_listview_pop_item);
        final MultipleTextViewSingleAndMultipleGroup multipleTVSingleAndMult_fastfilter_listview_pop_item = (MultipleTextViewSingleAndMultipleGroup) view.findViewById(R.id.multipleTVSingleAndMult_fastfilter_listview_pop_item);
        final FastFilterIns fastFilterInsItem = fastFilterInsList.get(position);
        if (fastFilterInsItem != null) {

            String keyWordName = fastFilterInsItem.getKeyWord_cn();
            // Two spaces go before the first half-width '(' or, when there is none, the first
            // full-width '（'; e.g. "Parking(Free)" with '(' at index 7 becomes "Parking  (Free)".
            // A bracket at index 0 adds nothing.
            if (keyWordName.contains("（") || keyWordName.contains("(")) {  // 括号前插入空格
                int index = keyWordName.indexOf("(");
                if (index < 0)
                    index = keyWordName.indexOf("（");
                if (index > 0) {
                    StringBuilder sb = new StringBuilder();
                    keyWordName = sb.append(keyWordName).insert(index, "  ").toString();
                }
            }
            // The pattern spans from the first opening bracket of either width to the last closing
            // bracket, and is passed to HotelUtils.highlight with the gray list color.
            tv_fastfilter_listview_pop_item.setText(HotelUtils.highlight(keyWordName, "[\\(（][\\s\\S]*[\\)）]", mContext.getResources().getColor(R.color.hotel_list_text_gray)));
            // 遍历并初始化可能已经被保存的item
            if (lastSelectedlist != null && lastSelectedlist.size() > 0) {
                // Options are matched to saved selections by keyword text, not identity, and this
                // loop only sets flags to true; flags become false only through taps.
                for (FastFilterIns selectedItem : lastSelectedlist) {
                    for (FastFilterIns normalItem : fastFilterInsItem
                            .getSubFastFilterIns()) {
                        if (selectedItem.getKeyWord_cn().equals(normalItem.getKeyWord_cn()))
                            normalItem.isSelected = true;
                    }
                }
            }

            // isSelectMode() decides single or multiple choice; the click handler below treats
            // selectModel true as single choice.
            multipleTVSingleAndMult_fastfilter_listview_pop_item.setTextViews(fastFilterInsItem.getSubFastFilterIns(), fastFilterInsItem.isSelectMode());

            multipleTVSingleAndMult_fastfilter_listview_pop_item.setOnMultipleTVItemClickListener(new MultipleTextViewSingleAndMultipleGroup.OnMultipleTVItemClickListener() {
                @Override
                public void onMultipleTVItemClick(View v, int item, View checkedView) {

                }

                @Override
                public void onMultipleTvItemClick(View v, int item, boolean selectModel, List<FastFilterIns> fastFilterInsList, TextView checkedTextView, FastFilterIns checkedFastFilterInsItem) {
                    // The option is looked up by the tapped index in the list the callback passes
                    // in.
                    FastFilterIns fastFilterInsTemp = fastFilterInsList.get(item);
                    /* 项是单选或者多选 */
                    if (selectModel) { /* 单选 */
                        // Single choice, tapping the checked tag: it is unstyled, its flag cleared
                        // and every saved entry with the same keyword removed, leaving nothing
                        // checked in this group.
                        if (fastFilterInsTemp.isSelected) {
                            /* 反转UI样式 */
                            ((TextView) v).setTextColor(COLOR_NORMAL);
                            v.setBackgroundResource(BACKGROUND_NORMALl);
                            /* 周知下标识 */
                            fastFilterInsTemp.isSelected = false;
                            /* 撤销state */
                            removeSelectedFastFilterItem(fastFilterInsTemp);

                        } else {
                            // checkedTextView and checkedFastFilterInsItem describe the tag
                            // already checked in this group. That tag is unchecked and removed
                            // first so the group never holds two. Then the tapped tag is checked
                            // and saved, and handed back as the new checked view and item.
                            if (checkedTextView != null) {
                                /* 已经存在被选中状态的项 */
                                /* 反转UI样式 */
                                checkedTextView.setTextColor(COLOR_NORMAL);
                                checkedTextView.setBackgroundResource(BACKGROUND_NORMALl);
                                /* 周知下标识 */
                                checkedFastFilterInsItem.isSelected = false;
                                /* 撤销state */
                                removeSelectedFastFilterItem(checkedFastFilterInsItem);
                                /* 反转UI样式 */
                                ((TextView) v).setTextColor(COLOR_SELECTED);
                                v.setBackgroundResource(BACKGROUND_SELECTED);
                                /* 周知下标识 */
                                fastFilterInsTemp.isSelected = true;
                                ((TextView) v).setTag(item);
                                /* 载入state */
                                lastSelectedlist.add(fastFilterInsTemp);
                                multipleTVSingleAndMult_fastfilter_listview_pop_item.setCheckedViewAnditem((TextView) v, fastFilterInsTemp);

                            } else {
                                /* 反转UI样式 */
                                ((TextView) v).setTextColor(COLOR_SELECTED);
                                v.setBackgroundResource(BACKGROUND_SELECTED);
                                /* 周知下标识 */
                                fastFilterInsTemp.isSelected = true;
                                ((TextView) v).setTag(item);
                                /* 载入state */
                                lastSelectedlist.add(fastFilterInsTemp);
                                multipleTVSingleAndMult_fastfilter_listview_pop_item.setCheckedViewAnditem((TextView) v, fastFilterInsTemp);

                            }

                        }

                    } else {  /* 多选 */
                        // Multiple choice just toggles the tapped tag; other tags keep their
                        // state.
                        if (fastFilterInsTemp.isSelected) {
                            /* 反转UI样式 */
                            ((TextView) v).setTextColor(COLOR_NORMAL);
                            v.setBackgroundResource(BACKGROUND_NORMALl);
                            /* 周知下标识 */
                            fastFilterInsTemp.isSelected = false;
                            /* 撤销state */
                            removeSelectedFastFilterItem(fastFilterInsTemp);
                        } else {
                            /* 反转UI样式 */
                            ((TextView) v).setTextColor(COLOR_SELECTED);
                            v.setBackgroundResource(BACKGROUND_SELECTED);
                            /* 周知下标识 */
                            fastFilterInsTemp.isSelected = true;
                            /* 载入state */
                            lastSelectedlist.add(fastFilterInsTemp);
                        }

                    }

                    // The clear button is enabled with darker text while any selection is saved,
                    // and disabled with lighter text once the list is empty.
                    if (lastSelectedlist.size() > 0) {
                        tv_clear.setEnabled(true);
                        tv_clear.setTextColor(Color.parseColor("#777777"));
                    } else {
                        tv_clear.setEnabled(false);
                        tv_clear.setTextColor(Color.parseColor("#d3d3d3"));
                    }

                }
            });
        }

        return view;
    }

    /**
     * 移除指定FastFilterIns
     * 用于
     * 单选模式下,新点的覆盖上一个结果
     * 多选模式下
     * 取消选中操作
     */
    private void removeSelectedFastFilterItem(FastFilterIns ins) {
        // Removes every saved entry whose keyword equals the given one, so duplicates saved under
        // one keyword all go in one call; a null or empty list is left alone.
        if (lastSelectedlist != null && lastSelectedlist.size() > 0) {
            Iterator<FastFilterIns> lastSelectedlistIterator = lastSelectedlist.iterator();
            while (lastSelectedlistIterator.hasNext()) {
                FastFilterIns item = lastSelectedlistIterator.next();
                if (item.getKeyWord_cn().equals(ins.getKeyWord_cn()))
                    lastSelectedlistIterator.remove();
            }
        }
    }
}
