/*
 * Serializable record of one not-yet-travelled order. It holds the order text, a type flag (0
 * before the appointment time, 1 once that time is reached or passed, per its comment) and the
 * appointment time as a long.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class NotTravelOrdersInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单信息 String
     * 
     */
    private String orderInfo;
    /**
     * <pre>
     * 0-表示在时间到期之前，1-预约订单时间已到或者已经大于预约时间
     * </pre>
     * 
     * int
     */
    private int orderType;
    /**
     * 预约时间
     * 
     * long
     */
    private long tripDate;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getTripDate() {
        return tripDate;
    }

    public void setTripDate(long tripDate) {
        this.tripDate = tripDate;
    }
}
