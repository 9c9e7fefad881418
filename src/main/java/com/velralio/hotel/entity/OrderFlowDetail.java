/*
 * Pairs an operation time string with its description, both null until set.
 */
package com.velralio.hotel.entity;

public class OrderFlowDetail {

	private String OpTime;

	private String OpDesc;

	public String getOpTime() {
		return OpTime;
	}

	public void setOpTime(String OpTime) {
		this.OpTime = OpTime;
	}

	public String getOpDesc() {
		return OpDesc;
	}

	public void setOpDesc(String OpDesc) {
		this.OpDesc = OpDesc;
	}

}
