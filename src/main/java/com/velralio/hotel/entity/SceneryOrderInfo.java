/*
 * Groups a combined ticket order: the scenic spot id, the combined order number, the summed market
 * price, cost price, ticket count and paid amount, the contact details and the list of individual
 * tickets.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 门票订单集合
 */
public class SceneryOrderInfo implements Serializable{


    private static final long serialVersionUID = 1L;
    /**
     * 景点id
     */
   public String sceneId;
    public String ofId;  //组合订单号
    public BigDecimal totalMarketSumPrice; // 门市价合计
    public BigDecimal totalCostSumPrice; // 底价合计
    public int totalTickets; //门票数量合计
    public BigDecimal totalPayAmount; //支付总金额


    public String ticketsRemark;
    public TicketContactInfo ticketContactInfo;//联系人信息
    public List<HotelTicketInfo> ticketInfoList;//门票集合

    {
        // The instance initializer gives every new object an empty, non-null list, so tickets can
        // be added without a null check.
        ticketInfoList = new ArrayList<HotelTicketInfo>();
    }

}
