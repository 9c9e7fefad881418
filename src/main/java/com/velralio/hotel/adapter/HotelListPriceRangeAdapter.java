/*
 * Shows price ranges as checkable text rows and checks any row whose minimum and maximum price
 * both equal the current selection. The adapter registers itself as each holder's click listener.
 * It then passes each click on with the tapped position and that row's PriceRangeData.
 * setPriceRangeData rebinds every row so the check marks follow the new selection.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PriceRangeData;

import java.util.List;

public class HotelListPriceRangeAdapter extends RecyclerView.Adapter<HLPRViewHolder>
        implements HLPRViewHolder.OnHotelListPirceRangeItemClickListener {
    private Context mContext;
    private List<PriceRangeData> mPriceRangeDataList;
    /**
     * Current selection, matched by value through equals on min and max price, so a copy of a list
     * entry still matches; null means no row is checked.
     */
    private PriceRangeData mPriceRangeData;
    private OnHotelListPirceRangeItemClickListener mItemClickListener;

    public HotelListPriceRangeAdapter(Context context, List<PriceRangeData> priceRangeDataList,
                                      PriceRangeData priceRangeData) {
        mContext = context;
        mPriceRangeDataList = priceRangeDataList;
        mPriceRangeData = priceRangeData;
    }

    public void setPriceRangeData(PriceRangeData priceRangeData) {
        mPriceRangeData = priceRangeData;
        // A full rebind is needed because the checked state of any row may change.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHotelListPirceRangeItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public HLPRViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        HLPRViewHolder viewHolder = HLPRViewHolder
                .createViewHolder(inflater.inflate(R.layout.hotel_list_price_item, viewGroup, false));
        // Registered once per holder, so every row's clicks come back to onItemClick below.
        viewHolder.setOnItemClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HLPRViewHolder viewHolder, int position) {
        PriceRangeData itemData = mPriceRangeDataList.get(position);
        if (itemData == null) {
            return;
        }
        final CheckedTextView priceTv = (CheckedTextView) viewHolder.getView(R.id.hotel_list_price_item_tv);
        priceTv.setText(itemData.getPriceRangeTitle());
        priceTv.setGravity(Gravity.CENTER);
        // Example: a selection with min 100 and max 300 checks only rows whose own min and max
        // equal 100 and 300. A null selection unchecks every row, which also clears a check left
        // on a recycled holder.
        if (mPriceRangeData != null) {
            priceTv.setChecked(itemData.getMinPrice().equals(mPriceRangeData.getMinPrice())
                    && itemData.getMaxPrice().equals(mPriceRangeData.getMaxPrice()));
        }else{
            priceTv.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mPriceRangeDataList != null ? mPriceRangeDataList.size() : 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without an outer listener the click is dropped; the row data is looked up by position
        // when the click happens.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(view, position, mPriceRangeDataList.get(position));
        }
    }

    public interface OnHotelListPirceRangeItemClickListener {
        void onItemClick(View holder, int position, PriceRangeData priceRangeData);
    }
}
