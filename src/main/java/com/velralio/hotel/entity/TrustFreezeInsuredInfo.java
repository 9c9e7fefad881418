/*
 * Serializable holder for an insurance type and amount, both kept as strings.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class TrustFreezeInsuredInfo implements Serializable{
	/***
	 * 保险类型
	 */
	public String insuredType;
	
	/**
	 * 金额
	 */
	public String insuredPrice;
}
