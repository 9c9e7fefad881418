/*
 * Serializable holder for an order agent's id and name, with accessors that keep the underscored
 * field names.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 订单代理人信息
 */
public class AgentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agent_id;
	private String agent_name;

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getAgent_name() {
		return agent_name;
	}

	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

}
