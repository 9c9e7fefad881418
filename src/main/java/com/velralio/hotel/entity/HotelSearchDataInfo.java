/*
 * Top-level entry of the search-filter tree: a named, selectable item with an icon id, a Group of
 * HotelSearchChildDataInfo children, and a supportElection flag that defaults to false.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

public class HotelSearchDataInfo implements Serializable, ElongTravelEntity ,SearchDataInterface{


	private static final long serialVersionUID = 1L;

	private int iconResource;
	
	private String name;
	
	private boolean isSelect;
	
	/**
	 * Starts as an empty Group, so getChildDataInfos stays non-null unless a caller passes null to
	 * setChildDataInfos; the child node class's list, by contrast, starts null.
	 */
	private Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();	
	
	private boolean supportElection = false;

	public boolean isSupportElection() {
		return supportElection;
	}

	public void setSupportElection(boolean supportElection) {
		this.supportElection = supportElection;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Group<HotelSearchChildDataInfo> getChildDataInfos() {
		return childDataInfos;
	}

	/**
	 * @param childDataInfos the childDataInfos to set
	 */
	public void setChildDataInfos(
			Group<HotelSearchChildDataInfo> childDataInfos) {
		this.childDataInfos = childDataInfos;
	}

	@Override
	public String getName() {
		return name;
	}

}
