/*
 * Declares no fields beyond serialVersionUID, so instances carry no data.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 订单的请求信息（Order.requestInfo）。调用方不读写任何字段。
 */
public class RequestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
