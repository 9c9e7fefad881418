/*
 * Lists invoice delivery options and checks at most one row, the one whose position equals
 * selectedIndex. Enabled rows show the title in dark grey with the remark in brackets in a lighter
 * grey, and pass taps to the OnSelectListener. Disabled rows show the same text in light grey and
 * ignore taps. The adapter never changes selectedIndex itself, so the listener has to call
 * setSelectedIndex, which redraws the list. setData has to be called before the list is shown,
 * because getCount and getView read the list without a null check.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.DelieverTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票配送方式，adapter
 */
public class InvoiceDelieverTypeSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<DelieverTypeInfo> delieverTypeInfos;
    /**
     * -1 means no row is checked, since no position equals it.
     */
    private int selectedIndex = -1;

    public InvoiceDelieverTypeSelectAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DelieverTypeInfo> delieverTypeInfos) {
        // A null argument becomes an empty list, so getCount returns 0 instead of throwing; no
        // redraw is triggered here.
        this.delieverTypeInfos = delieverTypeInfos == null ? new ArrayList<DelieverTypeInfo>() : delieverTypeInfos;
    }

    /**
     * Returns the list given to setData, or the empty list that replaced a null.
     */
    public List<DelieverTypeInfo> getOrderList() {
        return this.delieverTypeInfos;
    }

    @Override
    public int getCount() {
        return delieverTypeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return delieverTypeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface OnSelectListener {
        /**
         * Gets the tapped row's info and position; it fires only for enabled rows.
         */
        void onSelected(DelieverTypeInfo delieverTypeInfo, int index);
    }

    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DelieverTypeInfo info = delieverTypeInfos.get(position);
        DelieverTypeViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new DelieverTypeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_invoice_deliever_type_select_item, null);
            viewHolder.selectItem = convertView.findViewById(R.id.select_item);
            viewHolder.descTv = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.selectedIcon = (CheckedTextView) convertView.findViewById(R.id.ctv_selected_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DelieverTypeViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled row does not keep an old check mark.
        if (position == selectedIndex)
            viewHolder.selectedIcon.setChecked(true);
        else
            viewHolder.selectedIcon.setChecked(false);

        // Enabled rows get coloured spans and a click handler. Disabled rows get plain grey text
        // and no click handler.
        if (info.enabled) {
            // The spans cover the whole text, so they override any grey text colour a recycled
            // view kept from a disabled row.
            viewHolder.descTv.setText(formatSpanString(info.title, info.remark));
            viewHolder.selectItem.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processSelectState(info, position);
                }
            }, "com.velralio.android.hotel"));

        } else {
            // Same text as the enabled form but without spans; the colour below stays on the view
            // until spans cover it again.
            viewHolder.descTv.setText(info.title + "(" + info.remark + ")");
            viewHolder.descTv.setTextColor(Color.parseColor("#b2b2b2"));
            // Clearing the listener keeps a recycled view from carrying over an enabled row's
            // handler.
            viewHolder.selectItem.setOnClickListener(null);
        }

        return convertView;
    }

    private void processSelectState(DelieverTypeInfo delieverTypeInfo, int index) {
        if (listener != null)
            listener.onSelected(delieverTypeInfo, index);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws every row, so the old check is cleared and the new one shown.
        notifyDataSetChanged();
    }

    /**
     * Example: title " Post " and desc "free" give "Post(free)", with "Post" in #333333 and
     * "(free)" in #888888. Both are trimmed, so neither may be null.
     */
    private SpannableStringBuilder formatSpanString(String title, String desc) {
        SpannableStringBuilder ssbSpanStr = new SpannableStringBuilder();
        SpannableString spannableTitle = new SpannableString(title.trim());
        spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableDesc = new SpannableString("(" + desc.trim() + ")");
        spannableDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, spannableDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbSpanStr.append(spannableTitle).append(spannableDesc);
        return ssbSpanStr;
    }

    class DelieverTypeViewHolder {
        private View selectItem;
        private TextView descTv;
        private CheckedTextView selectedIcon;
    }
}
