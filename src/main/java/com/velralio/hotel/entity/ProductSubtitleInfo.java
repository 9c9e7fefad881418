/*
 * Holds a product subtitle: an int id, a name, an English name, a priority and an availability
 * flag, each mapped by fastjson to a capitalized key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductSubtitleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields carry no annotations, so the JSON keys come only from the accessor annotations;
     * the ints default to 0 and the flag to false.
     */
    private int id;

    private String name;

    private String nameEn;

    private int priority;

    private boolean available;

    @JSONField(name = "Id")
    public int getId() {
        return id;
    }

    @JSONField(name = "Id")
    public void setId(int id) {
        this.id = id;
    }

    @JSONField(name = "Name")
    public String getName() {
        return name;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "NameEn")
	public String getNameEn() {
		return nameEn;
	}

    @JSONField(name = "NameEn")
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

    @JSONField(name = "Priority")
    public int getPriority() {
        return priority;
    }

    @JSONField(name = "Priority")
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The annotation fixes the key as Available; fastjson would otherwise derive available from
     * the is-prefixed getter.
     */
    @JSONField(name = "Available")
    public boolean isAvailable() {
        return available;
    }

    @JSONField(name = "Available")
    public void setAvailable(boolean available) {
        this.available = available;
    }

}
