/*
 * One visual flow step: a description and a current-step flag. The get-prefixed getter yields bean
 * property isCurrentFlow.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderVisualFlowItem implements Serializable {

	private String FlowDesc;

	private boolean IsCurrentFlow;

	public String getFlowDesc() {
		return FlowDesc;
	}

	public void setFlowDesc(String flowDesc) {
		FlowDesc = flowDesc;
	}

	public boolean getIsCurrentFlow() {
		return IsCurrentFlow;
	}

	public void setIsCurrentFlow(boolean isCurrentFlow) {
		IsCurrentFlow = isCurrentFlow;
	}

}
