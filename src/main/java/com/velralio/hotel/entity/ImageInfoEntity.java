/*
 * Describes one image: size in bytes, type code, Chinese name, upload path, stored path, id and
 * type text. Beyond getters and setters it offers a copy constructor and a toString for logging.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/**
 * 图片信息实体类
 */
public class ImageInfoEntity implements Serializable, ElongTravelEntity {
	private static final long serialVersionUID = 1L;
	private int imageSize;// 图片大小，字节数
	private int imageType;
	private String imageNameCn;
	private String uploadImagePath;
	private String imagePath;
	private String imageId;
	private String imageTypeInfo;// 图片类型信息

	public String getImageTypeInfo() {
		return imageTypeInfo;
	}

	public void setImageTypeInfo(String imageTypeInfo) {
		this.imageTypeInfo = imageTypeInfo;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public ImageInfoEntity() {
	}

	/**
	 * Copies all seven fields one by one, so any field added later must also be copied here or
	 * copies will lose it. Passing null throws NullPointerException. The strings are immutable, so
	 * sharing them between copies causes no aliasing.
	 */
	public ImageInfoEntity(ImageInfoEntity obj) {
		this.imageSize = obj.imageSize;
		this.imageNameCn = obj.imageNameCn;
		this.imageType = obj.imageType;
		this.uploadImagePath = obj.uploadImagePath;
		this.imagePath = obj.imagePath;
		this.imageId = obj.imageId;
		this.imageTypeInfo = obj.imageTypeInfo;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public String getImageNameCn() {
		return imageNameCn;
	}

	public void setImageNameCn(String imageNameCn) {
		this.imageNameCn = imageNameCn;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public String getUploadImagePath() {
		return uploadImagePath;
	}

	public void setUploadImagePath(String uploadImagePath) {
		this.uploadImagePath = uploadImagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		// Leaves out imageId and imageTypeInfo, so two entries that differ only in those fields
		// print the same.
		return "ImageInfoEntity [imageSize=" + imageSize + ", imageNameCn="
				+ imageNameCn + ", imageType=" + imageType
				+ ", uploadImagePath=" + uploadImagePath + ", imagePath="
				+ imagePath + "]";
	}

}
