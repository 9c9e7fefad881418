/*
 * Pairs an int invoice type code with its description for fastjson, keyed Type and Des on both
 * fields and accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InvoiceType implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 类型 */
	@JSONField(name = "Type")
	private int type;

	/** 描述 */
	@JSONField(name = "Des")
	private String des;

	/**
	 * Reads 0 when Type is missing from the payload.
	 */
	@JSONField(name = "Type")
	public int getType() {
		return type;
	}

	@JSONField(name = "Type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "Des")
	public String getDes() {
		return des;
	}

	@JSONField(name = "Des")
	public void setDes(String des) {
		this.des = des;
	}

}
