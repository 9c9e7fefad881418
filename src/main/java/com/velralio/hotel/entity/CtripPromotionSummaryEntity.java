package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * There are no annotations here, so JSON keys follow the getter names. The description key is
 * "promotionDes", not CtripPromotion's "promotionDesc", so copying between the two needs an
 * explicit mapping.
 */
public class CtripPromotionSummaryEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 促销活动id */
    private long promotionId;
    /** 优惠总金额 */
    private double saleCostDiscountTotal;
    /** 优惠标签 */
    private String promotionTag;
    /** 优惠描述 */
    private String promotionDes;

    /**
     * @return the promotionId
     */
    public long getPromotionId() {
        return promotionId;
    }

    /**
     * @param promotionId the promotionId to set
     */
    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * @return the saleCostDiscountTotal
     */
    public double getSaleCostDiscountTotal() {
        // Holds a total kept as a double. Adding many values can drift by rounding.
        return saleCostDiscountTotal;
    }

    /**
     * @param saleCostDiscountTotal the saleCostDiscountTotal to set
     */
    public void setSaleCostDiscountTotal(double saleCostDiscountTotal) {
        this.saleCostDiscountTotal = saleCostDiscountTotal;
    }

    /**
     * @return the promotionTag
     */
    public String getPromotionTag() {
        return promotionTag;
    }

    /**
     * @param promotionTag the promotionTag to set
     */
    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    /**
     * @return the promotionDes
     */
    public String getPromotionDes() {
        return promotionDes;
    }

    /**
     * @param promotionDes the promotionDes to set
     */
    public void setPromotionDes(String promotionDes) {
        this.promotionDes = promotionDes;
    }

}
