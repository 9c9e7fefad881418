/*
 * Describes one step of a processing flow: when it happened, its state and a description, all kept
 * as strings bound to JSON keys of the same name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 流程明细
 */
public class MyElongCommonFlowDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The time is held as text with no parsing, so any date handling falls to the reader.
	 */
	private String operateTime;
	/**
	 * The state is a free string, not a code, so nothing here limits its values.
	 */
	private String operateState;
	private String operateDesc;

	@JSONField(name = "operateTime")
	public String getOperateTime() {
		return operateTime;
	}

	@JSONField(name = "operateTime")
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	@JSONField(name = "operateState")
	public String getOperateState() {
		return operateState;
	}

	@JSONField(name = "operateState")
	public void setOperateState(String operateState) {
		this.operateState = operateState;
	}

	@JSONField(name = "operateDesc")
	public String getOperateDesc() {
		return operateDesc;
	}

	@JSONField(name = "operateDesc")
	public void setOperateDesc(String operateDesc) {
		this.operateDesc = operateDesc;
	}

}
