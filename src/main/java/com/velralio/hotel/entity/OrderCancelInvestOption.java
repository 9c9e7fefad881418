/*
 * Serializable questionnaire option holding an int id and two strings.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/***
 * 订单取消调问卷选项
 */
public class OrderCancelInvestOption implements Serializable{
	
	public int optId;
	/*选项文本*/
	public String optionText;
	/*订单状态*/
	public String orderStatusId;
}
