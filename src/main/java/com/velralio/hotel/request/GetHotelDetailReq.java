/*
 * Request option for the hotel detail call, built by copying a HotelInfoRequestParam field by
 * field in its constructor. It adds a few fields of its own with fixed values.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.HotelInfoRequestParam;

import java.util.Calendar;

/**
 * 酒店详情接口请求参数
 */
public class GetHotelDetailReq extends RequestOption {
    public String hotelId; // 酒店id
    public Calendar checkInDate;// 入住时间
    public Calendar checkOutDate;// 离店时间
    public boolean currencySupport;
    public long CardNo;// 会员卡号
    public boolean includePrePay;
    public boolean includeMultiSuppliers;
    public boolean includeJW;
    public int imageSize;
    public int imageType;
    public int roomTypeImageList_imageSize;
    public int roomHoldingRule;
    public boolean isUnsigned;
    public boolean isAroundSale;
    public boolean hasHongbao;
    /**
     * Not set by the constructor, so it stays at 0 unless assigned afterwards.
     */
    public byte memberLevel;
    public boolean isOnlyC2CRP;//是否只拉取C2CRP房型
    public boolean debug;


    /**
     * Copies each matching value from param, which must be non-null because its fields are read at
     * once. memberLevel is not copied. isOnlyC2CRP and debug are always set to false here, so a
     * caller who wants otherwise must assign them after construction.
     */
    public GetHotelDetailReq(HotelInfoRequestParam param)
    {
        this.hotelId=param.HotelId;
        this.checkInDate=param.CheckInDate;
        this.checkOutDate=param.CheckOutDate;
        this.currencySupport=param.CurrencySupport;
        this.CardNo=param.CardNo;
        this.includePrePay=param.IncludePrePay;
        this.includeMultiSuppliers=param.IncludeMultiSuppliers;
        this.includeJW=param.IncludeJW;
        this.imageSize=param.ImageSize;
        // Read through a getter rather than a public field, unlike the other copied values.
        this.imageType=param.getImageType();
        this.roomTypeImageList_imageSize=param.RoomTypeImageList_imageSize;
        this.roomHoldingRule =param.RoomHoldingRule;
        this.isUnsigned=param.IsUnsigned;
        this.isAroundSale=param.IsAroundSale;
        this.hasHongbao=param.HasHongbao;
        // Pinned to false, so every request built this way asks for all room types, not only C2CRP
        // ones.
        this.isOnlyC2CRP=false;
        this.debug=false;

    }
}
