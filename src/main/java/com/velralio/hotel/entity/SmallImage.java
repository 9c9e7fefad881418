/*
 * Holds an image path with its width and height. fastjson binds the capitalized keys Path, Width
 * and Height exactly as written.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SmallImage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are capitalized to match the JSON keys; width and height stay 0 when their keys
	 * are missing.
	 */
	private String Path;
	private int Width;
	private int Height;

	@JSONField(name = "Path")
	public String getPath() {
		return Path;
	}

	@JSONField(name = "Path")
	public void setPath(String Path) {
		this.Path = Path;
	}

	@JSONField(name = "Width")
	public int getWidth() {
		return Width;
	}

	@JSONField(name = "Width")
	public void setWidth(int Width) {
		this.Width = Width;
	}

	@JSONField(name = "Height")
	public int getHeight() {
		return Height;
	}

	@JSONField(name = "Height")
	public void setHeight(int Height) {
		this.Height = Height;
	}

}
