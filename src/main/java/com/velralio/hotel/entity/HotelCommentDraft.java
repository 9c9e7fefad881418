/*
 * Draft of a hotel comment that can be saved and restored. The fields are public and also have
 * plain getters and setters. The yes/no choices are stored as ints rather than booleans, and a new
 * draft leaves every string null.
 */
package com.velralio.hotel.entity;

/**
 * 酒店评论对象草稿
 */
public class HotelCommentDraft extends BaseParam {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = "HotelCommentDraft";
	
	/**
	 * 评论的图片，本地路径
	 */
	public String bitmapPath;
	/**
	 * These fields record what the form showed when the draft was saved.
	 */
	public String hotelName;
	public String userName;
	public String roomNum;
	public int suggestOrNot;
	public String comment;
	public int anonymousOrNot;
	/**
	 * Starts at -1 rather than 0, so a draft with no travel type chosen is not mistaken for one
	 * that chose index 0.
	 */
	public int travelTypeIndex  = -1;
	
	public String getBitmapPath() {
		return bitmapPath;
	}
	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
	public int getSuggestOrNot() {
		return suggestOrNot;
	}
	public void setSuggestOrNot(int suggestOrNot) {
		this.suggestOrNot = suggestOrNot;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getAnonymousOrNot() {
		return anonymousOrNot;
	}
	public void setAnonymousOrNot(int anonymousOrNot) {
		this.anonymousOrNot = anonymousOrNot;
	}
	public int getTravelTypeIndex() {
		return travelTypeIndex;
	}
	public void setTravelTypeIndex(int travelTypeIndex) {
		this.travelTypeIndex = travelTypeIndex;
	}
	
		
}
