/*
 * Immutable quick-filter entry: the constructor sets name, type code, source object and parent
 * once, and no setters exist. original and parent are typed Object, so callers must cast them
 * before use.
 */
package com.velralio.hotel.entity;

/**
 * 列表快筛项：type 0 附近，2 促销，3 筛选项，4 品牌，5 偏好；original 为原始筛选对象，parent 为其父项
 */
public class IHotelFastFilter {

	private String name;
	private int type;
	private Object original;
	private Object parent;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public Object getOriginal() {
		return original;
	}

	public Object getParent() {
		return parent;
	}

	public IHotelFastFilter(String name, int type, Object original, Object parent) {
		this.name = name;
		this.type = type;
		this.original = original;
		this.parent = parent;
	}
}
