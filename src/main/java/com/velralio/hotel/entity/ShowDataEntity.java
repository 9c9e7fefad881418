/*
 * Groups thumbnail images under a display title, both bound by @JSONField.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缩略图分组
 */
public class ShowDataEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String showTitle;
	/**
	 * Declared as ArrayList, so the setter needs that concrete type; the list is kept as the same
	 * object and stays null when the key is absent.
	 */
	private ArrayList<ImageInfoEntity> showData;

	@JSONField(name = "showTitle")
	public String getShowTitle() {
		return showTitle;
	}

	@JSONField(name = "showTitle")
	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	@JSONField(name = "showData")
	public ArrayList<ImageInfoEntity> getShowData() {
		return showData;
	}

	@JSONField(name = "showData")
	public void setShowData(ArrayList<ImageInfoEntity> showData) {
		this.showData = showData;
	}

}
