/*
 * Cancellation-penalty response holding error status, settlement and payment state, the penalty
 * and total as strings, a message shown as a toast or a dialog, and a list of buttons.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取取消规则
 * 
 */
public class GetPenaltyInfoResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean IsError;
	public String ErrorCode;
	public String ErrorMessage;
	/**
	 * 结算总价
	 */
	public String exchangeSumPrice;

	// 前台使用此字段确认取消订单时是否偿付
	public int cancelOrderType;

	/**
	 * 取消时客人需支付的罚金
	 */
	public String penaltyToCustomerForCancel;
	/**
	 * 结算方式，0为先住后付，1为预付
	 */
	public int settlementType;

	/**
	 * 支付状态
	 */
	public int paymentStatus;

	public int orderID;
	public String message;
	
	/**
	 * toast 或者dailog
	 */
	public boolean isUseToast;
	/**
	 * 按钮列表
	 */
	public List<Btn> btnList;
	public String complaintTip;

	/**
	 * A static nested class, so a Btn needs no enclosing response; each one pairs a numeric code
	 * with its text.
	 */
	public static class Btn implements Serializable {
		/**
		 * 按钮编码
		 */
		public int code;
		public String text;
	}
}
