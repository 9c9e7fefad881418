/*
 * Describes one image by id, thumbnail path and full path, with a selection flag that starts
 * false.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public String imageId;// 图片ID
	public String thumbnailPath;// 缩略图路径
	public String imagePath;// 图片路径
	public boolean isSelected = false;// 是否选中

}
