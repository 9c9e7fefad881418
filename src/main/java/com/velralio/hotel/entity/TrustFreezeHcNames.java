/*
 * Serializable record of a person's name, ID number and ID type, plus a stay proportion kept as a
 * string.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class TrustFreezeHcNames implements Serializable{
	/**
	 * 姓名
	 */
	public String name;
	
	/**
	 * 证件号码
	 */
	public String idNo;
	
	/**
	 * 证件类型
	 */
	public String idType;
	
	/**
	 * 入住比例
	 */
	public String credibleProportion;
}
