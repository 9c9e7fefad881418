package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 是否为121活动产品及其描述
 */
public class BoTao121Product implements Serializable {

	/**
	 * 是否是121活动产品
	 */
	@JSONField(name = "isBoTao121Product")
	public boolean isBoTao121Product;

	/**
	 * 121活动产品描述
	 */
	@JSONField(name = "boTao121RpDescription")
	public String boTao121RpDescription;
	
	/**
	 * 121活动产品不允许订详情
	 */
	@JSONField(name = "boTao121OrderDescription")
	public String boTao121OrderDescription;
}
