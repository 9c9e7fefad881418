package com.velralio.hotel.activity;

import android.view.ViewTreeObserver;

class HotelRecomandNewActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener
{
	final HotelRecomandNewActivity activity;

	HotelRecomandNewActivity$1(HotelRecomandNewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// Runs on every layout pass. It keeps the list header's top padding equal to the tag
		// layout's current height.
		activity.listHeaderView.setPadding(0, activity.hotel_comment_tag_layout.getHeight(), 0, 0);
	}
}
