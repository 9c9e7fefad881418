/*
 * Serializable reason record with a text and an int type; two type values are named as constants.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 新的撤单理由
 */
public class NewRecallReason implements Serializable {
	public static final int NEWRECALLREASON_TYPE_POI = 2;
	public static final int NEWRECALLREASON_TYPE_RECON = 7;

	public String content = "";// 理由
	
	public int type;// 类型，见上面的字段
}
