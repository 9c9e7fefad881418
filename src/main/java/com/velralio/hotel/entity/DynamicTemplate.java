/*
 * Holds two template item lists, general items and ID card types, each starting as an empty list,
 * so reads need no null check until a setter supplies null.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicTemplate implements Serializable {

	public List<ItemTemplate> itemList = new ArrayList<ItemTemplate>();
	
	public ArrayList<ItemTemplate> idCardTypeList = new ArrayList<ItemTemplate>();
	
	public List<ItemTemplate> getItemList() {
		return itemList;
	}
	public void setItemList(List<ItemTemplate> itemList) {
		this.itemList = itemList;
	}
	public ArrayList<ItemTemplate> getIdCardTypeList() {
		return idCardTypeList;
	}
	/**
	 * Takes an ArrayList rather than any List, matching the field's declared type.
	 */
	public void setIdCardTypeList(ArrayList<ItemTemplate> idCardTypeList) {
		this.idCardTypeList = idCardTypeList;
	}

}
