/*
 * Serializable holder for an agent's code and name, kept in public snake_case fields.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class TrustFreezeAgentInfo implements Serializable{

	
	/**
	 * 经纪人代码
	 */
	public String agent_id ;
	
	/**
	 * 经纪人姓名
	 */
	public String agent_name ;
}
