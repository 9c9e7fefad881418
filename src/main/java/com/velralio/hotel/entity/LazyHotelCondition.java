/*
 * Common contract for a condition: a numeric type and a display name.
 */
package com.velralio.hotel.entity;

public interface LazyHotelCondition {

    int getType();

    String getName();

}
