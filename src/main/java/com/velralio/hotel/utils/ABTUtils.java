package com.velralio.hotel.utils;

/**
 * A/B switches of the hotel list.
 */
public class ABTUtils {

	/**
	 * Whether the list shows the city head picture (首图). Off: the hotel part has no source of city
	 * pictures (see HotelUtils.getHeadPicByCityID).
	 */
	public static boolean isShowHotelListToutu() {
		return false;
	}
}
