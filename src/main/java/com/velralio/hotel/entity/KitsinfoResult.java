/*
 * Carries the content of a page made of a header photo, a subtitle, a list of KitsinfoItem
 * entries, KitsShareInfo for sharing, three boss fields and a letter string. IsError, ErrorMessage
 * and ErrorCode hold the response's error state. Every field is private, with plain getters and
 * setters that add no checks, so any of them may be null until set.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class KitsinfoResult {

	private String bossAvatar;
	private String bossDuty;
	private String bossName;
	private String letter;
	private String headPhoto; // 顶部头图
	private String subhead; // 描述
	private List<KitsinfoItem> hotelKitsItems; // 锦囊内容
	private KitsShareInfo hotelKitsShareInfo; // 分享
	/**
	 * 标识是否有错误
	 */
	private boolean IsError;
	/**
	 * 错误信息
	 */
	private String ErrorMessage;
	/**
	 * 错误码
	 */
	private String ErrorCode;

	/**
	 * 标识是否有错误
	 * 
	 * @return
	 */
	public boolean isError() {
		return IsError;
	}

	/**
	 * 标识是否有错误
	 * 
	 * @param isError
	 */
	public void setError(boolean isError) {
		this.IsError = isError;
	}

	/**
	 * 错误信息
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 错误信息
	 * 
	 * @param messageError
	 */
	public void setErrorMessage(String messageError) {
		this.ErrorMessage = messageError;
	}

	/**
	 * 错误码
	 * 
	 * @return
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误码
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getSubhead() {
		return subhead;
	}

	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}

	public List<KitsinfoItem> getHotelKitsItems() {
		return hotelKitsItems;
	}

	public void setHotelKitsItems(List<KitsinfoItem> hotelKitsItems) {
		this.hotelKitsItems = hotelKitsItems;
	}

	public KitsShareInfo getHotelKitsShareInfo() {
		return hotelKitsShareInfo;
	}

	public void setHotelKitsShareInfo(KitsShareInfo hotelKitsShareInfo) {
		this.hotelKitsShareInfo = hotelKitsShareInfo;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public String getBossDuty() {
		return bossDuty;
	}

	public void setBossDuty(String bossDuty) {
		this.bossDuty = bossDuty;
	}

	public String getBossAvatar() {
		return bossAvatar;
	}

	public void setBossAvatar(String bossAvatar) {
		this.bossAvatar = bossAvatar;
	}

}
