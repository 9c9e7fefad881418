/*
 * Pairs a display text with an int type that is matched against the TYPE_ constants.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class ShowText implements Serializable {
	public static final int TYPE_REFUND = 1;  //退改前后文案展示
	public static final int TYPE_TRANSFER = 2;  //国际订单变更类型
	public static final int TYPE_COMPLAIN = 3;  //投诉类型

	public String text;
	public int type;
}
