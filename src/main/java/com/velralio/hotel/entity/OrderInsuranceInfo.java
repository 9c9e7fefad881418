/*
 * Serializable insurance purchase entry whose private fields and accessors are all mapped by
 * fastjson to fixed JSON keys.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 保险购买信息列表类
 * 
 */
public class OrderInsuranceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The same key sits on the field and on both accessors, so field access and bean access both
     * use insuranceId.
     */
    @JSONField(name = "insuranceId")
    private String insuranceId; // 保险ID

    /**
     * Unlike other price fields that start at zero, this one is null until set or parsed.
     */
    @JSONField(name = "insurancePrice")
    private BigDecimal insurancePrice; // 保险价格

    @JSONField(name = "hotelCity")
    private String hotelCity;

    @JSONField(name = "hotelAddr")
    private String hotelAddr;

    @JSONField(name = "hotelName")
    private String hotelName;

    // 被保人的姓名
    @JSONField(name = "policyHoldersName")
    private String policyHoldersName;

    /**
     * The accessor annotations repeat the field keys; changing one key means changing it in all
     * three places to keep the mapping consistent.
     */
    @JSONField(name = "insuranceId")
    public String getInsuranceId() {
        return insuranceId;
    }

    @JSONField(name = "insuranceId")
    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    @JSONField(name = "insurancePrice")
    public BigDecimal getInsurancePrice() {
        return insurancePrice;
    }

    @JSONField(name = "insurancePrice")
    public void setInsurancePrice(BigDecimal insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    @JSONField(name = "hotelCity")
    public String getHotelCity() {
        return hotelCity;
    }

    @JSONField(name = "hotelCity")
    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    @JSONField(name = "hotelAddr")
    public String getHotelAddr() {
        return hotelAddr;
    }

    @JSONField(name = "hotelAddr")
    public void setHotelAddr(String hotelAddr) {
        this.hotelAddr = hotelAddr;
    }

    @JSONField(name = "hotelName")
    public String getHotelName() {
        return hotelName;
    }

    @JSONField(name = "hotelName")
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    @JSONField(name = "policyHoldersName")
    public String getPolicyHoldersName() {
        return policyHoldersName;
    }

    @JSONField(name = "policyHoldersName")
    public void setPolicyHoldersName(String policyHoldersName) {
        this.policyHoldersName = policyHoldersName;
    }
}
