/*
 * Lists room promotions. In each row, a PatchTextView title shows the promotion name on a
 * background taken from the entity. A second TextView begins with the same name, invisible and at
 * 10dp, followed by four spaces and the description, so the description starts past the title and
 * wraps beneath it. setData replaces the rows only when given a non-empty list. Null or empty
 * input leaves the current rows in place.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelRoomDetailsPromotionEntity;
import com.velralio.hotel.ui.PatchTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型详情促销适配器
 * 
 * 
 */
public class HotelRoomDetailsPromotionAdapter extends BaseAdapter {

    private Context context;
    private List<HotelRoomDetailsPromotionEntity> roomDetailsPromotionEntities;

    public HotelRoomDetailsPromotionAdapter(Context context) {
        this.context = context;
        // The list starts empty, so getCount and getView work before setData is first called.
        roomDetailsPromotionEntities = new ArrayList<HotelRoomDetailsPromotionEntity>();
    }

    public void setData(List<HotelRoomDetailsPromotionEntity> list) {
        // A null or empty list is ignored rather than clearing the rows shown.
        if (list != null && list.size() >= 1) {
            if (roomDetailsPromotionEntities == null) {
                roomDetailsPromotionEntities = new ArrayList<HotelRoomDetailsPromotionEntity>();
            }
            roomDetailsPromotionEntities.clear();
            roomDetailsPromotionEntities.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (roomDetailsPromotionEntities.size());
    }

    @Override
    public Object getItem(int position) {
        return (roomDetailsPromotionEntities.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The holder is kept in the view's tag, so recycled rows skip inflation and lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotel_room_details_promotion_item, null);

            holder = new ViewHolder();

            holder.promotionText = (TextView) convertView
                    .findViewById(R.id.hotel_room_details_promotion_hint);
            holder.promotionTitle = (PatchTextView) convertView
                    .findViewById(R.id.hotel_room_details_promotion_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDataToView(holder, position);
        return (convertView);
    }

    private void setDataToView(ViewHolder holder, int position) {
        HotelRoomDetailsPromotionEntity roomDetailsPromotionEntity = roomDetailsPromotionEntities
                .get(position);
        // A null entry returns early, so a recycled row keeps the text and background from its
        // earlier position.
        if (roomDetailsPromotionEntity == null) {
            return;
        }

        // Only the middle argument carries text here. The outer two are empty strings.
        holder.promotionTitle.setMultiViewText("",
                roomDetailsPromotionEntity.getPromotionName(), "");
        // getPromotionNameColor is used as a drawable resource id for the title's background.
        holder.promotionTitle
                .setBackgroundResource(roomDetailsPromotionEntity
                        .getPromotionNameColor());

        // 透明的促销名作为占位，使描述文字与标题对齐
        SpannableString spanString = new SpannableString(
                roomDetailsPromotionEntity.getPromotionName());
        ForegroundColorSpan span = new ForegroundColorSpan(
                Color.TRANSPARENT);
        spanString.setSpan(span, 0,
                roomDetailsPromotionEntity.getPromotionName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With dip set to true, the hidden name is sized at 10dp whatever the TextView's own text
        // size, so the indent width depends on this value. Both spans cover the whole name, from 0
        // to its length.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        spanString.setSpan(sizeSpan, 0,
                roomDetailsPromotionEntity.getPromotionName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.promotionText.setText(spanString);
        // Because the spans are SPAN_EXCLUSIVE_EXCLUSIVE, the appended spaces and description are
        // not covered by them. They show in the view's normal colour and size.
        holder.promotionText.append("    "
                + roomDetailsPromotionEntity.getPromotionDes());
    }

    /**
     * Holds the row's description view and title view, found once per inflated view.
     */
    class ViewHolder {
        public TextView promotionText;
        public PatchTextView promotionTitle;
    }
}
