/*
 * Carries an activity configuration: a type number, activities keyed by string, one first-order
 * activity, image URLs, and public error fields. Getters hand back the stored references
 * themselves, so a caller that changes the returned map or list changes this object.
 */
package com.velralio.hotel.entity;

import java.util.List;
import java.util.Map;

public class ActivityConfigs {
    private int activityType;

    /**
     * The bean property name follows this spelling through getActivies and setActivies.
     */
    private Map<String, Activitys> activies;

    private OrderActivityItem firstOrderActivity;

    private List<String> imgsUrl;

    public List<String> getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(List<String> imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public Map<String, Activitys> getActivies() {
        return activies;
    }

    public void setActivies(Map<String, Activitys> activies) {
        this.activies = activies;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public OrderActivityItem getFirstOrderActivity() {
        return firstOrderActivity;
    }

    public void setFirstOrderActivity(OrderActivityItem firstOrderActivity) {
        this.firstOrderActivity = firstOrderActivity;
    }

    /**
     * Public and without accessors; IsError starts false and the two strings start null until set.
     */
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

}
