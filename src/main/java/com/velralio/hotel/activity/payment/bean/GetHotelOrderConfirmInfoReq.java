/*
 * Request parameters for fetching a hotel order's confirmation info: order id, booking-type flags,
 * authorization type and payment status.
 */
package com.velralio.hotel.activity.payment.bean;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * @目的 获取酒店订单确认信息的参数信息
 * 
 */
public class GetHotelOrderConfirmInfoReq extends RequestOption {

	public boolean IsInstant;
	public boolean IsVouch;
	public boolean IsPrePay;

	/**
	 * OrderId 订单id
	 */
	public int OrderId;

	public int AuthorizeType;

	public int PayStatus;
}
