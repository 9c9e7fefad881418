package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 专用发票信息
 */
public class DedicatedInvoiceItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public fields with no accessors. Each annotation fixes the wire key to the field name
	 * exactly as written.
	 */
	@JSONField(name = "sHotelAddress")
	public String sHotelAddress;
	
	@JSONField(name = "registerPhoneNum")
	public String registerPhoneNum;
	
	@JSONField(name = "taxRegisterBank")
	public String taxRegisterBank;
	
	@JSONField(name = "registerBankNum")
	public String registerBankNum;
	
	@JSONField(name = "taxPayerNum")
	public String taxPayerNum;

}
