/*
 * Models one hotel filter node, mapped to and from JSON by fastjson through annotated getters and
 * setters, alongside client-side state such as the open, selected and parent-position fields.
 * Nodes nest through subHotelFilterInfos and subExceptHotHotelFilterInfos, which forms a tree.
 * getSelf makes a detached node that copies the data fields but leaves out the children and the
 * client-side state. isPositionFilter and isSubFilterInfosEmpty each answer a yes/no check from
 * the node's own fields.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotelFilterInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Several type codes share values with the keyword constants below: for example, 3 is both
	 * FILTER_TYPE_BRAND and FILER_KEYWORD_BRAND, so a bare number cannot tell them apart.
	 */
	public static final int FILTER_TYPE_BRAND = 3;

	public static final int FILTER_TYPE_TRADE = 5;

	public static final int FILTER_TYPE_DISTRICT = 4;

	public static final int FILTER_TYPE_POI = 6;

	public static final String FILTER_TYPE_SUBWAY_NAME = "地铁站";
	/**品牌话题*/
	public static final int FILER_KEYWORD_BRAND = 3;
	/**商圈话题*/
	public static final int FILER_KEYWORD_AREA = 4;
	/** 距离 */
	public static final int FILTER_TYPE_DISTANCETOME = 2001;
	
	/** 优惠 */
	public static final int FILTER_TYPE_PROMOTION = 1013;
	
	/** 特色服务 */
	public static final int FILTER_TYPE_SPECIALSERVICE = 10130;
	
	/** 周边 */
	public static final int FILER_AREA = 2;

	/**
	 * The same key is annotated on the private field and on both accessors, so fastjson maps
	 * paramId whichever of them it uses; getSelf does not copy it.
	 */
	@JSONField(name = "paramId")
	private long paramId;

	@JSONField(name = "paramId")
	public long getParamId() {
		return this.paramId;
	}

	@JSONField(name = "paramId")
	public void setParamId(long paramId) {
		this.paramId = paramId;
	}
	
	/**
	 * Reachable only through its accessors; getSelf does not carry it over.
	 */
	private String hotelFilterFlag;
	
	@JSONField(name="hotelFilterFlag")
    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }
	
	@JSONField(name="hotelFilterFlag")
	public String getHotelFilterFlag() {
        return hotelFilterFlag;
    }

	/**
	 * Sets isNeedAutoOpen to true and parentTypeName to empty, so a node built here has a non-null
	 * parent name unless one is set later.
	 */
	public HotelFilterInfo()
	{
		this.isNeedAutoOpen = true;
		this.parentTypeName = "";
	}

	/* 标签父节点位置 */
	public int parentPostion;

	public String parentTypeName;
	public String introduce;

	public int id;

	public int idV4;

	public int typeId;

	public String nameCn;

	public String nameEN;

	public String typeNameCn;

	public String typeNameEn;

	public int hotelNum;

	public HotelGeoInfo poiInfo;

	public int weight;

	public int idCityV4;

	public List<HotelGeoInfo> regionInfo;

	public String nameExtCn;

	public String nameExtEn;

	/**
	 * Also gates isSubFilterInfosEmpty: when this is false, the child lists count as empty
	 * whatever they hold.
	 */
	public boolean hasSubNode;

	/**
	 * Client-side flags that getSelf does not copy, so a copy has isOpen and isSelected false and
	 * isNeedAutoOpen true.
	 */
	public boolean isOpen;

	public boolean isSelected;

	public boolean isNeedAutoOpen;

	@JSONField(name = "parentTypeName")
	public String getParentTypeName() {
		return parentTypeName;
	}

	@JSONField(name = "parentTypeName")
	public void setParentTypeName(String parentTypeName) {
		this.parentTypeName = parentTypeName;
	}

	public int getParentPostion() {
		return parentPostion;
	}

	public void setParentPostion(int parentPostion) {
		this.parentPostion = parentPostion;
	}

	/**
	 * True only when poiInfo exists and both coordinates are strictly positive: lat 31.2 with lng
	 * 121.5 gives true, while zero or a negative value in either coordinate, such as lng -0.1,
	 * gives false.
	 */
	public boolean isPositionFilter() {
		if (poiInfo != null && poiInfo.lat > 0.0d && poiInfo.lng > 0.0d) {
			return true;
		}
		return false;
	}

	/**
	 * Not copied by getSelf, so a copy starts at 0.
	 */
	public int showPosition;

	@JSONField(name = "introduce")
	public String getIntroduce() {
		return introduce;
	}

	@JSONField(name = "introduce")
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	@JSONField(name = "showPosition")
	public int getShowPosition() {
		return showPosition;
	}

	@JSONField(name = "showPosition")
	public void setShowPosition(int showPosition) {
		this.showPosition = showPosition;
	}

	@JSONField(name = "id")
	public int getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "idV4")
	public int getIdV4() {
		return idV4;
	}

	@JSONField(name = "idV4")
	public void setIdV4(int idV4) {
		this.idV4 = idV4;
	}

	@JSONField(name = "typeId")
	public int getTypeId() {
		return typeId;
	}

	@JSONField(name = "typeId")
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	@JSONField(name = "nameCn")
	public String getNameCn() {
		return nameCn;
	}

	@JSONField(name = "nameCn")
	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	@JSONField(name = "nameEN")
	public String getNameEN() {
		return nameEN;
	}

	@JSONField(name = "nameEN")
	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}

	@JSONField(name = "typeNameCn")
	public String getTypeNameCn() {
		return typeNameCn;
	}

	@JSONField(name = "typeNameCn")
	public void setTypeNameCn(String typeNameCn) {
		this.typeNameCn = typeNameCn;
	}

	@JSONField(name = "typeNameEn")
	public String getTypeNameEn() {
		return typeNameEn;
	}

	@JSONField(name = "typeNameEn")
	public void setTypeNameEn(String typeNameEn) {
		this.typeNameEn = typeNameEn;
	}

	@JSONField(name = "hotelNum")
	public int getHotelNum() {
		return hotelNum;
	}

	@JSONField(name = "hotelNum")
	public void setHotelNum(int hotelNum) {
		this.hotelNum = hotelNum;
	}

	@JSONField(name = "poiInfo")
	public HotelGeoInfo getPoiInfo() {
		return poiInfo;
	}

	@JSONField(name = "poiInfo")
	public void setPoiInfo(HotelGeoInfo poiInfo) {
		this.poiInfo = poiInfo;
	}

	@JSONField(name = "weight")
	public int getWeight() {
		return weight;
	}

	@JSONField(name = "weight")
	public void setWeight(int weight) {
		this.weight = weight;
	}

	@JSONField(name = "idCityV4")
	public int getIdCityV4() {
		return idCityV4;
	}

	@JSONField(name = "idCityV4")
	public void setIdCityV4(int idCityV4) {
		this.idCityV4 = idCityV4;
	}

	@JSONField(name = "regionInfo")
	public List<HotelGeoInfo> getRegionInfo() {
		return regionInfo;
	}

	@JSONField(name = "regionInfo")
	public void setRegionInfo(List<HotelGeoInfo> regionInfo) {
		this.regionInfo = regionInfo;
	}

	@JSONField(name = "nameExtCn")
	public String getNameExtCn() {
		return nameExtCn;
	}

	@JSONField(name = "nameExtCn")
	public void setNameExtCn(String nameExtCn) {
		this.nameExtCn = nameExtCn;
	}

	@JSONField(name = "nameExtEn")
	public String getNameExtEn() {
		return nameExtEn;
	}

	@JSONField(name = "nameExtEn")
	public void setNameExtEn(String nameExtEn) {
		this.nameExtEn = nameExtEn;
	}

	@JSONField(name = "hasSubNode")
	public boolean isHasSubNode() {
		return hasSubNode;
	}

	@JSONField(name = "hasSubNode")
	public void setHasSubNode(boolean hasSubNode) {
		this.hasSubNode = hasSubNode;
	}

	@JSONField(name = "selectMode")
	public boolean isSelectMode() {
		return selectMode;
	}

	@JSONField(name = "selectMode")
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	@JSONField(name = "uniqueID")
	public int getUniqueID() {
		return uniqueID;
	}

	@JSONField(name = "uniqueID")
	public void setUniqueID(int uniqueID) {
		this.uniqueID = uniqueID;
	}
	
    public String userDistribution;
	
	@JSONField(name="userDistribution")
    public String getUserDistribution() {
        return userDistribution;
    }

	@JSONField(name="userDistribution")
    public void setUserDistribution(String userDistribution) {
        this.userDistribution = userDistribution;
    }
	
    private String sugActInfo;
    
    @JSONField(name="sugActInfo")
    public String getSugActInfo() {
        return sugActInfo;
    }

    @JSONField(name="sugActInfo")
    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

	/**
	 * Private state behind the selectMode and uniqueID accessors; getSelf copies both.
	 */
	private boolean selectMode;

	private int uniqueID;

	/**
	 * A second child list kept beside subHotelFilterInfos. getSelf copies neither list nor
	 * hasExceptHotSubNode, so a copy has no children.
	 */
	private List<HotelFilterInfo> subExceptHotHotelFilterInfos;
	
	private boolean hasExceptHotSubNode;
	
	private int fastFilterFlag;
	
	@JSONField(name="fastFilterFlag")
	public int getFastFilterFlag() {
		return fastFilterFlag;
	}

	@JSONField(name="fastFilterFlag")
	public void setFastFilterFlag(int fastFilterFlag) {
		this.fastFilterFlag = fastFilterFlag;
	}

	/**
	 * Child nodes; isSubFilterInfosEmpty reads this list only when hasSubNode is true.
	 */
	public List<HotelFilterInfo> subHotelFilterInfos;

	public boolean isHasExceptHotSubNode() {
		return hasExceptHotSubNode;
	}

	public void setHasExceptHotSubNode(boolean hasExceptHotSubNode) {
		this.hasExceptHotSubNode = hasExceptHotSubNode;
	}

	public List<HotelFilterInfo> getSubExceptHotHotelFilterInfos() {
		return subExceptHotHotelFilterInfos;
	}

	public void setSubExceptHotHotelFilterInfos(
			List<HotelFilterInfo> subExceptHotHotelFilterInfos) {
		this.subExceptHotHotelFilterInfos = subExceptHotHotelFilterInfos;
	}

	/**
	 * Builds a fresh node through the default constructor and copies the listed fields. Object
	 * fields such as poiInfo and regionInfo are shared references, so changes made through the
	 * copy reach the source. Fields left out keep their defaults: paramId and both positions 0,
	 * hotelFilterFlag and hotelPricePair null, isOpen and isSelected false, isNeedAutoOpen true,
	 * and no child lists.
	 */
	public HotelFilterInfo getSelf() {
		HotelFilterInfo hotelFilterInfo = new HotelFilterInfo();
		hotelFilterInfo.id = id;
		hotelFilterInfo.idV4 = idV4;
		hotelFilterInfo.typeId = typeId;
		hotelFilterInfo.nameCn = nameCn;
		hotelFilterInfo.nameEN = nameEN;
		hotelFilterInfo.typeNameCn = typeNameCn;
		hotelFilterInfo.typeNameEn = typeNameEn;
		hotelFilterInfo.hotelNum = hotelNum;
		hotelFilterInfo.poiInfo = poiInfo;
		hotelFilterInfo.weight = weight;
		hotelFilterInfo.idCityV4 = idCityV4;
		hotelFilterInfo.regionInfo = regionInfo;
		hotelFilterInfo.nameExtCn = nameExtCn;
		hotelFilterInfo.nameExtEn = nameExtEn;
		hotelFilterInfo.hasSubNode = hasSubNode;
		hotelFilterInfo.introduce = introduce;
		hotelFilterInfo.userDistribution = userDistribution;
		// Overwrites the constructor's empty default, so the copy's parent name is null if the
		// source's is null.
		hotelFilterInfo.parentTypeName = parentTypeName;
		hotelFilterInfo.selectMode = selectMode;
		hotelFilterInfo.uniqueID = uniqueID;
		hotelFilterInfo.sugActInfo = sugActInfo;
		hotelFilterInfo.fastFilterFlag = fastFilterFlag;
		return hotelFilterInfo;
	}

	/**
	 * Public and not copied by getSelf.
	 */
	public HotelPricePair hotelPricePair;
	
    /**
     * Treats a node as childless when hasSubNode is false, even if subHotelFilterInfos holds
     * items. With hasSubNode true, an empty list gives true and a list of two children gives
     * false.
     */
    public boolean isSubFilterInfosEmpty(){
        if(!hasSubNode||subHotelFilterInfos==null||subHotelFilterInfos.isEmpty()){
            return true;
        }
        return false;
    }
}
