/*
 * Holds two lists of ProductTagInfo for a rate plan, each read and written by fastjson under a key
 * equal to its field name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 填写订单信息RatePlan
 */
public class RatePlanInfo implements Serializable {
    /**
     * 本地app 房型左侧标签
     */
    private List<ProductTagInfo> appLeftSideTags;

    /**
     * app大促紫标
     */
    private List<ProductTagInfo> appRpLayerPromotionTags;

    /**
     * 本地app 房型左侧标签
     */
    @JSONField(name = "appLeftSideTags")
    public List<ProductTagInfo> getAppLeftSideTags() {
        // Returns the stored list itself, or null when no list was given, so callers that add to
        // it change this object.
        return appLeftSideTags;
    }

    /**
     * 本地app 房型左侧标签
     */
    @JSONField(name = "appLeftSideTags")
    public void setAppLeftSideTags(List<ProductTagInfo> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    /**
     * app大促紫标
     */
    @JSONField(name = "appRpLayerPromotionTags")
    public List<ProductTagInfo> getAppRpLayerPromotionTags() {
        return appRpLayerPromotionTags;
    }

    /**
     * app大促紫标
     */
    @JSONField(name = "appRpLayerPromotionTags")
    public void setAppRpLayerPromotionTags(List<ProductTagInfo> appRpLayerPromotionTags) {
        // Stores the caller's list without copying it.
        this.appRpLayerPromotionTags = appRpLayerPromotionTags;
    }
}
