/*
 * Holds one row for an image list: the public fields are written directly, and five room details
 * sit behind getters and setters. The class computes nothing.
 */
package com.velralio.hotel.entity;

import java.util.List;

/**
 * 相册列表的一行：all 为本行展示的图片（最多 3 张），allGroup 为所在分类的全部图片，size 为其数量；
 * 其余字段取自 HotelImageTypeInfo
 */
public class AdapterItem {

	public List<HotelImage> all;
	public List<HotelImage> allGroup;
	/**
	 * Nothing here keeps size equal to allGroup's size, so whoever fills the row must set both.
	 */
	public int size;
	public String titleName;
	public int style;
	public int jump;
	public int index;
	public boolean drawLine;
	public boolean drawJianGe;
	public boolean isManFang;
	private String roomName;
	private String roomPrice;
	private String roomArea;
	private String roomBed;
	private String roomWin;

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomPrice() {
		return roomPrice;
	}

	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	public String getRoomArea() {
		return roomArea;
	}

	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

	public String getRoomBed() {
		return roomBed;
	}

	public void setRoomBed(String roomBed) {
		this.roomBed = roomBed;
	}

	public String getRoomWin() {
		return roomWin;
	}

	public void setRoomWin(String roomWin) {
		this.roomWin = roomWin;
	}

}
