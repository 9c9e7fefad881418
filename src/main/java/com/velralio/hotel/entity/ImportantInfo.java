/*
 * Holds a hotel's policy texts as nine plain String properties, each exposed through a getter and
 * setter pair with no checks, defaults or conversion. Every value stays null until its setter
 * runs, and setters can be called in any order or more than once. The class carries no JSON
 * annotations, so bean-based mapping uses the property names as written, such as
 * policyExtracharges.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 重要信息
 * 
 * 
 */
public class ImportantInfo implements Serializable {

	// 酒店附加费政策（酒店内消费，需支付现金）
	private String policyExtracharges;
	// 酒店停车政策
	private String policyParking;
	// 其它信息
	private String otherInformation;
	// 酒店宠物政策
	private String policyHotelPets;
	// 酒店取消担保政策
	private String policyCancellation;
	// 酒店儿童政策
	private String policyChildren;
	// 酒店网络政策
	private String policyInternet;
	// 酒店预付政策
	private String policyPrepay;

	/**
	 * Stored and returned as given, like the other policy texts; nothing ties it to the fields
	 * above.
	 */
	private String elongPolicy;

	/**
	 * Returns the stored text, or null if it was never set.
	 */
	public String getPolicyExtracharges() {
		return policyExtracharges;
	}

	public void setPolicyExtracharges(String policyExtracharges) {
		this.policyExtracharges = policyExtracharges;

	}

	public String getPolicyParking() {
		return policyParking;
	}

	public void setPolicyParking(String policyParking) {
		this.policyParking = policyParking;

	}

	public String getOtherInformation() {
		return otherInformation;
	}

	public void setOtherInformation(String otherInformation) {
		this.otherInformation = otherInformation;

	}

	public String getPolicyInternet() {
		return policyInternet;
	}

	public void setPolicyInternet(String policyInternet) {
		this.policyInternet = policyInternet;

	}

	public String getPolicyCancellation() {
		return policyCancellation;
	}

	public void setPolicyCancellation(String policyCancellation) {
		this.policyCancellation = policyCancellation;

	}

	public String getPolicyChildren() {
		return policyChildren;
	}

	public void setPolicyChildren(String policyChildren) {
		this.policyChildren = policyChildren;

	}

	public String getPolicyHotelPets() {
		return policyHotelPets;
	}

	public void setPolicyHotelPets(String policyHotelPets) {
		this.policyHotelPets = policyHotelPets;

	}

	public String getPolicyPrepay() {
		return policyPrepay;
	}

	public void setPolicyPrepay(String policyPrepay) {
		this.policyPrepay = policyPrepay;

	}

	/**
	 * Returns the value last passed to setElongPolicy, or null.
	 */
	public String getElongPolicy() {
		return elongPolicy;
	}

	public void setElongPolicy(String elongPolicy) {
		this.elongPolicy = elongPolicy;
	}
}
