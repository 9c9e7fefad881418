/*
 * Fastjson model of an image category that can nest: SubAssembly holds child categories of this
 * same type, each with its own ImageList. Layout fields are plain public ints and booleans written
 * by page code, while the room description strings go through JSONField accessors. Two helper
 * methods answer emptiness questions with null checks.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店图片分类。ImageList、SubAssembly、typeName 来自服务端；其余字段由相册页面填写：
 * style 1 为房型行，2 为合并的“其他客房”；jump 1 表示来自房型；index 为详情页房型序号；
 * count 为展开的行数；drawLine/drawJianGe 控制分隔线与间隔。
 */
public class HotelImageTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public fields with no accessors or JSONField names; fastjson maps them by their field names.
	 */
	public List<HotelImage> ImageList;
	public List<HotelImageTypeInfo> SubAssembly;
	private String typeName;
	public int style;
	public int jump;
	public int index;
	public int count;
	public boolean drawLine;
	public boolean drawJianGe;
	public boolean isManFang;
	public RoomGroup m_RoomGroup;
	/**
	 * Starts as an empty string, so getRoomName returns "" rather than null until set; the other
	 * room strings start null.
	 */
	private String roomName = "";
	private String roomPrice;
	private String roomArea;
	private String roomBed;
	private String roomWin;

	@JSONField(name = "typeName")
	public String getTypeName() {
		return typeName;
	}

	@JSONField(name = "typeName")
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@JSONField(name = "roomName")
	public String getRoomName() {
		return roomName;
	}

	@JSONField(name = "roomName")
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	@JSONField(name = "roomPrice")
	public String getRoomPrice() {
		return roomPrice;
	}

	@JSONField(name = "roomPrice")
	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	@JSONField(name = "roomArea")
	public String getRoomArea() {
		return roomArea;
	}

	@JSONField(name = "roomArea")
	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

	@JSONField(name = "roomBed")
	public String getRoomBed() {
		return roomBed;
	}

	@JSONField(name = "roomBed")
	public void setRoomBed(String roomBed) {
		this.roomBed = roomBed;
	}

	@JSONField(name = "roomWin")
	public String getRoomWin() {
		return roomWin;
	}

	@JSONField(name = "roomWin")
	public void setRoomWin(String roomWin) {
		this.roomWin = roomWin;
	}

	/**
	 * serialize=false keeps this computed flag out of the JSON, which would otherwise gain a
	 * subEmpty key; returns true for both a null and an empty list.
	 */
	@JSONField(serialize = false)
	public boolean isSubEmpty() {
		return SubAssembly == null || SubAssembly.isEmpty();
	}

	/**
	 * Also kept out of the output; true only when the list exists and holds at least one element.
	 */
	@JSONField(serialize = false)
	public boolean isImageListNotEmpty() {
		return ImageList != null && !ImageList.isEmpty();
	}
}
