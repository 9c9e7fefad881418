/*
 * Request parameters for a hotel list query: paging, stay dates, filters for name, price, stars,
 * facilities, brands and types, plus room occupancy, a point of interest and a map position.
 * Paging starts at index 0 with 20 results per page unless changed.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IHotelListV2Req extends RequestOption {
	private static final long serialVersionUID = 1L;

	public int pageIndex = 0;
	public int pageSize = 20;

	public Calendar checkInDate;
	public Calendar checkOutDate;
	public int otaFilter;
	public String hotelName;
	public int cutomerLevel;
	public int regionId;
	public int rankType;

	public int lowestPrice;
	public int highestPrice;

	public List<IHotelRoomPerson> roomInfos;

	public PoiInfo4Req poiInfo;

	public List<Integer> starLevels;

	public List<Integer> hotelFacilities;

	public List<Integer> hotelBrands;

	/**
	 * Serialized as a Date formatted "yyyy-MM-dd", so the time of day is dropped. checkInDate must
	 * be set first, or getTime throws NullPointerException; the check-out getter follows the same
	 * rule.
	 */
	@JSONField(format = "yyyy-MM-dd")
	public Date getCheckInDate() {
		return checkInDate.getTime();
	}

	@JSONField(format = "yyyy-MM-dd")
	public Date getCheckOutDate() {
		return checkOutDate.getTime();
	}

	public IHotelLatLngInfo latlngInfo;

	public List<Integer> hotelTypes;

	public static class IHotelRoomPerson implements Serializable {
		public int adultNum;// (int )成人数量
		public int childNum;// (int )儿童数量
		public String childAges;// (String )儿童年龄
	}

	public static class PoiInfo4Req implements Serializable {
		public String word;
		public int distance;
		public int id;
	}

	public static class IHotelLatLngInfo implements Serializable {
		public double longitude;// (double )经度
		public double latiude;// （double）纬度
		public double radius;// （double）半径
	}

}
