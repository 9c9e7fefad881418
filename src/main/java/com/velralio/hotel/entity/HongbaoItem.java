/*
 * Describes one red envelope: activity and source ids, cash-back amount and threshold, code, face
 * value, several ids, validity window, card number, status, record and income ids, and accepted
 * pay types. Private fields go through accessors, while the rest are plain public fields. toString
 * dumps the whole object as JSON.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HongbaoItem extends BaseParam {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "cashBackRuleAmount")
	private float cashBackRuleAmount;
	
	@JSONField(name = "activityId")
	private int activityId;
	
	@JSONField(name = "sourceType")
	private int sourceType;

	@JSONField(name = "cashBackRuleAmount")
	public float getCashBackRuleAmount() {
		return cashBackRuleAmount;
	}
	
	@JSONField(name = "activityId")
	public int getActivityId() {
		return activityId;
	}

	@JSONField(name = "activityId")
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	@JSONField(name = "sourceType")
	public int getSourceType() {
		return sourceType;
	}

	@JSONField(name = "sourceType")
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@JSONField(name = "cashBackRuleAmount")
	public void setCashBackRuleAmount(float cashBackRuleAmount) {
		this.cashBackRuleAmount = cashBackRuleAmount;
	}

	@JSONField(name = "cashBackRuleLimit")
	private float cashBackRuleLimit;// 起用金额

	@JSONField(name = "cashBackRuleLimit")
	public float getCashBackRuleLimit() {
		return cashBackRuleLimit;
	}

	@JSONField(name = "cashBackRuleLimit")
	public void setCashBackRuleLimit(float cashBackRuleLimit) {
		this.cashBackRuleLimit = cashBackRuleLimit;
	}

	// R/1；v/3；vv/5；vvv/15；0无红包
	public String hongbaoCode;

	public double hongbaoValue;// 红包面值

	public long hongbaoId; // 红包id

	public String effectiveFrom;// 有效期开始

	public String effectiveTo;// 有效期结束

	public long hongbaoTypeId;// 红包类型

	public long cardNo;// 卡号

	public int status;// 红包状态 1有效红包 2冻结红包 3 已使用

	@JSONField(name = "RecordID")
	private int RecordID;

	/**
	 * The getter and setter are unannotated, while the RecordID field carries the JSONField name.
	 * IncomeID follows the same pattern.
	 */
	public int getRecordID() {
		return RecordID;
	}

	public void setRecordID(int recordID) {
		RecordID = recordID;
	}

	public long getIncomeID() {
		return IncomeID;
	}

	public void setIncomeID(long incomeID) {
		IncomeID = incomeID;
	}

	@JSONField(name = "IncomeID")
	private long IncomeID;

	@JSONField(name = "PayTypes")
	private List<String> payTypes;

	/**
	 * Null until set, or until parsed from the PayTypes key.
	 */
	@JSONField(name = "PayTypes")
	public List<String> getPayTypes() {
		return payTypes;
	}

	@JSONField(name = "PayTypes")
	public void setPayTypes(List<String> payTypes) {
		this.payTypes = payTypes;
	}

	/**
	 * The result is the fastjson output for this object, public fields included, so logging an
	 * item prints its full contents rather than a type name and hash.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
