/*
 * Wraps a list of PriceRangeInfoList entries as one response object; the list stays null until
 * setPriceRangeInfoList is called.
 */
package com.velralio.hotel.entity;

import java.util.ArrayList;

public class PriceRangeInfoListResponse {
	
	private ArrayList<PriceRangeInfoList> priceRangeInfoList;

	public ArrayList<PriceRangeInfoList> getPriceRangeInfoList() {
		return priceRangeInfoList;
	}

	public void setPriceRangeInfoList(
			ArrayList<PriceRangeInfoList> priceRangeInfoList) {
		this.priceRangeInfoList = priceRangeInfoList;
	}

}
