/*
 * Holds a guest's group-hotel membership summary as three strings: group name, level name and
 * description. It is exchanged as JSON by fastjson.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GroupHotelMembershipInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field names start with a capital letter, while fastjson would derive lowercase keys such
     * as hotelGroupName from the getters. Each JSONField name therefore pins the capitalised key
     * on the field, getter and setter alike.
     */
    @JSONField(name = "HotelGroupName")
    private String HotelGroupName;
    @JSONField(name = "HotelGroupLevelName")
    private String HotelGroupLevelName;
    @JSONField(name = "MembershipDesc")
    private String MembershipDesc;

    @JSONField(name = "HotelGroupName")
    public String getHotelGroupName() {
        return HotelGroupName;
    }

    @JSONField(name = "HotelGroupName")
    public void setHotelGroupName(String hotelGroupName) {
        HotelGroupName = hotelGroupName;
    }

    @JSONField(name = "HotelGroupLevelName")
    public String getHotelGroupLevelName() {
        return HotelGroupLevelName;
    }

    @JSONField(name = "HotelGroupLevelName")
    public void setHotelGroupLevelName(String hotelGroupLevelName) {
        HotelGroupLevelName = hotelGroupLevelName;
    }

    @JSONField(name = "MembershipDesc")
    public String getMembershipDesc() {
        return MembershipDesc;
    }

    @JSONField(name = "MembershipDesc")
    public void setMembershipDesc(String membershipDesc) {
        MembershipDesc = membershipDesc;
    }

}
