/*
 * One ticket line of an order: names, bought, used and refunded counts, refund and exchange codes,
 * passengers, unit and item amounts as longs, voucher QR data, note, use date and item id.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class TicketItem {
    //门票名称
    public String productName;

    //入园凭证
    public String admissionCertificate;

    public int buyCount;

    public int usedCount;

    public int exchangeType;

    public int refundCount;

    public int refundType;

    public int refundStatus;

    public String ticketTypeName;

    public List<PassengerInfo> passengerInfoList;

    public long unitPrice;

    public long itemPayAmount;

    //凭证二维码
    public String qrCode;

    //凭证二维码图片
    public String qrCodeUrl;

    //支付备注信息
    public String note;
    //优惠券兑换码
    public String exchangeDesc;

    //使用日期
    public String useDate;

    public int orderItemId;

}
