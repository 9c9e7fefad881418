/*
 * Holds a located address split into country, province, city, district, street name and street
 * number. Each part is a plain string that fastjson maps under a key equal to its field name. The
 * parts are independent: nothing checks that they belong together, and any of them is null when
 * the JSON lacks its key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户定位地址
 */
public class UserAddress implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields run from the coarsest part to the finest, which is the order to join them in when
	 * building one address line.
	 */
	private String country;
	private String province;
	private String city;
	private String district;
	private String streetName;
	private String streetNumber;

	@JSONField(name = "country")
	public String getCountry() {
		return country;
	}

	@JSONField(name = "country")
	public void setCountry(String country) {
		this.country = country;
	}

	@JSONField(name = "province")
	public String getProvince() {
		return province;
	}

	@JSONField(name = "province")
	public void setProvince(String province) {
		this.province = province;
	}

	@JSONField(name = "city")
	public String getCity() {
		return city;
	}

	@JSONField(name = "city")
	public void setCity(String city) {
		this.city = city;
	}

	@JSONField(name = "district")
	public String getDistrict() {
		return district;
	}

	@JSONField(name = "district")
	public void setDistrict(String district) {
		this.district = district;
	}

	@JSONField(name = "streetName")
	public String getStreetName() {
		return streetName;
	}

	@JSONField(name = "streetName")
	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	@JSONField(name = "streetNumber")
	public String getStreetNumber() {
		return streetNumber;
	}

	@JSONField(name = "streetNumber")
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

}
