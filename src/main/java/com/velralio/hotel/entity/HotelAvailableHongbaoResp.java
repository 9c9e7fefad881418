/*
 * Receives a red-packet list reply: total and recordList of HongbaoRecord are filled straight from
 * the JSON keys of the same names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 红包respone
 * 
 */
public class HotelAvailableHongbaoResp implements Serializable {
	public static final String TAG = "HotelAvailableHongbaoResp";
	private static final long serialVersionUID = 1L;

	/**
	 * total is stored as sent and is never recomputed from recordList, so the two can differ;
	 * recordList stays null when its key is absent.
	 */
	@JSONField(name = "total")
	private int total;

	@JSONField(name = "recordList")
	private List<HongbaoRecord> recordList;

	public List<HongbaoRecord> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<HongbaoRecord> recordList) {
		this.recordList = recordList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
