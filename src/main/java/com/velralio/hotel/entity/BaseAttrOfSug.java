/*
 * Groups display attributes of a suggestion entry as public string fields, so even price and score
 * arrive as text and are null when absent.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * sug 提示词返回的一些属性
 */
public class BaseAttrOfSug implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 价格
	 */
	public String minPrice;

	/**
	 * 评分
	 */
	public String score;

	/**
	 * 距离（用于地址类型提示词）
	 */
	public String distance;

	/**
	 * 商圈名称（用于地址类型提示词）
	 */
	public String mallName;
}
