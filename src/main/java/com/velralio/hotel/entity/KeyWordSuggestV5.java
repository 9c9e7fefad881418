/*
 * Holds one keyword search suggestion as fastjson maps it: each annotated getter/setter pair binds
 * a JSON key to a public field, so the fields can be read directly or through the accessors. The
 * numeric Type code drives two parallel switches. One picks a drawable for the row icon and the
 * other picks a Chinese category label. getSugName builds the display text with the typed query
 * highlighted. The class is Serializable, so an instance can go through Java serialization as a
 * whole.
 */
package com.velralio.hotel.entity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.hotel.R;

import java.io.Serializable;

public class KeyWordSuggestV5 implements Serializable {
    /**
     * Fixed serial version; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long     serialVersionUID = 1L;
    public String                 Name;
    /**
     * Category code read by getTypeIcon and getTypeName; codes with no case there (for example 1,
     * 2, 7 or 15) fall back to the default icon and an empty label.
     */
    public int                    Type;
    public String                 PropertiesId;
    public String                 Lat;
    public String                 Lng;
    public PriceRangeInfo         PriceInfo;
    public int                    StarInfo;
    public HotelFilterInfo        HotelFilterInfo;
    public boolean                IsKeywordFilter;
    public String                 SearchName;
    public String                 ListName;
    public int                    filterType;
    public boolean                Accept;
    public int                    filterId;                          // 过滤条件对应的id
    public String                 groupName;                         // 集团名称
    public String                 minPrice;                          // 集团最低价格
    public String                 score;                             // 分数
    public String                 mallName;                          // 商圈
    public String				  distance;
    public String					sugActInfo;
    public String				  hotelid;
    /**
     * Private, so it is reachable only through getGatCity and setGatCity, whose accessors are the
     * only ones here with no JSONField name.
     */
    private int						gatCity;
    /**
     * These accessors bind the lower-case key "hotelid", while most keys above use the capitalised
     * form of their field names.
     */
    @JSONField(name="hotelid")
	public String getHotelid() {
		return hotelid;
	}

    @JSONField(name="hotelid")
	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	/**
	 * The annotation is needed because the bean name taken from isAccept would be "accept", while
	 * the JSON key is "Accept".
	 */
	@JSONField(name = "Accept")
    public boolean isAccept() {
        return Accept;
    }

    @JSONField(name = "Accept")
    public void setAccept(boolean accept) {
        Accept = accept;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "PropertiesId")
    public String getPropertiesId() {
        return PropertiesId;
    }

    @JSONField(name = "PropertiesId")
    public void setPropertiesId(String propertiesId) {
        PropertiesId = propertiesId;
    }

    @JSONField(name = "Lat")
    public String getLat() {
        return Lat;
    }

    @JSONField(name = "Lat")
    public void setLat(String lat) {
        Lat = lat;
    }

    @JSONField(name = "Lng")
    public String getLng() {
        return Lng;
    }

    @JSONField(name = "Lng")
    public void setLng(String lng) {
        Lng = lng;
    }

    @JSONField(name = "PriceInfo")
    public PriceRangeInfo getPriceInfo() {
        return PriceInfo;
    }

    @JSONField(name = "PriceInfo")
    public void setPriceInfo(PriceRangeInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    @JSONField(name = "StarInfo")
    public int getStarInfo() {
        return StarInfo;
    }

    @JSONField(name = "StarInfo")
    public void setStarInfo(int starInfo) {
        StarInfo = starInfo;
    }

    @JSONField(name = "HotelFilterInfo")
    public HotelFilterInfo getHotelFilterInfo() {
        return HotelFilterInfo;
    }

    @JSONField(name = "HotelFilterInfo")
    public void setHotelFilterInfo(HotelFilterInfo hotelFilterInfo) {
        HotelFilterInfo = hotelFilterInfo;
    }

    /**
     * The doubled prefix gives the bean name "isKeywordFilter"; the annotation maps it to the key
     * "IsKeywordFilter".
     */
    @JSONField(name = "IsKeywordFilter")
    public boolean isIsKeywordFilter() {
        return IsKeywordFilter;
    }

    @JSONField(name = "IsKeywordFilter")
    public void setIsKeywordFilter(boolean isKeywordFilter) {
        IsKeywordFilter = isKeywordFilter;
    }

    @JSONField(name = "SearchName")
    public String getSearchName() {
        return SearchName;
    }

    @JSONField(name = "SearchName")
    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    @JSONField(name = "ListName")
    public String getListName() {
        return ListName;
    }

    @JSONField(name = "ListName")
    public void setListName(String listName) {
        ListName = listName;
    }

    @JSONField(name = "filterType")
    public int getFilterType() {
        return filterType;
    }

    @JSONField(name = "filterType")
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @JSONField(name = "filterId")
    public int getFilterId() {
        return filterId;
    }

    @JSONField(name = "filterId")
    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    @JSONField(name = "groupName")
    public String getGroupName() {
        return groupName;
    }

    @JSONField(name = "groupName")
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @JSONField(name = "minPrice")
    public String getMinPrice() {
        return minPrice;
    }

    @JSONField(name = "minPrice")
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    @JSONField(name = "score")
    public String getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(String score) {
        this.score = score;
    }

    @JSONField(name = "mallName")
    public String getMallName() {
        return mallName;
    }

    @JSONField(name = "mallName")
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

	@JSONField(name = "distance")
	public String getDistance() {
		return distance;
	}

	@JSONField(name = "distance")
	public void setDistance(String distance) {
		this.distance = distance;
	}

    @JSONField(name = "sugActInfo")
    public String getSugActInfo() {
        return sugActInfo;
    }

    @JSONField(name = "sugActInfo")
    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

	public int getGatCity() {
		return gatCity;
	}

	public void setGatCity(int gatCity) {
		this.gatCity = gatCity;

	}
	/**
	 * The address field is declared here, below the other accessors; its key "address" is bound by
	 * the annotated accessors at the end of the class.
	 */
	private String address;

	// type
	public int getTypeIcon() {
		int icon = R.drawable.select_item_poi;
		switch (Type) {
			case 0:
				icon = R.drawable.select_item_hotel;
				break;
			case 3:
				icon = R.drawable.select_item_brand;
				break;
			case 4:
				icon = R.drawable.select_item_district;
				break;
			case 5:
				icon = R.drawable.select_item_business;
				break;
			case 6:
				icon = R.drawable.select_item_poi;
				break;
			case 8:
				icon = R.drawable.select_item_hospital;
				break;
			case 9:
				icon = R.drawable.select_item_school;
				break;
			case 10:
				icon = R.drawable.select_item_spots;
				break;
			case 11:
				icon = R.drawable.select_item_subway;
				break;
			case 12:
				icon = R.drawable.select_item_station;
				break;
			case 13:// 集团
				icon = R.drawable.select_item_group;
				break;
			case 14:// 景区
				icon = R.drawable.select_item_scenic;
				break;
			case 16:
				icon = R.drawable.select_item_facility_service;
				break;
			case 17:
				icon = R.drawable.select_item_bed_type;
				break;
			case 18:
				icon = R.drawable.select_item_theme;
				break;
			case 19:
				icon = R.drawable.select_item_star;
				break;
		}
		return icon;
	}
	/**
	 * Returns the label for Type using the same code set as getTypeIcon, so keep both switches in
	 * step when adding a code. Unlisted codes return an empty string rather than null; for
	 * example, Type 7 gives an empty label.
	 */
	public String getTypeName() {
		String name = "";
		switch (Type) {
		case 0:
			name = "酒店";
			break;
		case 3:
			name = "品牌";
			break;
		case 4:
			name = "行政区";
			break;
		case 5:
			name = "商圈";
			break;
		case 6:
			name = "地点";
			break;
		case 8:
			name = "医院";
			break;
		case 9:
			name = "学校";
			break;
		case 10:
			name = "景点";
			break;
		case 11:
			name = "地铁站";
			break;
		case 12:
			name = "机场/车站";
			break;
		case 13:
			name = "酒店集团";
			break;
		case 14:// 景区
			name = "景区";
			break;
		case 16:
			name = "设施服务";
			break;
		case 17:
			name = "床型";
			break;
		case 18:
			name = "主题";
			break;
		case 19:
			name = "星级";
			break;
			
		}
		return name;
	}
    /**
     * 高亮名称中与输入文字匹配的部分
     */
    public SpannableStringBuilder getSugName(String inputText) {
        // Stays null when Name is null or empty, so callers must handle a null return.
        SpannableStringBuilder sg = null;
        if (!TextUtils.isEmpty(Name)) {
            // Lowercases both sides to search case-insensitively, and only the first match is
            // found; inputText must be non-null here. For example, Name "Hilton Garden" with input
            // "GAR" gives i = 7.
            int i = Name.toLowerCase().indexOf(inputText.toLowerCase());
            sg = new SpannableStringBuilder(Name);
            // With no match, no span is set but the plain Name is still returned. For i = 7 and an
            // input length of 3, characters 7 to 9 (end exclusive 10) get the fully opaque ARGB
            // colour 0xff4499ff. EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the
            // colour.
            if (i != -1)
                sg.setSpan(new ForegroundColorSpan(0xff4499ff), i, i + inputText.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sg;
    }

	@JSONField(name = "address")
	public String getAddress() {
		return address;
	}

	@JSONField(name = "address")
	public void setAddress(String address) {
		this.address = address;
	}

	
}
