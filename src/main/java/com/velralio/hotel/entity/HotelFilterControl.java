/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.velralio.hotel.entity;

public class HotelFilterControl {
}
