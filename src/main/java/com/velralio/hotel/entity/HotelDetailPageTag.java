/*
 * Holds one main tag's id, name, type, comment count and polarity in public fields, with no
 * behaviour.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailPageTag implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 主标签id
	 */
	public String mainTagId;
	/**
	 * 标签名称
	 */
	public String mainTagName;
	/**
	 * 
	 * 标签类型
	 */
	public int type;

	/**
	 * 点评数量
	 */
	public int commentCount;

	/**
	 * 好评度
	 */
	public int polarity;
}
