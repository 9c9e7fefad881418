/*
 * Holds one guest-name entry: the chosen customer data and the input views for that name, which
 * are a combined ui view and separate first-name and last-name views. HotelCustomerRelativeLayout
 * matches these views by id and clears customer when its field becomes blank.
 */
package com.velralio.hotel.activity.fillin;

import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.ui.CustomRelativeLayout;

import java.io.Serializable;

/**
 * 人名的实体类，包括名字UI的实体类
 */
public class HotelCustomerNameUIEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private CustomRelativeLayout firstNameUi;
	private CustomRelativeLayout lastNameUi;
	private CustomRelativeLayout ui;
	private HotelCustomerEntity customer;

	public CustomRelativeLayout getFirstNameUi() {
		return firstNameUi;
	}

	public void setFirstNameUi(CustomRelativeLayout firstNameUi) {
		this.firstNameUi = firstNameUi;
	}

	public CustomRelativeLayout getLastNameUi() {
		return lastNameUi;
	}

	public void setLastNameUi(CustomRelativeLayout lastNameUi) {
		this.lastNameUi = lastNameUi;
	}

	public HotelCustomerEntity getCustomer() {
		return customer;
	}

	public void setCustomer(HotelCustomerEntity customer) {
		this.customer = customer;
	}

	public CustomRelativeLayout getUi() {
		return ui;
	}

	public void setUi(CustomRelativeLayout ui) {
		this.ui = ui;
	}

}
