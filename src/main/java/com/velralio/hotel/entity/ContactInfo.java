/*
 * Holds a contact's email, mobile number and name as public fields, all null until assigned.
 */
package com.velralio.hotel.entity;

public class ContactInfo {

	/** 联系人的电子邮件地址 */
	public String email;
	/** 联系人手机号，如果是虚拟电话，带分机号后缀（ext:） */
	public String mobile;
	/** 联系人姓名 */
	public String name;

}
