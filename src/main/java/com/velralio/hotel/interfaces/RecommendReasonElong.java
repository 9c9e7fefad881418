/*
 * Adapts a HotelDetailsResponse.RecommendReason to AbsRecommendReason. The theme id, theme name
 * and content are read from the wrapped reason on each call, and the image is a fixed drawable.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelDetailsResponse;

public class RecommendReasonElong extends AbsRecommendReason {
	int INJECT_LSY_ELONG_ONRESUME19;
	int INJECT_LSY_ELONG_CLICKLISTENER20;

	private HotelDetailsResponse.RecommendReason reason;

	public RecommendReasonElong(Context context,
			HotelDetailsResponse.RecommendReason resReason) {
		super(context);
		// Callers must pass a non-null reason, because every getter except getHotelReasonImage
		// dereferences it.
		reason = resReason;
	}

	@Override
	protected int getThemeId() {
		return reason.getThemeId();
	}

	@Override
	public int getHotelReasonImage() {
		return R.drawable.hotel_details_tuijian_elong;
	}

	@Override
	public String getHotelReasonContent() {
		return reason.getContent();
	}

	@Override
	protected String getThemeName() {
		return reason.getThemeName();
	}
}
