/*
 * Response wrapper for the list of cities returned by the check. The annotated getter and setter
 * bind the "skipGlobalHotelCityList" key, so fastjson reads and writes that key through these
 * methods. The list is null until the setter runs.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:查询是否开通的来返回对象
 * 
 */
public class GetSkipGlobalHotelCityListResp implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<SkipGlobalHotelCity> skipGlobalHotelCityList;

	/**
	 * @return the skipGlobalHotelCityList
	 */
	@JSONField(name = "skipGlobalHotelCityList")
	public List<SkipGlobalHotelCity> getSkipGlobalHotelCityList() {
		return skipGlobalHotelCityList;
	}

	/**
	 * @param skipGlobalHotelCityList
	 *            the skipGlobalHotelCityList to set
	 */
	@JSONField(name = "skipGlobalHotelCityList")
	public void setSkipGlobalHotelCityList(
			List<SkipGlobalHotelCity> skipGlobalHotelCityList) {
		this.skipGlobalHotelCityList = skipGlobalHotelCityList;
	}
}
