/*
 * Rating entry holding a name, a boxed Double rate that may be null, a short name, an int drawId
 * and a group string. It implements Serializable but declares no serialVersionUID.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/**
 * 评分数据信息
 */
public class RateDataInfo implements Serializable, ElongTravelEntity {
    private String name;
    private Double rate;
    private String simplyName;
    private int drawId;
    private String group;
    
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getDrawId() {
        return drawId;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getSimplyName() {
        return simplyName;
    }
    
    /**
     * Assigns drawId; the parameter is named res.
     */
    public void setDrawId(int res){
        this.drawId = res;
    }
    
    public void setSimplyName(String simplyName) {
        this.simplyName = simplyName;
    }

    /**
     * Includes only name, rate and simplyName, so drawId and group do not appear in the output.
     */
    @Override
    public String toString() {
        return "RateDataInfo [name=" + name + ", rate=" + rate + ", simplyName=" + simplyName + "]";
    }
}
