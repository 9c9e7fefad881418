/*
 * Shows invoice titles as a selectable list. Each row shows a default-title tag, the title text,
 * and a check mark with highlight when the entity is checked. Default and checked state are read
 * from the entities as they are, so which row looks selected depends on how the caller sets those
 * flags.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;

import java.util.ArrayList;
import java.util.List;

public class MyElongInvoiceSelectTitleAdapter extends BaseAdapter {
    private Activity context;
    private List<MyElongInvoiceTitleEntity> titles = new ArrayList<MyElongInvoiceTitleEntity>();
    public MyElongInvoiceSelectTitleAdapter(Activity context) {
        super();
        this.context = context;
    }
    /**
     * A null list is ignored; otherwise the contents are always replaced. No notifyDataSetChanged
     * is called here, so the rows on screen change only at the next notify or layout.
     */
    public void setData(List<MyElongInvoiceTitleEntity> titleList) {
        if (titleList != null) {
            titles.clear();
            titles.addAll(titleList);
        }
    }
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int item) {
        return titles.get(item);
    }

    @Override
    public long getItemId(int id) {
        // A row's id is just its position.
        return id;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(
                    R.layout.myelong_invoice_select_title_item, null);
            holder = new ViewHolder();
            holder.detTitleTag = (TextView) convertView
                    .findViewById(R.id.myelong_invoice_selecttitle_deftitle);
            holder.title = (TextView) convertView
                    .findViewById(R.id.myelong_invoice_selecttitle_title);
            holder.checkBox = (CheckedTextView) convertView
                    .findViewById(R.id.myelong_invoice_selecttitle_checkbtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyElongInvoiceTitleEntity title = titles.get(position);
        // The tag's visibility is set in both branches so that a recycled row does not keep the
        // previous title's default marker.
        if (title.isDefTitle()) {
            holder.detTitleTag.setVisibility(View.VISIBLE);
        } else {
            holder.detTitleTag.setVisibility(View.GONE);
        }
        holder.title.setText(title.getValue());

        if (title.isChecked()) { // 选中的抬头高亮显示
            // Color and check state are always set together, so a recycled row cannot show a
            // highlight without a check mark, or the other way round.
            holder.title.setTextColor(Color.parseColor("#4499ff"));
            holder.checkBox.setChecked(true);
        } else {
            holder.title.setTextColor(Color.parseColor("#000000"));
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
    class ViewHolder {

        public TextView detTitleTag;
        public TextView title;
        public CheckedTextView checkBox;

    }

}
