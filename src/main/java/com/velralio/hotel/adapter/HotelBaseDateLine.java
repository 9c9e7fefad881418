/*
 * Holds a row's LineStatus, title or line, which subclasses can set through the protected field.
 */
package com.velralio.hotel.adapter;

/**
 * 基类实体，定义了显示内容类型
 */
public class HotelBaseDateLine {

	protected LineStatus lineStatus;

	public LineStatus getLineStatus() {
		return lineStatus;
	}

	/**
	 * 展示类型
	 */
	public enum LineStatus {
		title, line
	}

}
