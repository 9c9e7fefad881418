/*
 * Callback for a tap on a list row, given the tapped view and its position.
 */
package com.velralio.hotel.baidulbs;

import android.view.View;

public interface PoiRecyItemClickListener {
    void onItemClick(View view, int pos);
}
