/*
 * Describes one ticket purchase: product id and name, three prices, a use date, a count, a ticket
 * type and the traveller list. Fields are public, with no accessors or annotations, and the prices
 * use BigDecimal so amounts keep exact decimal values.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 门票实体
 */
public class HotelTicketInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 门票产品ID
     */
    public long productId;

    /**
     * 门票产品名称
     */
    public String productName;

    /**
     * 门票支付价格
     */
    public BigDecimal payPrice;

    /**
     * 门票正式价格
     */
    public BigDecimal marketPrice;

    /**
     * 门票成本价格
     */
    public BigDecimal costPrice;

    /**
     * 门票使用日期
     */
    public String useDate;

    /**
     * 门票份数
     */
    public int ticketCount;

    /**
     * 门票类型
     */
    public String ticketType;

    /**
     * 出行人列表
     */
    public List<TickPassengerInfo> passengerInfoList;
}
