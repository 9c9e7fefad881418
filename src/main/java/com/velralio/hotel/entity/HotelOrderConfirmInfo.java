/*
 * Pairs a Position value with a list of text lines.
 */
package com.velralio.hotel.entity;

import java.util.List;

/**
 * 订单确认信息
 */
public class HotelOrderConfirmInfo {
    public int Position;

    public List<String> Infos;

}
