/*
 * Holds one quick-filter entry that fastjson reads and writes, and can nest further entries of the
 * same type in subFastFilterIns to form a tree of any depth. The annotated accessors fix the JSON
 * keys TypeId, KeyWord_cn, Count, tjDesc, Id and uniqueID to exactly that spelling. The other
 * properties take fastjson's default names from their getters.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FastFilterIns implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, and also reachable through the annotated accessors, so code may read or write it
	 * either way; both paths touch this one field.
	 */
	public int TypeId;

	private String KeyWord_cn;

	private int Count;

	/**
	 * Starts at 0 and has no accessor, so it changes only through direct field access.
	 */
	public int style = 0;

	private String desc;

	private boolean hasSubNode;

	/**
	 * Public with no accessor, so the selection state is read and set directly on the field.
	 */
	public boolean isSelected;

	/**
	 * Child entries of this node. hasSubNode is a separate flag and is not computed from this
	 * list, so whoever fills one must keep the other in step.
	 */
	private List<FastFilterIns> subFastFilterIns;

	private boolean selectMode;

	private String tjDesc;

	private String Id;

	private int uniqueID;

	@JSONField(name = "TypeId")
	public int getTypeId() {
		return TypeId;
	}

	@JSONField(name = "TypeId")
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	@JSONField(name = "KeyWord_cn")
	public String getKeyWord_cn() {
		return KeyWord_cn;
	}

	@JSONField(name = "KeyWord_cn")
	public void setKeyWord_cn(String keyWord_cn) {
		KeyWord_cn = keyWord_cn;
	}

	@JSONField(name = "Count")
	public int getCount() {
		return Count;
	}

	@JSONField(name = "Count")
	public void setCount(int count) {
		Count = count;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isHasSubNode() {
		return hasSubNode;
	}

	public void setHasSubNode(boolean hasSubNode) {
		this.hasSubNode = hasSubNode;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this entry; it
	 * is null until set.
	 */
	public List<FastFilterIns> getSubFastFilterIns() {
		return subFastFilterIns;
	}

	public void setSubFastFilterIns(List<FastFilterIns> subFastFilterIns) {
		this.subFastFilterIns = subFastFilterIns;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	@JSONField(name = "tjDesc")
	public String getTjDesc() {
		return tjDesc;
	}

	@JSONField(name = "tjDesc")
	public void setTjDesc(String tjDesc) {
		this.tjDesc = tjDesc;
	}

	@JSONField(name="Id")
	public String getId() {
		return Id;
	}

	@JSONField(name="Id")
	public void setId(String id) {
		Id = id;
	}

	@JSONField(name = "uniqueID")
	public int getUniqueID() {
		return uniqueID;
	}

	@JSONField(name = "uniqueID")
	public void setUniqueID(int uniqueID) {
		this.uniqueID = uniqueID;
	}
	
}
