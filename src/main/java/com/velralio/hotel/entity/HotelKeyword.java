/*
 * Holds one hotel search keyword or filter choice: its id, name, coordinates, a numeric type drawn
 * from the TYPE_ constants and an optional HotelFilterInfo tag. The type decides the derived flags
 * that sort a keyword into the brand group or the area group and that decide whether other
 * selections are cleared; for TYPE_FILTERINFO, the tag's showPosition and typeId decide them
 * instead. The tag is written to JSON as the result of HotelFilterUtils.getJsonString, but it is
 * read back through setTag as a HotelFilterInfo. clear resets every field to an empty or unknown
 * value.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.engine.HotelFilterUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店搜索条件bean
 * 
 */
public class HotelKeyword implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 后台定义 type. 交通-1, 地铁-2, 商圈-3, 景点-4, 品牌-5, 行政区-6
	 */
	public static final int TYPE_UNKNOWN = -1;
	@Deprecated
	public static final int TYPE_TRAFFIC = 1;
	@Deprecated
	public static final int TYPE_SUBWAY_INFO = 2;
	public static final int TYPE_COMMERCIAL = 3;
	public static final int TYPE_SCENIC = 4;
	public static final int TYPE_BRAND = 5;
	public static final int TYPE_DISTRICT = 6;
	public static final int TYPE_FILTERINFO = 10;
	/**
	 * isNeedClearAllBottomSelection tests this value and TYPE_UNKNOWN as the bare literals 9 and
	 * -1, so renumbering either constant means changing that check as well.
	 */
	public static final int TYPE_HOTELNAME = 9;
	public static final int TYPE_INT_GROUP = 13;
	public static final int TYPE_INT_SCENIC_AREA = 14;
	public static final int TYPE_INT_FACILITY_SERVICES = 16;
	public static final int TYPE_INT_BED_TYPE = 17;
	public static final int TYPE_INT_THEME = 18;
	public static final int TYPE_INT_STAR = 19;
	public static final int TYPE_POI = 99;
	public static final int TYPE_BACK_FROM_DESTINATION = 999;
	public static final int TYPE_POI_8To12 = 812;

	/**
	 * 关键字
	 */
	private String id = "";

	/**
	 * 关键字名称
	 */
	private String name = "";

	/**
	 * 关键字类型
	 */
	private String keywordtype = "";

	/**
	 * 坐标: 经度
	 */
	private double lng;

	/**
	 * 坐标 : 纬度
	 */
	private double lat;

	/**
	 * 是否接受地点 true 接受 false 否
	 */
	private boolean accept = false;

	/**
	 * 目的地类型: 对应上面TYPE_XXX常量定义
	 */
	private int type = -1;

	/**
	 * 所属城市(所属父名称)
	 */
	private String parentName = "";

	private int gatCity = 0;

	public int getGatCity() {
		return gatCity;
	}

	public void setGatCity(int gatCity) {
		this.gatCity = gatCity;
	}

	/**
	 * 客户端自定义的标签选择
	 */
	private String hotelFilterFlag;


	@JSONField(name = "hotelFilterFlag")
	public void setHotelFilterFlag(String hotelFilterFlag) {
		this.hotelFilterFlag = hotelFilterFlag;
	}

	@JSONField(name = "hotelFilterFlag")
	public String getHotelFilterFlag() {
		return hotelFilterFlag;
	}

	/**
	 * 客户端标识品牌类型
	 */
	@JSONField(serialize = false)
	public boolean hasBrandFilterTag(){
		// Brand, group, theme, bed-type and facility types count as brand tags outright. A
		// TYPE_FILTERINFO keyword counts only when its tag is present with showPosition 3; for
		// example, type 10 with a null tag gives false.
		return getType() == TYPE_BRAND
				|| getType() == TYPE_INT_GROUP
				|| getType() == TYPE_INT_THEME
				|| getType() == TYPE_INT_BED_TYPE
				|| getType() == TYPE_INT_FACILITY_SERVICES
				|| (getType() == TYPE_FILTERINFO && getHotelFilterInfo() != null && getHotelFilterInfo().showPosition == 3);
	}
	@JSONField(serialize = false)
	public boolean hasAreaFilterTag(){
		// A filter keyword is judged by its tag alone: showPosition 4, or typeId 4, 5 or 6, marks
		// an area tag. A type 10 tag with showPosition 3 and typeId 5 is therefore both a brand
		// tag and an area tag.
		if(getType() == TYPE_FILTERINFO){
			HotelFilterInfo keyInfo = getHotelFilterInfo();
			if(keyInfo != null && (keyInfo.showPosition == 4
					||keyInfo.getTypeId() == 4
					|| keyInfo.getTypeId() == 5
					|| keyInfo.getTypeId() == 6)){
				return true;
			}
		}else if(getType() == TYPE_DISTRICT
				|| getType() == TYPE_COMMERCIAL
				|| getType() == TYPE_SCENIC
				|| getType() == TYPE_POI
				|| getType() == TYPE_BACK_FROM_DESTINATION
				|| getType() == TYPE_POI_8To12
				|| getType() == TYPE_INT_SCENIC_AREA){
			// This branch is reached only for district, commercial, scenic, POI,
			// TYPE_BACK_FROM_DESTINATION, TYPE_POI_8To12 and international scenic area types. Any
			// other type, including -1, ends at false below.
			return true;
		}
		return false;
	}

	/**
	 * Whether a map long-press (a search around a point) clears this keyword: it does, except for
	 * a brand keyword, which is kept like the price and star choice.
	 */
	@JSONField(serialize = false)
	public boolean isClearEditKeyWord(){
		return !hasBrandFilterTag();
	}

	/**
	 * 是否需要清除底部列表的选择
	 */
	@JSONField(serialize = false)
	public boolean isNeedClearAllBottomSelection(){
		// True for an unknown type, for a hotel-name type, or for a keyword picked as an exact
		// match through IsKeywordFilter. A default object with type -1 therefore asks for the
		// clear.
		if(-1 == getType() || 9 == getType() || IsKeywordFilter){
			return true;
		}
		return false;
	}

	/**
	 * 筛选标签, 序列化时转为json字符串
	 */
	private HotelFilterInfo tag;

	/**
	 * Returns Object rather than HotelFilterInfo because the value written is the JSON text from
	 * HotelFilterUtils.getJsonString. It is null when no tag is set, and fastjson leaves null
	 * values out by default.
	 */
	@JSONField(name = "tag")
	public Object getTag(){
		if(tag != null){
			return HotelFilterUtils.getJsonString(tag);
		}
		return null;
	}

	/**
	 * Code that needs the tag as an object uses this accessor; serialize=false keeps it from
	 * writing a second copy of the tag into the JSON.
	 */
	@JSONField(serialize = false)
	public HotelFilterInfo getHotelFilterInfo() {
		return tag;
	}

	/**
	 * Incoming tag JSON is bound to HotelFilterInfo here, so the key written by getTag and the key
	 * read here share the name tag but not the shape.
	 */
	@JSONField(name="tag")
	public void setTag(HotelFilterInfo tag) {
		this.tag = tag;
	}
	
	private PriceRangeInfo PriceInfo;

	private int StarInfo;

	private ArrayList<HotelSearchChildDataInfo> brandHotelFilterInfo;

	/**
	 * 来源判断
	 * true 选中精确关键词
	 */
	private boolean IsKeywordFilter;

	private String SearchName;

	private String ListName;

	/**
	 * 历史列表 精确搜索 最后一项显示的名字
	 */
	private String keyWordHistoryShowName;

	public boolean isIsKeywordFilter() {
		return IsKeywordFilter;
	}

	public void setIsKeywordFilter(boolean isKeywordFilter) {
		IsKeywordFilter = isKeywordFilter;
	}

	public String getSearchName() {
		return SearchName;
	}

	public void setSearchName(String searchName) {
		SearchName = searchName;
	}

	public String getListName() {
		return ListName;
	}

	public void setListName(String listName) {
		ListName = listName;
	}

	public String getKeyWordHistoryShowName() {
		return keyWordHistoryShowName;
	}

	public void setKeyWordHistoryShowName(String keyWordHistoryShowName) {
		this.keyWordHistoryShowName = keyWordHistoryShowName;
	}

	/**
	 * 是否为模拟筛选器的对象
	 */
	private boolean isFilter;

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "keywordtype")
	public String getKeywordtype() {
		return keywordtype;
	}

	@JSONField(name = "keywordtype")
	public void setKeywordtype(String keywordtype) {
		this.keywordtype = keywordtype;
	}

	@JSONField(name = "lng")
	public double getLng() {
		return lng;
	}

	@JSONField(name = "lng")
	public void setLng(double lng) {
		this.lng = lng;
	}

	@JSONField(name = "lat")
	public double getLat() {
		return lat;
	}

	@JSONField(name = "lat")
	public void setLat(double lat) {
		this.lat = lat;
	}

	@JSONField(name = "accept")
	public boolean isAccept() {
		return accept;
	}

	@JSONField(name = "accept")
	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "id")
	public String getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	public PriceRangeInfo getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(PriceRangeInfo priceInfo) {
		PriceInfo = priceInfo;
	}

	public int getStarInfo() {
		return StarInfo;
	}

	public void setStarInfo(int starInfo) {
		StarInfo = starInfo;
	}

	public ArrayList<HotelSearchChildDataInfo> getBrandHotelFilterInfo() {
		return brandHotelFilterInfo;
	}

	public void setBrandHotelFilterInfo(
			ArrayList<HotelSearchChildDataInfo> brandHotelFilterInfo) {
		this.brandHotelFilterInfo = brandHotelFilterInfo;
	}

	/**
	 * Puts each field back to the value a fresh object starts with, or to an empty string. type
	 * returns to -1, and the tag, price and filter objects return to null.
	 */
	@JSONField(serialize = false)
	@Deprecated
	public void clear() {
		id = "";
		name = "";
		lng = 0;
		lat = 0;
		accept = false;
		type = -1;
		keywordtype = "";
		parentName = "";
		tag = null;
		StarInfo = 0;
		PriceInfo = null;
		brandHotelFilterInfo = null;
		IsKeywordFilter = false;
		SearchName = "";
		ListName = "";
		keyWordHistoryShowName = "";
		isFilter = false;
		sugActInfo = "";
		gatCity = 0;
		hotelFilterFlag = null;
		areaType = null;
		brandHotelFilter = null;
	}

	@JSONField(name = "parentName")
	public String getParentName() {
		return parentName;
	}

	@JSONField(name = "parentName")
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	// 动态关键词 用来区分关键词区域
	private String areaType;

	public String getAreaType() {
		return areaType;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}

	// sug 上传的活动信息json
	private String sugActInfo;

	@JSONField(name = "sugActInfo")
	public String getSugActInfo() {
		return sugActInfo;
	}

	@JSONField(name = "sugActInfo")
	public void setSugActInfo(String sugActInfo) {
		this.sugActInfo = sugActInfo;
	}

	/**
	 * Separate from tag: this HotelFilterInfo is serialized as a plain object under
	 * brandHotelFilter, without going through getJsonString.
	 */
	private HotelFilterInfo brandHotelFilter;

	@JSONField(name = "brandHotelFilter")
	public HotelFilterInfo getBrandHotelFilter() {
		return brandHotelFilter;
	}

	@JSONField(name = "brandHotelFilter")
	public void setBrandHotelFilter(HotelFilterInfo brandHotelFilter) {
		this.brandHotelFilter = brandHotelFilter;
	}
}
