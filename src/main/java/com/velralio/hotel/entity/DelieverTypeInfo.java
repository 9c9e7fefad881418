/*
 * Describes one invoice delivery option offered to the user: its title, whether it is enabled, its
 * type code, fee, fee text and remark.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DelieverTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 发票配送方式标题
	 */
	public String title;

	/**
	 * 是否有效
	 */
	public boolean enabled;

	/**
	 * 发票配送方式
	 */
	public int delieverType;
	
	/**
	 * 配送费
	 */
	public BigDecimal fee;

	/**
	 * 配送费描述
	 */
	public String feeDesc;
	
	/**
	 * remark
	 */
	public String remark;
}
