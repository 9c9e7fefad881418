/*
 * Holds a list of order status actions plus a tip string, filled through plain accessors.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class NewOrderStatusActionsListEntity {

	private List<NewOrderStatusActionEntity> Actions;

	/**
	 * Starts as an empty string, so getTip returns "" unless a setter stores null.
	 */
	private String Tip = "";

	public List<NewOrderStatusActionEntity> getActions() {
		return Actions;
	}

	public void setActions(List<NewOrderStatusActionEntity> actions) {
		Actions = actions;
	}

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		Tip = tip;
	}

}
