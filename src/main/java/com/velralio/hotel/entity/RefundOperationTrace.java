/*
 * Records one operation entry, mapped by fastjson to capitalized keys: a time string, an int
 * operation type and two descriptive texts.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店取消单退款跟踪详细信息
 */
public class RefundOperationTrace implements Serializable {

	/**
	 * OperationTime is kept as a string, so no date parsing or format check happens here.
	 */
	private String OperationTime;

	private int OperationType;

	private String ResultStatusCn;

	private String OperationResultDescCn;

	@JSONField(name = "OperationTime")
	public String getOperationTime() {
		return OperationTime;
	}

	@JSONField(name = "OperationTime")
	public void setOperationTime(String operationTime) {
		OperationTime = operationTime;
	}

	@JSONField(name = "ResultStatusCn")
	public String getResultStatusCn() {
		return ResultStatusCn;
	}

	@JSONField(name = "ResultStatusCn")
	public void setResultStatusCn(String resultStatusCn) {
		ResultStatusCn = resultStatusCn;
	}

	@JSONField(name = "OperationResultDescCn")
	public String getOperationResultDescCn() {
		return OperationResultDescCn;
	}

	@JSONField(name = "OperationResultDescCn")
	public void setOperationResultDescCn(String operationResultDescCn) {
		OperationResultDescCn = operationResultDescCn;
	}

	/**
	 * OperationType is an int and reads 0 when the key is missing; the annotations keep the
	 * capitalized key.
	 */
	@JSONField(name = "OperationType")
	public int getOperationType() {
		return OperationType;
	}

	@JSONField(name = "OperationType")
	public void setOperationType(int operationType) {
		OperationType = operationType;
	}

}
