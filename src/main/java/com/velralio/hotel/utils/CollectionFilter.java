package com.velralio.hotel.utils;

/**
 * Decides which elements CollectionUtils.filter keeps.
 */
public interface CollectionFilter {

	boolean accept(Object obj);
}
