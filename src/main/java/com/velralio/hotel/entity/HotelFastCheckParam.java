package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 酒店列表快速入住参数
 * 
 */
public class HotelFastCheckParam implements Serializable {

    /** 快速入住金额 */
    public double depositMoney;

    /** 快速入住说明 */
    public String fastCheckDes = "";

}
