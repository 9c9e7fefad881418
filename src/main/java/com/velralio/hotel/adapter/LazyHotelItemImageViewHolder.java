/*
 * Keeps one row's root view and finds children by id, cast to whatever view type the caller asks
 * for.
 */
package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LazyHotelItemImageViewHolder extends RecyclerView.ViewHolder {

    private View itemView;

    public LazyHotelItemImageViewHolder(View view) {

        super(view);
        itemView = view;
    }

    public <T extends View> T getView(int id) {

        return (T) itemView.findViewById(id);
    }
}
