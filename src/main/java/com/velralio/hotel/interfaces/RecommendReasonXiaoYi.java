/*
 * Same adaptation of a HotelDetailsResponse.RecommendReason as the Elong variant, except for the
 * drawable. The theme id, theme name and content are read from the wrapped reason on each call.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelDetailsResponse;

public class RecommendReasonXiaoYi extends AbsRecommendReason {
	int INJECT_LSY_ELONG_ONRESUME25;
	int INJECT_LSY_ELONG_CLICKLISTENER26;

	private HotelDetailsResponse.RecommendReason reason;

	public RecommendReasonXiaoYi(Context context,
			HotelDetailsResponse.RecommendReason resReason) {
		super(context);
		// The reason is stored without a check, and every getter except getHotelReasonImage
		// dereferences it, so it must be non-null.
		reason = resReason;
	}

	@Override
	public int getHotelReasonImage() {
		return R.drawable.hotel_details_tuijian_xiaoyi;
	}

	@Override
	public String getHotelReasonContent() {
		return reason.getContent();
	}

	@Override
	protected String getThemeName() {
		return reason.getThemeName();
	}

	@Override
	protected int getThemeId() {
		return reason.getThemeId();
	}
}
