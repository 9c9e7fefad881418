/*
 * Serializable holder of one location fix: a long timestamp and a Coords object. The @JSONField
 * annotations make fastjson read and write the time under the JSON key "timestamp" rather than the
 * "time" implied by getTime/setTime.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 定位数据
 * 
 */
public class LocationData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long timestamp;
    private Coords coords;
    
    @JSONField(name = "timestamp")
    public long getTime() {
        return timestamp;
    }
    
    @JSONField(name = "timestamp")
    public void setTime(long time) {
        this.timestamp = time;
    }
    
    @JSONField(name = "coords")
    public Coords getCoords() {
        return coords;
    }
    
    @JSONField(name = "coords")
    public void setCoords(Coords coords) {
        this.coords = coords;
    }
    
}
