/*
 * Closes the map activity's route-planning popup when the view it is attached to is clicked; the
 * activity owns the popup and is passed in.
 */
package com.velralio.hotel.activity;

import android.view.View;

import com.velralio.hotel.base.PopupWindowUtils;

class HotelDetailsMapRouteDismissListener implements View.OnClickListener {
	final HotelDetailsMapActivity activity;
	HotelDetailsMapRouteDismissListener(HotelDetailsMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PopupWindowUtils.dismissPopupWindow(activity, activity.routePlanWindow);
	}

}
