/*
 * Serializable holder for one Group of HotelSearchDataInfo items, marked as an ElongTravelEntity
 * and reached only through its getter and setter.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

public class SearchBaseDataInfo implements Serializable, ElongTravelEntity {
	int INJECT_LSY_ELONG_ONRESUME8;
	int INJECT_LSY_ELONG_CLICKLISTENER9;
	/**
	 * Starts as an empty Group, so a new instance returns a non-null collection until the setter
	 * replaces it with whatever reference it is given, null included.
	 */
	private Group<HotelSearchDataInfo> hotelSearchDataInfos = new Group<HotelSearchDataInfo>();

	public Group<HotelSearchDataInfo> getHotelSearchDataInfos() {
		return hotelSearchDataInfos;
	}

	public void setHotelSearchDataInfos(
			Group<HotelSearchDataInfo> hotelSearchDataInfos) {
		this.hotelSearchDataInfos = hotelSearchDataInfos;
	}
}
