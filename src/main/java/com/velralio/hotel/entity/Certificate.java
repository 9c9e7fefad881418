/*
 * Describes an identity document for a traveler: id, number, validity, issuing country, name and
 * type. The string fields default to empty, while certificateId and idType default to 0.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class Certificate implements Serializable  {
	public long certificateId;// 证件Id，必须是常住人表中的常住人证件的ID，这个只有是用户的常住人时才需要添加。
	public String idNumber = "";// 证件号码
	public String certificatePeriod = "";// 证件有效期：2015-8-8
	public String certificateIssuingCountry = "";// 证件发行国家
	public String certificateName = "";// 证件名称
	public int idType;// 证件类型
}
