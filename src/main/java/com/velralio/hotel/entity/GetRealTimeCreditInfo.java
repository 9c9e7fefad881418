/*
 * Fastjson wrapper whose only field is a CreditData object under key creditData; it stays null
 * when the payload lacks that key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 实时信用信息
 */
public class GetRealTimeCreditInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private CreditData creditData;

	@JSONField(name = "creditData")
	public CreditData getCreditData() {
		return creditData;
	}

	@JSONField(name = "creditData")
	public void setCreditData(CreditData creditData) {
		this.creditData = creditData;
	}

}
