/*
 * Copies the popup's start and end text into the activity without trimming, calls
 * SearchButtonProcess with the clicked view, then dismisses the route popup. It also hides the
 * static mMyLocation view, which is shared by all instances of the map activity.
 */
package com.velralio.hotel.activity;

import android.view.View;
import android.widget.EditText;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PopupWindowUtils;

class HotelDetailsMapRouteSearchListener implements View.OnClickListener {
	final HotelDetailsMapActivity activity;
	final View view;
	HotelDetailsMapRouteSearchListener(HotelDetailsMapActivity activity, View view) {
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
