/*
 * Carries the settings of one red-packet coupon: the bound sale type and amount, the packet
 * amount, a spend threshold and the benefit it unlocks, the activity and sales category, and how
 * many days it stays valid. It is a plain Serializable bean whose private fields are reached only
 * through paired getters and setters, which store and return values as given without checks.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponsHongbaoItem implements Serializable{

    /**
     * 索引
     */
    private int index;

    /**
     * 绑定销售分类 
     */
    private int tiedSaleType;

    /**
     * 绑定金额
     */
    private BigDecimal tiedAmount;

    /**
     * 红包金额
     */
    private BigDecimal bonusAmount;

    /**
     * 满额使用门槛
     */
    private BigDecimal fullLimitAmount;

    /**
     * 满额使用门槛所获得的优惠
     */
    private BigDecimal fullLimitBenefitAmount;

    /**
     * 活动ID
     */
    private int activityID;
    /**
     * 销售分类
     */
    private int sellCategory;

    /**
     * 有效期天数
     */
    private int validDayCount;

    /**
     * Index reads 0 until set, so an unset item cannot be told apart from the first one by this
     * value alone.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTiedSaleType() {
        return tiedSaleType;
    }

    public void setTiedSaleType(int tiedSaleType) {
        this.tiedSaleType = tiedSaleType;
    }

    public BigDecimal getTiedAmount() {
        return tiedAmount;
    }

    /**
     * Money values are kept as BigDecimal references and stay null until set, so callers must
     * check for null before doing arithmetic.
     */
    public void setTiedAmount(BigDecimal tiedAmount) {
        this.tiedAmount = tiedAmount;
    }

    public BigDecimal getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(BigDecimal bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public BigDecimal getFullLimitAmount() {
        return fullLimitAmount;
    }

    public void setFullLimitAmount(BigDecimal fullLimitAmount) {
        this.fullLimitAmount = fullLimitAmount;
    }

    public BigDecimal getFullLimitBenefitAmount() {
        return fullLimitBenefitAmount;
    }

    public void setFullLimitBenefitAmount(BigDecimal fullLimitBenefitAmount) {
        this.fullLimitBenefitAmount = fullLimitBenefitAmount;
    }

    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public int getSellCategory() {
        return sellCategory;
    }

    public void setSellCategory(int sellCategory) {
        this.sellCategory = sellCategory;
    }

    /**
     * A plain int with no range check; it reads 0 until set, like every other int field here.
     */
    public int getValidDayCount() {
        return validDayCount;
    }

    public void setValidDayCount(int validDayCount) {
        this.validDayCount = validDayCount;
    }
}
