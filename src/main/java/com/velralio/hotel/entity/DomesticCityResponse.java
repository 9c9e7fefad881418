/*
 * Wraps the domestic city data as a list of RegionResult under the regionResponseData key. It is
 * null, not empty, when the reply lacks that key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 国内城市数据
 */
public class DomesticCityResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RegionResult> regionResponseData;

	@JSONField(name = "regionResponseData")
	public List<RegionResult> getRegionResponseData() {
		return regionResponseData;
	}

	@JSONField(name = "regionResponseData")
	public void setRegionResponseData(List<RegionResult> regionResponseData) {
		this.regionResponseData = regionResponseData;
	}

}
