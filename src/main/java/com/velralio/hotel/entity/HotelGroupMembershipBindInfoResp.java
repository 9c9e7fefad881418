/*
 * Response for a hotel group membership binding query: an error flag, message and code, a bind
 * status, a search level, the membership info and a bind template. Fields are private and reached
 * through getters and setters. The last four fields and their accessors carry @JSONField with the
 * exact capitalised key, so fastjson maps those JSON keys to the right fields. BindStatus is read
 * against the two int constants declared here.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelGroupMembershipBindInfoResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean IsError;

    private String ErrorMessage;

    private String ErrorCode;

    //会员绑定状态 0 未绑定  1 已绑定
    @JSONField(name = "BindStatus")
    private int BindStatus;

    //查导协定级别类型
    @JSONField(name = "SearchLevel")
    private String SearchLevel;

    /**
     * Nested membership object; it stays null when the response has no such key.
     */
    @JSONField(name = "MembershipInfo")
    private GroupHotelMembershipInfo MembershipInfo;

    @JSONField(name = "MembershipBindTemplate")
    private GroupHotelMembershipBindTemplate MembershipBindTemplate;

    //会员未绑定
    public static final int MEMBER_BINDINGSTATUS_NON = 0;
    //会员已绑定
    public static final int MEMBER_BINDINGSTATUS_ALREADY = 1;

    /**
     * Named isIsError because the field itself is called IsError and the boolean accessor prefix
     * is put in front of it.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    @JSONField(name = "BindStatus")
    public int getBindStatus() {
        return BindStatus;
    }

    @JSONField(name = "BindStatus")
    public void setBindStatus(int bindStatus) {
        BindStatus = bindStatus;
    }

    @JSONField(name = "SearchLevel")
    public String getSearchLevel() {
        return SearchLevel;
    }

    @JSONField(name = "SearchLevel")
    public void setSearchLevel(String searchLevel) {
        SearchLevel = searchLevel;
    }

    @JSONField(name = "MembershipInfo")
    public GroupHotelMembershipInfo getMembershipInfo() {
        return MembershipInfo;
    }

    @JSONField(name = "MembershipInfo")
    public void setMembershipInfo(GroupHotelMembershipInfo membershipInfo) {
        MembershipInfo = membershipInfo;
    }

    @JSONField(name = "MembershipBindTemplate")
    public GroupHotelMembershipBindTemplate getMembershipBindTemplate() {
        return MembershipBindTemplate;
    }

    @JSONField(name = "MembershipBindTemplate")
    public void setMembershipBindTemplate(GroupHotelMembershipBindTemplate membershipBindTemplate) {
        MembershipBindTemplate = membershipBindTemplate;
    }
}
