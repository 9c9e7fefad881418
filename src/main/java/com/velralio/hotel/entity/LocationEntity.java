/*
 * Serializable location record exchanged with the server. Its data lives in public String fields
 * that the setters only assign, and there are no getters, so readers access the fields directly.
 * Every field starts as an empty string, so unset values read as "" rather than null, unless a
 * setter is passed null. The TYPE_ID_ constants name location categories by their literal strings,
 * such as "District", "Commercial", "Airport/Railway", "ChainHotel", "Subway Station" and
 * "HotelBrand".
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 服务端交互中定位信息实体类
 * 
 */
public class LocationEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 城市本身
     */
    public final static String TYPE_ID_DISTRICT = "District";
    /**
     * 版块（区域）
     */
    public final static String TYPE_ID_COMMERCIAL = "Commercial";
    /**
     * 机场火车站
     */
    public final static String TYPE_ID_AIRPORT_RAIWAY = "Airport/Railway";
    /**
     * 品牌酒店
     */
    public final static String TYPE_ID_CHAINHOTEL = "ChainHotel";
    /**
     * 地铁站
     */
    public final static String TYPE_ID_RAILWAY = "Subway Station";
    /**
     * 酒店品牌
     */
    public final static String TYPE_ID_HOTELBRAND = "HotelBrand";
    /**
     * Public and mutable, so code anywhere can change these values without going through the
     * setters.
     */
    public String CityId = "";
    public String TypeName = "";
    public String TypeID = "";
    public String TagName = "";
    public String TagID = "";
    public String DataName = "";
    public String DataID = "";
    public String DataNamePy = "";
    /**
     * Latitude and longitude are kept as text, so callers must parse them before any numeric use,
     * and the empty default has to be handled first.
     */
    public String Lat = "";
    public String Lng = "";
    
    /**
     * Leaves every field at its "" initializer.
     */
    public LocationEntity()
    {}
    
    /**
     * 设置城市ID
     * 
     * @param cityId
     */
    public void setCityId(String cityId) {
        this.CityId = cityId;
    }
    
    /**
     * 设置地理位置类型名称
     * 
     * @param typeName
     */
    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }
    
    /**
     * 设置地理位置类型ID
     * 
     * @param typeID
     */
    public void setTypeID(String typeID) {
        this.TypeID = typeID;
    }
    
    /**
     * 设置地理位置标签名名称
     * 
     * @param tagName
     */
    public void setTagName(String tagName) {
        this.TagName = tagName;
    }
    
    /**
     * 设置地理位置标签ID
     * 
     * @param tagID
     */
    public void setTagID(String tagID) {
        this.TagID = tagID;
    }
    
    /**
     * 地理位置名称
     * 
     * @param dataName
     */
    public void setDataName(String dataName) {
        DataName = dataName;
    }
    
    /**
     * 地理位置ID
     * 
     * @param dataID
     */
    public void setDataID(String dataID) {
        DataID = dataID;
    }
    
    /**
     * 地理位置首字母
     * 
     * @param dataNamePy
     */
    public void setDataNamePy(String dataNamePy) {
        DataNamePy = dataNamePy;
    }
    
    /**
     * 地理位置纬度
     * 
     * @param lat
     */
    public void setLat(String lat) {
        Lat = lat;
    }
    
    /**
     * 地理位置经度
     * 
     * @param lng
     */
    public void setLng(String lng) {
        Lng = lng;
    }
}
