/*
 * Wraps the Group of HotelSearchChildDataInfo chosen for a search so it travels as one
 * Serializable ElongTravelEntity.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

/**
 * 已选的儿童信息
 */
public class SelectSerchChildInfo implements Serializable,ElongTravelEntity {

    /**
     * Keeps the given group reference as is; a null group is accepted and prints as null in
     * toString.
     */
    public SelectSerchChildInfo(Group<HotelSearchChildDataInfo> childDataInfos) {
        super();
        this.childDataInfos = childDataInfos;
    }

    public Group<HotelSearchChildDataInfo> getChildDataInfos() {
        return childDataInfos;
    }

    public void setChildDataInfos(Group<HotelSearchChildDataInfo> childDataInfos) {
        this.childDataInfos = childDataInfos;
    }

    private Group<HotelSearchChildDataInfo> childDataInfos;

    @Override
    public String toString() {
        return "SelectSerchChildInfo [childDataInfos=" + childDataInfos + "]";
    }

}
