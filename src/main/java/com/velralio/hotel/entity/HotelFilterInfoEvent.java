/*
 * Wraps a list of event items under commit, which starts as an empty list rather than null.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelFilterInfoEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<HotelFilterInfoEventItem> commit = new ArrayList<HotelFilterInfoEventItem>();
}
