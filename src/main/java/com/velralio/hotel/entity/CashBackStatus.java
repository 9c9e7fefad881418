/*
 * Holds an order's cashback state as display strings, a numeric statusId, an optional action and a
 * badge text. The string fields start empty rather than null, while action stays null until
 * assigned.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 订单返现状态
 */
public class CashBackStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 不能返现
	 */
	public static final int CHECK_CASHBACK_CONDITIONS = 1;

	/**
	 * 未返现订单
	 */
	public static final int NON_RETURN_ORDER = 2;

	/**
	 * 可以领返现
	 */
	public static final int APPLY_CASHBACK = 2;
	/**
	 * 已返现
	 */
	public static final int CHECK_CASHBACK_PROGRESS = 3;

	/**
	 * 返现状态
	 */
	public String status = "";
	/**
	 * 返现描述
	 */
	public String statusDesc = "";
	/**
	 * 返现约束条件
	 */
	public String applyConditionDesc = "";

	/**
	 * 返现状态编号
	 */
	public int statusId;

	/**
	 * 返现行为
	 */
	public CashBackAction action;
	/**
	 * 是高星出行返现角标
	 */
	public String markStr = "";
}
