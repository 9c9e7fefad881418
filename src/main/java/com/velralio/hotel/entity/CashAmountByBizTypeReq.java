package com.velralio.hotel.entity;

/**
 * 查询返现账户包含元宝的总额
 */
public class CashAmountByBizTypeReq {
}
