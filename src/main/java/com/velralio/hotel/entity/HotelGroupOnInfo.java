/*
 * Serializable room offer record: hotel and room type ids, a cover picture url, total price, room
 * type and rate plan names and a rate plan id. Every accessor carries @JSONField with the
 * capitalised key, so fastjson reads and writes those keys whatever the spelling of the Java
 * method.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelGroupOnInfo implements Serializable {
    private String SHotelID;
    private String SRoomTypeID;
    /**
     * Public, unlike the other fields, so it can be read directly as well as through
     * getCoverPicUrl; both see the same value.
     */
    public String CoverPicUrl;
    /**
     * Total price as a double; it defaults to 0.0 when the response omits it.
     */
    private double TotalPrice;
    private String RoomTypeName;
    private String RatePlanName;
    private String RatePlanID;

    @JSONField(name = "SHotelID")
    public String getSHotelID() {
        return SHotelID;
    }

    @JSONField(name = "SHotelID")
    public void setSHotelID(String sHotelID) {
        SHotelID = sHotelID;
    }

    @JSONField(name = "SRoomTypeID")
    public String getSRoomTypeID() {
        return SRoomTypeID;
    }

    @JSONField(name = "SRoomTypeID")
    public void setSRoomTypeID(String sRoomTypeID) {
        SRoomTypeID = sRoomTypeID;
    }

    @JSONField(name = "CoverPicUrl")
    public String getCoverPicUrl() {
        return CoverPicUrl;
    }

    @JSONField(name = "CoverPicUrl")
    public void setCoverPicUrl(String coverPicUrl) {
        CoverPicUrl = coverPicUrl;
    }

    @JSONField(name = "TotalPrice")
    public double getTotalPrice() {
        return TotalPrice;
    }

    @JSONField(name = "TotalPrice")
    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    @JSONField(name = "RoomTypeName")
    public String getRoomTypeName() {
        return RoomTypeName;
    }

    @JSONField(name = "RoomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    @JSONField(name = "RatePlanName")
    public String getRatePlanName() {
        return RatePlanName;
    }

    @JSONField(name = "RatePlanName")
    public void setRatePlanName(String ratePlanName) {
        RatePlanName = ratePlanName;
    }

    /**
     * Second accessor pair with a lower-case s: it reads and writes the same SHotelID field under
     * the same JSON key, so a value set through either spelling is seen by both.
     */
    @JSONField(name = "SHotelID")
    public String getsHotelID() {
        return SHotelID;
    }

    @JSONField(name = "SHotelID")
    public void setsHotelID(String sHotelID) {
        SHotelID = sHotelID;
    }

    @JSONField(name = "SRoomTypeID")
    public String getsRoomTypeID() {
        return SRoomTypeID;
    }

    @JSONField(name = "SRoomTypeID")
    public void setsRoomTypeID(String sRoomTypeID) {
        SRoomTypeID = sRoomTypeID;
    }

    @JSONField(name = "RatePlanID")
    public String getRatePlanID() {
        return RatePlanID;
    }

    @JSONField(name = "RatePlanID")
    public void setRatePlanID(String ratePlanID) {
        RatePlanID = ratePlanID;
    }
}
