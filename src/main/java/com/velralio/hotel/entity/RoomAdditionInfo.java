/*
 * Holds the key, the description and the content of one room detail item. Only setters exist, each
 * pinning its JSON key to the capitalized field name, so reads go through the public fields.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：房型简介
 */
public class RoomAdditionInfo implements Serializable
{

	private static final long serialVersionUID = 1L;

	// 房型简介信息Key
	public String Key;
	// 房型简介信息描述
	public String Desp;
	// 房型简介内容(逗号分隔)
	public String Content;

	@JSONField(name = "Key")
	public void setKey(String key)
	{
		Key = key;
	}

	@JSONField(name = "Desp")
	public void setDesp(String desp)
	{
		Desp = desp;
	}

	@JSONField(name = "Content")
	public void setContent(String content)
	{
		Content = content;
	}

}
