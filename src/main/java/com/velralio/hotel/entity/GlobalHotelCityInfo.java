/*
 * Holds one city entry for hotel search: name, id, code, country, pinyin, a mapped Chinese-city id
 * and name, suggestion-keyword data and an isGAT flag. compareTo orders entries by the first
 * letter of the pinyin, so sorting a list of these groups cities under their initial letter. It
 * reads only cityPy. The remaining members are plain accessors with no JSON annotations.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;

public class GlobalHotelCityInfo implements Serializable,
        Comparable<GlobalHotelCityInfo> {
    private String cityName;// 城市名
    private String cityNum;// 城市id
    private String cityCode;// 城市CODE
    private String country;// 国家
    private String cityPy;// 城市拼音
    private String chinaCityId;// 国际酒店城市id
    private String chinaCityName;// 国际酒店城市名称
    private boolean chinaCity;// 是否中国城市
    private String composedName;// id对应名称
    /**
     * Public, yet also exposed through getComposedId and setComposedId, so it can be read or
     * written either way.
     */
    public int composedId;// 补充数据id
    private int composedSugType;// 联想关键词对应类型，地标(7)、地点(9)，传给后台接口使用，不需要提供给前台使用

    /**
     * 是否是GAT城市，1是，0否
     */
    public int isGAT;

    public int getIsGAT() {
        return isGAT;
    }

    public void setIsGAT(int isGAT) {
        this.isGAT = isGAT;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityPy() {
        return cityPy;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public String getComposedName() {
        return composedName;
    }

    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    /**
     * Orders only by the first letter of cityPy, uppercased, so "beijing" and "Baoding" both
     * compare as "B" and tie. Order within a letter is left to the sort's stability. A null or
     * empty cityPy on either side compares as equal.
     */
    @Override
    public int compareTo(GlobalHotelCityInfo another) {
        // The null and length checks guard the substring(0, 1) calls, which would throw on a null
        // or empty cityPy. The argument itself must not be null, or another.getCityPy() throws
        // NullPointerException.
        if (getCityPy() != null && getCityPy().length() > 0
                && another.getCityPy() != null && another.getCityPy().length() > 0
                && !HotelUtils.isEmptyString(getCityPy().substring(0, 1))
                && !HotelUtils.isEmptyString(another.getCityPy().substring(0,
                1))) {
            // Example: cityPy "shanghai" against "Beijing" compares "S" with "B" and returns a
            // positive number, placing Shanghai after Beijing. "Chengdu" against "dalian" compares
            // "C" with "D" and returns a negative number.
            return getCityPy().substring(0, 1).toUpperCase()
                    .compareTo(another.getCityPy().substring(0, 1).toUpperCase());
        } else {
            // Returning 0 means an entry without pinyin is placed neither before nor after any
            // other entry.
            return 0;
        }
    }

    // ----------------------------国际酒店列表------------------------------------------//
    private String advisedkeyword;// 提示关键字

    /**
     * Set and read only through these accessors; compareTo ignores it, as it does every field
     * except cityPy.
     */
    public String getAdvisedkeyword() {
        return advisedkeyword;
    }

    public void setAdvisedkeyword(String advisedkeyword) {
        this.advisedkeyword = advisedkeyword;
    }

    public boolean isChinaCity() {
        return chinaCity;
    }

    public void setChinaCity(boolean chinaCity) {
        this.chinaCity = chinaCity;
    }

    public String getChinaCityId() {
        return chinaCityId;
    }

    public void setChinaCityId(String chinaCityId) {
        this.chinaCityId = chinaCityId;
    }

    public String getChinaCityName() {
        return chinaCityName;
    }

    public void setChinaCityName(String chinaCityName) {
        this.chinaCityName = chinaCityName;
    }

    public int getComposedSugType() {
        return composedSugType;
    }

    public void setComposedSugType(int composedSugType) {
        this.composedSugType = composedSugType;
    }

    public int getComposedId() {
        return composedId;
    }

    public void setComposedId(int composedId) {
        this.composedId = composedId;
    }
}
