/*
 * Groups images under an album name; count is set separately and is not tied to the size of
 * imageList.
 */
package com.velralio.hotel.entity;

import java.util.List;

/**
 * 相册
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;//相册下的图片列表
	public ImageBucket() {
	}

}
