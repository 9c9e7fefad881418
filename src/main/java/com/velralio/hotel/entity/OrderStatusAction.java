/*
 * Serializable order status action holding a name, an int id and an appended description.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderStatusAction implements Serializable{

	private static final long serialVersionUID = 1L;
	private String ActionName;
	private int ActionId;
	private String AppendDes;
	
	/**
	 * The fields start with capitals, and these annotations keep the JSON keys capitalized to
	 * match instead of the bean-style actionName.
	 */
	@JSONField(name = "ActionName")
	public String getActionName() {
		return ActionName;
	}
	
	@JSONField(name = "ActionName")
	public void setActionName(String actionName) {
		ActionName = actionName;
	}
	
	@JSONField(name = "ActionId")
	public int getActionId() {
		return ActionId;
	}
	
	@JSONField(name = "ActionId")
	public void setActionId(int actionId) {
		ActionId = actionId;
	}
	
	@JSONField(name = "AppendDes")
	public String getAppendDes() {
		return AppendDes;
	}
	
	@JSONField(name = "AppendDes")
	public void setAppendDes(String appendDes) {
		AppendDes = appendDes;
	}
	

}
