/*
 * Filter-bar state that treats all four tag clicks alike: each hands its tag, container, label and
 * arrow unchanged to updateData inherited from HotelListFilterBaseState.
 */
package com.velralio.hotel.engine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.base.PluginBaseActivity;

public class HotelListFilterSubState extends HotelListFilterBaseState{
    public HotelListFilterSubState(PluginBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onTagOneClick(FilterTags filterTagd, LinearLayout container, TextView containerText, ImageView containerArrow) {
        // No tag gets special handling here; any difference between tags has to come from
        // updateData.
        updateData(filterTagd,container,containerText,containerArrow);
    }

    @Override
    public void onTagTwoClick(FilterTags filterTagd, LinearLayout container, TextView containerText, ImageView containerArrow) {
        updateData(filterTagd,container,containerText,containerArrow);
    }

    @Override
    public void onTagThreeClick(FilterTags filterTagd, LinearLayout container, TextView containerText, ImageView containerArrow) {
        updateData(filterTagd,container,containerText,containerArrow);
    }

    @Override
    public void onTagFourClick(FilterTags filterTagd, LinearLayout container, TextView containerText, ImageView containerArrow) {
        updateData(filterTagd,container,containerText,containerArrow);
    }
}
