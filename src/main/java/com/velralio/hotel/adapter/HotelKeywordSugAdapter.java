/*
 * Feeds a list of keyword suggestions, binding each KeyWordSuggestV5 into a row with an icon, a
 * name, a type label and extras that depend on the suggestion type. getView reuses rows through a
 * ViewHolder, hands all field binding to initViewByData, and routes row clicks back to the parent
 * list's item click handling. The search string set through setSearchKeywordStr is passed to each
 * item's getSugName during binding, so it should be set before the list is refreshed.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.KeyWordSuggestV5;

import java.util.ArrayList;
import java.util.List;

public class HotelKeywordSugAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction, because the constructor substitutes an empty list; a non-null
     * caller list is stored by reference.
     */
    private List<KeyWordSuggestV5> mSuggestList;
    /**
     * Null until setSearchKeywordStr is called, and passed unchanged to getSugName for every row.
     */
    private String keyWordStr;

    public HotelKeywordSugAdapter(Context mContext, List<KeyWordSuggestV5> mSuggestList) {
        super();
        this.mContext = mContext;
        this.mSuggestList = mSuggestList;
        if (mSuggestList == null) {
            this.mSuggestList = new ArrayList<KeyWordSuggestV5>();
        }
    }

    /**
     * 设置查询字串
     *
     * @param keywordstr 设置查询字串
     */
    public void setSearchKeywordStr(String keywordstr) {
        this.keyWordStr = keywordstr;
    }

    @Override
    public int getCount() {
        return mSuggestList == null ? 0 : mSuggestList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSuggestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_keywordsug_item, null);

            holder.sugIcon = (ImageView) convertView.findViewById(R.id.hotel_sug_icon);
            holder.sugName = (TextView) convertView.findViewById(R.id.hotel_sug_name);
            holder.sugScoreOrGroup = (TextView) convertView.findViewById(R.id.hotel_sug_relevant);
            holder.hotelSubLayout = (LinearLayout) convertView.findViewById(R.id.hotel_sug_sublayout);
            holder.hotelPrice = (TextView) convertView.findViewById(R.id.hotel_price);
            holder.hotelMallName = (TextView) convertView.findViewById(R.id.hotel_mallname);
            holder.hotelDistance = (TextView) convertView.findViewById(R.id.hotel_distance);
            holder.sugType = (TextView) convertView.findViewById(R.id.hotel_sug_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so each branch in
        // initViewByData must reset every view that another row type may have left in a different
        // state.
        initViewByData(position, holder);
        // Row clicks are forwarded through performItemClick with the row's position and an id of
        // 0, so the list's item click listener receives them; parent must be an AdapterView or the
        // cast fails.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((AdapterView<?>) parent).performItemClick(v, position, 0);

            }
        });

        return convertView;
    }

    private void initViewByData(int position, ViewHolder holder) {
        KeyWordSuggestV5 sugItem = mSuggestList.get(position);
        holder.sugIcon.setImageResource(sugItem.getTypeIcon());
        holder.sugName.setText(sugItem.getSugName(keyWordStr));

        // Type 0 rows get a score badge plus a sub-line of price, mall name and distance.
        // needShowSub records whether an earlier piece was shown, which decides both the separator
        // and whether the sub-layout is visible.
        if (sugItem.getType() == 0) {
            boolean needShowSub = false;
            //设置分值
            if (TextUtils.isEmpty(sugItem.getScore())) {
                holder.sugScoreOrGroup.setVisibility(View.GONE);

            } else {
                holder.sugScoreOrGroup.setText(sugItem.getScore());
                holder.sugScoreOrGroup.setTextSize(10);
                holder.sugScoreOrGroup.setTextColor(Color.WHITE);
                // Type 3 rows put a drawable background on this same view, so the badge text size,
                // colours and background are set again here on every bind rather than taken from
                // the layout.
                holder.sugScoreOrGroup.setBackgroundColor(0xFF4499FF);
                holder.sugScoreOrGroup.setVisibility(View.VISIBLE);
            }

            //最低价
            if (TextUtils.isEmpty(sugItem.getMinPrice())) {
                holder.hotelPrice.setVisibility(View.GONE);
            } else {
                holder.hotelPrice.setText(sugItem.getMinPrice());
                holder.hotelPrice.setVisibility(View.VISIBLE);
                needShowSub = true;
            }

            //商场名
            if (TextUtils.isEmpty(sugItem.getMallName())) {
                holder.hotelMallName.setVisibility(View.GONE);
            } else {
                if (needShowSub) {
                    // The bar separator is added only when an earlier piece is already shown. For
                    // example, with no price but a mall name and a distance, the mall name appears
                    // alone and the distance follows with a bar before it.
                    holder.hotelMallName.setText("  |  " + sugItem.getMallName());
                } else {
                    holder.hotelMallName.setText(sugItem.getMallName());
                }
                needShowSub = true;
                holder.hotelMallName.setVisibility(View.VISIBLE);
            }

            //距离
            if (TextUtils.isEmpty(sugItem.getDistance())) {
                holder.hotelDistance.setVisibility(View.GONE);
            } else {
                if (needShowSub) {
                    holder.hotelDistance.setText("  |  " + sugItem.getDistance());
                } else {
                    holder.hotelDistance.setText(sugItem.getDistance());
                }
                needShowSub = true;
                holder.hotelDistance.setVisibility(View.VISIBLE);
            }

            //是否显示子布局
            if (needShowSub) {
                holder.hotelSubLayout.setVisibility(View.VISIBLE);
            } else {
                holder.hotelSubLayout.setVisibility(View.GONE);
            }

        } else if (sugItem.getType() == 3) {

            // Type 3 rows reuse the score view as a gray group tag, hidden when the group name is
            // empty.
            if (TextUtils.isEmpty(sugItem.getGroupName())) {
                holder.sugScoreOrGroup.setVisibility(View.GONE);
            } else {
                holder.sugScoreOrGroup.setTextSize(10);
                holder.sugScoreOrGroup.setText(sugItem.getGroupName());
                holder.sugScoreOrGroup.setTextColor(Color.GRAY);
                holder.sugScoreOrGroup.setBackgroundResource(R.drawable.hotel_keyword_group_bg);

                holder.sugScoreOrGroup.setVisibility(View.VISIBLE);
            }
            // Hiding the parent sub-layout also covers the price, mall and distance views that a
            // recycled type 0 row may have left visible.
            holder.hotelSubLayout.setVisibility(View.GONE);
        } else {
            // Every other type shows neither the badge nor the sub-line, only the icon, name and
            // type label.
            holder.sugScoreOrGroup.setVisibility(View.GONE);
            holder.hotelSubLayout.setVisibility(View.GONE);
        }

        holder.sugType.setText(sugItem.getTypeName());

    }

    public class ViewHolder {
        public ImageView sugIcon;
        public TextView sugName;
        public TextView sugScoreOrGroup;
        public TextView sugType;

        public LinearLayout hotelSubLayout;
        public TextView hotelPrice;
        public TextView hotelMallName;
        public TextView hotelDistance;
    }

}
