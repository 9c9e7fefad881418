package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取订单取消原因的request
 *
 */
public class OrderCancelInvestOptionReq extends RequestOption {
    /**
     * 订单状态id
     */
    public String orderStatusId;
}
