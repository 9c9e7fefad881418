/*
 * Node in a tree of search-filter options. Each node has a name, an icon id, a leaf flag, a
 * selection flag, optional coordinates and a Group of child nodes. It can point upward both to a
 * SearchDataInterface parent and to a HotelSearchChildDataInfo parent. The selection helpers read
 * and change the children's isSelect flags: clearChildSelect and hasChildSelected look one level
 * down, while hasSelectedLeaf looks up to two levels down.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

public class HotelSearchChildDataInfo implements Serializable, ElongTravelEntity, SearchDataInterface {

	private static final long serialVersionUID = 1L;

	private boolean isLeaf;

	private int iconResource;

	/**
	 * name and parentName start as empty strings, so getName is non-null unless setName(null) is
	 * called; id and introduce start as null.
	 */
	private String name = "";

	private String nameEN = "";
	
	private String introduce;

	private String id;

	private String parentName = "";

	private boolean isSelect = false;

	private int level;

	private String longitude;

	private String latitude;

	/**
	 * Null until setChildDataInfos is called; each helper below checks for null and emptiness
	 * before iterating.
	 */
	private Group<HotelSearchChildDataInfo> childDataInfos;

	/**
	 * Two upward links are kept apart: parentInfo is typed to the interface and set by the
	 * constructors, while parent is a concrete node set only through setParent. Setting one says
	 * nothing about the other.
	 */
	private SearchDataInterface parentInfo;

	private String selectChildName;// 存下第二层选中数据，用于判断第一层点击时要不要取消第二层的选中

	private int selectType;// 如果是机场要分为国内国际

	private HotelSearchChildDataInfo parent;// 父节点

	private Object tag;

	public HotelSearchChildDataInfo() {
	}

	public HotelSearchChildDataInfo(int iconResource, String name, boolean isLeaf,
			String parentName, SearchDataInterface parentInfo) {
		super();
		this.iconResource = iconResource;
		this.name = name;
		this.isLeaf = isLeaf;
		this.parentName = parentName;
		this.parentInfo = parentInfo;
	}

	public HotelSearchChildDataInfo(SearchDataInterface parentInfo) {
		super();
		this.parentInfo = parentInfo;
	}

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	/**
	 * Clears only the direct children; grandchildren keep their flags, and this node's own
	 * isSelect is untouched.
	 */
	public void clearChildSelect() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo childDataInfo : childDataInfos) {
				childDataInfo.setSelect(false);
			}
		}
	}

	/**
	 * True as soon as any direct child is selected, whatever its name or leaf flag.
	 */
	public boolean hasChildSelected() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo childDataInfo : childDataInfos) {
				if (childDataInfo.isSelect) {
					return true;
				}
			}
		}
		return false;
	}

	// "\u4e0d\u9650" entries ("no limit") never count as a selected leaf
	public boolean hasSelectedLeaf() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo childDataInfo : childDataInfos) {
				// A child counts here only if it is a leaf whose name is not the no-limit name.
				// Any other child, including a no-limit leaf, falls through to a scan of its own
				// children. Example: children [A leaf unselected, B non-leaf with children
				// [no-limit selected, C selected]] skips A, skips the no-limit entry under B, and
				// returns true on C.
				if (childDataInfo.isLeaf && !"\u4e0d\u9650".equals(childDataInfo.getName())) {
					if (childDataInfo.isSelect) {
						return true;
					}
				} else {
					Group<HotelSearchChildDataInfo> littlechilds = childDataInfo.getChildDataInfos();
					if (littlechilds != null && littlechilds.size() > 0) {
						for (HotelSearchChildDataInfo littlechild : littlechilds) {
							// The grandchild scan checks selection and name but not the leaf flag,
							// and it goes no deeper.
							if (littlechild.isSelect && !"\u4e0d\u9650".equals(littlechild.getName())) {
								return true;
							}
						}
					}

				}
			}
		}
		return false;
	}

	public HotelSearchChildDataInfo getParent() {
		return parent;
	}

	public void setParent(HotelSearchChildDataInfo parent) {
		this.parent = parent;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public SearchDataInterface getParentInfo() {
		return parentInfo;
	}

	public String getSelectChildName() {
		return selectChildName;
	}

	public void setSelectChildName(String selectChildName) {
		this.selectChildName = selectChildName;
	}

	public void setParentInfo(SearchDataInterface parentInfo) {
		this.parentInfo = parentInfo;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isLeaf() {
		return isLeaf;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	@Override
	public Group<HotelSearchChildDataInfo> getChildDataInfos() {
		return childDataInfos;
	}

	/**
	 * @param childDataInfos
	 *            the childDataInfos to set
	 */
	public void setChildDataInfos(Group<HotelSearchChildDataInfo> childDataInfos) {
		this.childDataInfos = childDataInfos;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getNameEN() {
		return nameEN;
	}

	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
