/*
 * Reads a single name from a fastjson object when constructed and exposes it read-only; a missing
 * key leaves the name null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 行李清单中的一项，由 PackinglistCategory 从 itemList 数组逐项构造。
 */
public class PackinglistLeaf implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public PackinglistLeaf(JSONObject jsonObj) {
		name = jsonObj.getString("name");
	}

	public String getName() {
		return name;
	}
}
