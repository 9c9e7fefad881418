/*
 * Groups the views of one room's guest form with that room's index and its list of guest-name
 * entries. HotelCustomerRelativeLayout searches those entries to clear a guest's data when a name
 * field is emptied.
 */
package com.velralio.hotel.activity.fillin;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写客人信息UI的实体类
 */
public class HotelCustomerRoomUIEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private LinearLayout selectButton;
	private TextView title;
	private LinearLayout nameContainer;
	private LinearLayout roomIndexContainer;
	private LinearLayout roomView;
	private int roomIndex;
	/**
	 * Starts as an empty list, so getCustomerNames returns non-null unless setCustomerNames is
	 * given null. The setter stores the caller's list itself, so later changes to that list appear
	 * here.
	 */
	private List<HotelCustomerNameUIEntity> customerNames = new ArrayList<HotelCustomerNameUIEntity>();

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public List<HotelCustomerNameUIEntity> getCustomerNames() {
		return customerNames;
	}

	public void setCustomerNames(List<HotelCustomerNameUIEntity> customerUIs) {
		this.customerNames = customerUIs;
	}

	public LinearLayout getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(LinearLayout selectButton) {
		this.selectButton = selectButton;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public LinearLayout getNameContainer() {
		return nameContainer;
	}

	public void setNameContainer(LinearLayout nameContainer) {
		this.nameContainer = nameContainer;
	}

	public LinearLayout getRoomIndexContainer() {
		return roomIndexContainer;
	}

	public void setRoomIndexContainer(LinearLayout roomIndexContainer) {
		this.roomIndexContainer = roomIndexContainer;
	}

	public LinearLayout getRoomView() {
		return roomView;
	}

	public void setRoomView(LinearLayout roomView) {
		this.roomView = roomView;
	}

}
