/*
 * Describes one product or promotion tag: id, name, description, two color strings, a position id,
 * an availability flag and a local color index, all bound by @JSONField to keys of the same name.
 * Colors are kept as strings with no parsing, so any check of the color format happens where they
 * are drawn.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 产品/促销标签。colorIndex 为本地背景色序号（HotelConstants.promotionBG）
 */
public class ProductTagInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String color;
	private String rectangleLineColor;
	private String positionId;
	/**
	 * Primitive boolean, so a tag missing the available key reads as false.
	 */
	private boolean available;
	private int colorIndex;

	@JSONField(name = "id")
	public int getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "description")
	public String getDescription() {
		return description;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.description = description;
	}

	@JSONField(name = "color")
	public String getColor() {
		return color;
	}

	@JSONField(name = "color")
	public void setColor(String color) {
		this.color = color;
	}

	@JSONField(name = "rectangleLineColor")
	public String getRectangleLineColor() {
		return rectangleLineColor;
	}

	@JSONField(name = "rectangleLineColor")
	public void setRectangleLineColor(String rectangleLineColor) {
		this.rectangleLineColor = rectangleLineColor;
	}

	@JSONField(name = "positionId")
	public String getPositionId() {
		return positionId;
	}

	@JSONField(name = "positionId")
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	@JSONField(name = "available")
	public boolean isAvailable() {
		return available;
	}

	@JSONField(name = "available")
	public void setAvailable(boolean available) {
		this.available = available;
	}

	@JSONField(name = "colorIndex")
	public int getColorIndex() {
		return colorIndex;
	}

	@JSONField(name = "colorIndex")
	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

}
