/*
 * Fastjson model of one image queued for upload, with its url, the type it is filed under, room
 * ids and edit-page selection state. Field defaults mean a new instance starts with an empty
 * typeName and selected false; see the field notes for typeId and menuIndex.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 待上传的图片
 */
public class HotelUploadImageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	/** "10" until the user sorts the image into a type ("-2" marks the add tile). */
	private String typeId = "10";
	/**
	 * Empty rather than null, so getTypeName returns "" unless a caller sets null.
	 */
	private String typeName = "";
	/**
	 * One string, not a list; any separator format is decided outside this class.
	 */
	private String roomIds;
	/** The type button picked on the edit page; "" while none is. */
	private String menuIndex = "";
	/**
	 * Primitive, so it starts false and a missing JSON key leaves it false.
	 */
	private boolean selected;

	@JSONField(name = "url")
	public String getUrl() {
		return url;
	}

	@JSONField(name = "url")
	public void setUrl(String url) {
		this.url = url;
	}

	@JSONField(name = "typeId")
	public String getTypeId() {
		return typeId;
	}

	@JSONField(name = "typeId")
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@JSONField(name = "typeName")
	public String getTypeName() {
		return typeName;
	}

	@JSONField(name = "typeName")
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@JSONField(name = "roomIds")
	public String getRoomIds() {
		return roomIds;
	}

	@JSONField(name = "roomIds")
	public void setRoomIds(String roomIds) {
		this.roomIds = roomIds;
	}

	@JSONField(name = "menuIndex")
	public String getMenuIndex() {
		return menuIndex;
	}

	@JSONField(name = "menuIndex")
	public void setMenuIndex(String menuIndex) {
		this.menuIndex = menuIndex;
	}

	@JSONField(name = "selected")
	public boolean isSelected() {
		return selected;
	}

	@JSONField(name = "selected")
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
