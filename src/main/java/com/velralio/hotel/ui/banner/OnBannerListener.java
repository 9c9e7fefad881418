package com.velralio.hotel.ui.banner;

/**
 * Clicks on the picture banner.
 */
public interface OnBannerListener {

	/** A picture was tapped; position is the banner position. */
	void OnBannerClick(int position);

	/** The "more pictures" end of the banner was reached or tapped. */
	void OnBannerMore();
}
