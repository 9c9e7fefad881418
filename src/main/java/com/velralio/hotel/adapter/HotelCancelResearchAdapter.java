/*
 * Lists order-cancellation reason options as rows of checkable text, with each row showing an
 * option's optionText above a divider. getCount sizes the list from the option list given to the
 * constructor and treats null as empty. getView hides the divider under the last row only, so the
 * list does not end with a line.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.OrderCancelInvestOption;

import java.util.List;

public class HotelCancelResearchAdapter extends BaseAdapter {
    private Context context;

    private List<OrderCancelInvestOption> investOptionList;

    public HotelCancelResearchAdapter(Context context, List<OrderCancelInvestOption>
            investOptionList) {
        this.context = context;
        this.investOptionList = investOptionList;
    }

    @Override
    public int getCount() {
        return investOptionList == null ? 0 : investOptionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // a fresh row is always inflated; recycled views are not reused
        if (true) {
            // The row is inflated without a parent, and its holder is stored in the tag straight
            // away.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_checked_item, null);
            mHolder = new ViewHolder();
            convertView.setTag(mHolder);
            // The holder keeps the text view and the divider found here, so the binding code below
            // uses them without searching the row again.
            mHolder.cancelReasonDesc = (CheckedTextView) convertView.findViewById(R.id
                    .checklist_item_text);
            mHolder.divider = convertView.findViewById(R.id
                    .checklist_item_divider);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // With three options, position 2 equals size minus one and loses its divider, while
        // positions 0 and 1 keep theirs.
        if (investOptionList != null && position == investOptionList.size() - 1) {
            mHolder.divider.setVisibility(View.GONE);
        } else {
            mHolder.divider.setVisibility(View.VISIBLE);
        }
        // The row text comes only from the option's optionText field; other option data is not
        // shown.
        mHolder.cancelReasonDesc.setText(investOptionList.get(position).optionText);

        return convertView;
    }

    public class ViewHolder {
        private CheckedTextView cancelReasonDesc;
        private View divider;

    }
}
