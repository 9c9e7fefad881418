/*
 * Bundles a Title with four HotelOrderConfirmInfo groups, each a positioned list of text lines.
 */
package com.velralio.hotel.entity;

/**
 * 订单确认信息返回实体
 */
public class HotelOrderConfirmInfoResp {
    public String Title;

    public HotelOrderConfirmInfo AuthorizeTypeList;

    public HotelOrderConfirmInfo ProcessTimeDescList;

    public HotelOrderConfirmInfo RiskDescList;

    public HotelOrderConfirmInfo RoomDescList;

}
