/*
 * Serializable holder for one promotion tag: its name, its rule text and two int colours, one for
 * the name's background and one for the name's text.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelSpecialDetailPopTagEntity implements Serializable {
    /**
     * Fixed at 1L, so serialized instances stay readable across compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    public int getPromotionTextColor() {
        return promotionTextColor;
    }

    public void setPromotionTextColor(int promotionTextColor) {
        this.promotionTextColor = promotionTextColor;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getPromotionNameColor() {
        return promotionNameColor;
    }

    public void setPromotionNameColor(int promotionNameColor) {
        this.promotionNameColor = promotionNameColor;
    }

    public String getPromotionDes() {
        return promotionDes;
    }

    public void setPromotionDes(String promotionDes) {
        this.promotionDes = promotionDes;
    }

    /**
     * The fields follow the accessors; both colours default to 0 until they are set.
     */
    private int promotionNameColor; //促销名字背景颜色
    private int promotionTextColor; //促销名字的颜色
    private String promotionName;//促销活动名字
    private String promotionDes;//促销规则

}
