package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 类描述：房型简介
 */
public class RoomAdditionDetails implements Serializable
{

	private static final long serialVersionUID = 1L;

	// 面积
	public String Area = "";
	// 楼层
	public String Floor = "";
	// 早餐
	public String Breakfast = "";
	// 床型
	public String Bed = "";
	/**
	 * Like the other fields, this starts as "", so unset values read as empty rather than null.
	 */
	public String BedWithoutSize = "";
	// 网络
	public String Network = "";
	// 窗户
	public String Window = "";
	// 房型
	public String RoomType = "";
	// 人住数量
	public String PersonNum = "";
	// 其他
	public String Other = "";

}
