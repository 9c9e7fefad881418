/*
 * Holds a passenger's names, ID card number and type, and contact text.
 */
package com.velralio.hotel.entity;

public class PassengerInfo {

	public String cname;
	public String ename;
	public String idCardNo;
	public int idCardType;
	public String contactInfo;

}
