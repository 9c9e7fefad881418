package com.velralio.hotel.activity;

import android.content.DialogInterface;

class HotelPhotosWithDiscriptionActivity$1 implements DialogInterface.OnClickListener
{
	final HotelPhotosWithDiscriptionActivity activity;

	HotelPhotosWithDiscriptionActivity$1(HotelPhotosWithDiscriptionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes the photo screen when the "no pictures" notice is confirmed.
		activity.finish();
	}
}
