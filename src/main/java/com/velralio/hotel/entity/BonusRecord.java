/*
 * Plain bean for one bonus or coupon record, with string times and identifiers, an integer face
 * value and integer status fields. The static constants give names to the numeric recharge types
 * and to the values Status can take.
 */
package com.velralio.hotel.entity;

public class BonusRecord {
	/**
	 * The three recharge type codes are 0, 1 and 2.
	 */
	public final static int TYPE_RECHARGE_CONST = 0;// [充值金额(定额)]
	public final static int TYPE_RECHARGE_VAR = 1;// 积分回馈
	public final static int TYPE_RECHARGE_DISCOUNT = 2;// [充值折扣额]

	/**
	 * These three values are the ones the Status field comment lists: -1, 0 and 1.
	 */
	public final static int STATUS_OUT = -1;// 已过期
	public final static int STATUS_NEED_ACTIVE = 0;// 未激活
	public final static int STATUS_ACTIVED = 1;// 已激活

	private String ActivityId;
	private String BonusEndTime;
	private int BonusFaceValue;
	private String BounsRecordId;
	private String RechargeTime;
	private String ReceiveTime;
	private String BonusName;
	private String RechargeType;
	private String RechargeTypeName;
	private int Status;// 0未激活 -1已过期 1已激活
	/**
	 * -1-过期的，优惠券 0-当月不可用的 1-当月可用的
	 */
	private int Effective;
	/**
	 * The getter and setter hand over this array reference itself, so a caller that changes an
	 * element changes this record too.
	 */
	private String[] BusinessTypes;
	private String UsedEndTime;
	private int FloatStatus;
	/**
	 * Kept as a String, while BonusFaceValue is an int, so callers must parse it before doing
	 * arithmetic.
	 */
	private String DiscountFaceValue;

	public String getUsedEndTime() {
		return UsedEndTime;
	}

	public void setUsedEndTime(String usedEndTime) {
		UsedEndTime = usedEndTime;
	}

	public int getEffective() {
		return Effective;
	}

	public void setEffective(int effective) {
		Effective = effective;
	}

	public String[] getBusinessTypes() {
		return BusinessTypes;
	}

	public void setBusinessTypes(String[] businessTypes) {
		BusinessTypes = businessTypes;
	}

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String value) {
		this.ActivityId = value;
	}

	public String getBonusEndTime() {
		return BonusEndTime;
	}

	public void setBonusEndTime(String value) {
		this.BonusEndTime = value;
	}

	public int getBonusFaceValue() {
		return BonusFaceValue;
	}

	public void setBonusFaceValue(int value) {
		this.BonusFaceValue = value;
	}

	public String getBounsRecordId() {
		return BounsRecordId;
	}

	public void setBounsRecordId(String value) {
		this.BounsRecordId = value;
	}

	public String getRechargeTime() {
		return RechargeTime;
	}

	public void setRechargeTime(String value) {
		this.RechargeTime = value;
	}

	public String getReceiveTime() {
		return ReceiveTime;
	}

	public void setReceiveTime(String value) {
		this.ReceiveTime = value;
	}

	public String getBonusName() {
		return BonusName;
	}

	public void setBonusName(String value) {
		this.BonusName = value;
	}

	public String getRechargeType() {
		return RechargeType;
	}

	public void setRechargeType(String value) {
		this.RechargeType = value;
	}

	public String getRechargeTypeName() {
		return RechargeTypeName;
	}

	public void setRechargeTypeName(String value) {
		this.RechargeTypeName = value;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int value) {
		this.Status = value;
	}

	public int getFloatStatus() {
		return FloatStatus;
	}

	public void setFloatStatus(int floatStatus) {
		FloatStatus = floatStatus;
	}

	public String getDiscountFaceValue() {
		return DiscountFaceValue;
	}

	public void setDiscountFaceValue(String discountFaceValue) {
		DiscountFaceValue = discountFaceValue;
	}

}
