/*
 * Models a tree of upload image categories. Each node has a display name, a type code exposed in
 * JSON as "typeId", room ids and a list of child nodes. buildImageTypes assembles the fixed tree:
 * four top-level categories keyed by their names, with the caller's room types attached under the
 * room category and five fixed children under the facilities category. Every node is built through
 * the four-argument constructor, which assigns all four values, so the field initializers never
 * survive into an instance.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传图片类型
 */
public class HotelUploadImageTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String typeName = "";
	/**
	 * Backs the typeId property: getTypeId and setTypeId read and write this field, so the JSON
	 * key "typeId" lands here.
	 */
	private String imgType = "10";
	private String roomIds = "0";

	public String getRoomIds() {
		return roomIds;
	}
	public void setRoomIds(String roomIds) {
		this.roomIds = roomIds;
	}
	private ArrayList<HotelUploadImageTypeEntity> types;
	/**
	 * Keeps the given list itself, so a null list makes getTypes return null, and a list passed to
	 * two nodes is shared between them.
	 */
	public HotelUploadImageTypeEntity(final String typeName,
			final ArrayList<HotelUploadImageTypeEntity> types, String imgtype, String roomid) {
		this.typeName = typeName;
		this.types = types;
		this.imgType = imgtype;
		this.roomIds = roomid;
	}
	
	@JSONField(serialize = false)
	public static HashMap<String, HotelUploadImageTypeEntity> buildImageTypes(
			List<HotelUploadImageTypeEntity> roomTypes) {
		// Example: with two room types passed in, the map holds four entries. The "客房" node has
		// those two as children, "设施" has five with type ids "1", "2", "3", "6" and "11", and the
		// other two nodes have empty lists. HashMap does not keep insertion order, so look entries
		// up by key when order matters.
		HashMap<String, HotelUploadImageTypeEntity> imagetypes = new HashMap<String, HotelUploadImageTypeEntity>();
		HotelUploadImageTypeEntity waiguan = new HotelUploadImageTypeEntity(
				"外观", new ArrayList<HotelUploadImageTypeEntity>(),"5","0");
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity(
				"客房", new ArrayList<HotelUploadImageTypeEntity>(),"8","0");

		HotelUploadImageTypeEntity sheshi = new HotelUploadImageTypeEntity(
				"设施", new ArrayList<HotelUploadImageTypeEntity>(),"10","0");

		HotelUploadImageTypeEntity zhoubianjingdian = new HotelUploadImageTypeEntity(
				"周边景点", new ArrayList<HotelUploadImageTypeEntity>(),"12","0");
		// roomTypes must not be null, since ArrayList.addAll throws NullPointerException for a
		// null collection; an empty list leaves the room node without children.
		kefang.getTypes().addAll(roomTypes);
		sheshi.getTypes().add(
				new HotelUploadImageTypeEntity("餐厅",
						new ArrayList<HotelUploadImageTypeEntity>(),"1","0"));
		sheshi.getTypes().add(
				new HotelUploadImageTypeEntity("休闲", 
						new ArrayList<HotelUploadImageTypeEntity>(),"2","0"));
		sheshi.getTypes().add(
				new HotelUploadImageTypeEntity("会议室",
						new ArrayList<HotelUploadImageTypeEntity>(),"3","0"));
		sheshi.getTypes().add(
				new HotelUploadImageTypeEntity("大堂",
						new ArrayList<HotelUploadImageTypeEntity>(),"6","0"));
		sheshi.getTypes().add(
				new HotelUploadImageTypeEntity("公共区域",
						new ArrayList<HotelUploadImageTypeEntity>(),"11","0"));
		imagetypes.put("外观", waiguan);
		imagetypes.put("客房", kefang);
		imagetypes.put("设施", sheshi);
		imagetypes.put("周边景点", zhoubianjingdian);
		return imagetypes;
	}


	/**
	 * @return the typeName
	 */
	@JSONField(name = "typeName")
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName
	 *            the typeName to set
	 */
	@JSONField(name = "typeName")
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return the typeId
	 */
	@JSONField(name = "typeId")
	public String getTypeId() {
		return imgType;
	}

	/**
	 * @param typeId
	 *            the typeId to set
	 */
	@JSONField(name = "typeId")
	public void setTypeId(String typeId) {
		this.imgType = typeId;
	}

	/**
	 * @return the types
	 */
	@JSONField(name = "types")
	public ArrayList<HotelUploadImageTypeEntity> getTypes() {
		return types;
	}

	/**
	 * @param types
	 *            the types to set
	 */
	@JSONField(name = "types")
	public void setTypes(ArrayList<HotelUploadImageTypeEntity> types) {
		this.types = types;
	}
}
