/*
 * Holds a group-hotel membership binding template: a tip text and a list of bind items. fastjson
 * maps them to the keys BindTips and BindInfoItems, which start with a capital letter.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GroupHotelMembershipBindTemplate implements Serializable{
    private static final long serialVersionUID = 1L;
    @JSONField(name="BindTips")
    private String BindTips;
    @JSONField(name="BindInfoItems")
    private List<BindInfoItem> BindInfoItems;
    
    @JSONField(name="BindInfoItems")
    public List<BindInfoItem> getBindInfoItems() {
        return BindInfoItems;
    }
    @JSONField(name="BindInfoItems")
    public void setBindInfoItems(List<BindInfoItem> bindInfoItems) {
        // The parameter name differs in case from the field, so this assigns the field without
        // needing this.
        BindInfoItems = bindInfoItems;
    }
    @JSONField(name="BindTips")
    public String getBindTips() {
        return BindTips;
    }
    @JSONField(name="BindTips")
    public void setBindTips(String bindTips) {
        BindTips = bindTips;
    }
    
    

}
