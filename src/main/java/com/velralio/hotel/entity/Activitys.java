/*
 * One activity entry: id, open flag, text, jump link, formula, time window and images keyed by
 * string.
 */
package com.velralio.hotel.entity;

import java.util.Map;

public class Activitys {
    public int id;

    public boolean open;

    public String text;

    public String jumpLink;

    public Formula formula;

    /**
     * Start and end times stay strings; nothing here parses or compares them.
     */
    public String startTime;

    public String endTime;
    
    public Map<String, ActivityImage> image;

}
