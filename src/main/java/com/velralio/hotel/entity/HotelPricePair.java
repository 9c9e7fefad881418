/*
 * A serializable integer min/max pair with public fields and a toString that prints both bounds.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelPricePair implements Serializable {
    private static final long serialVersionUID = 1L;

    public int min;
    public int max;
    
    @Override
    public String toString() {
        return "HotelPricePair [min=" + min + ", max=" + max + "]";
    }
    
}
