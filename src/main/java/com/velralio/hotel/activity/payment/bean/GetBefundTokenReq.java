package com.velralio.hotel.activity.payment.bean;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * @目的 获取担保退款Token的参数信息
 * 
 */
public class GetBefundTokenReq extends RequestOption {

	/**
	 * 订单Id
	 */
	public String OrderId;
}
