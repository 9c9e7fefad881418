/*
 * Serializable image result read from JSON: an error flag and message plus image name, type, size,
 * compressed and original paths, id and type info. The public fields have only setters, each
 * annotated with its capitalised key for fastjson; imageId and imageTypeInfo are private with a
 * getter and setter pair.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean IsError;
	public String ErrorMessage;
	public String ImageNameCn;
	/**
	 * ImageType and ImageSize default to 0 when absent.
	 */
	public int ImageType;
	public int ImageSize;
	public String ImagePath;// 压缩后的图片地址
	public String UploadImagePath;// 原图地址
	/**
	 * Unlike HotelImage, these start as null, so a response without the key leaves null rather
	 * than an empty string.
	 */
	private String imageId;
	private String imageTypeInfo;

	@JSONField(name = "ImageTypeInfo")
	public String getImageTypeInfo() {
		return imageTypeInfo;
	}

	@JSONField(name = "ImageTypeInfo")
	public void setImageTypeInfo(String imageTypeInfo) {
		this.imageTypeInfo = imageTypeInfo;
	}

	@JSONField(name = "ImageId")
	public String getImageId() {
		return imageId;
	}

	@JSONField(name = "ImageId")
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "ImageNameCn")
	public void setImageNameCn(String imageNameCn) {
		this.ImageNameCn = imageNameCn;
	}

	@JSONField(name = "ImageType")
	public void setImageType(int imageType) {
		this.ImageType = imageType;
	}

	@JSONField(name = "ImageSize")
	public void setImageSize(int imageSize) {
		this.ImageSize = imageSize;
	}

	@JSONField(name = "ImagePath")
	public void setImagePath(String imagePath) {
		this.ImagePath = imagePath;
	}

	@JSONField(name = "UploadImagePath")
	public void setUploadImagePath(String uploadImagePath) {
		this.UploadImagePath = uploadImagePath;
	}

}
