/*
 * Serializable response for hotel favorites: error fields, a session id, the favorite list and a
 * total count.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFavoritesResp implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean IsError;
	public String ErrorMessage;
	public String ErrorCode;
	public String SessionId;

	public List<HotelFavorite> HotelFavorites;
	public int TotalCount;
}
