package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdditionInfo implements Serializable {

    @JSONField(name = "mHotelId")
    private String mHotelId;

    @JSONField(name = "sHotelId")
    private String sHotelId;

    @JSONField(name = "mRoomId")
    private String mRoomId;

    @JSONField(name = "sRoomTypeId")
    private String sRoomTypeId;
    // 价格计划ID
    @JSONField(name = "rateplanId")
    private String rateplanId;
    // 入住日期
    @JSONField(name = "checkInDate")
    private String checkInDate;
    // 离店日期
    @JSONField(name = "checkOutDate")
    private String checkOutDate;
    // 供应商ID
    @JSONField(name = "supplierId")
    private int supplierId;

    /**
     * @return the mHotelId
     */
    @JSONField(name = "mHotelId")
    public String getmHotelId() {
        return mHotelId;
    }

    /**
     * @param mHotelId the mHotelId to set
     */
    @JSONField(name = "mHotelId")
    public void setmHotelId(String mHotelId) {
        this.mHotelId = mHotelId;
    }

    /**
     * @return the sHotelId
     */
    @JSONField(name = "sHotelId")
    public String getsHotelId() {
        return sHotelId;
    }

    /**
     * @param sHotelId the sHotelId to set
     */
    @JSONField(name = "sHotelId")
    public void setsHotelId(String sHotelId) {
        this.sHotelId = sHotelId;
    }

    /**
     * @return the mRoomId
     */
    @JSONField(name = "mRoomId")
    public String getmRoomId() {
        return mRoomId;
    }

    /**
     * @param mRoomId the mRoomId to set
     */
    @JSONField(name = "mRoomId")
    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    /**
     * @return the sRoomTypeId
     */
    @JSONField(name = "sRoomTypeId")
    public String getsRoomTypeId() {
        return sRoomTypeId;
    }

    /**
     * @param sRoomTypeId the sRoomTypeId to set
     */
    @JSONField(name = "sRoomTypeId")
    public void setsRoomTypeId(String sRoomTypeId) {
        this.sRoomTypeId = sRoomTypeId;
    }

    /**
     * @return the rateplanId
     */
    @JSONField(name = "rateplanId")
    public String getRateplanId() {
        return rateplanId;
    }

    /**
     * @param rateplanId the rateplanId to set
     */
    @JSONField(name = "rateplanId")
    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }

    /**
     * @return the checkInDate
     */
    @JSONField(name = "checkInDate")
    public String getCheckInDate() {
        // Check-in and check-out dates are plain strings; no format, or order between them, is
        // checked here.
        return checkInDate;
    }

    /**
     * @param checkInDate the checkInDate to set
     */
    @JSONField(name = "checkInDate")
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    /**
     * @return the checkOutDate
     */
    @JSONField(name = "checkOutDate")
    public String getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * @param checkOutDate the checkOutDate to set
     */
    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    /**
     * @return the supplierId
     */
    @JSONField(name = "supplierId")
    public int getSupplierId() {
        // supplierId is an int, so a missing key gives 0 rather than null.
        return supplierId;
    }

    /**
     * @param supplierId the supplierId to set
     */
    @JSONField(name = "supplierId")
    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

}
