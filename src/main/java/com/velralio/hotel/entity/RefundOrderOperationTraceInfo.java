/*
 * Carries what is shown of an order's refund trace: a vouch flag, a status description, an amount
 * tip and a list of RefundOperationTraceGroup objects, each of which bundles trace entries under
 * one operation type. The accessors pin every JSON key to the capitalized field name, so the keys
 * do not depend on the method names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RefundOrderOperationTraceInfo implements Serializable
{
	private boolean IsVouch;
	private String RefundStatusDesc;
	private String AmountTips;
	private List<RefundOperationTraceGroup> RefundOperationTraceGroupList;

	/**
	 * The getter is named isIsVouch, so the annotation on it and on the setter fixes the key as
	 * IsVouch however the method name itself would map.
	 */
	@JSONField(name = "IsVouch")
	public boolean isIsVouch() {
		return IsVouch;
	}

	@JSONField(name = "IsVouch")
	public void setIsVouch(boolean isVouch) {
		IsVouch = isVouch;
	}

	@JSONField(name = "RefundStatusDesc")
	public String getRefundStatusDesc() {
		return RefundStatusDesc;
	}

	@JSONField(name = "RefundStatusDesc")
	public void setRefundStatusDesc(String refundStatusDesc) {
		RefundStatusDesc = refundStatusDesc;
	}

	@JSONField(name = "AmountTips")
	public String getAmountTips() {
		return AmountTips;
	}

	@JSONField(name = "AmountTips")
	public void setAmountTips(String amountTips) {
		AmountTips = amountTips;
	}

	@JSONField(name = "RefundOperationTraceGroupList")
	public List<RefundOperationTraceGroup> getRefundOperationTraceGroupList() {
		return RefundOperationTraceGroupList;
	}

	@JSONField(name = "RefundOperationTraceGroupList")
	public void setRefundOperationTraceGroupList(List<RefundOperationTraceGroup> refundOperationTraceGroupList) {
		RefundOperationTraceGroupList = refundOperationTraceGroupList;
	}

}
