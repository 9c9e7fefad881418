/*
 * Immutable tag that pairs a display name with an int type code and the object it came from; the
 * constructor sets all three and no setter exists.
 */
package com.velralio.hotel.entity;

/**
 * 列表筛选标签：type 0 为筛选项，1 为区域位置项，obj 为原始对象
 */
public class FilterTagType {

	private int type;
	private String tagName;
	private Object obj;

	public int getType() {
		return type;
	}

	public String getTagName() {
		return tagName;
	}

	public Object getObj() {
		return obj;
	}

	public FilterTagType(int type, String tagName, Object obj) {
		this.type = type;
		this.tagName = tagName;
		this.obj = obj;
	}
}
