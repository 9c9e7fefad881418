/*
 * Serializable holder for one hotel image's URL and id; the JSONField names map both properties to
 * the keys ImageUrl and ImageId when fastjson reads or writes it.
 */
package com.velralio.hotel.engine;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelImageSimple implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 图片URL
	 */
	private String imageUrl;

	/**
	 * 图片ID
	 */
	private String imageId;

	@JSONField(name = "ImageUrl")
	public String getImageUrl()
	{
		return imageUrl;
	}

	@JSONField(name = "ImageUrl")
	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	@JSONField(name = "ImageId")
	public String getImageId()
	{
		return imageId;
	}

	@JSONField(name = "ImageId")
	public void setImageId(String imageId)
	{
		this.imageId = imageId;
	}
}
