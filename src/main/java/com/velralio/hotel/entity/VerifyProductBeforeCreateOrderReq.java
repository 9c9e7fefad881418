/*
 * Bean that fastjson maps to and from JSON for a product check made before an order is created.
 * The field and both accessors of each member carry a JSONField with the same key, so renaming a
 * Java member does not change its wire name. Dates are held as Calendar but read out as strings:
 * the two date getters fill a missing date from CalendarUtils and format it with
 * HotelUtils.toJSONDate, so serializing never emits a null date. Primitive members stay at 0 or
 * false when their key is absent.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.Calendar;

public class VerifyProductBeforeCreateOrderReq implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "hotelId")
    private String hotelId;
    @JSONField(name = "checkInDate")
    private Calendar checkInDate;
    @JSONField(name = "checkOutDate")
    private Calendar checkOutDate;
    @JSONField(name = "guestNum")
    private int guestNum;
    @JSONField(name = "roomNum")
    private int roomNum;
    @JSONField(name = "productInfo")
    private Room productInfo;

    @JSONField(name = "roomHoldingRule")
    private int roomHoldingRule;
    @JSONField(name = "IsOnlyShowHourRoom")
    private boolean IsOnlyShowHourRoom;
    @JSONField(name = "hotelRoomInfoForGroupDetail")
    private RoomGroupInfo hotelRoomInfoForGroupDetail;
    // 会员Id
    @JSONField(name = "cardNo")
    private long cardNo;
    @JSONField(name = "isVerifyCreditFlashLive")
    private boolean isVerifyCreditFlashLive;
    @JSONField(name = "isNewVouchCancelRule")
    private boolean isNewVouchCancelRule;

    @JSONField(name = "hotelId")
    public String getHotelId() {
        return hotelId;
    }

    @JSONField(name = "hotelId")
    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Returns a formatted string rather than the Calendar. When no date was set, it first stores
     * CalendarUtils.getCalendarInstance() in the field, so this getter changes state and later
     * reads see that same stored instance instead of null.
     */
    @JSONField(name = "checkInDate")
    public String getCheckInDate() {
        if (checkInDate == null) {
            checkInDate = CalendarUtils.getCalendarInstance();
        }
        return HotelUtils.toJSONDate(checkInDate);
    }

    /**
     * Takes a Calendar while the matching getter yields a String, so the Java-side type and the
     * serialized form differ: callers set a Calendar and read back the formatted value.
     */
    @JSONField(name = "checkInDate")
    public void setCheckInDate(Calendar checkInDate) {
        this.checkInDate = checkInDate;
    }

    /**
     * Same fill-then-format steps as getCheckInDate, done independently, so if both dates are
     * unset each gets its own instance and neither is derived from the other.
     */
    @JSONField(name = "checkOutDate")
    public String getCheckOutDate() {
        if (checkOutDate == null) {
            checkOutDate = CalendarUtils.getCalendarInstance();
        }
        return HotelUtils.toJSONDate(checkOutDate);
    }

    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(Calendar checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    @JSONField(name = "guestNum")
    public int getGuestNum() {
        return guestNum;
    }

    @JSONField(name = "guestNum")
    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    @JSONField(name = "roomNum")
    public int getRoomNum() {
        return roomNum;
    }

    @JSONField(name = "roomNum")
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    @JSONField(name = "productInfo")
    public Room getProductInfo() {
        return productInfo;
    }

    @JSONField(name = "productInfo")
    public void setProductInfo(Room productInfo) {
        this.productInfo = productInfo;
    }

    @JSONField(name = "roomHoldingRule")
    public int getRoomHoldingRule() {
        return roomHoldingRule;
    }

    @JSONField(name = "roomHoldingRule")
    public void setRoomHoldingRule(int roomHoldingRule) {
        this.roomHoldingRule = roomHoldingRule;
    }

    @JSONField(name = "IsOnlyShowHourRoom")
    public boolean isOnlyShowHourRoom() {
        return IsOnlyShowHourRoom;
    }

    /**
     * Assigns the capitalized field directly; the parameter differs from it only in case, so no
     * this prefix is needed to tell them apart.
     */
    @JSONField(name = "IsOnlyShowHourRoom")
    public void setOnlyShowHourRoom(boolean isOnlyShowHourRoom) {
        IsOnlyShowHourRoom = isOnlyShowHourRoom;
    }

    @JSONField(name = "cardNo")
    public long getCardNo() {
        return cardNo;
    }

    @JSONField(name = "cardNo")
    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    @JSONField(name = "isVerifyCreditFlashLive")
    public boolean isVerifyCreditFlashLive() {
        return isVerifyCreditFlashLive;
    }

    @JSONField(name = "isVerifyCreditFlashLive")
    public void setVerifyCreditFlashLive(boolean isVerifyCreditFlashLive) {
        this.isVerifyCreditFlashLive = isVerifyCreditFlashLive;
    }

    @JSONField(name = "hotelRoomInfoForGroupDetail")
    public RoomGroupInfo getHotelRoomInfoForGroupDetail() {
        return hotelRoomInfoForGroupDetail;
    }

    @JSONField(name = "hotelRoomInfoForGroupDetail")
    public void setHotelRoomInfoForGroupDetail(RoomGroupInfo hotelRoomInfoForGroupDetail) {
        this.hotelRoomInfoForGroupDetail = hotelRoomInfoForGroupDetail;
    }

    @JSONField(name = "isNewVouchCancelRule")
    public boolean isNewVouchCancelRule() {
        return isNewVouchCancelRule;
    }

    @JSONField(name = "isNewVouchCancelRule")
    public void setNewVouchCancelRule(boolean isNewVouchCancelRule) {
        this.isNewVouchCancelRule = isNewVouchCancelRule;
    }

}
