/*
 * Serializable points-deduction rule set. It stores the display switch, availability with its
 * error reason, the point and money amounts, the ratio and the order limit values. Every value is
 * kept as given; no deduction is computed here.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/** 配置中使用积分规则 */
public class OrderPointConfigRule implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay compatible while the fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否显示积分模块
	 */
	@JSONField(name = "isShowPointsModule")
	private boolean isShowPointsModule;

	/**
	 * 积分优惠规则文案
	 */
	private String pointRuleDes;

	/**
	 * 积分值
	 */
	private long pointAmount;

	/**
	 * 积分可抵扣的金额
	 */
	private BigDecimal deductAmount;

	/**
	 * 抵扣上阈限
	 */
	private double deductUpperLimit;

	/**
	 * 比例
	 */
	private int ratio;

	/**
	 * 是否可用 根据此值判断，积分可用，还是不可用
	 */
	private boolean available;

	/**
	 * 不可用原因 如果available为false，则errorReason才有值，提示原因
	 */
	private String errorReason;

	/**
	 * 积分抵用上阈限
	 */
	private int orderDeductUpperLimit;

	/**
	 * 积分抵用下阈限
	 */
	private int orderDeductLowerLimit;

	/**
	 * 积分抵用 每多少元
	 */
	private int orderDeductRange;

	/**
	 * 积分抵扣 送几元
	 */
	private int orderDeductMoney;

	/**
	 * 使用积分开关生效的最低房费
	 */
	private int orderLowerLimit;

	/**
	 * By bean naming, isShowPointsModule and setShowPointsModule describe a property called
	 * showPointsModule; the annotations keep the JSON key isShowPointsModule for both reading and
	 * writing.
	 */
	@JSONField(name = "isShowPointsModule")
	public boolean isShowPointsModule() {
		return isShowPointsModule;
	}

	@JSONField(name = "isShowPointsModule")
	public void setShowPointsModule(boolean showPointsModule) {
		isShowPointsModule = showPointsModule;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getPointRuleDes() {
		return pointRuleDes;
	}

	public void setPointRuleDes(String pointRuleDes) {
		this.pointRuleDes = pointRuleDes;
	}

	/**
	 * A long, so large point totals do not overflow int.
	 */
	public long getPointAmount() {
		return pointAmount;
	}

	public void setPointAmount(long pointAmount) {
		this.pointAmount = pointAmount;
	}

	/**
	 * The deductible amount is an exact BigDecimal, null until set, while the upper limit below is
	 * a double.
	 */
	public BigDecimal getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(BigDecimal deductAmount) {
		this.deductAmount = deductAmount;
	}

	public double getDeductUpperLimit() {
		return deductUpperLimit;
	}

	public void setDeductUpperLimit(double deductUpperLimit) {
		this.deductUpperLimit = deductUpperLimit;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	/**
	 * Both order limits are ints holding whole values and default to zero.
	 */
	public int getOrderDeductLowerLimit() {
		return orderDeductLowerLimit;
	}

	public void setOrderDeductLowerLimit(int orderDeductLowerLimit) {
		this.orderDeductLowerLimit = orderDeductLowerLimit;
	}

	public int getOrderDeductUpperLimit() {
		return orderDeductUpperLimit;
	}

	public void setOrderDeductUpperLimit(int orderDeductUpperLimit) {
		this.orderDeductUpperLimit = orderDeductUpperLimit;
	}

	/**
	 * Zero until set, like every other int here.
	 */
	public int getOrderLowerLimit() {
		return orderLowerLimit;
	}

	public void setOrderLowerLimit(int orderLowerLimit) {
		this.orderLowerLimit = orderLowerLimit;
	}

	public int getOrderDeductRange() {
		return orderDeductRange;
	}

	public void setOrderDeductRange(int orderDeductRange) {
		this.orderDeductRange = orderDeductRange;
	}

	public int getOrderDeductMoney() {
		return orderDeductMoney;
	}

	public void setOrderDeductMoney(int orderDeductMoney) {
		this.orderDeductMoney = orderDeductMoney;
	}
}
