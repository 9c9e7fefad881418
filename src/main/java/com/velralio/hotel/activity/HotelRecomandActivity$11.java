package com.velralio.hotel.activity;

import com.velralio.hotel.HotelAPI;

/**
 * Maps each HotelAPI constant to a case number from 1 to 3. A constant missing at run time is
 * skipped and keeps the value 0.
 */
class HotelRecomandActivity$11 {
	static final int[] $SwitchMap$com$elong$hotel$HotelAPI = new int[HotelAPI.values().length];

	static {
		try {
			$SwitchMap$com$elong$hotel$HotelAPI[HotelAPI.getCommentRoomTypeByHotelId.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$elong$hotel$HotelAPI[HotelAPI.getHotelCommentsV2.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$elong$hotel$HotelAPI[HotelAPI.getPermissionCommentNoOrder.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
