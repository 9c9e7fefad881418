/*
 * Reports a duplicate-order check: a duplicate order id and a description, both starting as empty
 * strings, plus a list of follow-up actions that stays null until assigned.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class DupOrderOp implements Serializable{
    /**
     * 重复订单id（elong给出的）（如果订单已处理，该项为空）
     */
    public String duplicateOrderId="";
    
    /**
     * 描述（支付完成，订单无需处理。支付中或失败，订单下单中，等待后续处理）（已处理才有值）
     */
    public String des="";
    /**
     * (Html 原生生活动)处理对象
     */
    public List<Op> actions;
   

}
