/*
 * Serializable record of a favourite hotel's basic data, comment counts, rating, contact details
 * and location, held in public fields with no behaviour.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFavorite implements Serializable {
	private static final long serialVersionUID = 1L;

	// 基础信息
	public String HotelId;
	public String HotelName;// 酒店中文名称
	public int Star;// 酒店星级
	public String CityId;// 城市Id
	public String CityName;// 城市名称
	public String Address;// 详细地址
	public String BusinessAreaName;// 商圈名
	public int GoodComment;// 好评数
	public int BadComment;// 差评数
	public int TotalComment;// 总评论数
	public String PicUrl;// 主图url
	public double Rating;
	public String DistrictAreaName;
	public String Tel;
	/**
	 * Boxed Double, so latitude and longitude can be null, unlike the primitive fields, which
	 * default to 0.
	 */
	public Double Latitude;
	public Double Longitude;
	public long HotelFacilityCode;
	public String PhoneNumber;
	public int NewStarCode;
}
