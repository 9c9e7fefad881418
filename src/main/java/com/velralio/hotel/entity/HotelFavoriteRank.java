package com.velralio.hotel.entity;

/**
 * Plain public fields with no accessors, and unlike the other entities here it is not
 * Serializable.
 */
public class HotelFavoriteRank {
	public String hotelId; // 酒店ID
	public int count; // 收藏量
	public String favoriteTip; // 收藏量提示
	public int rank; // 排名
}
