/*
 * Holds one group of refund trace entries under an integer operation type. The getters and setters
 * pin their JSON keys to the capitalized field names, so fastjson reads and writes OperationType
 * and RefundOperationTraceList.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RefundOperationTraceGroup implements Serializable
{
	private int OperationType;
	private List<RefundOperationTrace> RefundOperationTraceList;

	@JSONField(name = "OperationType")
	public int getOperationType() {
		return OperationType;
	}

	@JSONField(name = "OperationType")
	public void setOperationType(int operationType) {
		OperationType = operationType;
	}

	@JSONField(name = "RefundOperationTraceList")
	public List<RefundOperationTrace> getRefundOperationTraceList() {
		return RefundOperationTraceList;
	}

	@JSONField(name = "RefundOperationTraceList")
	public void setRefundOperationTraceList(List<RefundOperationTrace> refundOperationTraceList) {
		RefundOperationTraceList = refundOperationTraceList;
	}

}
