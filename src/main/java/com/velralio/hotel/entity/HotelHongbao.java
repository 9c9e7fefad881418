/*
 * Serializable record of a hotel red packet promotion, read from JSON: promotion id and type, two
 * upper limits and a product id. Each private field has a getter and a setter annotated with its
 * capitalised JSON key, so fastjson binds it directly.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店红包
 *
 */
public class HotelHongbao implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A long, so ids beyond the int range fit; it defaults to 0 when absent.
     */
    private long PromotionId;
    private int PromotionType;
    /**
     * Upperlimit and TrueUpperlimit are separate float fields, each 0.0 when absent; a float keeps
     * only about seven significant digits, so large amounts lose precision.
     */
    private float Upperlimit;
    private float TrueUpperlimit;
    private int ProHotelProductID;

    @JSONField(name = "PromotionId")
    public long getPromotionId() {
        return PromotionId;
    }

    @JSONField(name = "PromotionId")
    public void setPromotionId(long promotionId) {
        PromotionId = promotionId;
    }

    @JSONField(name = "PromotionType")
    public int getPromotionType() {
        return PromotionType;
    }

    @JSONField(name = "PromotionType")
    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }

    @JSONField(name = "Upperlimit")
    public float getUpperlimit() {
        return Upperlimit;
    }

    @JSONField(name = "Upperlimit")
    public void setUpperlimit(float upperlimit) {
        Upperlimit = upperlimit;
    }

    @JSONField(name = "TrueUpperlimit")
    public float getTrueUpperlimit() {
        return TrueUpperlimit;
    }

    @JSONField(name = "TrueUpperlimit")
    public void setTrueUpperlimit(float trueUpperlimit) {
        TrueUpperlimit = trueUpperlimit;
    }

    @JSONField(name = "ProHotelProductID")
    public int getProHotelProductID() {
        return ProHotelProductID;
    }

    @JSONField(name = "ProHotelProductID")
    public void setProHotelProductID(int proHotelProductID) {
        ProHotelProductID = proHotelProductID;
    }
}
