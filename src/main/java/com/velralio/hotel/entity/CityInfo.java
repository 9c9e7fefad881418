/*
 * Holds one city's identity and spellings (display and English names, full and abbreviated letter
 * forms, id, country code and a three-letter code) plus an isGAT flag. Instances sort by the first
 * letter of simpleLetter, ignoring case, so sorting orders cities by that initial only. The
 * six-argument constructor sets every field except isGAT and threeLetter, which keep 0 and null.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/***
 * 城市数据
 */
public class CityInfo implements Serializable, ElongTravelEntity, Comparable<CityInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty string while the other string fields start null, so getName() returns ""
     * on a fresh instance.
     */
    private String name = "";

    /***
     * 是否支持GAT接口，0表示不支持，1表示支持
     */
    private int isGAT = 0;
    private String englishName;

    /***
     * 全拼
     */
    private String fullLetter;

    /***
     * 简拼
     */
    private String simpleLetter;

    /***
     * 城市ID
     */
    private String id;

    /***
     * 城市所在国家代码
     */
    private String countryCode;

    /***
     * 三字码
     */
    private String threeLetter;

    /**
     * Leaves name as "" and isGAT as 0, with every other field null.
     */
    public CityInfo() {
    }

    public CityInfo(String name, String englishName, String fullLetter, String simpleLetter, String id, String countryCode) {
        this.name = name;
        this.englishName = englishName;
        this.fullLetter = fullLetter;
        this.simpleLetter = simpleLetter;
        this.id = id;
        this.countryCode = countryCode;
    }

    public int getIsGAT() {
        return isGAT;
    }


    public void setIsGAT(int isGAT) {
        this.isGAT = isGAT;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullLetter() {
        return fullLetter;
    }

    public void setFullLetter(String fullLetter) {
        this.fullLetter = fullLetter;
    }


    public String getSimpleLetter() {
        return simpleLetter;
    }


    public void setSimpleLetter(String simpleLetter) {
        this.simpleLetter = simpleLetter;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public String getEnglishName() {
        return englishName;
    }


    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getThreeLetter() {
        return threeLetter;
    }

    public void setThreeLetter(String threeLetter) {
        this.threeLetter = threeLetter;
    }


    @Override
    public String toString() {
        // Lists six fields; isGAT and threeLetter are left out of the text.
        return "CityInfo [name=" + name + ", englishName=" + englishName
                + ", fullLetter=" + fullLetter + ", simpleLetter="
                + simpleLetter + ", id=" + id + ", countryCode=" + countryCode
                + "]";
    }

    @Override
    public int compareTo(CityInfo arg0) {
        // Sorting compares only the first letter of the simple spelling, ignoring case.
        // A null or empty simpleLetter on either side compares as equal.
        if (getSimpleLetter() != null && getSimpleLetter().length() > 0
                && arg0.getSimpleLetter() != null && arg0.getSimpleLetter().length() > 0
                && !HotelUtils.isEmptyString(getSimpleLetter().substring(0, 1))
                && !HotelUtils.isEmptyString(arg0.getSimpleLetter().substring(
                0, 1))) {
            // For example, "bj" against "SH" compares "B" with "S" and returns a negative number.
            // "bj" against "bz" returns 0 because only the first letter counts, and a stable sort
            // such as Collections.sort then keeps their input order.
            return getSimpleLetter().substring(0, 1).toUpperCase().compareTo(
                    arg0.getSimpleLetter().substring(0, 1).toUpperCase());
        }
        return 0;
    }


}
