/*
 * Click handler for the route popup that copies the start and end fields from the popup view into
 * the activity as typed, without trimming. It then runs SearchButtonProcess, closes the popup and
 * hides the shared my-location view, in that order.
 */
package com.velralio.hotel.activity;

import android.view.View;
import android.widget.EditText;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PopupWindowUtils;

class HotelDetailsMapRouteSearchAltListener implements View.OnClickListener {
	final HotelDetailsMapActivity activity;
	final View view;
	HotelDetailsMapRouteSearchAltListener(HotelDetailsMapActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		activity.mStartPlace = ((EditText)view.findViewById(R.id.start)).getText().toString();
		activity.mEndPlace = ((EditText)view.findViewById(R.id.end)).getText().toString();
		activity.SearchButtonProcess(v);
		PopupWindowUtils.dismissPopupWindow(activity, activity.routePlanWindow);
		HotelDetailsMapActivity.mMyLocation.setVisibility(View.GONE);
	}

}
