/*
 * Lists add-on products as SellingHongbao rows, each showing the first entry of getText as its
 * description next to a button. Tapping a row's button stores that row's position in
 * currentClickedIndex and then passes the item to the listener set with
 * setHongBaoDesClickListener. The host can read the stored position back with
 * getCurrentClickedIndex.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.SellingHongbao;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 加价购商品list adapter
 * 
 */
public class HotelAdditionalProcuctAdapter extends BaseAdapter {
    /**
     * The empty initial list is replaced by the constructor argument; a null argument would make
     * getCount throw.
     */
    private List<SellingHongbao> sellingHongbao = new ArrayList<SellingHongbao>();
    private Context context;
    /**
     * Stays -1 until a button is tapped, then holds the last tapped position; nothing here resets
     * it.
     */
    private int currentClickedIndex = -1;

    public HotelAdditionalProcuctAdapter(Context mContext, List<SellingHongbao> sellingHongbaoList) {

        this.context = mContext;
        // 加价商品列表
        this.sellingHongbao = sellingHongbaoList;
    }

    /**
     * Public and may be null; with no listener, a tap only updates currentClickedIndex.
     */
    public OnClickHongBaoDesListener listener;

    public void setHongBaoDesClickListener(OnClickHongBaoDesListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sellingHongbao.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // holder starts as null, so a fresh row is inflated on every call.
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_additional_product_item, null);
            holder.productDesc = (TextView) convertView.findViewById(R.id.hotel_order_detail_additional_product_item_desc);
            holder.productBt = (TextView) convertView.findViewById(R.id.hotel_order_detail_additional_product_item_bt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SellingHongbao hongbaoItem = sellingHongbao.get(position);
        // The description is set only when the text list has an entry; its first element is cast
        // to CharSequence, so it must be one.
        if (hongbaoItem.getText() != null && hongbaoItem.getText().size() > 0) {
            holder.productDesc.setText((CharSequence) hongbaoItem.getText().get(0));
        }
        // A new listener is made on each bind and captures this row's position and item, so a tap
        // reports the item the row was bound to.
        View.OnClickListener mListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is stored before the callback, so the listener can already read it
                // through getCurrentClickedIndex.
                currentClickedIndex = position;
                if (listener != null) {
                    listener.OnClickHongBaoDesListener(hongbaoItem);
                }
            }
        };
        // mListener is always a View.OnClickListener, so it is wrapped in OnClickListenerAgent
        // with the hotel package name.
        if (mListener instanceof View.OnClickListener) {
            holder.productBt.setOnClickListener(new OnClickListenerAgent(mListener, "com.velralio.android.hotel"));
        } else {
            holder.productBt.setOnClickListener(mListener);
        }
        return convertView;
    }

    public interface OnClickHongBaoDesListener {
        void OnClickHongBaoDesListener(SellingHongbao hongbao);
    }

    public int getCurrentClickedIndex() {
        return currentClickedIndex;
    }

    public class ViewHolder {
        private TextView productDesc;
        private TextView productBt;
    }
}
