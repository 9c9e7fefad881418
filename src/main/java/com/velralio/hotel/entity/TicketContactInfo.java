/*
 * Ticket contact data kept as five plain strings: name, phone, an ID card number, its type and its
 * type name. Each is mapped by fastjson under a key equal to the field name. Nothing here checks
 * or links the values, and any of them is null when the JSON lacks its key. The fixed
 * serialVersionUID keeps serialized copies readable while the field set stays the same.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 门票联系人
 */
public class TicketContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String idCard;
	private String idCardType;
	private String idCardTypeName;

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "phone")
	public String getPhone() {
		return phone;
	}

	@JSONField(name = "phone")
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@JSONField(name = "idCard")
	public String getIdCard() {
		return idCard;
	}

	@JSONField(name = "idCard")
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	@JSONField(name = "idCardType")
	public String getIdCardType() {
		return idCardType;
	}

	@JSONField(name = "idCardType")
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	@JSONField(name = "idCardTypeName")
	public String getIdCardTypeName() {
		return idCardTypeName;
	}

	@JSONField(name = "idCardTypeName")
	public void setIdCardTypeName(String idCardTypeName) {
		this.idCardTypeName = idCardTypeName;
	}

}
