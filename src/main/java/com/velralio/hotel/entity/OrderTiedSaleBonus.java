/*
 * Confirmation-page bundle for a tie-in sale. It holds its index, type, activity, sell category,
 * validity days and a key and value pair. It also keeps the amounts for the tie-in price, the gift
 * bonus and the full-reduction threshold and benefit. Everything passes through plain getters and
 * setters with no computation.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 确认页中订单类-搭售分销，包含售卖相关信息、搭售分销相关信息、满减相关信息
 */

public class OrderTiedSaleBonus implements Serializable {

    /**
     * Int fields default to zero until set.
     */
    private int index;// 编号
    private int tiedSaleType;// 搭售类型ID
    /**
     * All four amounts start at BigDecimal.ZERO, so they can be read or summed without a null
     * check unless a setter stores null.
     */
    private BigDecimal tiedAmount = BigDecimal.ZERO;// 搭售价格
    private BigDecimal bonusAmount = BigDecimal.ZERO;// 赠送红包金额
    private BigDecimal fullLimitAmount = BigDecimal.ZERO;// 满减的条件金额
    private BigDecimal fullLimitBenefitAmount = BigDecimal.ZERO;// 满减优惠金额
    private int activityID;// 分销活动ID
    private int sellCategory;// 售卖类型
    private int validDayCount;// 搭售子商品有效期天数
    /**
     * Key and value start as empty strings rather than null.
     */
    private String key = "";// 搭售项标识
    private String value = "";// 搭售项描述
    /**
     * Defaults to true, so the selling price is shown unless turned off.
     */
    private boolean isShowSellingPrice = true;// 售价展示

    
    /**
     * Named getShowSellingPrice, so bean naming sees a property called showSellingPrice and not
     * isShowSellingPrice.
     */
    public boolean getShowSellingPrice() {
        return isShowSellingPrice;
    }

    public void setShowSellingPrice(boolean isShowSellingPrice) {
        this.isShowSellingPrice = isShowSellingPrice;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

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

    public int getValidDayCount() {
        return validDayCount;
    }

    public void setValidDayCount(int validDayCount) {
        this.validDayCount = validDayCount;
    }
}
