/*
 * Holds nearby transport data for a hotel: separate airport, subway and railway position lists, a
 * general nearby list, and an error code, message and flag. Every field is private with a plain
 * getter and setter; only nearByList carries an @JSONField key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店周边交通信息
 */
public class HotelLocationTraffic {

	private String ErrorCode;
	
	private String ErrorMessage;
	
	private boolean IsError;
	
	/**
	 * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
	 */
	private ArrayList<PositionInfo> airport; //机场
	
	private ArrayList<PositionInfo> subway;  //地铁站
	
	private ArrayList<PositionInfo> railway; //火车站
	
	private List<NearByList> nearByList; //附近列表
	
	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	/**
	 * Named getIsError rather than isIsError; by bean naming, this getter and setIsError both map
	 * to the property isError.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public ArrayList<PositionInfo> getAirport() {
		return airport;
	}

	public void setAirport(ArrayList<PositionInfo> airport) {
		this.airport = airport;
	}

	public ArrayList<PositionInfo> getRailway() {
		return railway;
	}

	public void setRailway(ArrayList<PositionInfo> railway) {
		this.railway = railway;
	}

	public ArrayList<PositionInfo> getSubway() {
		return subway;
	}

	public void setSubway(ArrayList<PositionInfo> subway) {
		this.subway = subway;
	}

	@JSONField(name = "nearByList")
	public List<NearByList> getNearByList() {
		return nearByList;
	}
	@JSONField(name = "nearByList")
	public void setNearByList(List<NearByList> nearByList) {
		this.nearByList = nearByList;
	}

}
