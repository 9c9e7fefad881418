/*
 * A LazyHotelCondition that also carries a LazyConfigureUtils.FILTERTYPE; name, type and filter
 * type are fixed by the constructor and only read back.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.utils.LazyConfigureUtils;

public class LazyHotelFilterCondition implements LazyHotelCondition {

    private int                          type;

    private String                       name;

    private LazyConfigureUtils.FILTERTYPE filterType;

    /**
     * The argument order is name first, then type, the reverse of the field declarations.
     */
    public LazyHotelFilterCondition(String name, int type, LazyConfigureUtils.FILTERTYPE filterType) {
        this.name = name;
        this.type = type;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public LazyConfigureUtils.FILTERTYPE getFilterType() {
        return filterType;
    }

}
