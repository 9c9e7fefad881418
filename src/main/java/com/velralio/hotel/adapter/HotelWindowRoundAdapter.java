/*
 * Supplies the text rows of a centred rounded popup from a string array, with an optional title
 * per row. The constructor used picks the title mode: a parallel title array, automatic numbering,
 * or none. Setters add a highlight string with its colour, a bold row index and a description text
 * size. They only store values, which each row picks up the next time getView runs. The last row
 * hides its divider.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 居中圆角弹窗中的文字列表
 */
public class HotelWindowRoundAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Zero keeps the layout's own size, and only positive values are applied, in sp.
     */
    private float textSize = 0;
    
    private String[] content;
    
    private String[] contentTitle;

    // 格式例如 1. 2. 这样提供的初始内容
    private boolean needMarkNum;
    
    //需要高亮的字符串
    private String needMarkStr;
    
    /**
     * Colour id passed to HotelUtils.highlight; zero turns highlighting off even when needMarkStr
     * is set.
     */
    private int markColorId;
    
    //需要加粗的position
    private int blodContentIndex = -1;
    
    public HotelWindowRoundAdapter(Context context, String[] content) {
        super();
        this.context = context;
        this.content = content;
    }

    public HotelWindowRoundAdapter(Context context, String[] content, boolean needMarkNum) {
        super();
        this.context = context;
        this.content = content;
        this.needMarkNum = needMarkNum;
    }
    
    /**
     * Titles are read at the same position as content, so this array must have at least as many
     * entries as content.
     */
    public HotelWindowRoundAdapter(Context context, String[] content, String[] contentTitle) {
        super();
        this.context = context;
        this.content = content;
        this.contentTitle = contentTitle;
    }
    
    public void setNeedMarkStr(String needMarkStr, int markColorId) {
        this.needMarkStr = needMarkStr;
        this.markColorId = markColorId;
    }
    
    public void setTextSizeSPContent(float textSize) {
        this.textSize = textSize;
    }
    
    public void setBlodContentIndex(int position) {
        this.blodContentIndex = position;
    }

    @Override
    public int getCount() {
        return content == null ? 0 : content.length;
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
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_pop_center_round_item, null);
            convertView.setTag(holder);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.hotel_pop_center_round_item_title);
            holder.itemDesc = (TextView) convertView.findViewById(R.id.hotel_pop_center_round_item_desc);
            holder.divider = convertView.findViewById(R.id.hotel_pop_center_round_item_divider);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        // An explicit title array wins over numbering. In that mode bold is applied only to the
        // description, not to the title.
        if (contentTitle != null) {
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(contentTitle[position]);
        } else {
            if(needMarkNum){
                holder.itemTitle.setVisibility(View.VISIBLE);
                // Evaluated left to right, position + 1 is integer addition before the string
                // join, so position 0 becomes "1." and position 4 becomes "5.".
                String title = position + 1 + ".";
                if (blodContentIndex == position) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(title);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spannable.setSpan(span, 0, title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.itemTitle.setText(spannable);
                } else {
                    holder.itemTitle.setText(title);
                }
            }else{
                holder.itemTitle.setVisibility(View.GONE);
            }
        }
        
        if (position == content.length - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        // Highlighting takes precedence: when it is on, the bold index is ignored for the
        // description and only the highlight spans apply.
        if (!HotelUtils.isEmptyString(needMarkStr) && markColorId != 0) {
            SpannableStringBuilder sb = HotelUtils.highlight(content[position], needMarkStr, markColorId);
            holder.itemDesc.setText(sb);
        }else{
            // Bold covers the whole description, from index 0 to its length.
            if (blodContentIndex == position) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(content[position]);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(span, 0, content[position].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.itemDesc.setText(spannable);
            } else {
                holder.itemDesc.setText(content[position]);
            }
        }
        
        // The size is adapter-wide and a non-positive value is never applied, so recycled rows
        // either all keep the layout size or all get the set size.
        if(textSize > 0){
            holder.itemDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        
        return convertView;
    }

    public class ViewHolder {
        public TextView itemTitle;
        public TextView itemDesc;
        public View divider;
    }

}
