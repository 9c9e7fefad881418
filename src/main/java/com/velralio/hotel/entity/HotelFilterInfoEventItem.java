/*
 * Serializable pair of two strings: the constructor puts its first argument into t and its second
 * into i.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFilterInfoEventItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String t;
    public String i;

    public HotelFilterInfoEventItem(String typename, String name) {
        super();
        this.t = typename;
        this.i = name;
    }

}
