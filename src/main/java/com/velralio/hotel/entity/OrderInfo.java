/*
 * Serializable order summary holding an id and a money amount.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId; // 订单号

    /**
     * BigDecimal keeps the amount exact; it is null until set, so callers must check before doing
     * arithmetic.
     */
    private BigDecimal orderInvoiceMoney; // 订单总额

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOrderInvoiceMoney() {
        return orderInvoiceMoney;
    }

    public void setOrderInvoiceMoney(BigDecimal orderInvoiceMoney) {
        this.orderInvoiceMoney = orderInvoiceMoney;
    }

}
