/*
 * Pairs one order number with its ordered list of visual flow steps; the list reference is stored
 * and returned as given, null included.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class OrderVisualFlow {

	private List<OrderVisualFlowItem> OrderFlows;

	private long OrderNo;

	public List<OrderVisualFlowItem> getOrderFlows() {
		return OrderFlows;
	}

	public void setOrderFlows(List<OrderVisualFlowItem> orderFlows) {
		OrderFlows = orderFlows;
	}

	public long getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

}
