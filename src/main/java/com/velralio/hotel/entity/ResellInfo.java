/*
 * Public-field state of a resale offer. The flags start false, statusId starts at 0, the strings
 * start empty and both rates start at BigDecimal.ZERO, whereas resaleAmount and resaleBasePrice
 * start null.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ResellInfo implements Serializable{

    public boolean canBeResaled = false;
    public boolean existResaleOrder = false;
    public BigDecimal resaleAmount;
    public BigDecimal resaleBasePrice;
    public String promptDesc = "";
    public int statusId = 0;
    public String status = "";
    public BigDecimal resaleRate = BigDecimal.ZERO;
    public BigDecimal commisionRate = BigDecimal.ZERO;
    public String color = "";
    
}
