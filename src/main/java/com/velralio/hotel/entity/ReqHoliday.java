/*
 * Adds no fields or methods to RequestOption; only the serialVersionUID is declared.
 */
package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 每年节假日信息
 */
public class ReqHoliday extends RequestOption {
	private static final long serialVersionUID = 1L;
}
