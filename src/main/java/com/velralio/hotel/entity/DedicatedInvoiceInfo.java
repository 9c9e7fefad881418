/*
 * Serializable holder for the special invoice details: address, phone, taxpayer number, bank
 * account and bank.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 
 * 专票信息
 * 
 * 
 */
public class DedicatedInvoiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 地址
	 */
	public String SHotelAddress;
	/**
	 * 注册电话
	 */
	public String RegisterPhoneNum;
	/**
	 * 纳税人识别码
	 */
	public String TaxPayerNum;
	/**
	 * 开户行银行账户
	 */
	public String RegisterBankNum;
	/**
	 * 开户行
	 */
	public String TaxRegisterBank;
	
}
