/*
 * Starts a route search from the popup's start and end fields, replacing a stored place only when
 * the trimmed text has changed. The search then runs, the popup closes and the my-location view is
 * hidden.
 */
package com.velralio.hotel.activity;

import android.view.View;
import android.widget.EditText;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PopupWindowUtils;

class HotelDetailsMapRouteTextSearchListener implements View.OnClickListener {
	final HotelDetailsMapActivity activity;
	final View view;
	HotelDetailsMapRouteTextSearchListener(HotelDetailsMapActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		String currentStart = ((EditText)view.findViewById(R.id.start)).getText().toString();
		// When the trimmed text differs from the stored place, the place is replaced and its point
		// is cleared; an unchanged field keeps its point. For example, with "Airport" stored,
		// typing " Airport " keeps m_startPoint, while typing "Station" sets it to null.
		if (!currentStart.trim().equals(activity.mStartPlace)) {
			activity.mStartPlace = currentStart.trim();
			activity.m_startPoint = null;
		}
		String currentEnd = ((EditText)view.findViewById(R.id.end)).getText().toString();
		if (!currentEnd.trim().equals(activity.mEndPlace)) {
			activity.mEndPlace = currentEnd.trim();
			activity.m_endPoint = null;
		}
		activity.SearchButtonProcess(v);
		PopupWindowUtils.dismissPopupWindow(activity, activity.routePlanWindow);
		HotelDetailsMapActivity.mMyLocation.setVisibility(View.GONE);
	}

}
