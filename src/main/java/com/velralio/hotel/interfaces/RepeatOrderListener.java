package com.velralio.hotel.interfaces;

import com.velralio.hotel.entity.HotelOrderSubmitParam;

/**
 * Order numbers are longs. onDupOrderImprove receives the submit param together with the order
 * number and document type vi.
 */
public interface RepeatOrderListener {

    /**
     * 预创建订单，
     *
     * @param createParam
     */
    void onForeCreateRepeatOrder(HotelOrderSubmitParam createParam);

    /**
     * 证件不明，订单有倾向
     * @param orderNo
     */
    void onHotelOrderDetailsPage(long orderNo);

    /**
     * 有效证件信息验证
     * @param orderNo
     * @param vi 有效证件类型
     * @param createParam
     */
    void onDupOrderImprove(long orderNo, int vi,HotelOrderSubmitParam createParam);
}
