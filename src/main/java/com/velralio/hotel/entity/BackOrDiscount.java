/*
 * Holds a cashback amount and a discount amount for an offer, both as doubles.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BackOrDiscount implements Serializable {

    private double BackMoney;// 返现金额

    private double DiscountMoney;// 优惠金额

    /**
     * The explicit names keep the capitalized keys BackMoney and DiscountMoney; without them
     * fastjson would use backMoney and discountMoney.
     */
    @JSONField(name = "BackMoney")
    public double getBackMoney() {
        return BackMoney;
    }

    @JSONField(name = "BackMoney")
    public void setBackMoney(double backMoney) {
        BackMoney = backMoney;
    }

    @JSONField(name = "DiscountMoney")
    public double getDiscountMoney() {
        return DiscountMoney;
    }

    @JSONField(name = "DiscountMoney")
    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }
    
}
