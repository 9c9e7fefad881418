/*
 * One credit card type entry, built on BaseParam, with public fields and getters. Each getter
 * carries a JSONField name equal to its capitalised field name. Cvv and IdentityCard are ints
 * that, by their comments, flag whether CVV and ID-card checks are required.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 信用卡类型列表
 * 
 * 
 */
public class CreditCardType extends BaseParam {

	private static final long serialVersionUID = 1L;
	/**
	 * 信用卡类型Id
	 */
	public String Id;
	/**
	 * 信用卡类型名字
	 */
	public String Name;

	/**
	 * 是否需要Cvv校验
	 */
	public int Cvv;
	/**
	 * 是否需要身份证后6
	 */
	public int IdentityCard;

	/**
	 * 产品编码
	 */
	public String ProductCode;

	/**
	 * 产品子编码
	 */
	public String ProductSubCode;

	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	@JSONField(name = "Cvv")
	public int getCvv() {
		return Cvv;
	}

	@JSONField(name = "IdentityCard")
	public int getIdentityCard() {
		return IdentityCard;
	}

	@JSONField(name = "ProductCode")
	public String getProductCode() {
		return ProductCode;
	}

	@JSONField(name = "ProductSubCode")
	public String getProductSubCode() {
		return ProductSubCode;
	}

}
