/*
 * Serializable payment status record whose three text fields default to empty strings.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderAndPayStatus implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/** 支付状态 */
	public String Status = "";
	
	/**状态详细描述 */
	public String StatusDes = "";
	
	/**支付结果反馈 */
	public String OrderPayDes = "";
	
	/**付款状态颜色**/
	public String ColorHex;
	
	/**
	 * Left at zero until assigned.
	 */
	public int StatusId;
}
